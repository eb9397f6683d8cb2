/*
 * Collects a real name and an ID card number in a dialog and sends them for verification. initView
 * looks up the views by name and wires the submit and close buttons. It then asks for the current
 * status through RequestHelper.getAuth. submit reads both fields, stops with a toast at the first
 * empty one, and otherwise posts a RealNameAuthPost whose reply goes to RealNameSubmitCallback. An
 * OTHER_LOGIN event on the bus closes the dialog.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.RealNameAuthPost;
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
 * 账号实名认证
 *
 */
@BindEventBus
public class CertificationDialog extends BaseDialog {

    EditText nameInput;
    EditText idCardInput;
    TextView submitButton;
    private ImageView closeButton;
    private Activity activity;

    /**
     * Keeps the activity as well as passing it to the base class.
     */
    public CertificationDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "act_certification";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_certification";
    }

    @Override
    public void initView() {
        super.initView();
        closeButton = getView("mCloseCertification");
        nameInput = getView("mCfUserName");
        idCardInput = getView("mCfUserAccount");
        submitButton = getView("mSubmit");

        submitButton.setOnClickListener(new ConfirmClickListener(this));
        closeButton.setOnClickListener(new CloseCertificationListener(this));
        // The status request starts only after every view field above has been assigned.
        loadStatus();
    }

    /**
     * EventBus calls this on the main thread, so dismiss runs on the UI thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == MessageType.OTHER_LOGIN) {
            dismiss();
        }
    }

    private void loadStatus() {
        RequestHelper.getAuth(new ResponseHandler(new RealNameInfoCallback(this)));
    }

    /**
     * Package-private so listeners in this package can call it. The name is checked before the ID
     * number, so when both are empty only the name prompt appears and no request is sent.
     */
    final void submit() {
        String name = nameInput.getText().toString();
        String idCard = idCardInput.getText().toString();

        if (StringUtil.isEmpty(name)) {
            AlertUtil.toastText("please_input_real_name");
            return;
        }

        if (StringUtil.isEmpty(idCard)) {
            AlertUtil.toastText("please_input_card_no");
            return;
        }

        RealNameAuthPost post = new RealNameAuthPost();
        post.idCard = idCard;
        post.realName = name;

        RequestHelper.authIdentity(post, new ResponseHandler(new RealNameSubmitCallback(this)));
    }
}
