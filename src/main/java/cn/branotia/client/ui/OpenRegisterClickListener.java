/*
 * Switches from login to registration. The SDK helper opens the register screen with the login
 * dialog's shared success listener, and then the login dialog is dismissed.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.sdk.base.SdkHelper;

class OpenRegisterClickListener implements View.OnClickListener {
    final LoginDialog owner;

    OpenRegisterClickListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SdkHelper.getInstance().openRegister(owner.activity, LoginDialog.loginSuccessListener);
        owner.dismiss();
    }
}
