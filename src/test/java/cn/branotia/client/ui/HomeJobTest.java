/*
 * Robolectric tests of the home panel's tabs and its activity page, plus static helpers that
 * GiftJobTest also uses. loggedIn registers a fresh user through the fast-register dialog, and
 * home opens the panel and waits for a page's first request. The list helpers drive an XListView
 * by selection, footer clicks and raw touch events, letting the main looper settle after each
 * step.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.sdk.base.SdkHelper;
import cn.branotia.widget.customview.XListView;
import cn.branotia.widget.customview.XListViewFooter;
import demo.JSBridge;
import demo.MainActivity;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    public static MainActivity loggedIn() {
        Host.newRun(true).setIdentityType(0);
        MainActivity activity = Host.launchInitialized();
        int n = Host.calls("register/fastRegister.do");
        JSBridge.login();
        assertTrue(Host.awaitCalls("register/fastRegister.do", n + 1));
        register();
        // The login JSON handed to the game contains AppConfig.gid.
        assertTrue(LayaPlatformCallback.GetInstance().lastLoginJson.contains(AppConfig.gid));
        return activity;
    }

    public static void register() {
        int n = Host.calls("register/register.do");
        Host.view(Host.dialog(), "mRegisterBt").performClick();
        assertTrue(Host.awaitCalls("register/register.do", n + 1));
    }

    static SdkHomeActivitySdk home(Activity activity, String path) {
        // Counted before opening, so the wait is for the request the panel itself sends.
        int n = Host.calls(path);
        SdkHelper.getInstance().openMainView(activity);
        Host.settle();
        assertTrue(Host.awaitCalls(path, n + 1));
        return shown(SdkHomeActivitySdk.class);
    }

    /**
     * Returns the first showing dialog of the type, or null when none is shown.
     */
    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /**
     * Searches only the pager's current children and returns null when no page of the type is
     * attached.
     */
    static <T extends View> T page(SdkHomeActivitySdk home, Class<T> type) {
        for (int i = 0; i < home.viewPager.getChildCount(); i++) {
            if (type.isInstance(home.viewPager.getChildAt(i))) {
                return type.cast(home.viewPager.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Scrolls to the end and clicks the footer, which covers lists short enough that scrolling
     * alone starts no load; while a load runs, startLoadMore ignores a second trigger. Returns the
     * footer hint after scrolling to the end again.
     */
    static String loadMore(XListView list) {
        list.setSelection(list.getCount() - 1);
        Host.settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof XListViewFooter) {
                list.getChildAt(i).performClick();
            }
        }
        Host.settle();
        list.setSelection(list.getCount() - 1);
        Host.settle();
        return ((TextView) Host.view(list, "xlistview_footer_hint_textview")).getText().toString();
    }

    /**
     * Calls onTouchEvent directly: down at y 10, a move to 300, and up there. The 290px move grows
     * the header by 145px, so a refresh starts whenever contentHeight is below that.
     */
    static void pull(XListView list) {
        list.setSelection(0);
        Host.settle();
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300, 0));
        Host.settle();
    }

    /**
     * position + 1 skips the pull header at list position 0, and the child index subtracts the
     * first visible position because ListView only holds visible rows as children.
     */
    static View row(XListView list, int position) {
        list.setSelection(position + 1);
        Host.settle();
        return list.getChildAt(position + 1 - list.getFirstVisiblePosition());
    }

    // Tab, title and page follow each other both ways; back closes the panel.
    @Test
    public void tabsTitleAndPageStayInStepAndBackCloses() {
        SdkHomeActivitySdk home = home(loggedIn(), "gift/queryList.do");
        assertEquals("礼包", home.titleView.getText().toString());
        assertTrue(home.gitTab.isChecked());
        home.moveAboutTab.performClick();
        // Tabs map to pager items 0, 1 and 2: gifts, activities and mine.
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals("活动", home.titleView.getText().toString());
        // Moving the pager directly checks the matching tab and retitles the panel.
        home.viewPager.setCurrentItem(2);
        assertTrue(home.mineTab.isChecked() && !home.moveAboutTab.isChecked());
        assertEquals("我的", home.titleView.getText().toString());
        home.gitTab.performClick();
        assertEquals(0, home.viewPager.getCurrentItem());
        assertEquals("礼包", home.titleView.getText().toString());
        home.mBack.performClick();
        Host.settle();
        assertFalse(home.isShowing());
    }

    // Activities page by ten with served images; type 1 opens as text, type 2 as its link page.
    @Test
    public void activitiesPageShowImagesAndOpenTheirDetails() {
        SdkHomeActivitySdk home = home(loggedIn(), "activity/queryActivity.do");
        home.moveAboutTab.performClick();
        final MoveAboutFragment page = page(home, MoveAboutFragment.class);
        assertEquals(10, page.adapter.getCount());
        int n = Host.calls("activity/queryActivity.do");
        loadMore(page.listView);
        assertTrue(Host.awaitCalls("activity/queryActivity.do", n + 1));
        // The second load-more asks for page 2.
        assertEquals(2, Host.server().lastCall("activity/queryActivity.do").json.get("pageNo").getAsInt());
        assertEquals(12, page.adapter.getCount());
        loadMore(page.listView);
        // At twelve items, no further request is sent.
        assertEquals(n + 1, Host.calls("activity/queryActivity.do"));
        final ImageView image = Host.view(row(page.listView, 0), "mImageItem");
        // Waits for the served image to load as a 64px-wide bitmap.
        assertTrue(Host.await(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64));

        n = Host.calls("activity/activityDetail.do");
        image.performClick();
        assertTrue(Host.awaitCalls("activity/activityDetail.do", n + 1));
        ShakyDetailDialog detail = shown(ShakyDetailDialog.class);
        // A type-1 activity shows its text in contentView.
        assertEquals(View.VISIBLE, detail.contentView.getVisibility());
        assertTrue(detail.contentView.getText().toString().contains("活动1：活动期间每日登录可领取钻石×10"));
        Host.view(detail, "mBack").performClick();
        Host.settle();
        assertFalse(detail.isShowing());

        Host.view(row(page.listView, 1), "mImageItem").performClick();
        assertTrue(Host.awaitCalls("activity/activityDetail.do", n + 2));
        detail = shown(ShakyDetailDialog.class);
        // A type-2 activity loads its link page in the web view and hides the text.
        assertEquals(View.VISIBLE, detail.webView.getVisibility());
        assertEquals(View.GONE, detail.contentView.getVisibility());
        assertTrue(shadowOf(detail.webView).getLastLoadedUrl().endsWith("/page/activity/2.html"));
    }
}
