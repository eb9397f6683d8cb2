/*
 * Robolectric tests for ending a session: logout through the bridge, exit via the back key, and
 * automatic login on a later run for a stored account. The helpers chain together. start begins a
 * run and launches initialised; openRegister calls login and waits for the fast-register dialog.
 * register submits that dialog and waits for the game's login callback, and quickLogin starts a
 * fresh run and waits for the automatic login request. Each helper clears
 * LayaPlatformCallback.lastLoginJson before acting, so a later non-null value proves that a new
 * login reached the game.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.time.Duration;

import cn.branotia.client.ui.LoginDialog;
import cn.branotia.u9kt.customview.floatview.FloatWindowManager;
import cn.branotia.u9kt.net.HashUtil;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.widget.customview.NavigationTabStrip;
import demo.JSBridge;
import demo.MainActivity;
import io.reactivex.plugins.RxJavaPlugins;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;
import stand.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    /**
     * Status passed to System.exit, recorded by the SecurityManager that
     * backKeyAsksAndConfirmedExitLogsOutAndFinishes installs; reset to null before each use.
     */
    private static Integer exitStatus;

    @Test
    public void logoutClearsTheSessionAndAsksForLoginAgain() throws Exception {
        start();
        String name = register(null);
        assertTrue(FloatWindowManager.isShowing());
        String gid = AppConfig.gid;
        int out = Host.calls("login/loginOut.do");
        // Logout must hide the floating window, clear the current account, replace the gid, and
        // show a LoginDialog prefilled with the registered name.
        JSBridge.loginOut();
        assertTrue(Host.await(() -> "注销登录".equals(Host.toast())));
        assertEquals(out + 1, Host.calls("login/loginOut.do"));
        assertFalse(FloatWindowManager.isShowing());
        assertNull(AccountStore.getCurrentAccount());
        assertNotEquals(gid, AppConfig.gid);
        Dialog login = Host.dialog();
        assertTrue(login instanceof LoginDialog);
        assertEquals(name, ((EditText) Host.view(login, "mAccountUserName")).getText().toString());
        // Cleared so that the check after mLoginBt sees a fresh login.
        LayaPlatformCallback.GetInstance().lastLoginJson = null;
        tap(login, "mLoginBt", "login/login.do");
        assertTrue(Host.await(() -> LayaPlatformCallback.GetInstance().lastLoginJson != null));
    }

    @Test
    public void backKeyAsksAndConfirmedExitLogsOutAndFinishes() throws Exception {
        start();
        register(null);
        MainActivity activity = JSBridge.mMainActivity;
        // A full down/up pair of back key events opens the exit confirmation without finishing the
        // activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
        Dialog exit = Host.dialog();
        assertFalse(activity.isFinishing());
        int out = Host.calls("login/loginOut.do");
        exitStatus = null;
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("exit stopped by the test");
            }
        });
        // RxJava errors that arise once exit is blocked are swallowed; the handler is reset in
        // finally together with the SecurityManager.
        RxJavaPlugins.setErrorHandler(e -> { });
        try {
            Host.view(exit, "mCommit").performClick();
            Host.await(() -> exitStatus != null);
        } finally {
            System.setSecurityManager(null);
            RxJavaPlugins.reset();
        }
        assertEquals(Integer.valueOf(0), exitStatus);
        assertEquals(out + 1, Host.calls("login/loginOut.do"));
        assertTrue(activity.isFinishing());
        assertFalse(exit.isShowing());
    }

    @Test
    public void phoneRegisteredAccountLogsInByItselfNextRun() throws Exception {
        PlatformServer server = start();
        // A unique number of 139 followed by eight time-based digits. Adding 100000000 before
        // substring(1) keeps leading zeros: 1234567 becomes 101234567, then 01234567.
        String phone = "139" + String.valueOf(System.nanoTime() / 1000 % 100000000 + 100000000).substring(1);
        Dialog reg = openRegister();
        ((NavigationTabStrip) Host.view(reg, "mMagicIndicator")).setTabIndex(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) Host.view(reg, "mRegisterPhoneNumber")).setText(phone);
        tap(reg, "mRegisterPhoneGetCode", "sms/sendSms.do");
        ((EditText) Host.view(reg, "mRegisterPhoneCodeEt")).setText(server.lastSmsCode(phone));
        tap(reg, "mRegisterBt", "register/register.do");
        String userid = new JSONObject(LayaPlatformCallback.GetInstance().lastLoginJson).getString("accountid");
        String stored = AccountStore.getCurrentAccount().loginPwd;
        // The store keeps a 32-character password, which quickLogin must send unchanged together
        // with the phone.
        assertEquals(32, stored.length());
        PlatformServer.Call login = quickLogin();
        assertEquals(phone, login.json.get("userPhone").getAsString());
        assertEquals(stored, login.json.get("userPwd").getAsString());
        assertEquals(userid, new JSONObject(LayaPlatformCallback.GetInstance().lastLoginJson).getString("accountid"));
    }

    @Test
    public void storedPasswordOf31CharsIsHashedForTheQuickLogin() throws Exception {
        start();
        String pwd = "abcdefghij0123456789ABCDEFGHIJK";
        register(pwd);
        assertEquals(HashUtil.hash(pwd), quickLogin().json.get("userPwd").getAsString());
        assertTrue(LayaPlatformCallback.GetInstance().lastLoginJson != null);
    }

    /**
     * Starts a new run on the stored account, calls login, advances 3 seconds, waits for login.do
     * and the game callback, and returns the recorded call.
     */
    private static PlatformServer.Call quickLogin() {
        PlatformServer server = start();
        LayaPlatformCallback.GetInstance().lastLoginJson = null;
        int n = Host.calls("login/login.do");
        JSBridge.login();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(Host.awaitCalls("login/login.do", n + 1));
        assertTrue(Host.await(() -> LayaPlatformCallback.GetInstance().lastLoginJson != null));
        return server.lastCall("login/login.do");
    }

    /**
     * Sets the password field only when pwd is non-null, and returns the username that the dialog
     * filled in.
     */
    private static String register(String pwd) {
        Dialog reg = openRegister();
        EditText name = Host.view(reg, "mRegisterAccountUserName");
        if (pwd != null) {
            ((EditText) Host.view(reg, "mRegisterAccountUserPwd")).setText(pwd);
        }
        tap(reg, "mRegisterBt", "register/register.do");
        assertTrue(Host.await(() -> LayaPlatformCallback.GetInstance().lastLoginJson != null));
        return name.getText().toString();
    }

    private static Dialog openRegister() {
        int n = Host.calls("register/fastRegister.do");
        LayaPlatformCallback.GetInstance().lastLoginJson = null;
        JSBridge.login();
        assertTrue(Host.awaitCalls("register/fastRegister.do", n + 1));
        return Host.dialog();
    }

    private static PlatformServer start() {
        PlatformServer server = Host.newRun(true);
        Host.launchInitialized();
        return server;
    }

    /**
     * Asserts that Host.tap reports success for the given button and request path.
     */
    private static void tap(Dialog d, String id, String path) {
        assertTrue(Host.tap(d, id, path));
    }
}
