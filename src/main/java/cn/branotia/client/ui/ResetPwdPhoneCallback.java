/*
 * Reply handler for the reset SMS request. Success starts the 60-second countdown on the phone
 * code button. An error does nothing, and the button stays ready to press again.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.callback.ResultCallback;

class ResetPwdPhoneCallback implements ResultCallback {

    final ForgetPwdView forgetPwdView;
    ResetPwdPhoneCallback(ForgetPwdView forgetPwdView) {
        super();
        this.forgetPwdView = forgetPwdView;
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onSuccess(String s) {
        ForgetPwdView.callStartCountdown(forgetPwdView, forgetPwdView.phoneGetCodeButton);
    }
}
