/*
 * Robolectric tests of the gift page in the home panel. They cover paging by ten on
 * gift/queryList.do, the no-more footer, pull-to-refresh restarting at page 1, claiming from a row
 * or from the detail dialog, the empty list and a retried page. The helpers from HomeJobTest
 * scroll, pull and pick rows. Every test ends by putting twelve gifts back on the server for
 * whichever test runs next.
 */
package cn.branotia.client.ui;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import demo.MainActivity;
import stand.server.Host;
import stand.server.PlatformServer;

import static cn.branotia.client.ui.HomeJobTest.home;
import static cn.branotia.client.ui.HomeJobTest.loadMore;
import static cn.branotia.client.ui.HomeJobTest.loggedIn;
import static cn.branotia.client.ui.HomeJobTest.page;
import static cn.branotia.client.ui.HomeJobTest.pull;
import static cn.branotia.client.ui.HomeJobTest.row;
import static cn.branotia.client.ui.HomeJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiftJobTest {

    private static final String LIST = "gift/queryList.do";

    /**
     * Gifts are numbered from 1001; the twelfth gets 0 instead of 100 in the last field, and the
     * first test expects its row to read as fully claimed.
     */
    static List<PlatformServer.Gift> gifts(int n) {
        List<PlatformServer.Gift> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            list.add(new PlatformServer.Gift(1000 + i, "第" + i + "号礼包", "钻石×" + i * 10 + "，金币×" + i * 1000,
                    "2024-01-01至2030-12-31", i == 12 ? 0 : 100));
        }
        return list;
    }

    @After
    public void restoreGifts() {
        Host.server().setGifts(gifts(12));
    }

    /**
     * Opens the home panel, waits for its first list request and returns the gift page from the
     * pager.
     */
    private static GitFragment giftPage(MainActivity activity) {
        return page(home(activity, LIST), GitFragment.class);
    }

    private static String text(View row, String id) {
        return ((TextView) Host.view(row, id)).getText().toString();
    }

    /**
     * pageNo of the most recent list request.
     */
    private static int pageAsked() {
        return Host.server().lastCall(LIST).json.get("pageNo").getAsInt();
    }

    // Gifts page by ten to "no more", refresh starts over; claim shows the code and copy puts it on the clipboard.
    @Test
    public void giftsPageByTenThenClaimShowsCodeToCopy() {
        Host.server().setGifts(gifts(12));
        MainActivity activity = loggedIn();
        GitFragment page = giftPage(activity);
        assertEquals(10, page.adapter.getCount());
        int n = Host.calls(LIST);
        assertEquals("查看更多", loadMore(page.listView));
        assertTrue(Host.awaitCalls(LIST, n + 1));
        // Page 2 holds the remaining two of the twelve gifts.
        assertEquals(2, pageAsked());
        assertEquals(12, page.adapter.getCount());
        assertEquals("已领完", text(row(page.listView, 11), "mGiftCommit"));
        assertEquals("没有更多数据了", loadMore(page.listView));
        // With no more data, the footer tap sends no request.
        assertEquals(n + 1, Host.calls(LIST));
        pull(page.listView);
        assertTrue(Host.awaitCalls(LIST, n + 2));
        // A refresh starts over at page 1 and replaces the rows with the first ten.
        assertEquals(1, pageAsked());
        assertEquals(10, page.adapter.getCount());

        n = Host.calls("gift/drawGift.do");
        Host.view(row(page.listView, 0), "mGiftCommit").performClick();
        assertTrue(Host.awaitCalls("gift/drawGift.do", n + 1));
        String code = ((TextView) Host.view(Host.dialog(), "mGiftCode")).getText().toString();
        // The code begins with GC followed by the gift id, 1001 for the first row.
        assertTrue(code.startsWith("GC1001"));
        // The row turns claimed without a reload.
        assertEquals("已领取", text(row(page.listView, 0), "mGiftCommit"));
        Host.view(Host.dialog(), "mCopyCode").performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Host.toast());
    }

    // The detail dialog claims and the list row turns claimed through EventBus.
    @Test
    public void detailDialogClaimsAndMarksTheRowClaimed() {
        GitFragment page = giftPage(loggedIn());
        // Row index 1 is the second gift.
        row(page.listView, 1).performClick();
        Host.settle();
        GiftDetailDialog detail = shown(GiftDetailDialog.class);
        assertEquals("第2号礼包", ((TextView) Host.view(detail, "mGiftName")).getText().toString());
        assertEquals("领取礼包", detail.mGiftGet.getText().toString());
        int n = Host.calls("gift/drawGift.do");
        detail.mGiftGet.performClick();
        assertTrue(Host.awaitCalls("gift/drawGift.do", n + 1));
        assertTrue(((TextView) Host.view(Host.dialog(), "mGiftCode")).getText().toString().startsWith("GC1002"));
        assertEquals("已领取", detail.mGiftGet.getText().toString());
        assertFalse(detail.mGiftGet.isEnabled());
        // The list row under the dialog turns claimed as well.
        assertEquals("已领取", text(row(page.listView, 1), "mGiftCommit"));
    }

    // An empty list shows the no-data row, and a refresh does not add a second one.
    @Test
    public void emptyListShowsTheNoDataRowOnce() {
        Host.server().setGifts(Collections.<PlatformServer.Gift>emptyList());
        GitFragment page = giftPage(loggedIn());
        // Two headers: the list's own pull header and the no-data row, which row(..., 0) reaches
        // because row skips the first one.
        assertEquals(2, page.listView.getHeaderViewsCount());
        assertEquals("暂无数据", ((TextView) row(page.listView, 0)).getText().toString());
        int n = Host.calls(LIST);
        pull(page.listView);
        assertTrue(Host.awaitCalls(LIST, n + 1));
        assertEquals(1, pageAsked());
        // Still two after the refresh, so the no-data row was not added again.
        assertEquals(2, page.listView.getHeaderViewsCount());
    }

    // A list of exactly two pages: page 2 is asked again after it failed, page 3 never; a refresh lets paging start again.
    @Test
    public void lastPageIsAskedAndNothingPastIt() {
        Host.server().setGifts(gifts(20));
        GitFragment page = giftPage(loggedIn());
        int n = Host.calls(LIST);
        // The first page-2 request fails and leaves ten rows, and the next load asks for page 2
        // again.
        Host.server().failNext(LIST);
        loadMore(page.listView);
        assertTrue(Host.awaitCalls(LIST, n + 1));
        assertEquals(10, page.adapter.getCount());
        loadMore(page.listView);
        assertTrue(Host.awaitCalls(LIST, n + 2));
        assertEquals(2, pageAsked());
        assertEquals(20, page.adapter.getCount());
        assertEquals("没有更多数据了", loadMore(page.listView));
        // Twenty gifts fill exactly two pages, and no request for page 3 is made.
        assertEquals(n + 2, Host.calls(LIST));
        pull(page.listView);
        assertTrue(Host.awaitCalls(LIST, n + 3));
        assertEquals(1, pageAsked());
        loadMore(page.listView);
        assertTrue(Host.awaitCalls(LIST, n + 4));
        // After the refresh, paging resumes at page 2.
        assertEquals(2, pageAsked());
    }
}
