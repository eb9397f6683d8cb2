/*
 * Account page built as a LinearLayout. The constructor inflates fragment_me, looks up its rows by
 * resource name, fills the name and bind labels from the current account, and hands each row's
 * click to a listener class given this page. While attached it is registered on the event bus, and
 * a REFRESH_BIND message reruns the same label refresh on the main thread, so the labels follow
 * binding changes.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.EventBusBinder;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
@BindEventBus

public class MineFragment extends LinearLayout {
    /**
     * Used to inflate the layout and to resolve resource ids by name.
     */
    Activity activity;

    //头像
    private ImageView userIcon;
    private TextView userName;
    //修改密码
    private LinearLayout changePasswordLayout;
    //绑定手机
    private LinearLayout bindPhoneLayout;
    //绑定邮箱
    private LinearLayout bindEmailLayout;
    //实名认证
    private LinearLayout bindRealNameLayout;
    //联系客服
    private LinearLayout onlineLayout;

    //我的礼包
    private LinearLayout myGiftLayout;

    //绑定手机
    TextView bindPhoneText;
    //绑定邮箱
    TextView bindEmailText;

    public MineFragment(Activity context) {
        super(context);
        this.activity = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(
                activity).inflate(ViewUtil.getLayoutRs(activity, "fragment_me"), null);
        addView(view);
        userIcon = findViewByName(
                view, "mUserIcon");
        userName = findViewByName(
                view, "mUserName");
        changePasswordLayout = findViewByName
                (view, "mChangePassWord");
        bindPhoneLayout = findViewByName(
                view, "mBindPhone");
        bindEmailLayout = findViewByName(
                view, "mBindEmail");
        bindRealNameLayout = findViewByName(
                view, "mBindRealName");
        onlineLayout = findViewByName(
                view, "mOnline");
        myGiftLayout = findViewByName(
                view, "mMyGift");
        bindPhoneText = findViewByName(
                view, "mBindPhoneTv");
        bindEmailText = findViewByName(
                view, "mBindEmailTv");
        // Runs at construction, before attach, so the first labels come from the account current
        // at that moment.
        refreshBindStatus();


        onlineLayout.setOnClickListener(new QqContactClickListener(this));
        myGiftLayout.setOnClickListener(new OpenDialogClickListener(this));
        bindRealNameLayout.setOnClickListener(new OpenCertificationListener(this));
        changePasswordLayout.setOnClickListener(new OpenChangePwdListener(this));
        bindPhoneLayout.setOnClickListener(new OpenBindPhoneListener(this));
        bindEmailLayout.setOnClickListener(new OpenBindEmailListener(this));
    }

    /**
     * Resolves the id by name in activity's resources, then searches parent for it; both steps go
     * through ViewUtil.
     */
    public <T extends View> T findViewByName(View parent, String name) {
        int id = ViewUtil.getIdRs(activity, name);
        return ViewUtil.getView(parent, id);
    }


    /**
     * Main thread mode because the handler writes to views. Message types other than REFRESH_BIND
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == MessageType.REFRESH_BIND) {
            refreshBindStatus();
        }
    }

    /**
     * With no current account nothing is written, and the views keep the layout's text or their
     * last values. An empty email or mobile shows the bind text, and a filled one shows the rebind
     * text.
     */
    private void refreshBindStatus() {
        LoginRequest currentAccount = AccountStore.getCurrentAccount();
        if (currentAccount != null) {
            userName.setText(currentAccount.loginName);
            if (StringUtil.isEmpty(currentAccount.email)) {
                bindEmailText.setText("绑定邮箱");
            } else {
                bindEmailText.setText("换绑邮箱");
            }
            if (StringUtil.isEmpty(currentAccount.mobile)) {
                bindPhoneText.setText("绑定手机");
            } else {
                bindPhoneText.setText("换绑手机");
            }
        }
    }

    /**
     * Receives events while the page is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with onDetachedFromWindow, so events stop once the view leaves the window; a view
        // attached again registers again.
        EventBusBinder.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusBinder.unregister(this);
    }
}
