/*
 * Confirm listener for the exit-game dialog: it asks SdkHelper to log out with the caller's result
 * listener and then dismisses the dialog.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Dialog;

import cn.branotia.u9kt.interfaces.LoginOutResultListen;
import cn.branotia.client.ui.DialogFactory;

/**
 * 退出确认回调类
 * 功能：实现退出对话框的确认按钮监听接口
 * 业务场景：当用户在退出对话框中点击确认按钮时，调用SdkHelper的退出登录方法，
 * 并把退出登录结果监听器传下去。
 */
class LoginOutConfirmListener implements DialogFactory.DialogConfirmListener {
    final SdkHelper sdkHelper;
    final LoginOutResultListen loginOutListen;

    LoginOutConfirmListener(SdkHelper helper, LoginOutResultListen listen) {
        this.sdkHelper = helper;
        this.loginOutListen = listen;
    }

    /**
     * 确认按钮点击事件处理
     * 实现步骤：
     * 1. 调用 SdkHelper 的 loginOut 方法，传入退出登录结果监听器
     * 2. 关闭当前对话框
     */
    @Override
    public void onConfirm(Dialog dialog) {
        // When no account is current, loginOut calls the listener at once, so the listener can run
        // before the dialog is dismissed.
        sdkHelper.loginOut(loginOutListen);
        dialog.dismiss();
    }
}
