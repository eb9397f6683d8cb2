/*
 * Shows a web page in a dialog with a back button and a title bar. initView enables JavaScript,
 * attaches a PayWebViewClient, shows or hides the seat view according to hideSeat, then loads the
 * page. With a base URL, the page is reached through a small inline script that redirects to url
 * from a document that has that base. Without one, url is loaded directly. The back key walks the
 * page history before closing, and an OTHER_LOGIN bus event closes the dialog.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用页面
 *
 */
@BindEventBus
public class WebDialog extends BaseDialog {

    private WebView webView;

    private ImageView backButton;
    private TextView titleView;

    private String url;

    private View seatView;
    private String baseUrl;
    /**
     * Set per instance by the constructors: true hides mSeatView, false shows it.
     */
    private boolean hideSeat = false;

    public WebDialog(Activity activity, String url, boolean hideSeat) {
        super(activity);
        this.url = url;
        this.hideSeat = hideSeat;
    }

    public WebDialog(Activity activity, String url, String baseUrl,boolean hideSeat) {
        super(activity);
        this.url = url;
        this.hideSeat = hideSeat;
        this.baseUrl = baseUrl;
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_act_vebview";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_act_webview";
    }

    @Override
    public void initView() {
        super.initView();
        webView = getView("mWebViewLayout");
        backButton = getView("mBack");
        titleView = getView("mTopTitle");

        seatView = getView("mSeatView");
        if (hideSeat) {
            seatView.setVisibility(View.GONE);
        } else {
            seatView.setVisibility(View.VISIBLE);
        }

        PayWebViewClient webViewClient = new PayWebViewClient(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        if (baseUrl != null) {
            if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
                baseUrl = "http://" + baseUrl;
            }
            // This is the redirect page: loadDataWithBaseURL renders the snippet with baseUrl as
            // its base, and the script then navigates to url.
            String html = "<script>window.location.href=\"" + escapeForScript(url) + "\";</script>";
            webView.loadDataWithBaseURL(baseUrl,html, "text/html","utf-8", null);
        } else {
            webView.loadUrl(url);
        }
        backButton.setOnClickListener(new CloseClickListener(this));
    }

    // Escapes a value for use inside a double-quoted string of an inline script.
    private static String escapeForScript(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. For a"b this gives a\"b, while the
        // reverse order would give a\\"b, where the quote closes the string. Replacing < keeps a
        // </script> inside the value from ending the script element.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes back in the page's history. Only when none is left does it dismiss the dialog,
        // and then the key still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == MessageType.OTHER_LOGIN) {
            dismiss();
        }
    }
}
