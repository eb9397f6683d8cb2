/*
 * Handles the request for an initial account. A successful response is parsed into a UserNameBean
 * and shown in a RegisterDialog bound to the caller's activity and LoginSuccessListen. A failure
 * only shows a toast.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;

import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.u9kt.model2.UserNameBean;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.client.ui.RegisterDialog;
import cn.branotia.u9kt.util.AlertUtil;

import com.google.gson.Gson;

class LoginInitCallback implements ResultCallback {
    final SdkHelper helper;
    final Activity activity;
    final LoginSuccessListen listener;

    LoginInitCallback(final SdkHelper helper, final Activity activity, final LoginSuccessListen listener) {
        this.helper = helper;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String json) {
        UserNameBean userNameBean = new Gson().fromJson(json, UserNameBean.class);
        // This callback never calls the listener itself; it only passes it to the dialog.
        RegisterDialog registerDialog = new RegisterDialog(activity, listener, userNameBean);
        registerDialog.show();
    }

    @Override
    public void onError(String message) {
        AlertUtil.toastChartText("获取初始化账号失败");
    }
}
