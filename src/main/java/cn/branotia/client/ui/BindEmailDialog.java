/*
 * Shows a dialog that binds an email to the current account or changes the one already bound.
 * initView picks the mode from whether the stored account has an email, then hands the code
 * buttons and the submit button to small listener classes. Those listeners call back into
 * requestEmailCode, startCountDown and submit. The listeners read and write the package-private
 * fields here, so initView must have set the views and bindType before any click. An OTHER_LOGIN
 * event closes the dialog.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.EmailBindPost;
import cn.branotia.u9kt.bean.postBean.EmailPost;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BindEmailDialog extends BaseDialog {


    TextView titleView;
    private ImageView backView;
    EditText emailInput;
    private EditText verifyCodeInput;
    TextView emailCodeView;

    private LinearLayout changeBindLayout;
    EditText newEmailInput;
    private EditText newVerifyCodeInput;
    TextView newEmailCodeView;

    TextView submitView;


    /**
     * bindType is "FIRST" or "CHANGE"; it is set in initView and read by submit and
     * BindEmailCallback. emailType is set by the code-button listeners just before each code
     * request.
     */
    String emailType, bindType;
    volatile int countDown = 60;
    Activity activity;

    public BindEmailDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_bindemail";
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_bindemail";
    }

    @Override
    public void initView() {
        super.initView();

        backView = getView("mBack");
        titleView = getView("mTitle");
        emailInput = getView("mPhoneNumber");
        verifyCodeInput = getView("mPhoneCodeEt");
        emailCodeView = getView("mPhoneGetCode");

        changeBindLayout = getView("mChangeBindPhone");
        newEmailInput = getView("mNewPhoneNumber");
        newVerifyCodeInput = getView("mNewPhoneCodeEt");
        newEmailCodeView = getView("mNewPhoneGetCode");

        submitView = getView("mSubmit");
        emailInput.requestFocus();

        backView.setOnClickListener(new CloseDialogClick(this));
        final LoginRequest account = AccountStore.getCurrentAccount();

        // With no stored account the method returns before bindType and the code and submit
        // listeners are set, so only the back button responds.
        if (account == null) return;
        if (StringUtil.isEmpty(account.email)) { //未绑定
            changeBindLayout.setVisibility(View.GONE);
            bindType = "FIRST";
            titleView.setText(AppResources.getString(ViewUtil.getStringId(activity, "bind_email")));
        } else {//已绑定
            changeBindLayout.setVisibility(View.VISIBLE);
            bindType = "CHANGE";
            titleView.setText(AppResources.getString(ViewUtil.getStringId(activity, "change_email")));
            // In change mode the old address is prefilled from the account and locked, so submit
            // sends the stored address as post.email.
            emailInput.setText(account.email);
            emailInput.setEnabled(false);
        }

        emailCodeView.setOnClickListener(new EmailCodeClick(this,account));

        newEmailCodeView.setOnClickListener(new NewEmailCodeClick(this));

        submitView.setOnClickListener(new BindEmailSubmitClick(this));

    }

    /**
     * Runs on the main thread, so dismiss touches the UI from the thread that owns it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == MessageType.OTHER_LOGIN) {
            dismiss();
        }
    }

    final void submit() {
        EmailBindPost post = new EmailBindPost();
        post.bindType = bindType;
        post.email = emailInput.getText().toString();
        post.newEmail = newEmailInput.getText().toString();
        post.verifyCode = verifyCodeInput.getText().toString();
        post.newVerifyCode = newVerifyCodeInput.getText().toString();

        if (bindType.equals("FIRST")) {
            if (StringUtil.isEmpty(post.email)) {
                AlertUtil.toastText("please_input_email");
                return;
            }
            if (!StringUtil.isEmail(post.email)) {
                AlertUtil.toastText("please_input_right_email");
                return;
            }
            if (StringUtil.isEmpty(post.verifyCode)) {
                AlertUtil.toastText("please_input_code");
                return;
            }
        } else {
            // Change mode needs both addresses and both codes, and the order of the checks decides
            // which toast appears first.
            if (StringUtil.isEmpty(post.email) || StringUtil.isEmpty(post.newEmail)) {
                AlertUtil.toastText("please_input_email");
                return;
            }
            if (!StringUtil.isEmail(post.email) || !StringUtil.isEmail(post.newEmail)) {
                AlertUtil.toastText("please_input_right_email");
                return;
            }

            if (post.email.equals(post.newEmail)) {
                AlertUtil.toastText("two_email_simple");
                return;
            }

            if (StringUtil.isEmpty(post.verifyCode) || StringUtil.isEmpty(post.newVerifyCode)) {
                AlertUtil.toastText("please_input_code");
                return;
            }
        }

        // The callback receives the same post so that after success it can store post.email or
        // post.newEmail.
        RequestHelper.bindEmail(post, new ResponseHandler(new BindEmailCallback(this,post), activity, true));
    }

    /**
     * Shows the loading indicator; EmailCodeCallback hides it on either outcome and starts the
     * countdown only on success, on the button passed here as view.
     */
    final void requestEmailCode(String email, String emailType, TextView view) {
        EmailPost post = new EmailPost();
        post.email = email;
        post.emailType = emailType;

        showLoading();
        RequestHelper.sendLoginEmailCode(post, new ResponseHandler(new EmailCodeCallback(this,view)));
    }

    /**
     * Counts 60 seconds in 1-second ticks on the given button through EmailCodeTimer; each call
     * starts a new timer.
     */
    final void startCountDown(TextView view) {
        new EmailCodeTimer(this, 60000L, 1000L,view).start();
    }

}
