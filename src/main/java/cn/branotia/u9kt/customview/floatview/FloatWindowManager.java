/*
 * Keeps a single manager in a static field, builds a FloatView for the given activity and adds it
 * to that activity's window manager. Tapping the icon opens the home dialog after a short delay
 * and adds a restore icon with the same layout params; tapping the restore icon removes it after
 * 200 ms and restarts the float's idle timer. hideFloat can save the side and position through
 * DisplayPrefs, then destroy cancels the timers, removes the view and clears the instance. A
 * static shake sensor calls showFloat when the device is shaken, and attachFloatView stops it each
 * time.
 */
package cn.branotia.u9kt.customview.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.branotia.u9kt.sdk.base.AppHelper;
import cn.branotia.client.ui.SdkHomeActivitySdk;
import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.DisplayPrefs;
import cn.branotia.u9kt.util.ShakeSensor;
import cn.branotia.u9kt.util.ViewUtil;
import cn.branotia.u9kt.customview.floatview.listener.DebouncedClickListener;

/**
 * 悬浮窗主控制类，调用各控制逻辑
 */
public class FloatWindowManager {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private Handler handler;
    private ImageView restoreIcon; // 打开主页时显示的图标
    private FloatView floatView;
    /**
     * Non-null while a manager exists; isShowing reads it and destroy clears it.
     */
    private static FloatWindowManager instance;
    /**
     * Display size captured in attachFloatView; onScreenRotate compares the current width with it
     * to detect a rotation.
     */
    private static int screenWidth;
    private static int screenHeight;
    Activity activity;
    /**
     * Static so it outlives the instance, letting a shake rebuild the icon after destroy.
     */
    private static ShakeSensor shakeSensor;

