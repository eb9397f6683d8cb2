/*
 * Account registration dialog with two modes, username and password or phone number plus SMS code,
 * chosen through a tab strip whose indices match tabTitles. initView binds widgets by resource
 * name and wires the strip and buttons to small listener classes in this package, and these call
 * back into requestVerifyCode, submitRegister and startCountdown. RegisterResultCallback handles a
 * successful register request, and its path ends in onRegisterSuccess, which reports to the static
 * loginSuccessListener and closes the dialog. registerType is the shared state that decides both
 * which fields are validated and how the result is stored.
 */
package cn.branotia.client.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.bean.postBean.PhoneTypePost;
import cn.branotia.u9kt.bean.postBean.RegisterPost;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.model2.UserNameBean;
import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.widget.customview.NavigationTabStrip;
import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.CodeUtil;
import cn.branotia.u9kt.util.ImageSaver;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewCapture;
import cn.branotia.u9kt.util.ViewUtil;

public class RegisterDialog extends BaseDialog {

    /**
     * Package-private so listeners in this package can show or hide the two form sections.
     */
    LinearLayout phoneLayout;
    LinearLayout accountLayout;
    private EditText accountNameInput;
    private EditText accountPwdInput;
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Package-private for the code-request flow; startCountdown checks it for null before touching
     * it.
     */
    TextView sendCodeButton;
    private TextView registerButton;
    private TextView backToLoginView;
    private CheckBox agreeCheckBox;
    private LinearLayout contentView;
    private NavigationTabStrip tabStrip;
    private TextView agreementView;
    private TextView privacyView;

    /**
     * Seconds shown on the code button when a countdown starts; volatile, so a write on one thread
     * is visible to reads on another.
     */
    volatile int countdownSeconds = 60;
    private UserNameBean prefillInfo;
    /**
     * Static, so each new RegisterDialog replaces the listener for every instance;
     * OpenRegisterClickListener passes LoginDialog's listener in here.
     */
    public static LoginSuccessListen loginSuccessListener;
    /**
     * Index 0 is the account-register title and index 1 the phone-register title, matching the
     * strip's starting index 0 and the default registerType.
     */
    public String[] tabTitles;

    /**
     * Either NORMAL or VERIFYCODE. It picks which fields submitRegister validates and which
     * credentials RegisterResultCallback stores, and it starts as NORMAL to match tab 0.
     */
    String registerType = RegisterPost.NORMAL;
    Activity activity;

    /**
     * The activity is kept for resource lookups and the permission check. info may be null, and
     * then no fields are prefilled.
     */
    public RegisterDialog(Activity context, LoginSuccessListen callback, UserNameBean info) {
        super(context);
        this.activity = context;
        loginSuccessListener = callback;
        prefillInfo = info;
    }

    @Override
    public void initView() {
        super.initView();
        // Titles are resolved from string resources by name through the activity.
        tabTitles = new String[]{
                AppResources.getString(ViewUtil.getStringId(activity, "normal_register")),
                AppResources.getString(ViewUtil.getStringId(activity, "phone_register"))
        };

        agreementView = getView("mRegisterUser");

        privacyView = getView("mRegisterGone");

        contentView = getView("mContentView");
        tabStrip = getView("mMagicIndicator");
        accountLayout = getView("mAccountRegisterLay");
        accountNameInput = getView("mRegisterAccountUserName");
        accountPwdInput = getView("mRegisterAccountUserPwd");
        phoneLayout = getView("mPhoneRegisterLay");
        phoneInput = getView("mRegisterPhoneNumber");
        codeInput = getView("mRegisterPhoneCodeEt");
        sendCodeButton = getView("mRegisterPhoneGetCode");
        registerButton = getView("mRegisterBt");
        backToLoginView = getView("mBackLogin");
        agreeCheckBox = getView("mAgreeCB");
        // The agreement box starts ticked, so submitRegister passes its first check unless the
        // user unticks it.
        agreeCheckBox.setChecked(true);
        // With prefill data the form starts in account mode with the given name and a generated
        // password, and both cursors are placed at the end of their text.
        if (prefillInfo != null) {
            registerType = RegisterPost.NORMAL;
            accountNameInput.setText(prefillInfo.userName);
            accountPwdInput.setText(CodeUtil.generatePassword());
            accountPwdInput.setSelection(accountPwdInput.getText().length());
            accountNameInput.setSelection(prefillInfo.userName.length());
        }
        tabStrip.setTitles(tabTitles);
        tabStrip.setTabIndex(0);
        // Tab changes go through TabModeListener, the code button through
        // RequestRegisterCodeClick, the register button through SubmitRegisterClick, and the back
        // link through BackToLoginClick.
        tabStrip.setOnTabStripSelectedIndexListener(new TabModeListener(this));
        sendCodeButton.setOnClickListener(new RequestRegisterCodeClick(this));
        registerButton.setOnClickListener(new SubmitRegisterClick(this));
        backToLoginView.setOnClickListener(new BackToLoginClick(this));
        agreementView.setOnClickListener(new DialogAgreementClick(this));
        privacyView.setOnClickListener(new DialogPrivacyClick(this));
    }

