/*
 * Turns a successful registration response into a stored login. It marks the app logged in, parses
 * the JSON into LoginResult, writes login type, account and password to LoginPrefs, and saves a
 * LoginRequest to AccountStore. It then either asks for identity verification or finishes through
 * RegisterDialog.onRegisterSuccess. The owner's registerType decides whether the submitted name
 * and password or the submitted phone and the server-issued password are saved.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.sdk.base.AppHelper;

import com.google.gson.Gson;

import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.bean.postBean.RegisterPost;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.model2.LoginResult;
import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.util.LoginPrefs;

class RegisterResultCallback implements ResultCallback {
    final RegisterDialog owner;
    final RegisterPost userInfo;

    RegisterResultCallback(RegisterDialog owner, RegisterPost userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(String message) {
        AppConfig.setLoggedIn(true);
        LoginRequest loginRequest = new LoginRequest();
        LoginResult response = new Gson().fromJson(message,LoginResult.class);

        LoginPrefs.putString(LoginPrefs.loginType,owner.registerType, AppHelper.application);
        // Account mode keeps what the user typed. Phone mode had no typed password, so
        // response.passWord is stored in its place.
        if(owner.registerType.equalsIgnoreCase(RegisterPost.NORMAL))
        {
            LoginPrefs.putString(LoginPrefs.userAccount, userInfo.userName, AppHelper.application);
            LoginPrefs.putString(LoginPrefs.userPwd, userInfo.userPwd,AppHelper.application);
            loginRequest.loginName = userInfo.userName;
        }
        else
        {
            LoginPrefs.putString(LoginPrefs.userAccount, userInfo.userPhone, AppHelper.application);
            LoginPrefs.putString(LoginPrefs.userPwd, response.passWord,AppHelper.application);
            loginRequest.loginName = userInfo.userPhone;

        }

        loginRequest.loginType = owner.registerType;
        loginRequest.userid = response.userid;
        // Same split as above: loginPwd is the typed password for NORMAL and the server's password
        // otherwise.
        loginRequest.loginPwd = owner.registerType.equalsIgnoreCase(RegisterPost.NORMAL) ? userInfo.userPwd : response.passWord;
        loginRequest.mobile = response.phone;
        loginRequest.passWord = response.passWord;
        loginRequest.identity_type = response.identity_type;
        AccountStore.saveAccount(loginRequest);

        // identity_type 0 skips verification. Any other value opens the auth dialog, and true is
        // passed only for 1, so 2 passes false. UserIdConfirm handles what follows, using the
        // response.
        LoginPrefs.putInt(LoginPrefs.realNameAuthType,loginRequest.identity_type,owner.activity);
        if(loginRequest.identity_type!=0)
        {
            DialogFactory.createAuthUserDialog(owner.activity, (loginRequest.identity_type==1), new UserIdConfirm(this, response)).show();
        }
        else
        {
            owner.onRegisterSuccess(response.userid);
        }
    }

    /**
     * Errors leave the prefs, the account store and the dialog unchanged.
     */
    @Override
    public void onError(String errInfo) {

    }
}
