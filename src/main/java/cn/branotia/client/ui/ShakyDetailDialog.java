/*
 * Shows the detail of one shaky activity item in a WebView. initView looks up the views,
 * configures the WebView and then requests the item's detail by its activityId, handing the
 * response to ActivityContentCallback. The back button and an OTHER_LOGIN event both close the
 * dialog.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.bean.postBean.ActivityPost;
import cn.branotia.u9kt.model2.ActivityPage;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ShakyDetailDialog extends BaseDialog {
    // 摇一摇详情
    private Activity activity;
    TextView contentView;
    WebView webView;
    ActivityPage.ActivityItem shakyInfo;
    private ImageView backView;

    public ShakyDetailDialog(Activity activity, ActivityPage.ActivityItem shakyInfo) {
        super(activity);
        this.activity = activity;
        this.shakyInfo = shakyInfo;
    }

    private void requestShakyDetail() {
        ActivityPost activityPost = new ActivityPost();
        activityPost.activityId = shakyInfo.activityId;
        RequestHelper.activityDetail(activityPost, new ResponseHandler(new ActivityContentCallback(this), activity));
    }

    @Override
    public void initView() {
        super.initView();
        // A null item returns before any view is looked up, so no request is made and the back
        // button has no listener.
        if (shakyInfo == null) return;
        contentView = getView("mShakyDetailContent");
        backView = getView("mBack");
        webView = getView("mWebViewLayout");
        // The WebView is configured before the detail request goes out.
        setupWebView(webView);
        requestShakyDetail();
        backView.setOnClickListener(new DismissListener(this));
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onMessage(MessageEvent event){
        if (event.type == MessageType.OTHER_LOGIN){
            dismiss();
        }
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_shaky_detail";
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_shaky_detail";
    }

    private void setupWebView(WebView webView) {
        // ShakyWebChromeClient replaces this client a few lines below, so only
        // ShakyWebChromeClient stays attached.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes each load fetch from the network, and JavaScript is enabled for the
        // loaded pages.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView rather than in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ShakyWebChromeClient(this));
        webView.requestFocus();
    }
}