    private FloatWindowManager(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * 结束摇一摇操作
     */
    public static void stopShake() {
        if (shakeSensor != null) {
            shakeSensor.stop();
            shakeSensor = null;
        }
    }

    /**
     * 显示当前悬浮窗，传当前activity
     */
    public static void showFloat(Activity activity) {
        if (instance == null) {
            // An existing instance is reused and keeps its first activity; attachFloatView does
            // nothing more if its view already exists.
            instance = new FloatWindowManager(activity);
        }
        instance.attachFloatView();
    }

    final void postHide() {
        // Uses the handler created in attachFloatView, so the view must have been attached first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeFloatView();
            }
        }, 200);
    }

    private void startShake() {
        // The sensor is created only once; its callback reopens the icon for this manager's
        // activity.
        if (shakeSensor == null) {
            ShakeSensor.ShakeCallback callback = new ShakeSensor.ShakeCallback() {
                @Override
                public void onShake() {
                    showFloat(activity);
                }

                @Override
                public void onShakeUnsupported() {
                    AlertUtil.toastChartText("您的设备不支持通过摇一摇开启悬浮窗");
                }
            };
            shakeSensor = new ShakeSensor(activity.getApplicationContext(), callback);
        }
        shakeSensor.start();
    }

    /**
     * 添加悬浮窗
     */
    private void attachFloatView() {
        // Shaking is not listened for while the icon is shown.
        stopShake();
        if (floatView != null)
            return;
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // new Handler() binds to the calling thread's looper, so attaching must happen on a thread
        // that has one, normally the main thread.
        handler = new Handler();
        floatView = new FloatView(activity, layoutParams, windowManager);
        FloatActionListener clickListener = new FloatActionListener();
        floatView.setNoDuplicateClickListener(clickListener);
        try {
            windowManager.addView(floatView, layoutParams);
        } catch (Exception e) {
            // Nothing is shown, so nothing is kept: a later showFloat tries again.
            destroy(false);
        }
    }

    public static boolean isShowing() {
        return instance != null;
    }

    /**
     * 隐藏悬浮窗
     */
    public static void hideFloat(boolean saveState) {
        stopShake();
        if (instance != null) {
            if (instance.windowManager != null && instance.restoreIcon != null) {
                instance.windowManager.removeView(instance.restoreIcon);
            }
            instance.restoreIcon = null;
            if (instance.floatView != null) {
                if (saveState) {
                    // The stored flag means the left side, the inverse of isOnRightSide, and the x
                    // and y are the ones FloatView's constructor reads back.
                    DisplayPrefs.saveDisplay(AppHelper.getInstance().getContext(), !instance.floatView.isOnRightSide(),
                            (int) instance.floatView.getFloatX(), (int) instance.floatView.getFloatY());
                }
            }
            instance.destroy(false);
        }
    }

    /**
     * 重设屏幕比例
     */
    public static void onScreenRotate(Activity activity) {
        if (instance != null && instance.floatView != null) {
            FloatView view = instance.floatView;
            int displayWidth = instance.windowManager.getDefaultDisplay().getWidth();
            // A width that differs from the one captured on attach means the screen turned, so the
            // icon is rebuilt for the new size.
            if (screenWidth != displayWidth) {
                float oldY = view.getFloatY() <= 0 ? 0 : view.getFloatY();
                float oldX = view.getFloatX() <= 0 ? view.getFloatX() : screenHeight;
                // Y is scaled by the old width over the old height: with 1080 by 1920 captured, y
                // 960 becomes 960*1080/1920 = 540.
                int newY = (int) (oldY * screenWidth / screenHeight);
                DisplayPrefs.saveDisplay(activity,
                        !view.isOnRightSide(), (int) oldX, newY);
                // hideFloat(false) skips its own save so the values just stored stay; showFloat
                // then builds a new instance with this activity.
                hideFloat(false);
                showFloat(activity);
            }
        }
    }

    /**
     * 移除恢复图标并重启悬浮窗定时器
     */
    final void removeFloatView() {
        if (floatView == null)
            return;
        // Restarts the float's idle countdown, stopped by the touch that opened the home dialog.
        floatView.startIdleTimer();
        if (windowManager != null && restoreIcon != null) {
            try {
                windowManager.removeView(restoreIcon);
            } catch (Exception e) {

            }
        }
        restoreIcon = null;
    }

    public void showHome(Activity activity) {
        new SdkHomeActivitySdk(activity).show();
    }

    /**
     * Cancels both timers before removing the view so they stop posting messages; removal errors
     * are ignored and the instance is cleared either way.
     */
    private void destroy(boolean startShake) {
        if (floatView != null) {
            floatView.cancelIdleTimer();
            floatView.cancelDockTimer();
            if (windowManager != null)
                try {
                    windowManager.removeView(floatView);
                } catch (Exception e) {

                }
            floatView = null;
        }
        instance = null;
        if (startShake) {
            startShake();
        }
    }

    class FloatActionListener extends DebouncedClickListener {

        private FloatActionListener() {
        }

        final void openHome() {
            if (activity != null) {
                showHome(activity);
            }
            // The restore icon is added after the home dialog has been asked to show.
            addRestoreIcon();
        }

        @Override
        public void onDebouncedClick(View v) {
            // A docked icon waits 100 ms before opening, an undocked one 20 ms.
            int delayTime = floatView.isDocked() ? 100 : 20;
            // 获取动画时间
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openHome();
                }
            }, delayTime);
        }

        /**
         * 打开主页后生成一个图标，点击后移除该图标并重启悬浮窗定时器
         */
        private void addRestoreIcon() {
            restoreIcon = new ImageView(activity);
            restoreIcon.setImageResource(ViewUtil.getDrawableRs(activity, "sdb_dialog_float_dark"));
            DebouncedClickListener popRestoreListener = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Removal is delayed 200 ms through postHide.
                    postHide();
                }
            };
            restoreIcon.setOnClickListener(popRestoreListener);
            try {
                // Added with the same LayoutParams object the float view uses, so it takes the
                // float's position, size rules and window type.
                windowManager.addView(restoreIcon, layoutParams);
            } catch (Exception e) {

            }
        }
    }
}
