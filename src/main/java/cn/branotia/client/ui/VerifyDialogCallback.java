/*
 * Receives the result of a RegisterDialog code request. Both outcomes hide the loading indicator,
 * but only success starts the resend countdown.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.callback.ResultCallback;

class VerifyDialogCallback implements ResultCallback {
    final RegisterDialog dialog;
    VerifyDialogCallback(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onSuccess(String s) {

        dialog.hideLoading();
        dialog.startCountdown();

    }

    @Override
    public void onError(String s) {

        dialog.hideLoading();

    }

}
