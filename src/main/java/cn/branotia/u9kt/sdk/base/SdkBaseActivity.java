/*
 * Base FragmentActivity for SDK screens. Each instance joins the static activities list while
 * alive, runs without a title and in fullscreen, picks a portrait or landscape layout by name from
 * AppHelper's orientation, and registers with EventBus when annotated with BindEventBus. onCreate
 * ends by calling onInitViews, onInitData and onInitListeners in that order, after the layout and
 * the loading dialog exist. requestAppPermissions and onRequestPermissionsResult share
 * permissionListener and request code 1 to report granted or denied permissions.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.interfaces.PermissionListener;
import cn.branotia.client.ui.DialogFactory;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.ViewUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * SDK基础活动类
 * 功能：为SDK提供基础的活动生命周期管理和通用功能
 * 实现步骤：
 * 1. 管理活动实例集合
 * 2. 处理全屏显示和按方向加载布局
 * 3. 管理事件总线的注册和注销
 * 4. 处理权限请求和结果回调
 */
public abstract class SdkBaseActivity extends FragmentActivity {
    /**
     * Holds every SDK activity between its onCreate and onDestroy; both add and remove lock on the
     * list itself.
     */
    public static List<Activity> activities = new LinkedList<>();
    public PermissionListener permissionListener;
    public Context context;
    Dialog loadingDialog;
    public Activity activity;

    /**
     * Looks up the id by resource name through ViewUtil, so the result type is whatever the caller
     * assigns it to.
     */
    public <T extends View> T findViewByName(String name) {
        return findViewById(ViewUtil.getIdRs(this, name));
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources disable the exit transition animation.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (activities) {
            activities.add(this);
        }
        activity = this;
        // Each newly created activity replaces the context that AlertUtil uses.
        AlertUtil.setContext(this);
        // Must come before setContentView further down, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        context = this;

        // 0 为横屏，1 为竖屏
        int orientation = AppHelper.getOrientation();
        // SCREEN_ORIENTATION_LANDSCAPE is 0 and SCREEN_ORIENTATION_PORTRAIT is 1. A stored 0 loads
        // the landscape layout, and any other value, such as -1, falls through to portrait.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setContentView(ViewUtil.getLayoutRs(context, getLandscapeLayoutName()));
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setContentView(ViewUtil.getLayoutRs(context, getPortraitLayoutName()));
        } else {
            setContentView(ViewUtil.getLayoutRs(context, getPortraitLayoutName()));
        }

        // Created before the init hooks so that subclasses can use it inside them.
        loadingDialog = DialogFactory.createLoadingDialog(context);

        onInitViews();
        onInitData();
        onInitListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.getClass().isAnnotationPresent(BindEventBus.class)) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        synchronized (activities) {
            activities.remove(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are passed to super only. permissionListener must be
        // non-null, which it is after requestAppPermissions. An empty grantResults array, which a
        // cancelled request gives, triggers neither callback.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    permissionListener.onGranted();
                } else {
                    permissionListener.onDenied(deniedPermissions);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the listener first so the asynchronous result can reach it. Only permissions not yet
     * granted are requested, under code 1. Example: asking for two where one is already granted
     * requests just the other. If all are granted, onGranted runs synchronously with no system
     * prompt.
     */
    public void requestAppPermissions(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        List<String> deniedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            String[] permissionArr = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            ActivityCompat.requestPermissions(this, permissionArr, 1);
        } else {
            listener.onGranted();
        }
    }

    public void onInitData() {
    }

    public void onInitListeners() {
    }

    public void onInitViews() {
    }

    protected abstract String getPortraitLayoutName();

    protected abstract String getLandscapeLayoutName();
}
