/*
 * Decides how the WebDialog's WebView handles each URL. WeChat and Alipay app links and Alipay's
 * h5Continue page are opened with ACTION_VIEW outside the WebView, and the dialog is then closed.
 * http and https pages load in place, and every other URL is blocked.
 */
package cn.branotia.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.branotia.u9kt.util.AlertUtil;

class PayWebViewClient extends WebViewClient {
    final WebDialog dialog;

    PayWebViewClient(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling refuses the page on any certificate error, so such a page never loads.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("weixin://")) {
            try {
                this.dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                this.dialog.dismiss();
                return true;
            } catch (Exception e) {
                AlertUtil.toastChartText("请先安装微信后支付");
                return true;
            }

        } else if (url.startsWith("alipays://platformapi/startApp")) {
            try {
                this.dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                this.dialog.dismiss();
                return true;
            } catch (Exception e) {
                AlertUtil.toastChartText("请先安装支付宝后支付");
                return true;
            }
        } else if (url.startsWith("https://mclient.alipay.com/h5Continue.htm?")) {
            this.dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            this.dialog.dismiss();
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            return false;
        } else {
            // Any other scheme, for example tel: or intent:, is dropped without further action.
            return true;
        }
    }
}
