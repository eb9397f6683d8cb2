/*
 * Robolectric tests of the payment flow. JSBridge.pay opens a pay dialog, and its commit posts
 * order/getOrderInfo.do. The reply leads to a web pay page, a WeChat hand-off or a retry tip, and
 * the result is reported through LayaPlatformCallback.lastCZJson. login provides a logged-in
 * session via HomeJobTest and turns the server's WeChat referer on, pay makes each order id from
 * System.nanoTime, and order finds that id among the server's orders. Tests compare shown-dialog
 * and call counts before and after an action to show that nothing happened.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.branotia.client.ui.HomeJobTest;
import cn.branotia.client.ui.WebDialog;
import cn.branotia.u9kt.interfaces.PayForResult;
import cn.branotia.u9kt.util.XmlParser;
import demo.JSBridge;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;
import stand.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    static final String ORDER = "order/getOrderInfo.do";

    /**
     * The referer flag is left on, and with it the ORDER reply leads to a WebDialog;
     * xmlPayInfoGoesToWeChatAndLinkToWebPage turns it off.
     */
    static PlatformServer login() {
        HomeJobTest.loggedIn();
        Host.server().setWxReferer(true);
        return Host.server();
    }

    /**
     * Writes the fee as a bare JSON number, then idles the main looper so the pay dialog is up on
     * return; the returned id matches cpOrderNo on the server.
     */
    static String pay(String item, int fee) {
        String id = "G" + System.nanoTime();
        JSBridge.pay("{\"custom_order_id\":\"" + id + "\",\"item_name\":\"" + item + "\",\"params\":\"p-" + id
                + "\",\"pay_fee\":" + fee + "}");
        Host.idle();
        return id;
    }

    static String text(Dialog dialog, String id) {
        return Host.<TextView>view(dialog, id).getText().toString();
    }

    static void tap(Dialog dialog, String id) {
        Host.<View>view(dialog, id).performClick();
    }

    /**
     * Linear search by game order id; returns null when the server recorded no such order.
     */
    static PlatformServer.Order order(PlatformServer server, String id) {
        for (PlatformServer.Order o : server.orders()) {
            if (o.cpOrderNo.equals(id)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void payShowsItemOrdersAndOpensH5PageWithReferer() throws Exception {
        PlatformServer server = login();
        String id = pay("钻石礼包", 6);
        Dialog pay = Host.dialog();
        assertEquals("钻石礼包", text(pay, "mPayForName"));
        assertEquals("¥ 6元", text(pay, "mPayForPrice"));
        CheckBox wx = Host.view(pay, "mWechatCheck"), ali = Host.view(pay, "mAlipayCheck");
        tap(pay, "mAliPayLay");
        // The two check boxes act as one choice: tapping a row checks its box and unchecks the
        // other.
        assertTrue(ali.isChecked() && !wx.isChecked());
        tap(pay, "mWechatPayLay");
        assertTrue(wx.isChecked() && !ali.isChecked());
        int n = Host.calls(ORDER);
        tap(pay, "mPayForCommit");
        assertTrue(Host.awaitCalls(ORDER, n + 1));
        JsonObject sent = server.lastCall(ORDER).json;
        assertEquals(id, sent.get("co").getAsString());
        assertEquals("WXPAY", sent.get("payType").getAsString());
        // A fee of 6 is sent as oa 600 and gm 6, that is, the amount times 100 and the amount as
        // given.
        assertEquals(600, sent.get("oa").getAsInt());
        assertEquals(6, sent.get("gm").getAsInt());
        assertEquals("钻石礼包", sent.get("gp").getAsString());
        assertEquals("p-" + id, sent.get("ge").getAsString());
        assertTrue(sent.has("dn") && sent.has("ai") && sent.has("ssn"));
        assertTrue(Host.await(() -> Host.dialog() instanceof WebDialog));
        WebDialog web = (WebDialog) Host.dialog();
        // The page HTML is loaded with the server base URL as its base URL.
        assertEquals(server.baseUrl(), shadowOf(Host.<WebView>view(web, "mWebViewLayout")).getLastLoadDataWithBaseURL().baseUrl);
        // An enterGame made while the pay page is open must complete without showing any new
        // dialog.
        int shown = ShadowDialog.getShownDialogs().size(), e = Host.calls("game/enterGame.do");
        JSBridge.enterGame("{\"sceneValue\":1,\"serverId\":\"1\",\"serverName\":\"一区\",\"playerId\":\"9\",\"playerName\":\"侠客\",\"playerLevel\":3}");
        assertTrue(Host.awaitCalls("game/enterGame.do", e + 1));
        assertEquals("the next call went back to /api/", shown, ShadowDialog.getShownDialogs().size());
        // Closing the page closes both dialogs and reports a cancel carrying the order id, and the
        // server order stays unpaid.
        tap(web, "mBack");
        Host.idle();
        assertFalse(web.isShowing() || pay.isShowing());
        JSONObject cz = new JSONObject(LayaPlatformCallback.GetInstance().lastCZJson);
        assertEquals(id, cz.getString("gameOrderId"));
        assertEquals("支付页面已关闭", cz.getString("msg"));
        assertEquals(PayForResult.PAY_CANCEL, cz.getInt("resultCode"));
        assertFalse(order(server, id).paid);
    }

    @Test
    public void notLoggedInAsksToLogInAndOrdersNothing() {
        Host.newRun(true);
        int n = Host.calls(ORDER);
        Host.launchInitialized();
        int shown = ShadowDialog.getShownDialogs().size();
        pay("钻石", 6);
        // Without a login, pay only shows the please-log-in toast: no dialog is shown and no order
        // request is sent.
        assertEquals("请先登录", Host.toast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(n, Host.calls(ORDER));
    }

    @Test
    public void orderErrorShowsRetryTipWhoseConfirmOrdersAgain() {
        PlatformServer server = login();
        String id = pay("钻石", 6);
        int n = Host.calls(ORDER);
        // A failed order shows a tip; its confirm reopens the pay dialog for the same item, and
        // the next commit places the order.
        server.failNext(ORDER);
        tap(Host.dialog(), "mPayForCommit");
        assertTrue(Host.awaitCalls(ORDER, n + 1));
        assertTrue(Host.await(() -> Host.view(Host.dialog(), "mContentTV") != null));
        Dialog tip = Host.dialog();
        assertEquals("订单验证请求失败，请重试", text(tip, "mContentTV"));
        tap(tip, "mCommit");
        Host.idle();
        assertEquals("钻石", text(Host.dialog(), "mPayForName"));
        tap(Host.dialog(), "mPayForCommit");
        assertTrue(Host.awaitCalls(ORDER, n + 2));
        assertNotNull(order(server, id));
    }

    @Test
    public void zeroAmountOrEmptyOrderIdShowsNothing() {
        login();
        int shown = ShadowDialog.getShownDialogs().size();
        // A zero fee, or an empty order id with a valid fee, is rejected before any dialog
        // appears.
        pay("钻石", 0);
        JSBridge.pay("{\"custom_order_id\":\"\",\"item_name\":\"钻石\",\"params\":\"\",\"pay_fee\":6}");
        Host.idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void secondTapOnSameOrderAndWayIsDropped() {
        PlatformServer server = login();
        pay("钻石", 6);
        Dialog pay = Host.dialog();
        int n = Host.calls(ORDER);
        // A repeated tap on the same order and way sends no second request, while switching to
        // Alipay does; the count rises by exactly two, and settle confirms there is no third.
        tap(pay, "mPayForCommit");
        tap(pay, "mPayForCommit");
        tap(pay, "mAliPayLay");
        tap(pay, "mPayForCommit");
        assertTrue(Host.awaitCalls(ORDER, n + 2));
        Host.settle();
        assertEquals(n + 2, Host.calls(ORDER));
        assertEquals("ALIPAY", server.lastCall(ORDER).json.get("payType").getAsString());
    }

    @Test
    public void xmlPayInfoGoesToWeChatAndLinkToWebPage() {
        PlatformServer server = login();
        // With the referer off, the reply goes to WeChat; with WeChat missing, the app toasts,
        // closes the pay dialog, opens no web page and leaves lastCZJson unchanged.
        server.setWxReferer(false);
        String id = pay("钻石", 6);
        Dialog pay = Host.dialog();
        String cz = LayaPlatformCallback.GetInstance().lastCZJson;
        int n = Host.calls(ORDER);
        tap(pay, "mPayForCommit");
        assertTrue(Host.awaitCalls(ORDER, n + 1));
        assertTrue(Host.await(() -> "请先安装微信后支付".equals(Host.toast())));
        // Turned back on right away, so the next order leads to a web page.
        server.setWxReferer(true);
        assertFalse(pay.isShowing());
        assertFalse(Host.dialog() instanceof WebDialog);
        assertEquals(cz, LayaPlatformCallback.GetInstance().lastCZJson);
        pay("钻石", 6);
        // The Alipay order opens a web page at the server's per-order URL, built from the newest
        // order's orderNo; XmlParser rejects that link as XML.
        tap(Host.dialog(), "mAliPayLay");
        tap(Host.dialog(), "mPayForCommit");
        assertTrue(Host.awaitCalls(ORDER, n + 2));
        assertTrue(Host.await(() -> Host.dialog() instanceof WebDialog));
        String link = shadowOf(Host.<WebView>view(Host.dialog(), "mWebViewLayout")).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "page/pay/" + server.orders().get(server.orders().size() - 1).orderNo + ".html", link);
        assertFalse(XmlParser.isValidXml(link));
        assertNotNull(order(server, id));
    }
}
