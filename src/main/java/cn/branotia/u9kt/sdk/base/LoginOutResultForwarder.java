/*
 * Logout listener that LoginDialogCallback passes to SdkHelper.loginOut. Once logout reports back,
 * it opens a new LoginDialog with that callback's activity and login-success listener.
 */
package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.interfaces.LoginOutResultListen;
import cn.branotia.client.ui.LoginDialog;

/**
 * 登出结果转发器类，用于处理登出操作的结果转发
 * 该类实现了LoginOutResultListen接口，在登出操作完成后显示登录对话框
 */
class LoginOutResultForwarder implements LoginOutResultListen {
    final LoginDialogCallback outer;

    LoginOutResultForwarder(LoginDialogCallback callback) {
        this.outer = callback;
    }

    /**
     * 登出完成后显示新的登录对话框
     */
    @Override
    public void loginOutResult() {
        new LoginDialog(outer.activity, outer.loginSuccessListen).show();
    }
}
