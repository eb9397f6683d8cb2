/*
 * Reply handler for the reset email code request. It hides the loading view that requestEmailCode
 * showed on both outcomes, and only on success starts the countdown on the email code button.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.callback.ResultCallback;

class ResetPwdEmailCallback implements ResultCallback {

    final ForgetPwdView forgetPwdView;
    ResetPwdEmailCallback(ForgetPwdView forgetPwdView) {
        super();
        this.forgetPwdView = forgetPwdView;
    }

    @Override
    public void onError(String s) {
        forgetPwdView.hideLoading();
    }

    @Override
    public void onSuccess(String s) {
        forgetPwdView.hideLoading();
        ForgetPwdView.callStartCountdown(forgetPwdView, forgetPwdView.emailGetCodeButton);
    }



}