    /**
     * Sends a "REGISTER" type SMS code request for the typed phone number. An empty number returns
     * silently with no toast and no request. Otherwise loading is shown and VerifyDialogCallback
     * receives the response.
     */
    final void requestVerifyCode() {
        PhoneTypePost request = new PhoneTypePost();
        String phoneNumber = phoneInput.getText().toString();
        if (StringUtil.isEmpty(phoneNumber)) {
            return;
        }
        request.phone = phoneNumber;
        request.type = "REGISTER";
        showLoading();
        RequestHelper.sendSms(request, new ResponseHandler(new VerifyDialogCallback(this)));
    }

    /**
     * Validates the form for the current registerType and sends a RegisterPost. Each failed check
     * shows a toast named by resource key and returns before any request. The agreement box is
     * checked first, in both modes.
     */
    final void submitRegister() {
        if (!agreeCheckBox.isChecked()) {
            AlertUtil.toastText("agree_user_limit");
            return;
        }
        RegisterPost userInfo = new RegisterPost();
        userInfo.registerType = registerType;
        // Account mode needs a non-empty name that passes StringUtil.isValidAccount and a
        // non-empty password, and the name is checked before the password.
        if (userInfo.registerType.equalsIgnoreCase(RegisterPost.NORMAL)) {
            String account = accountNameInput.getText().toString();
            String password = accountPwdInput.getText().toString();
            if (StringUtil.isEmpty(account)) {
                AlertUtil.toastText("input_account");
                return;
            }
            if (!StringUtil.isValidAccount(account)) {
                AlertUtil.toastText("acccount_limit");
                return;
            }
            if (StringUtil.isEmpty(password)) {
                AlertUtil.toastText("hint_please_input_pwd");
                return;
            }
            userInfo.userPwd = password;
            userInfo.userName = account;
        } else if (registerType.equalsIgnoreCase(RegisterPost.VERIFYCODE)) {
            String phoneNumber = phoneInput.getText().toString();
            String verifyCode = codeInput.getText().toString();
            if (StringUtil.isEmpty(phoneNumber) || !StringUtil.isPhoneNumber(phoneNumber)) {
                AlertUtil.toastText("hint_please_input_phone");
                return;
            }
            if (StringUtil.isEmpty(verifyCode)) {
                AlertUtil.toastText("hint_please_input_code");
                return;
            }
            userInfo.userPhone = phoneNumber;
            userInfo.verifyCode = verifyCode;
        }
        // userInfo goes to the callback as well, so it can store the credentials that were
        // submitted.
        RequestHelper.register(userInfo, new ResponseHandler(new RegisterResultCallback(this, userInfo)));
    }

    /**
     * Disables and greys the code button, shows countdownSeconds on it, then posts
     * VerifyDialogTicker to run on the button's handler one second later. Nothing happens if the
     * button was never bound.
     */
    final void startCountdown() {
        if (sendCodeButton != null) {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(activity, "hint_color")));
            sendCodeButton.setTextColor(AppResources.getColor(ViewUtil.getColorRs(activity, "white")));
            sendCodeButton.setText("" + countdownSeconds);
            sendCodeButton.postDelayed(new VerifyDialogTicker(this), 1000);
        }
    }

    /**
     * Last step after registration. When READ_EXTERNAL_STORAGE is granted, the form area is
     * captured to a bitmap and saved, and LoginUriCallback carries on with userId. Otherwise the
     * listener, if set, gets userId and AppConfig.gid at once and the dialog closes.
     */
    final void onRegisterSuccess(String userId) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Capture the form content and save it before finishing the login
            contentView.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(activity, "black")));
            // The black background is applied just before the capture, so the bitmap is taken with
            // that colour.
            Bitmap contentBitmap = ViewCapture.captureView(contentView);
            ImageSaver.saveBitmap(activity, contentBitmap, new LoginUriCallback(this, userId));
        } else {
            if (loginSuccessListener != null) {
                loginSuccessListener.loginSuccess(userId, AppConfig.gid);
            }
            dismiss();
        }
    }

    /**
     * Landscape and portrait layout resource names; initView looks up the same view names in
     * either layout.
     */
    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_register";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_register";
    }
}
