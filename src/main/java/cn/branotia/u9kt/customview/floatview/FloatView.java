/*
 * Shows a draggable image in a window added through WindowManager, moves it with the finger, and
 * after release slides it to the nearer side of the screen in 16 ms steps driven by messages on a
 * main-looper Handler. Two java.util.Timer tasks run off the main thread and only post messages.
 * The idle timer (1000 ms) posts message 0, which restores the normal icon and starts the dock
 * timer. The dock timer (600 ms) posts message 1, which marks the view docked and swaps in the
 * side icon. Touch handling cancels both timers on down and restarts the idle timer on up or
 * cancel, and the window position lives in the layoutParams object shared with the caller that
 * adds the view.
 */
package cn.branotia.u9kt.customview.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.branotia.u9kt.sdk.base.AppHelper;
import cn.branotia.u9kt.util.DisplayPrefs;
import cn.branotia.u9kt.util.ViewUtil;
import cn.branotia.u9kt.customview.floatview.listener.DebouncedClickListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗view，控制悬浮窗的相关动作
 */
public class FloatView extends ImageView {
    private float touchDownX; // 触碰时x坐标
    private float touchDownY; // 触碰时y坐标
    private float rawX; // 触碰现在x坐标
    private float rawY; // 触碰现在y坐标
    private float floatX; // 悬浮窗默认坐标x
    private float floatY; // 悬浮窗默认坐标y

    /**
     * Icon resource ids looked up by name; the left and right ids stay 0 until updateSideImage
     * first needs them, and 0 means not looked up yet.
     */
    private int dragIconRes;
    private int leftIconRes;
    private int rightIconRes;

    private DebouncedClickListener clickListener;
    private boolean onRightSide = false; // 是否在屏幕右侧
    private boolean dragging = false; // 是否拖动
    /**
     * Set only in ACTION_UP right before moveFloat, which makes moveFloat run the edge slide
     * instead of following the finger; each touch event clears it first.
     */
    private boolean dragged; // 是否贴边
    boolean touching = false; // 是否触摸中
    /**
     * Cleared when an edge slide starts and set again once the slide has passed its last step, so
     * a tap during the slide does not reach the click listener.
     */
    boolean clickable = true; // 是否可点击

    int normalIconRes; // 默认icon

    WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;

    /**
     * Horizontal distance of the slide, startOffsetX minus the target x: positive when sliding
     * left to 0, negative when sliding right past the edge.
     */
    float animDistance; // 移动距离
    int animTotalSteps;
    /**
     * Current frame index of the slide; moveFloat resets it to 0 and each frame message advances
     * it by one.
     */
    int animStep;
    int screenWidth;
    float startOffsetX; // 贴边动画的起始x坐标
    boolean docked; // 是否已贴边隐藏
    /**
     * Chosen from the orientation in the constructor, 20 in landscape and 12 in portrait; any
     * other orientation leaves it 0.
     */
    int slideStepFactor; // 贴边动画步数系数

    private Timer idleTimer; // 默认icon展示刷新timer
    private TimerTask idleTask;
    /**
     * Flags like this one and dockCancelled are read inside the timer tasks, because cancelling a
     * Timer cannot stop a task whose run has already started.
     */
    boolean idleStopped; // 是否停止定时器
    private Timer dockTimer; // 正常状态隐藏滑到边缘 timer
    private TimerTask dockTask;
    boolean dockCancelled;
    boolean moving; // 是否已经滑到位

    /**
     * Main-looper handler: the timer threads and the slide loop all post to it, so icon changes
     * and window layout updates happen on the main thread.
     */
    Handler handler;

    public float getFloatX() {
        return floatX;
    }

    public float getFloatY() {
        return floatY;
    }

