/*
 * Reply handler for the password change request. Success shows the pwd_set_success toast and
 * closes the ForgetPwdView. An error leaves the dialog open with its inputs intact.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;

class ResetPwdSubmitCallback implements ResultCallback {

    final ForgetPwdView forgetPwdView;
    ResetPwdSubmitCallback(ForgetPwdView forgetPwdView) {
        super();
        this.forgetPwdView = forgetPwdView;
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onSuccess(String s) {
        AlertUtil.toastText("pwd_set_success");
        forgetPwdView.dismiss();
    }

}
