/*
 * Checks how the identity type the fake server gives an account shapes the real-name dialog after
 * login. Type 1 has no back button and holds back the game's login until the form is submitted.
 * Type 2 can be skipped and is not shown again on the next login. Game logins are counted from
 * Robolectric log entries, and the flow helpers come from ForgetPwdJobTest.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import demo.JSBridge;
import stand.server.Host;
import stand.server.PlatformServer;

import static cn.branotia.client.ui.ForgetPwdJobTest.digits;
import static cn.branotia.client.ui.ForgetPwdJobTest.openLogin;
import static cn.branotia.client.ui.ForgetPwdJobTest.start;
import static cn.branotia.client.ui.ForgetPwdJobTest.str;
import static cn.branotia.client.ui.ForgetPwdJobTest.tap;
import static cn.branotia.client.ui.ForgetPwdJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealNameJobTest {

    @Test
    public void forcedRealNameThenTheGameGetsOneLogin() {
        PlatformServer server = start();
        Dialog auth = loginAs(server, 1);
        assertEquals(View.GONE, Host.view(auth, "mBack").getVisibility());
        // No game login yet, because the forced form is in the way.
        assertEquals(0, logins());
        type(auth, "mCfUserName", "张三");
        type(auth, "mCfUserAccount", "11010119900307001X");
        tap(auth, "mSubmit", "user/authIdentity.do");
        assertEquals("11010119900307001X", server.lastCall("user/authIdentity.do").json.get("idCard").getAsString());
        assertEquals(str("real_name_success"), Host.toast());
        assertFalse(auth.isShowing());
        assertEquals(1, logins());
    }

    @Test
    public void optionalRealNameIsAskedOncePerAccount() {
        PlatformServer server = start();
        Dialog auth = loginAs(server, 2);
        assertEquals(View.VISIBLE, Host.view(auth, "mBack").getVisibility());
        int asked = Host.calls("user/authIdentity.do");
        // An empty submit is refused with a toast.
        Host.view(auth, "mSubmit").performClick();
        assertEquals(str("please_input_real_name"), Host.toast());
        // Skipping closes the form without an authIdentity.do call and still hands the game its
        // login.
        Host.view(auth, "mDontTip").performClick();
        Host.settle();
        assertFalse(auth.isShowing());
        assertEquals(asked, Host.calls("user/authIdentity.do"));
        assertEquals(1, logins());
        // A second run with the same account. After idling for the delayed login, the count
        // reaches two and no real-name form is on top.
        start();
        int n = Host.calls("login/login.do");
        JSBridge.login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Host.awaitCalls("login/login.do", n + 1);
        assertEquals(2, logins());
        assertNull(Host.view(Host.dialog(), "mCfUserName"));
    }

    private static Dialog loginAs(PlatformServer server, int identityType) {
        String name = "t" + digits(7);
        // The type is set only while this account is created and is reset to 0 in finally, even if
        // addAccount throws, so accounts added later get type 0.
        server.setIdentityType(identityType);
        try {
            server.addAccount(name, "pw123456", null);
        } finally {
            server.setIdentityType(0);
        }
        Dialog login = openLogin();
        type(login, "mAccountUserName", name);
        type(login, "mAccountUserPwd", "pw123456");
        tap(login, "mLoginBt", "login/login.do");
        return Host.dialog();
    }

    private static int logins() {
        int n = 0;
        // Each LP_LoginCallback message logged under the LayaPlatformCallback tag counts as one
        // login delivered to the game.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LayaPlatformCallback")) {
            n += item.msg.startsWith("LP_LoginCallback") ? 1 : 0;
        }
        return n;
    }
}
