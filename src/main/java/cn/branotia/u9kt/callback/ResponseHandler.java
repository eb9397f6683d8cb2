/*
 * Observer for one server call. onStart may show a loading dialog. onNext decrypts the body with
 * XxteaCipher under a fixed key, parses it as a JSON object and routes it to the ResultCallback.
 * onError and onComplete close the dialog. A body whose succeed flag is true reaches onSuccess as
 * the decrypted text, and every other outcome reaches onError with a code or a message.
 */
package cn.branotia.u9kt.callback;

import android.app.Activity;

import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.XxteaCipher;
import cn.branotia.widget.customview.LoadingDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.observers.DisposableObserver;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/** Decrypts a server answer and hands it to a ResultCallback: onSuccess(json) on success, else onError(code). */
public class ResponseHandler extends DisposableObserver<ResponseBody> {

    private ResultCallback callback;
    private Activity activity;
    private boolean showLoading;
    private LoadingDialog loadingDialog;

    public ResponseHandler(ResultCallback callback) {
        this(callback, null, false);
    }

    public ResponseHandler(ResultCallback callback, Activity activity) {
        this(callback, activity, false);
    }

    public ResponseHandler(ResultCallback callback, Activity activity, boolean showLoading) {
        this.callback = callback;
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    protected void onStart() {
        // The dialog is only created when it was asked for and the activity can still host a
        // window. Otherwise loadingDialog stays null and hideLoading does nothing.
        if (showLoading && activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.showMessage("加载中...");
        }
    }

    @Override
    public void onNext(ResponseBody body) {
        String json;
        JsonObject result;
        try {
            // A body that is not Base64, bad XXTEA data or a JSON value that is not an object all
            // land in the catch, which calls onError with the exception text. The finally block
            // closes the body on both paths.
            json = new String(XxteaCipher.decryptBase64(body.bytes(), "XXTEA_KEY_PLACEHOLDER".getBytes()));
            result = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            callback.onError(String.valueOf(e));
            return;
        } finally {
            body.close();
        }
        JsonElement succeed = result.get("succeed");
        // Only a present, non-null succeed that reads as true counts as success. A missing flag
        // falls through to the error path.
        if (succeed != null && !succeed.isJsonNull() && succeed.getAsBoolean()) {
            callback.onSuccess(json);
            return;
        }
        // Either field may be absent, so getText can return null and onError may receive a null
        // code.
        String code = getText(result, "code");
        AlertUtil.toastChartText(getText(result, "msg"));
        // 206：账号已在别处登录
        if ("206".equals(code)) {
            EventBus.getDefault().post(new MessageEvent(MessageType.OTHER_LOGIN));
        }
        callback.onError(code);
    }

    @Override
    public void onError(Throwable e) {
        // The loading dialog is closed only here and in onComplete, not in onNext.
        hideLoading();
        // A throwable with no message falls back to toString, e.g. "java.io.IOException".
        callback.onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
            loadingDialog = null;
        }
    }

    private static String getText(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
