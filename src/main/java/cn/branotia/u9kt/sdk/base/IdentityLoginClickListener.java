package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.interfaces.DialogClickListen;
import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.u9kt.model2.LoginRequest;

/**
 * 身份认证提示点击监听器类
 * 功能：用户点击账号认证提示对话框后，回调登录成功，传递用户ID和会话 gid
 */
class IdentityLoginClickListener implements DialogClickListen {
    /**
     * The listener is read from the outer callback when the dialog is clicked, not when it is
     * built.
     */
    final LoginResponseCallback outer;
    final LoginRequest userData;

    IdentityLoginClickListener(LoginResponseCallback callback, LoginRequest request) {
        this.outer = callback;
        this.userData = request;
    }

    /**
     * 点击对话框的回调方法
     * 登录成功监听器存在时，调用登录成功回调，传递用户ID和会话 gid
     */
    @Override
    public void clickDialog() {
        LoginSuccessListen listen = outer.loginSuccessListen;
        if (listen != null) {
            // AppConfig.gid is read at click time, so it gives the value current then.
            listen.loginSuccess(userData.userid, AppConfig.gid);
        }
    }
}