    public FloatView(Context context, WindowManager.LayoutParams layoutParams, WindowManager windowManager) {
        super(context);
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Message 0 comes from the idle timer, 1 from the dock timer, and 2 is one slide
                // frame, posted first by moveFloat and then by each frame itself.
                switch (msg.what) {
                    case 0: {
                        moving = false;
                        setImageResource(normalIconRes);
                        // The idle timer is cancelled here so its countdown ends before the dock
                        // countdown starts.
                        cancelIdleTimer();
                        startDockTimer();
                        break;
                    }
                    case 1: {
                        cancelDockTimer();
                        docked = true;
                        moving = true;
                        updateSideImage();
                        break;
                    }
                    case 2: {
                        moving = false;
                        // After the last frame animStep equals animTotalSteps + 1; this extra
                        // message turns clicks back on, and because the step test below fails the
                        // loop stops.
                        if (animStep == animTotalSteps + 1) {
                            clickable = true;
                        }
                        // Steps scale with distance over screen width, e.g. landscape factor 20,
                        // 540 px on a 1080 px screen gives 2*20*540/1080 = 20 steps of 27 px.
                        animTotalSteps = (int) (2 * slideStepFactor * Math.abs(animDistance) / screenWidth);
                        // 按移动距离计算步数，逐步移动到边缘
                        if (animStep <= animTotalSteps) {
                            // Frames move linearly from startOffsetX toward the target: start 300,
                            // distance 300 and 20 steps give 300 - 5*300/20 = 225 at step 5 and 0
                            // at step 20.
                            layoutParams.x = (int) (startOffsetX - animStep * animDistance / (animTotalSteps));
                            windowManager.updateViewLayout(FloatView.this, layoutParams);
                            animStep++;
                            // 16ms 执行一次
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(2);
                                }
                            }, 16);
                        }
                        break;
                    }
                }
            }
        };
        this.windowManager = windowManager;
        // 自定义icon
        dragIconRes = ViewUtil.getMipmapId(AppHelper.getInstance().getContext(), "sdb_dialog_float_dark");
        // Both ids come from the same mipmap name, so the drag and idle looks match until
        // updateSideImage swaps in a side icon.
        normalIconRes = ViewUtil.getMipmapId(AppHelper.getInstance().getContext(), "sdb_dialog_float_dark");
        this.layoutParams = layoutParams;
        dragging = false;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideStepFactor = 20;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            slideStepFactor = 12;
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // These attributes are written into the caller's LayoutParams object, which the caller
        // then passes to addView.
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        floatX = DisplayPrefs.getFx(getContext());
        floatY = DisplayPrefs.getFy(getContext());
        int displayWidth = windowManager.getDefaultDisplay().getWidth();
        // A saved x of 0 or less is kept as it is.
        if (floatX > 0) {
            // 上次悬浮窗从右侧退出
            floatX = displayWidth;
        }
        // The side comes from its own stored flag, not from the saved x.
        onRightSide = !DisplayPrefs.isFloatOnLeft(getContext());
        layoutParams.x = (int) floatX;
        layoutParams.y = (int) floatY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setImageResource(dragIconRes);
        // Starts the idle countdown so an untouched icon goes on to dock by itself.
        startIdleTimer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dragged is cleared on every event, so moveFloat follows the finger unless ACTION_UP sets
        // it just before the snap. startOffsetX is left alone, so a slide still running keeps its
        // start.
        moving = false;
        touching = true;
        dragged = false;
        rawX = event.getRawX();
        rawY = event.getRawY();
        // Width is read again on each event so the midpoint test and the right-edge target follow
        // a rotation.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // getX and getY are relative to the view, so these hold the finger's offset inside
                // the icon; raw minus offset gives the window's top-left corner.
                touchDownX = event.getX();
                touchDownY = event.getY();
                cancelIdleTimer();
                cancelDockTimer();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = Math.abs((int) (event.getX() - touchDownX));
                int moveY = Math.abs((int) (event.getY() - touchDownY));
                // A 5 px slop on each axis: smaller moves keep dragging false, so the release
                // counts as a tap.
                if (moveX > 5 || moveY > 5) {
                    dragging = true;
                    setImageResource(dragIconRes);
                    moveFloat();
                }
                break;

            case MotionEvent.ACTION_UP:
                touching = false;
                int midScreen = screenWidth / 2;
                if (dragging) {
                    dragged = true;
                    dragging = false;
                    // 判断在屏幕左边还是在屏幕右边
                    if (rawX <= midScreen) {
                        // Left half, target x 0: on a 1080 px screen a release at rawX 400 with
                        // offset 30 starts at 370 and slides 370 px left.
                        startOffsetX = rawX - touchDownX;
                        rawX = 0;
                        onRightSide = false;
                    } else {
                        // Right edge: slide from the icon's current left position past the screen
                        // edge by the touch offset plus the icon width, e.g. 1080 + 30 + 120 = 1230.
                        startOffsetX = rawX - touchDownX;
                        rawX = screenWidth + touchDownX + getWidth();
                        onRightSide = true;
                    }
                    moveFloat();
                    // floatX stores the slide target rather than the icon's current x; hideFloat
                    // later saves this value.
                    floatX = rawX;
                    floatY = rawY - touchDownY;
                } else {
                    setImageResource(dragIconRes);
                    if (clickListener != null && clickable) {
                        clickListener.onClick(this);
                    }
                }
                // Each release, tap or drag, starts a fresh idle countdown.
                startIdleTimer();
                // ACTION_DOWN sets these again for the next gesture.
                touchDownY = touchDownX = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A gesture the system takes away ends the touch, so the icon idles and docks again.
                touching = false;
                startIdleTimer();
                break;
        }
        // Returning true on every action keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setNoDuplicateClickListener(DebouncedClickListener listener) {
        clickListener = listener;
    }

    /**
     * Picks the half icon for the side in onRightSide, looking each resource id up only the first
     * time it is needed.
     */
    final void updateSideImage() {
        if (onRightSide) {
            if (rightIconRes == 0) {
                rightIconRes = ViewUtil.getMipmapId(AppHelper.getInstance().getContext(), "sdb_dialog_float_dark_right");
            }
            setImageResource(rightIconRes);
        } else {
            if (leftIconRes == 0) {
                leftIconRes = ViewUtil.getMipmapId(AppHelper.getInstance().getContext(), "sdb_dialog_float_dark_left");
            }
            setImageResource(leftIconRes);
        }
    }

    /**
     * Two modes chosen by dragged. During a drag the window goes straight to finger minus offset.
     * On release, y is fixed, the step is reset and the frame loop of message 2 starts after 16
     * ms, with clicks off until it ends.
     */
    private void moveFloat() {
        if (dragged) {
            // 左右移动处理
            clickable = false;
            animDistance = startOffsetX - rawX; // X间隙
            animStep = 0;
            layoutParams.y = (int) (rawY - touchDownY);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    handler.sendEmptyMessage(2);
                }
            }, 16);
        } else {
            layoutParams.x = (int) (rawX - touchDownX);
            layoutParams.y = (int) (rawY - touchDownY);
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    public boolean isDocked() {
        return docked;
    }

    /**
     * @return 是否在屏幕右侧
     */
    public boolean isOnRightSide() {
        return onRightSide;
    }

    /**
     * 移动到边缘时的timer
     */
    public void startDockTimer() {
        // The flag is cleared before scheduling so the dock can fire again after cancelDockTimer;
        // each call creates a new Timer and thread.
        dockCancelled = false;
        dockTimer = new Timer();
        dockTask = new TimerTask() {
            @Override
            public void run() {
                if (!dockCancelled) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        // Single run after 600 ms; the task only posts message 1 and leaves the UI work to the
        // handler.
        dockTimer.schedule(dockTask, 600);
    }

    /**
     * 设置默认icon的timer
     */
    public void startIdleTimer() {
        idleStopped = false;
        idleTimer = new Timer();
        idleTask = new TimerTask() {
            @Override
            public void run() {
                // Skipped while a finger is down or after cancelIdleTimer, even if the timer
                // thread has already started this task.
                if (!touching && !idleStopped) {
                    handler.sendEmptyMessage(0);
                }
            }
        };
        idleTimer.schedule(idleTask, 1000);
    }

    /**
     * 移除默认icon的timer
     */
    public void cancelIdleTimer() {
        // The flag is set before cancelling so a task already running on the timer thread still
        // sees it and posts nothing.
        idleStopped = true;
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }
    }

    /**
     * 移除正常状态隐藏滑到边缘 timer
     */
    public void cancelDockTimer() {
        dockCancelled = true;
        if (dockTimer != null) {
            dockTimer.cancel();
            dockTimer = null;
        }
        if (dockTask != null) {
            dockTask.cancel();
            dockTask = null;
        }
    }
}
