/*
 * Chrome client for the shaky detail WebView. Both overrides only call the base WebChromeClient,
 * so progress and page titles get the default handling, and the held dialog is never read.
 */
package cn.branotia.client.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShakyWebChromeClient extends WebChromeClient {
    final ShakyDetailDialog shakyDialog;

    ShakyWebChromeClient(ShakyDetailDialog shakyDetailDialog) {
        this.shakyDialog = shakyDetailDialog;
    }

    // 加载进度条
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    // 网页标题
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
