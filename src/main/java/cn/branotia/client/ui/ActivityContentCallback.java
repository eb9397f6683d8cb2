/*
 * Renders an activity's detail inside the ShakyDetailDialog that owns this callback once the
 * server answers with JSON. The payload is parsed into ActivityContent, and the owner's
 * shakyInfo.activityType picks the view. Type 1 shows the content as formatted HTML text in
 * contentView. Any other type hides the text view and loads into webView a URL taken from the
 * decoded content.
 */
package cn.branotia.client.ui;

import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.model2.ActivityContent;
import cn.branotia.u9kt.util.ContentUtil;
import cn.branotia.u9kt.util.TextUtil;

class ActivityContentCallback implements ResultCallback {
    final ShakyDetailDialog owner;

    ActivityContentCallback(ShakyDetailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String message) {
        Gson gson = new Gson();
        ActivityContent activityContent = gson.fromJson(message, ActivityContent.class);
        // Each branch leaves exactly one of contentView and webView visible, so switching types
        // never shows both.
        if (owner.shakyInfo.activityType == 1) {
            owner.contentView.setVisibility(View.VISIBLE);
            owner.webView.setVisibility(View.GONE);
            try {
                // The flag-taking Html.fromHtml overload exists from API 24 (N) onward; older
                // devices use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    owner.contentView.setText(Html.fromHtml(activityContent.activityContent, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    owner.contentView.setText(Html.fromHtml(activityContent.activityContent));
                }
            } catch (NoSuchMethodError error) {
                Log.d("ShakyError", error.toString());
            }
        } else {
            owner.contentView.setVisibility(View.GONE);
            owner.webView.setVisibility(View.VISIBLE);
            String htmlContent = TextUtil.decodeContent(activityContent.activityContent);
            String contentText = ContentUtil.parseUrl(htmlContent);
            if (!contentText.contains("https")) {
                if (contentText.contains("http")) {
                    contentText = contentText.replace("http", "https");
                }
            }
            owner.webView.loadUrl(contentText);
        }
    }

    /**
     * Failures change nothing; both views keep their current visibility and content.
     */
    @Override
    public void onError(String errInfo) {

    }
}
