/*
 * Handles the user-info reply that ForgetPasswordView.submitForgetPassword requests. The JSON is
 * parsed into UserProfile with Gson. If the result has an email or a phone, a ForgetPwdView is
 * built from it and shown, and the forget page is then dismissed. A null parse or a profile with
 * neither gets a toast instead.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.bean.postBean.UserNamePost;
import cn.branotia.u9kt.model2.UserProfile;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;

import com.google.gson.Gson;

class ForgetBindCallback implements ResultCallback {
    private final ForgetPasswordView owner;
    private final UserNamePost post;

    ForgetBindCallback(ForgetPasswordView owner, UserNamePost post) {

        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onSuccess(String json) {
        Gson gson = new Gson();
        UserProfile info = gson.fromJson(json, UserProfile.class);
        if (info != null) {
            // The account name the user typed replaces any userName in the reply, so the next
            // dialog gets that name.
            info.userName=this.post.userName;
        }
        if (info != null && (!StringUtil.isEmpty(info.email) || !StringUtil.isEmpty(info.phone))) {
            ForgetPwdView view = new ForgetPwdView(owner.activity, info);
            view.show();
            owner.dismiss();
        } else {
            AlertUtil.toastText("no_bind_email_and_phone");
        }
    }

    @Override
    public void onError(String error) {
    }
}
