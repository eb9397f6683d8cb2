/*
 * On a successful phone code request it starts LoginDialog's resend countdown; onError does
 * nothing here.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.callback.ResultCallback;

class PhoneCodeCallback implements ResultCallback {
    final LoginDialog dialog;
    PhoneCodeCallback(LoginDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onSuccess(String s) {

        dialog.startCountdown();

    }

    @Override
    public void onError(String s) {
    }

}
