package demo;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branotia.client.ui.HomeJobTest;
import cn.branotia.client.ui.WebDialog;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;
import stand.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellJobTest {

    /**
     * Host keeps one server and its call log for the whole run, so tests compare counts taken
     * before and after.
     */
    static final String ENTER = "game/enterGame.do", LEVEL = "game/roleLevel.do";

    /**
     * With login true, the session HomeJobTest.loggedIn leaves behind is reused. With false, a
     * fresh app run starts with phone state granted, and the method waits until the SDK has
     * reported the device.
     */
    static PlatformServer start(boolean login) {
        if (login) {
            HomeJobTest.loggedIn();
            return Host.server();
        }
        PlatformServer server = Host.newRun(true);
        Host.launchInitialized();
        return server;
    }

    /**
     * Only sceneValue varies; the level 12 is read back from the request.
     */
    static String role(int scene) {
        return "{\"sceneValue\":" + scene + ",\"serverId\":\"s1\",\"serverName\":\"一区\",\"playerId\":\"r9\","
                + "\"playerName\":\"侠客\",\"playerLevel\":12}";
    }

    @Test
    public void roleReportsSendLevelOrServerRoleAndDevice() {
        PlatformServer server = start(true);
        int l = Host.calls(LEVEL), e = Host.calls(ENTER);
        JSBridge.enterGame(role(2));
        assertTrue(Host.awaitCalls(LEVEL, l + 1));
        assertEquals(12, server.lastCall(LEVEL).json.get("rl").getAsInt());
        // Scene 2 must not have sent an enter-game request.
        assertEquals(e, Host.calls(ENTER));
        JSBridge.enterGame(role(1));
        assertTrue(Host.awaitCalls(ENTER, e + 1));
        JsonObject sent = server.lastCall(ENTER).json;
        // Checks ps, pn, cr, rn and rl against serverId, serverName, playerId, playerName and
        // playerLevel in one comparison.
        assertEquals("s1|一区|r9|侠客|12", sent.get("ps").getAsString() + "|" + sent.get("pn").getAsString() + "|"
                + sent.get("cr").getAsString() + "|" + sent.get("rn").getAsString() + "|" + sent.get("rl").getAsString());
        assertFalse(sent.get("dn").getAsString().isEmpty());
        // Scene 1 must not have added a level report.
        assertEquals(l + 1, Host.calls(LEVEL));
    }

    @Test
    public void enterGameErrorShowsRetryTipWhoseConfirmSendsAgain() {
        PlatformServer server = start(true);
        int e = Host.calls(ENTER);
        // Only the next enter-game request fails, so the retry gets a success.
        server.failNext(ENTER);
        JSBridge.enterGame(role(1));
        assertTrue(Host.awaitCalls(ENTER, e + 1));
        // The tip appears once the failed answer has run on the main looper.
        assertTrue(Host.await(() -> Host.view(Host.dialog(), "mContentTV") != null));
        Dialog tip = Host.dialog();
        assertEquals("请求失败，是否重试？", Host.<TextView>view(tip, "mContentTV").getText().toString());
        Host.<View>view(tip, "mCommit").performClick();
        assertTrue(Host.awaitCalls(ENTER, e + 2));
        assertFalse(tip.isShowing());
        // The tip is still the latest dialog, so no new dialog opened after the retry.
        assertEquals(tip, Host.dialog());
    }

    @Test
    public void openUrlShowsPageAndBackCloses() {
        PlatformServer server = start(false);
        String url = server.baseUrl() + "page/privacy.html";
        JSBridge.openURL("{\"urlName\":\"" + url + "\"}");
        // Runs the work openURL posted to the main looper before the dialog is read.
        Host.idle();
        WebDialog web = (WebDialog) Host.dialog();
        assertTrue(web.isShowing());
        assertEquals(url, shadowOf(Host.<WebView>view(web, "mWebViewLayout")).getLastLoadedUrl());
        Host.<View>view(web, "mBack").performClick();
        assertFalse(web.isShowing());
    }

    @Test
    public void getAgentGivesTheShellsAgent() {
        start(false);
        JSBridge.getAgent();
        Host.idle();
        // The stub callback keeps the last JSON instead of passing it to a game script.
        assertEquals("{\"agent\":\"wdsz_zhanmeng\"}", LayaPlatformCallback.GetInstance().lastAuthorizeJson);
    }
}
