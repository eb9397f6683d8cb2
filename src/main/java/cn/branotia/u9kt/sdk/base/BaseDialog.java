/*
 * Base for full-screen dialogs that back presses and outside taps cannot cancel, with style,
 * layout and view IDs looked up by name through ViewUtil against the constructor's activity.
 * onCreate picks the portrait or landscape layout from AppHelper.orientation, creates a loading
 * dialog and then calls initView for subclass setup. The dialog is registered with EventBusBinder
 * only between onStart and onStop.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.branotia.client.ui.DialogFactory;
import cn.branotia.u9kt.message.EventBusBinder;
import cn.branotia.u9kt.util.ViewUtil;

public abstract class BaseDialog extends Dialog {

    /**
     * Null until onCreate runs, so showLoading and hideLoading do nothing before then.
     */
    Dialog loadingDialog;

    private Activity activity;

    protected abstract String getPortraitLayoutName();

    protected abstract String getLandscapeLayoutName();

    public <T extends View> T getView(String name) {
        // The cast is unchecked, so asking for a type that does not match the found view fails
        // with ClassCastException where the result is assigned.
        return (T) findViewById(ViewUtil.getIdRs(activity, name));
    }

    public BaseDialog(Activity activity) {
        super(activity, ViewUtil.getStyleRs(activity, "dialog"));
        this.activity = activity;
    }

    public void initView() {

    }

    /**
     * 显示加载视图
     */
    public void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    /**
     * 隐藏加载视图
     */
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int orientation = AppHelper.orientation;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setContentView(ViewUtil.getLayoutRs(activity, getPortraitLayoutName()));
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setContentView(ViewUtil.getLayoutRs(activity, getLandscapeLayoutName()));
        } else {
            // Any orientation other than portrait or landscape, such as a sensor value, falls back
            // to the portrait layout.
            setContentView(ViewUtil.getLayoutRs(activity, getPortraitLayoutName()));
        }
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        loadingDialog = DialogFactory.createLoadingDialog(activity);
        setCancelable(false);
        // Runs last so subclasses see the inflated views and an already created loadingDialog.
        initView();
    }

    /**
     * Subclasses annotated with BindEventBus receive events while shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBusBinder.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusBinder.unregister(this);
    }
}
