/*
 * Runs when the identity prompt shown for identity_type 2 is confirmed. It reports the login's
 * user id and AppConfig.gid to the static success listener, if one is set, then dismisses the
 * LoginDialog that owns the callback.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.interfaces.DialogClickListen;
import cn.branotia.u9kt.net.service.AppConfig;

class LoginChangeConfirm implements DialogClickListen {
    final LoginResponseCallback callback;
    final LoginRequest request;
    LoginChangeConfirm(LoginResponseCallback callback, LoginRequest request){
        this.callback=callback;
        this.request=request;
    }

    @Override
    public void clickDialog() {

        if (LoginDialog.loginSuccessListener != null) {
            LoginDialog.loginSuccessListener.loginSuccess(request.userid, AppConfig.gid);
        }
        callback.owner.dismiss();

    }

}
