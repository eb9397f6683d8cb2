/*
 * Shows a two-tab login form, with account and password on one tab and phone plus SMS code on the
 * other, and sends one login request built from whichever fields apply. initView prefills the
 * account fields from the first saved account and wires helper listeners. Some of these, such as
 * HistoryItemSelectListener and PasswordToggleClickListener, read and write the package-private
 * fields here. submitLogin picks its path from hasSavedLogin first and loginType second, validates
 * the inputs, encodes short passwords with HashUtil and passes the post to RequestHelper.login.
 * requestCode asks for a LOGIN SMS code, and startCountdown locks the get-code button while it
 * shows countdownSeconds.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.LoginPost;
import cn.branotia.u9kt.bean.postBean.PhoneTypePost;
import cn.branotia.widget.customview.AccountPopupWindow;
import cn.branotia.widget.customview.NavigationTabStrip;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.interfaces.LoginSuccessListen;
import cn.branotia.u9kt.net.HashUtil;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

public class LoginDialog extends BaseDialog {
    public String[] tabTitles;
    /**
     * Static, so each new LoginDialog replaces the listener for every instance, and it outlives
     * the dialog.
     */
    public static LoginSuccessListen loginSuccessListener;
    private NavigationTabStrip tabStrip;
    LinearLayout accountLayout;
    EditText accountNameEdit;
    EditText accountPwdEdit;
    LinearLayout phoneLayout;
    private EditText phoneEdit;
    private EditText phoneCodeEdit;
    TextView getCodeView;
    private TextView loginButton;
    private TextView forgetPwdView;
    private TextView registerCodeView;
    ImageView historyButton;
    ImageView eyeButton;
    /**
     * Compared case-insensitively in submitLogin. HistoryItemSelectListener overwrites it with the
     * picked account's type.
     */
    String loginType = LoginPost.NORMAL;
    boolean arrowDown = true;
    boolean passwordVisible;  // 密码是否可见
    /**
     * Once true, submitLogin takes the saved-login branch whatever loginType holds.
     */
    boolean hasSavedLogin;  // 是否有保存的登录信息
    AccountPopupWindow historyPopup;
    String accountPwd = "";
    String accountName = "";
    Activity activity;
    /**
     * Starts at 60. startCountdown only reads it and never resets it.
     */
    volatile int countdownSeconds = 60;

    public LoginDialog(Activity activity, LoginSuccessListen loginSuccessListen) {
        super(activity);
        this.activity = activity;
        loginSuccessListener = loginSuccessListen;
    }

    @Override
    public void initView() {
        // Index 0 of tabTitles is the account tab and index 1 is the phone tab; setTabIndex(0)
        // below opens the account tab.
        tabTitles = new String[]{AppResources.getString(ViewUtil.getStringId(activity, "account_login")), AppResources.getString(ViewUtil.getStringId(activity, "phone_login"))};
        tabStrip = getView("mMagicIndicator");

        accountLayout = getView("mAccountLoginLay");
        accountNameEdit = getView("mAccountUserName");
        accountPwdEdit = getView("mAccountUserPwd");

        phoneLayout = getView("mPhoneLoginLay");
        phoneEdit = getView("mPhoneNumber");
        phoneCodeEdit = getView("mPhoneCodeEt");
        getCodeView = getView("mPhoneGetCode");

        loginButton = getView("mLoginBt");
        forgetPwdView = getView("mForgetPwd");
        registerCodeView = getView("mRegisterCode");

        historyButton = getView("mOpenHistoryList");
        eyeButton = getView("mAccountEye");

        accountPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only the first saved account is used. Its presence alone sets hasSavedLogin, even when
        // both its name and password are empty.
        LoginRequest loginRequest = AccountStore.getFirstAccount();
        if (loginRequest != null) {
            hasSavedLogin = true;
            if (!StringUtil.isEmpty(loginRequest.loginName)) {
                accountNameEdit.setText(loginRequest.loginName);
                accountNameEdit.setSelection(loginRequest.loginName.length());
            }
            if (!StringUtil.isEmpty(loginRequest.loginPwd)) {
                accountPwdEdit.setText(loginRequest.loginPwd);
                accountPwdEdit.setSelection(loginRequest.loginPwd.length());
            }
        }
        accountNameEdit.addTextChangedListener(new ClearTextWatcher(this));
        tabStrip.setTitles(tabTitles);
        tabStrip.setTabIndex(0);
        tabStrip.setOnTabStripSelectedIndexListener(new TabSelectListener(this));

        getCodeView.setOnClickListener(new RequestLoginCodeListener(this));
        loginButton.setOnClickListener(new SubmitLoginListener(this));
        registerCodeView.setOnClickListener(new OpenRegisterClickListener(this));
        forgetPwdView.setOnClickListener(new OpenForgetPasswordClickListener(this));
        historyButton.setOnClickListener(new ToggleArrowClickListener(this));
        eyeButton.setOnClickListener(new PasswordToggleClickListener(this));
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_dialog_act_login";
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_dialog_act_login";
    }

    // 请求验证码
    final void requestCode() {
        PhoneTypePost phoneTypePost = new PhoneTypePost();
        String phone = phoneEdit.getText().toString();
        // An empty phone returns with no toast, so the call does nothing visible.
        if (StringUtil.isEmpty(phone)) {
            return;
        }
        phoneTypePost.phone = phone;
        phoneTypePost.type = "LOGIN";
        RequestHelper.sendLoginSms(phoneTypePost, new ResponseHandler(new PhoneCodeCallback(this)));
    }

    // 提交登录
    final void submitLogin() {
        LoginPost loginPost = new LoginPost();
        // The saved-login branch still accepts an account that fails isValidAccount, as long as it
        // has at most 12 characters. For example, an invalid 10-character name passes here, but
        // the manual branch below rejects it with acccount_limit.
        if (hasSavedLogin) {
            accountName = accountNameEdit.getText().toString();
            accountPwd = accountPwdEdit.getText().toString();
            if (StringUtil.isEmpty(accountName)) {
                AlertUtil.toastText("input_account");
                return;
            } else if (!StringUtil.isValidAccount(accountName) && accountName.length() > 12) {
                AlertUtil.toastText("acccount_limit");
                return;
            } else if (StringUtil.isEmpty(accountPwd)) {
                AlertUtil.toastText("hint_please_input_pwd");
                return;
            } else if (StringUtil.isPhoneNumber(accountName)) {
                loginPost.loginType = LoginPost.PHONE;
                loginPost.userPhone = accountName;
                // Same length rule as in the next branch: 32 or more characters skip
                // HashUtil.hash.
                if (accountPwd.length() > 31) {
                    loginPost.userPwd = accountPwd;
                } else {
                    loginPost.userPwd = HashUtil.hash(accountPwd);
                }
            } else {
                loginPost.loginType = LoginPost.NORMAL;
                loginPost.userName = accountName;
                if (accountPwd.length() > 31) {
                    loginPost.userPwd = accountPwd;
                } else {
                    loginPost.userPwd = HashUtil.hash(accountPwd);
                }
            }
        } else if (loginType.equalsIgnoreCase(LoginPost.NORMAL)) {
            // Reached only when no saved login was found or picked. Unlike the branch above, any
            // name that fails isValidAccount is rejected, whatever its length.
            accountName = accountNameEdit.getText().toString();
            if (StringUtil.isEmpty(accountName)) {
                AlertUtil.toastText("input_account");
                return;
            } else if (!StringUtil.isValidAccount(accountName)) {
                AlertUtil.toastText("acccount_limit");
                return;
            } else {
                String userPwd = accountPwdEdit.getText().toString();
                // accountPwd and accountName stay on the dialog after the post is built.
                accountPwd = userPwd;
                if (StringUtil.isEmpty(userPwd)) {
                    AlertUtil.toastText("hint_please_input_pwd");
                    return;
                } else {
                    if (StringUtil.isPhoneNumber(accountName)) {
                        loginPost.loginType = LoginPost.PHONE;
                        loginPost.userPhone = accountName;
                    } else {
                        loginPost.loginType = LoginPost.NORMAL;
                        loginPost.userName = accountName;
                    }
                    // A password longer than 31 characters is sent as it stands; shorter text goes
                    // through HashUtil.hash first. Example: 8 typed characters are encoded, 32
                    // are not.
                    if (accountPwd.length() > 31) {
                        loginPost.userPwd = accountPwd;
                    } else {
                        loginPost.userPwd = HashUtil.hash(accountPwd);
                    }
                }
            }
        } else if (loginType.equalsIgnoreCase(LoginPost.VERIFYCODE)) {
            // This path reads the phone tab's fields and sends verifyCode instead of a password.
            accountName = phoneEdit.getText().toString();
            String vcode = phoneCodeEdit.getText().toString();
            // isPhoneNumber must accept the text. An empty entry and a malformed one get the same
            // hint_please_input_phone toast.
            if (StringUtil.isEmpty(accountName) || !StringUtil.isPhoneNumber(accountName)) {
                AlertUtil.toastText("hint_please_input_phone");
                return;
            } else if (StringUtil.isEmpty(vcode)) {
                AlertUtil.toastText("hint_please_input_code");
                return;
            } else {
                loginPost.loginType = LoginPost.VERIFYCODE;
                loginPost.userPhone = accountName;
                loginPost.verifyCode = vcode;
            }
        }
        // When no saved login exists and loginType matches neither NORMAL nor VERIFYCODE, no
        // branch runs and the post is sent with only its default field values.
        RequestHelper.login(loginPost, new ResponseHandler(new LoginResponseCallback(this, loginPost)));
    }

    // 显示登录历史记录
    final void showHistoryPopup() {
        // An empty account list returns without building a popup.
        if (StringUtil.isEmptyList(AccountStore.getAccountList())) {
            return;
        }
        // A new popup is built on each call and replaces the one held in historyPopup.
        historyPopup = new AccountPopupWindow(activity, AccountStore.getAccountList());
        historyPopup.showAt(accountNameEdit);
        historyPopup.setOnItemSelectListener(new HistoryItemSelectListener(this));
        historyPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    // 开始倒计时
    final void startCountdown() {
        // Does nothing if initView has not yet found the button.
        if (getCodeView != null) {
            getCodeView.setEnabled(false);
            getCodeView.setBackgroundColor(AppResources.getColor(ViewUtil.getColorRs(activity, "hint_color")));
            getCodeView.setTextColor(AppResources.getColor(ViewUtil.getColorRs(activity, "white")));
            // Shows the current countdownSeconds, which is 60 on first use, and schedules
            // PhoneCodeTicker one second later on the button's message queue.
            getCodeView.setText("" + countdownSeconds);
            getCodeView.postDelayed(new PhoneCodeTicker(this), 1000L);
        }
    }
}
