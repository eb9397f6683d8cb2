/*
 * Dialog for resetting a password with a code sent by phone or by email. initView binds views by
 * resource name, prefills and locks the account fields from the given profile, picks which input
 * group is visible and sets changeType, then wires the tab strip and buttons to listener classes
 * given this view. A code request sends a RESETPWD request whose callback starts a 60-second
 * VerifyCodeTimer on the matching button. submitReset reads the group named by changeType, checks
 * it and sends the change request; its callback closes the dialog on success.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.AccountChangePost;
import cn.branotia.u9kt.bean.postBean.EmailPost;
import cn.branotia.u9kt.bean.postBean.PhoneTypePost;
import cn.branotia.widget.customview.NavigationTabStrip;
import cn.branotia.u9kt.model2.UserProfile;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

public class ForgetPwdView extends BaseDialog {

    private NavigationTabStrip tabStrip;

    TextView phoneGetCodeButton;
    TextView emailGetCodeButton;
    LinearLayout phoneLayout;
    LinearLayout emailLayout;
    EditText phoneAccountInput;
    EditText emailAccountInput;
    EditText emailCodeInput;
    EditText newEmailPwdInput;
    EditText confirmEmailPwdInput;
    EditText phoneCodeInput;
    EditText newPwdInput;
    EditText confirmPwdInput;
    TextView submitButton;
    ImageView backButton;
    /**
     * Picks the input group submitReset reads: PHONE reads the phone fields and EMAIL reads the
     * email fields. Any other value leaves all four strings empty.
     */
    public String changeType = AccountChangePost.PHONE;
    Activity activity;
    /**
     * May be null; then nothing is prefilled, both account fields stay editable, and changeType
     * keeps its PHONE default.
     */
    UserProfile accountInfo;
    /**
     * Read in initView: 0 shows the phone group, and any other value shows the email group.
     */
    public int loginType;

    public ForgetPwdView(Activity activity, UserProfile info) {
        super(activity);
        this.activity = activity;
        this.accountInfo = info;
    }

    // 供同包的点击和回调类调用私有方法
    static void callRequestEmailCode(ForgetPwdView view, String email) {
        view.requestEmailCode(email);
    }

    static void callStartCountdown(ForgetPwdView view, TextView verifyCodeBt) {
        view.startCountdown(verifyCodeBt);
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_forget_setpwd";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_forget_setpwd";
    }

    @Override
    public void initView() {
        super.initView();
        titles = new String[]{AppResources.getString(ViewUtil.getStringId(this.activity, "phone_find")),
                AppResources.getString(ViewUtil.getStringId(this.activity, "email_find"))};
        backButton = getView("mBack");
        emailLayout = getView("mEmailLayout");
        emailAccountInput = getView("mResetPwdEmailAccount");
        emailCodeInput = getView("mRestPwdEmailCodeEt");
        emailGetCodeButton = getView("mRestPwdEmailGetCode");
        newEmailPwdInput = getView("mRestPwdNewEmailPwd1");
        confirmEmailPwdInput = getView("mRestPwdNewEmailPwd2");

        phoneLayout = getView("mPhoneLayout");
        tabStrip = getView("mMagicIndicator");
        phoneAccountInput = getView("mResetPwdAccount");
        phoneCodeInput = getView("mRestPwdCodeEt");
        phoneGetCodeButton = getView("mRestPwdGetCode");
        newPwdInput = getView("mRestPwdNewPwd1");
        confirmPwdInput = getView("mRestPwdNewPwd2");
        submitButton = getView("mRestPwdSubmit");
        phoneAccountInput.requestFocus();

        backButton.setOnClickListener(new ForgetPwdDismissClick(this));
        // The email check runs last, so its result wins. A profile with no phone and no email ends
        // with loginType 0 and the phone group. No phone but an email gives 1 and the email group.
        // With both present, loginType keeps its prior value.
        if (accountInfo != null) {
            if (!StringUtil.isEmpty(accountInfo.phone)) {
                phoneAccountInput.setText(accountInfo.phone);
            } else {
                loginType = 1;
            }
            if (!StringUtil.isEmpty(accountInfo.email)) {
                emailAccountInput.setText(accountInfo.email);
            } else {
                loginType = 0;
            }
            // Both account fields are locked whether or not they were filled, so an empty one
            // cannot be typed into.
            phoneAccountInput.setEnabled(false);
            emailAccountInput.setEnabled(false);
            if (loginType == 0) {
                phoneLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                changeType = AccountChangePost.PHONE;
            } else {
                emailLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                changeType = AccountChangePost.EMAIL;
            }
        }

        tabStrip.setTitles(titles);
        // Tab 0 is selected regardless of which group the block above made visible.
        tabStrip.setTabIndex(0);
        tabStrip.setOnTabStripSelectedIndexListener(new ResetPwdTabSelectListener(this));
        emailGetCodeButton.setOnClickListener(new EmailSendClick(this));
        phoneGetCodeButton.setOnClickListener(new PhoneSendClick(this));
        submitButton.setOnClickListener(new ResetPwdSubmitClick(this));
    }

    /**
     * Sends an SMS request of type RESETPWD for the given number. Unlike the email path it shows
     * no loading view. ResetPwdPhoneCallback starts the countdown only on success.
     */
    final void requestPhoneCode(String phone) {

        PhoneTypePost phoneTypePost = new PhoneTypePost();
        phoneTypePost.phone = phone;
        phoneTypePost.type = "RESETPWD";
        RequestHelper.sendSms(phoneTypePost, new ResponseHandler(new ResetPwdPhoneCallback(this)));
    }

    /**
     * Locks the given button for 60000 ms, ticking every 1000 ms; VerifyCodeTimer restores it at
     * the end.
     */
    private void startCountdown(TextView verifyCodeBt) {
        new VerifyCodeTimer(this, 60000L, 1000L, verifyCodeBt).start();
    }

    /**
     * The loading view is shown before the request; ResetPwdEmailCallback hides it on either
     * outcome.
     */
    private void requestEmailCode(String email) {

        showLoading();
        EmailPost emailPost = new EmailPost();
        emailPost.email = email;
        emailPost.emailType = "RESETPWD";
        RequestHelper.sendEmailCode(emailPost, new ResponseHandler(new ResetPwdEmailCallback(this)));
    }

    /**
     * Tab labels, phone first and email second, filled in initView before setTitles reads them.
     */
    public String titles[];

    /**
     * The password pair is compared before the code is checked, so mismatched passwords report
     * two_pwd_dont even when the code is empty. If changeType is neither value, all strings stay
     * empty, the pair matches, and the blank code stops the submit with please_input_code.
     */
    final void submitReset() {

        AccountChangePost accountChangePost = new AccountChangePost();
        String account = "";
        String code = "";
        String newPwd = "";
        String confirmPwd = "";
        if (AccountChangePost.PHONE.equals(changeType)) {
            account = phoneAccountInput.getText().toString();
            code = phoneCodeInput.getText().toString();
            newPwd = newPwdInput.getText().toString();
            confirmPwd = confirmPwdInput.getText().toString();
        } else if (AccountChangePost.EMAIL.equals(changeType)) {
            account = emailAccountInput.getText().toString();
            code = emailCodeInput.getText().toString();
            newPwd = newEmailPwdInput.getText().toString();
            confirmPwd = confirmEmailPwdInput.getText().toString();
        }

        if (!newPwd.equals(confirmPwd)) {
            AlertUtil.toastText("two_pwd_dont");
            return;
        }
        if (StringUtil.isBlank(code)) {
            AlertUtil.toastText("please_input_code");
            return;
        }

        accountChangePost.changeType = changeType;
        accountChangePost.verifyCode = code;
        accountChangePost.newPwd = newPwd;
        // The user name comes from the account info given at construction; without it, the typed
        // phone or email names the account.
        accountChangePost.userName = accountInfo != null ? accountInfo.userName : account;
        // The dialog stays open here; only ResetPwdSubmitCallback.onSuccess closes it.
        RequestHelper.changePwdByOld(accountChangePost, new ResponseHandler(new ResetPwdSubmitCallback(this)));
    }


}
