/*
 * Shows a form that binds a phone number to the current account or moves the binding to a new
 * number. initView reads the current account from AccountStore. With no mobile on that account the
 * dialog runs in FIRST mode and hides the second-number section; otherwise it runs in CHANGE mode,
 * locks the old number in place and shows fields for a new one. submitBind checks the fields
 * against the rules of that mode before it sends one bind request, requestCode asks for an SMS
 * code while a loading view shows, and startCountdown runs a one-minute timer on a given button.
 * An OTHER_LOGIN event closes the dialog.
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
import cn.branotia.u9kt.bean.postBean.PhoneBindPost;
import cn.branotia.u9kt.bean.postBean.PhoneTypePost;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号对话框
 */
@BindEventBus
public class BindPhoneDialog extends BaseDialog {

    TextView submitView;
    TextView getCodeView;
    TextView newGetCodeView;
    TextView titleView;
    EditText phoneEdit;
    EditText newPhoneEdit;
    private EditText phoneCodeEdit;
    private EditText newPhoneCodeEdit;
    private ImageView backView;
    private LinearLayout changeBindLayout;
    /**
     * Holds "FIRST" or "CHANGE". initView sets it only when a current account exists, and
     * submitBind picks its validation rules from it.
     */
    String bindType;
    Activity activity;
    String codeType;

    public BindPhoneDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void initView() {
        super.initView();
        backView = getView("mBack");

        phoneEdit = getView("mPhoneNumber");
        phoneCodeEdit = getView("mPhoneCodeEt");
        getCodeView = getView("mPhoneGetCode");
        changeBindLayout = getView("mChangeBindPhone");
        newPhoneEdit = getView("mNewPhoneNumber");
        newPhoneCodeEdit = getView("mNewPhoneCodeEt");
        newGetCodeView = getView("mNewPhoneGetCode");
        submitView = getView("mSubmit");
        titleView = getView("mTitle");

        phoneEdit.requestFocus();

        backView.setOnClickListener(new DismissClickListener(this));
        final LoginRequest loginRequest = AccountStore.getCurrentAccount();
        // Returning here leaves the get-code, new-code and submit buttons without listeners, so
        // with no current account only the back button reacts.
        if (loginRequest == null) return;
        if (StringUtil.isEmpty(loginRequest.mobile)) {
            //绑定手机
            changeBindLayout.setVisibility(View.GONE);
            bindType = "FIRST";
            titleView.setText("绑定手机号");
        } else {
            //更换绑定手机
            changeBindLayout.setVisibility(View.VISIBLE);
            bindType = "CHANGE";
            // The bound number is shown but disabled, so in CHANGE mode phone carries the
            // account's stored mobile.
            phoneEdit.setText(loginRequest.mobile);
            phoneEdit.setEnabled(false);
            titleView.setText("换绑手机号");
        }
        getCodeView.setOnClickListener(new BindPhoneClickListener(this, loginRequest));
        newGetCodeView.setOnClickListener(new NewPhoneClickListener(this));
        submitView.setOnClickListener(new PhoneSubmitClickListener(this));
    }


    @Override
    protected String getPortraitLayoutName() {
        return "p_act_bindphone";
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_bindphone";
    }

    /**
     * Runs on the main thread, so dismiss() is called on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        if (event.type == MessageType.OTHER_LOGIN){
            dismiss();
        }
    }

    // 提交绑定手机
    final void submitBind() {
        PhoneBindPost phoneBindPost = new PhoneBindPost();
        phoneBindPost.bindType = bindType;
        phoneBindPost.phone = phoneEdit.getText().toString();
        phoneBindPost.newPhone = newPhoneEdit.getText().toString();
        phoneBindPost.verifyCode = phoneCodeEdit.getText().toString();
        phoneBindPost.newVerifyCode = newPhoneCodeEdit.getText().toString();
        // FIRST mode needs a phone of exactly 11 characters and a code. For example, a
        // 10-character entry stops at please_input_right_phone and sends nothing.
        if (bindType.equals("FIRST")) {  // 第一次绑定手机
            if (StringUtil.isEmpty(phoneBindPost.phone) || phoneBindPost.phone.length() != 11) {
                AlertUtil.toastText("please_input_right_phone");
                return;
            } else if (StringUtil.isEmpty(phoneBindPost.verifyCode)) {
                AlertUtil.toastText("please_input_code");
                return;
            }
        } else { // 换绑手机
            // CHANGE checks run in this order: both numbers present, a new number of 11
            // characters, the two numbers differ, and both codes present. Only the first failing
            // check is toasted. The old number's length is not checked here, because it is filled
            // from the account.
            if (StringUtil.isEmpty(phoneBindPost.phone) || StringUtil.isEmpty(phoneBindPost.newPhone)) {
                AlertUtil.toastText("hint_please_input_phone");
                return;
            } else if (phoneBindPost.newPhone.length() != 11) {
                AlertUtil.toastText("please_input_right_phone");
                return;
            } else if (phoneBindPost.phone.equals(phoneBindPost.newPhone)) {
                AlertUtil.toastText("two_phone_simple");
                return;
            } else if (StringUtil.isEmpty(phoneBindPost.verifyCode) || StringUtil.isEmpty(phoneBindPost.newVerifyCode)) {
                AlertUtil.toastText("hint_please_input_code");
                return;
            }
        }
        // BindPhoneCallback receives the post object that was sent, together with the dialog.
        RequestHelper.bindPhone(phoneBindPost, new ResponseHandler(new BindPhoneCallback(this, phoneBindPost), activity, true));
    }

    // 请求验证码
    final void requestCode(String phone, String type, TextView view) {
        PhoneTypePost phoneTypePost = new PhoneTypePost();
        phoneTypePost.phone = phone;
        phoneTypePost.type = type;
        // The loading view is shown before the SMS request goes out, and this method does not hide
        // it.
        showLoading();
        RequestHelper.sendSms(phoneTypePost, new ResponseHandler(new CodeSendCallback(this, view)));
    }

    // 开始倒计时
    final void startCountdown(TextView view) {
        // 60000 ms in total with a 1000 ms interval gives about sixty ticks on the given view.
        // Each call starts a new timer.
        new CodeCountDownTimer(this, 60000L, 1000L, view).start();
    }
}
