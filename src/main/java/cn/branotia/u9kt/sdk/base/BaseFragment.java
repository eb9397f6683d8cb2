/*
 * Base DialogFragment that inflates a layout found by name, keeps the host activity and a
 * main-looper Handler, and registers itself with the default EventBus from onCreate to onDestroy
 * when its class carries BindEventBus. The lifecycle fixes the order: onAttach sets activity and
 * handler, onCreateView inflates once into rootView, then onViewCreated builds the loading dialog
 * and passes the view to initView. Permission results for request code 1 become onGranted or
 * onDenied calls on permissionListener.
 */
package cn.branotia.u9kt.sdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.branotia.widget.customview.LoadingDialog;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.interfaces.PermissionListener;
import cn.branotia.u9kt.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类：BaseFragment
 * 功能：SDK Fragment的基类，提供通用的初始化和事件处理功能
 * 实现步骤：
 * 1. 管理Fragment的生命周期
 * 2. 提供布局加载和初始化接口
 * 3. 处理事件总线的注册和注销
 * 4. 处理权限请求结果
 */
public abstract class BaseFragment extends DialogFragment {
    protected String tag;
    protected Dialog loadingDialog;
    /**
     * Cached so that a second onCreateView returns the same view instead of inflating the layout
     * again.
     */
    View rootView;
    PermissionListener permissionListener;
    @SuppressLint("StaticFieldLeak")
    public FragmentActivity activity;
    public Handler handler;

    /**
     * Falls back to getActivity() when onAttach has not filled the field.
     */
    protected FragmentActivity getHostActivity() {
        if (activity == null) {
            activity = getActivity();
        }
        return activity;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a FragmentActivity.
        activity = (FragmentActivity) context;

        handler = new Handler(context.getMainLooper());
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always the base class name, whatever the subclass is.
        this.tag = BaseFragment.class.getSimpleName();
        // The isRegistered check keeps a second register call from failing if the fragment is
        // created again while still subscribed.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @CallSuper
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so the root's layout params from the XML are not
            // applied against the container.
            rootView = inflater.inflate(ViewUtil.getLayoutRs(getHostActivity(), getLayoutName()), null);
        }
        return rootView;
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消订阅
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request code that SdkBaseActivity.requestAppPermissions uses.
        // permissionListener must be non-null here. An empty grantResults array, which a cancelled
        // request gives, produces no callback at all.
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

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built after the view exists and before initView, so subclasses can use it in initView.
        // It depends on activity having been set in onAttach.
        loadingDialog = new LoadingDialog(activity);

        initView(view);
    }

    /**
     * Receives the view returned by onCreateView, which is the cached rootView.
     */
    protected abstract void initView(View rootView);

    // 获取布局名称
    protected abstract String getLayoutName();
}
