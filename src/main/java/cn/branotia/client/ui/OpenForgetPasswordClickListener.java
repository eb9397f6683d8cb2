/*
 * Opens a new ForgetPasswordView on the login dialog's activity, then dismisses the login dialog,
 * so one screen replaces the other.
 */
package cn.branotia.client.ui;

import android.view.View;

class OpenForgetPasswordClickListener implements View.OnClickListener {
    final LoginDialog owner;

    OpenForgetPasswordClickListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new ForgetPasswordView(owner.activity).show();
        owner.dismiss();
    }
}
