/*
 * Dialog where a user names an account whose password is forgotten. initView binds its views by
 * resource name and puts a CodeUtil code on getCodeButton, and the user must type that code into
 * codeInput. ForgetSubmitClick checks the typed code and then calls submitForgetPassword, which
 * asks for the account's info. ForgetBindCallback then opens ForgetPwdView or shows a toast. The
 * listener classes read the package-private fields and the activity directly.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.UserNamePost;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.CodeUtil;

public class ForgetPasswordView extends BaseDialog {

    private View rootView;
    EditText accountInput;
    TextView getCodeButton;
    EditText codeInput;
    private TextView submitButton;
    private TextView onlineButton;
    private ImageView backButton;

    /**
     * Kept so the listeners can start activities and build ForgetPwdView.
     */
    Activity activity;

    public ForgetPasswordView(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    @Override
    public void initView() {
        super.initView();
        backButton = getView("mBack");
        accountInput = getView("mForgetAccount");
        codeInput = getView("mForgetCodeEt");
        getCodeButton = getView("mForgetGetCode");
        submitButton = getView("mSubmit");
        onlineButton = getView("mOnline");
        rootView = getView("mView");
        rootView.setOnClickListener(new CloseInfoListener(this));
        // A code is set before any tap, so the first submit has something to compare against.
        getCodeButton.setText(CodeUtil.createCode());
        backButton.setOnClickListener(new ForgetDismissClick(this));
        getCodeButton.setOnClickListener(new ForgetAccountCheckClick(this));
        getCodeButton.setOnClickListener(new ForgetCodeRefreshClick(this));
        submitButton.setOnClickListener(new ForgetSubmitClick(this));
        onlineButton.setOnClickListener(new ForgetQqServiceClick(this));
    }


    /**
     * Called by ForgetSubmitClick only after the typed code matches.
     */
    final void submitForgetPassword() {
        UserNamePost userNamePost = new UserNamePost();
        // The same post object goes to ForgetBindCallback, which copies this name into the parsed
        // profile.
        userNamePost.userName = accountInput.getText().toString();
        RequestHelper.getUserInfo(userNamePost, new ResponseHandler(new ForgetBindCallback(this, userNamePost)));
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_forgetpwd";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_forgetpwd";
    }
}
