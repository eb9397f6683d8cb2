/*
 * Exercises the floating icon shown after login: dragging, sliding to an edge, tapping to open the
 * home dialog, the restore icon, removal on logout, and the side it returns on after a new login.
 * window() finds a live window by scanning WindowManagerGlobal. touch() feeds synthetic events
 * straight to the icon. idle() advances the main looper's clock, so the slide animation runs in
 * steps the test controls.
 */
package cn.branotia.u9kt.customview.floatview;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.branotia.client.ui.HomeJobTest;
import cn.branotia.client.ui.LoginDialog;
import cn.branotia.client.ui.SdkHomeActivitySdk;
import cn.branotia.u9kt.util.ViewUtil;
import demo.JSBridge;
import demo.MainActivity;
import stand.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatIconJobTest {

    private static <T extends View> T window(Class<T> type) {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Compares the exact class, so subclasses are skipped, and ignores detached views;
            // returns null when no such window is attached.
            if (v.getClass() == type && v.isAttachedToWindow()) {
                return type.cast(v);
            }
        }
        return null;
    }

    private static void touch(FloatView view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The icon follows a drag, docks at the left edge, a tap opens home and the restore icon, logout hides it.
    @Test
    public void iconDragsDocksOpensHomeAndHidesOnLogout() {
        MainActivity activity = HomeJobTest.loggedIn();
        final FloatView icon = window(FloatView.class);
        assertNotNull(icon);
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // The icon tracks the finger minus the down offset. A move to (60, 300) after touching at
        // (10, 10) puts it at (50, 290), whatever the intermediate point was.
        touch(icon, MotionEvent.ACTION_MOVE, 250, 200);
        touch(icon, MotionEvent.ACTION_MOVE, 60, 300);
        assertEquals(50, icon.layoutParams.x);
        assertEquals(290, icon.layoutParams.y);
        touch(icon, MotionEvent.ACTION_UP, 60, 300);
        // Released on the left half, it reaches x = 0 within a second while y stays put.
        idle(1000);
        assertEquals(0, icon.layoutParams.x);
        assertEquals(290, icon.layoutParams.y);
        final int left = ViewUtil.getMipmapId(activity, "sdb_dialog_float_dark_left");
        // Once docked at the left, it switches to the left-hand dark image.
        assertTrue(Host.await(() -> icon.isDocked() && shadowOf(icon.getDrawable()).getCreatedFromResId() == left));

        touch(icon, MotionEvent.ACTION_DOWN, 20, 20);
        touch(icon, MotionEvent.ACTION_UP, 20, 20);
        idle(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SdkHomeActivitySdk && Host.dialog().isShowing());
        // Opening home also adds a restore-icon window, and clicking it removes that window.
        ImageView restore = window(ImageView.class);
        assertNotNull(restore);
        restore.performClick();
        idle(300);
        assertNull(window(ImageView.class));

        int n = Host.calls("login/loginOut.do");
        JSBridge.loginOut();
        // Logout calls loginOut.do and takes the float window down.
        assertTrue(Host.awaitCalls("login/loginOut.do", n + 1));
        assertFalse(FloatWindowManager.isShowing());
        assertNull(window(FloatView.class));
    }

    // Released right it slides from where it was let go past the edge, keeping its course when touched on the way,
    // and comes back there after re-login; a move of 5 px or less is a tap.
    @Test
    public void iconComesBackOnTheSideItLeftAndSmallMovesAreTaps() {
        HomeJobTest.loggedIn();
        FloatView icon = window(FloatView.class);
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_MOVE, 250, 200);
        // Down at (10, 10), then a move to (250, 200), gives x = 250 - 10 = 240.
        assertEquals(240, icon.layoutParams.x);
        touch(icon, MotionEvent.ACTION_UP, 250, 200);
        idle(16);
        // Sixteen milliseconds after release x is still 240; after another 32 it has moved.
        assertEquals(240, icon.layoutParams.x);
        idle(32);
        int x = icon.layoutParams.x;
        touch(icon, MotionEvent.ACTION_DOWN, 20, 20);
        idle(16);
        // Sixteen milliseconds after a touch down mid-slide, x is larger than the value sampled
        // before it.
        assertTrue(icon.layoutParams.x > x);
        touch(icon, MotionEvent.ACTION_UP, 20, 20);
        idle(1000);
        assertTrue(icon.layoutParams.x >= icon.screenWidth);
        assertTrue(icon.isOnRightSide());
        JSBridge.loginOut();
        assertTrue(Host.await(() -> window(FloatView.class) == null && Host.dialog() instanceof LoginDialog));
        int n = Host.calls("login/login.do");
        Host.view(Host.dialog(), "mLoginBt").performClick();
        assertTrue(Host.awaitCalls("login/login.do", n + 1));
        icon = window(FloatView.class);
        // The new icon starts at exactly screenWidth, and y = 200 - 10 = 190 carried over from the
        // earlier drag.
        assertEquals(icon.screenWidth, icon.layoutParams.x);
        assertEquals(190, icon.layoutParams.y);

        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // The move here is 4 px across and 5 down, so release opens home and x stays at
        // screenWidth.
        touch(icon, MotionEvent.ACTION_MOVE, 14, 15);
        touch(icon, MotionEvent.ACTION_UP, 14, 15);
        idle(200);
        assertEquals(icon.screenWidth, icon.layoutParams.x);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SdkHomeActivitySdk);
    }
}
