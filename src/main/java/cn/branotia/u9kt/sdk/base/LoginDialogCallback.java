package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.app.Dialog;

import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.client.ui.DialogFactory;
import cn.branotia.client.ui.LoginDialog;

/**
 * 登录对话框回调处理类
 * 功能：处理账号确认对话框（DialogFactory.DialogActionListener）中确认和取消按钮的点击事件
 * 实现步骤：
 * 1. 确认时：若标记已置位则先退出登录再显示登录对话框，否则直接显示登录对话框
 * 2. 取消时：使用已存储的账号信息进行登录
 */
class LoginDialogCallback implements DialogFactory.DialogActionListener {
    /**
     * Holds what is needed to show a login dialog or log in again with the stored account.
     */
    final SdkHelper sdkHelper;
    final Activity activity;
    final LoginSuccessListen loginSuccessListen;

    LoginDialogCallback(SdkHelper sdkHelper, Activity activity, LoginSuccessListen loginSuccessListen) {
        this.sdkHelper = sdkHelper;
        this.activity = activity;
        this.loginSuccessListen = loginSuccessListen;
    }

    /**
     * 确认按钮点击事件处理
     * 实现步骤：
     * 1. 检查 AppConfig.loggedIn
     * 2. 若为 true，则调用 SdkHelper.loginOut，退出后由 LoginOutResultForwarder 显示登录对话框
     * 3. 否则直接显示登录对话框（LoginDialog）
     */
    @Override
    public void onConfirm(Dialog dialog) {
        // LoginResponseCallback sets loggedIn to true after a successful login, so from then on
        // confirming first logs out the current account.
        if (AppConfig.loggedIn) {
            // LoginOutResultForwarder reads this callback's activity and listener to show the new
            // dialog.
            sdkHelper.loginOut(new LoginOutResultForwarder(this));
        } else {
            new LoginDialog(activity, loginSuccessListen).show();
        }
    }

    /**
     * 取消按钮点击事件处理
     * 调用 SdkHelper.loginWithStoredAccount，使用已存储的账号信息进行登录，
     * 没有当前账号时该方法会显示登录对话框
     */
    @Override
    public void onCancel(Dialog dialog) {
        // The dialog is passed through so the login response callback can dismiss it.
        sdkHelper.loginWithStoredAccount(dialog, loginSuccessListen, activity);
    }
}
