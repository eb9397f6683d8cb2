/*
 * Forwards every click to submitLogin on the owning LoginDialog and holds no other state.
 */
package cn.branotia.client.ui;

import android.view.View;

class SubmitLoginListener implements View.OnClickListener {
    final LoginDialog owner;

    SubmitLoginListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitLogin();
    }
}
