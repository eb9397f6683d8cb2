/*
 * Handles the login response. On success it dismisses the optional progress dialog, marks the
 * session logged in, parses the response into a LoginRequest, and then either reports the login at
 * once or first shows an identity-authentication dialog whose click listener reports it. On error
 * it only dismisses the dialog. Each path null-checks the login-success listener before calling it
 * with the parsed user id and AppConfig.gid.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.app.Dialog;

import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.client.ui.DialogFactory;
import cn.branotia.u9kt.util.LoginPrefs;

import com.google.gson.Gson;

/**
 * 登录响应回调处理类
 * 功能：处理登录请求的响应结果
 */
class LoginResponseCallback implements ResultCallback {
    final SdkHelper sdkHelper;
    /**
     * May be null, for example when the login was not started from a dialog; both callbacks check
     * for that.
     */
    final Dialog dialog;
    final Activity activity;
    final LoginSuccessListen loginSuccessListen;

    LoginResponseCallback(SdkHelper sdkHelper, Dialog dialog, Activity activity, LoginSuccessListen loginSuccessListen) {
        this.sdkHelper = sdkHelper;
        this.dialog = dialog;
        this.activity = activity;
        this.loginSuccessListen = loginSuccessListen;
    }

    /**
     * 登录成功的回调方法
     * 实现步骤：
     * 1. 关闭当前对话框（如果存在）
     * 2. 将 AppConfig.loggedIn 置为 true
     * 3. 解析服务器返回的JSON数据为LoginRequest对象
     * 4. auth_identity 为 true 时直接回调登录成功；否则按 identity_type：
     *    - 1：显示认证提示对话框，点击后回调登录成功
     *    - 2：账号与已记录的提示账号不同则显示认证提示对话框，否则直接回调登录成功
     *    - 其它：直接回调登录成功
     */
    @Override
    public void onSuccess(String response) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Set before parsing, so the flag is already true if parsing the response throws.
        AppConfig.setLoggedIn(true);
        Gson gson = new Gson();
        LoginRequest userData = gson.fromJson(response, LoginRequest.class);
        // When auth_identity is true no dialog is shown; identity_type is examined only when it is
        // false.
        if (!userData.auth_identity) {
            // Read with an empty default using sdkHelper's context; only case 2 compares against
            // it.
            String tipAccount = LoginPrefs.getString(LoginPrefs.authTipAccount, "", sdkHelper.context);
            switch (userData.identity_type) {
                // Type 0 and any type other than 1 or 2 (default branch) report success
                // immediately.
                case 0:
                    if (loginSuccessListen != null) {
                        loginSuccessListen.loginSuccess(userData.userid, AppConfig.gid);
                    }
                    break;
                case 1:
                    // Inside case 1 this comparison is always true, so the dialog is created with
                    // true; in case 2 the same expression gives false.
                    Dialog tipDialog = DialogFactory.createAuthUserDialog(activity, userData.identity_type == 1, new AutoLoginClickListener(this, userData));
                    tipDialog.show();
                    break;
                case 2:
                    // Example: user id "A" with stored tip account "A" skips the dialog; user id
                    // "B" against stored "A" shows it.
                    if (!userData.userid.equals(tipAccount)) {
                        Dialog authDialog = DialogFactory.createAuthUserDialog(activity, userData.identity_type == 1, new IdentityLoginClickListener(this, userData));
                        authDialog.show();
                    } else {
                        if (loginSuccessListen != null) {
                            loginSuccessListen.loginSuccess(userData.userid, AppConfig.gid);
                        }
                    }
                    break;
                default:
                    if (loginSuccessListen != null) {
                        loginSuccessListen.loginSuccess(userData.userid, AppConfig.gid);
                    }
                    break;
            }
        } else {
            if (loginSuccessListen != null) {
                loginSuccessListen.loginSuccess(userData.userid, AppConfig.gid);
            }
        }
    }

    /**
     * 登录请求失败时的回调方法，关闭对话框（如果存在）
     */
    @Override
    public void onError(String message) {
        // The success listener is not called on failure, so the caller is never told that the
        // login failed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
