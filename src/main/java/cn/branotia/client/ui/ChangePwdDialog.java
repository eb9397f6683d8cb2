/*
 * Lets the user change the password. initView wires a back button that dismisses the dialog and a
 * submit button that calls submit. submit checks the old password, then that both new fields are
 * filled, then that they match; only then does it post a PasswordChangePost through
 * RequestHelper.changePwd. ChangePwdCallback gets both this dialog and the sent post, so it can
 * store the new password and dismiss. An OTHER_LOGIN bus event closes the dialog.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.PasswordChangePost;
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
 * 修改密码
 *
 */
@BindEventBus
public class ChangePwdDialog extends BaseDialog {

    ImageView backButton;
    TextView submitButton;

    EditText oldPwdInput;
    EditText newPwdInput;
    EditText newPwdOnceInput;

    public ChangePwdDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_change_pwd";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_change_pwd";
    }

    @Override
    public void initView() {
        super.initView();
        backButton = getView("mBack");
        oldPwdInput = getView("mOldPwd");
        newPwdInput = getView("mNewPwd");
        newPwdOnceInput = getView("mNewPwdOnce");
        submitButton = getView("mSubmit");

        backButton.setOnClickListener(new CloseChangePwdListener(this));
        submitButton.setOnClickListener(new SubmitChangePwdListener(this));
    }

    /**
     * EventBus delivers this on the main thread, which dismissing a dialog needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == MessageType.OTHER_LOGIN) {
            dismiss();
        }
    }

    final void submit() {
        PasswordChangePost request = new PasswordChangePost();
        request.changeType = "PASSWORD";

        String oldPwd = oldPwdInput.getText().toString();

        if (StringUtil.isEmpty(oldPwd)) {
            AlertUtil.toastText("input_old_pwd");
            return;
        }

        String newPwd = newPwdInput.getText().toString();
        String newPwdOnce = newPwdOnceInput.getText().toString();

        // Either new field being empty stops here, before the match check. With old "a", new "b"
        // and the repeat empty, this toast shows, not the mismatch one.
        if (StringUtil.isEmpty(newPwd) || StringUtil.isEmpty(newPwdOnce))
        {
            AlertUtil.toastText("input_new_pwd");
            return;
        }

        if (!newPwd.equals(newPwdOnce)) {
            AlertUtil.toastText("two_pwd_dont");
            return;
        }

        request.oldPwd = oldPwd;
        request.newPwd = newPwd;

        // The same post object goes to the callback, which reads newPwd from it after success.
        RequestHelper.changePwd(request, new ResponseHandler(new ChangePwdCallback(this, request)));
    }
}
