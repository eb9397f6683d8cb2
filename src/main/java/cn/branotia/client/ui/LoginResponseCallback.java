/*
 * Completes a login started from LoginDialog. It parses the response JSON into a LoginRequest,
 * stores the post, the login type and the credentials in LoginPrefs, and saves the account to
 * AccountStore. Then, depending on auth_identity and identity_type, it either reports success and
 * dismisses the dialog at once, or shows an identity dialog. That dialog's confirm listener does
 * the reporting and dismissing later.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.sdk.base.AppHelper;
import cn.branotia.u9kt.bean.postBean.LoginPost;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.util.LoginPrefs;

import com.google.gson.Gson;

class LoginResponseCallback implements ResultCallback {
    final LoginDialog owner;
    final LoginPost post;

    LoginResponseCallback(LoginDialog owner, LoginPost post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onSuccess(String json) {
        AppConfig.setLoggedIn(true);
        LoginRequest request = new Gson().fromJson(json, LoginRequest.class);

        // The whole post is serialized to loginData, and its login type is stored separately under
        // loginType.
        String loginData = new Gson().toJson(post);
        LoginPrefs.putString(LoginPrefs.loginData, loginData, AppHelper.application);
        LoginPrefs.putString(LoginPrefs.loginType, post.loginType, AppHelper.application);
        // Verification-code logins take the account name from the post's phone number and the
        // password from the server's passWord field. All other types use the name and password
        // typed into the owner dialog. Both paths store these under userAccount and userPwd.
        if (post.loginType.equalsIgnoreCase(LoginPost.VERIFYCODE)) {
            request.loginType = post.loginType;
            request.loginPwd = request.passWord;
            request.loginName = post.userPhone;
            LoginPrefs.putString(LoginPrefs.userAccount, request.loginName, AppHelper.application);
            LoginPrefs.putString(LoginPrefs.userPwd, request.passWord, AppHelper.application);
        } else {
            request.loginName = owner.accountName;
            request.loginPwd = owner.accountPwd;
            request.loginType = post.loginType;
            LoginPrefs.putString(LoginPrefs.userAccount, owner.accountName, AppHelper.application);
            LoginPrefs.putString(LoginPrefs.userPwd, owner.accountPwd, AppHelper.application);
        }

        // The account is saved before any branch below, so it is stored even while an identity
        // prompt is still open.
        AccountStore.saveAccount(request);
        // Identity-verified accounts skip the prompt logic and finish straight away.
        if (!request.auth_identity) {
            String authTipAccount = LoginPrefs.getString(LoginPrefs.authTipAccount, "", owner.activity);
            // Type 0 and any unlisted type finish at once. Type 1 always shows the prompt. Type 2
            // shows it only when authTipAccount differs from this user id.
            switch (request.identity_type) {
                case 0:
                    if (LoginDialog.loginSuccessListener != null) {
                        LoginDialog.loginSuccessListener.loginSuccess(request.userid, AppConfig.gid);
                    }
                    owner.dismiss();
                    break;
                case 1:
                    // The identity_type == 1 argument is always true in this branch and false in
                    // the type 2 branch.
                    DialogFactory.createAuthUserDialog(owner.activity, request.identity_type == 1, new LoginIdentityConfirm(this,request)).show();
                    break;
                case 2:
                    // the identity prompt is shown only once per stored account
                    if (!request.userid.equals(authTipAccount)) {
                        DialogFactory.createAuthUserDialog(owner.activity, request.identity_type == 1, new LoginChangeConfirm(this,request)).show();
                    } else {
                        if (LoginDialog.loginSuccessListener != null) {
                            LoginDialog.loginSuccessListener.loginSuccess(request.userid, AppConfig.gid);
                        }
                        owner.dismiss();
                    }
                    break;
                default:
                    if (LoginDialog.loginSuccessListener != null) {
                        LoginDialog.loginSuccessListener.loginSuccess(request.userid, AppConfig.gid);
                    }
                    owner.dismiss();
                    break;
            }
        } else {
            if (LoginDialog.loginSuccessListener != null) {
                LoginDialog.loginSuccessListener.loginSuccess(request.userid, AppConfig.gid);
            }
            owner.dismiss();
        }
    }

    @Override
    public void onError(String s) {
    }

}
