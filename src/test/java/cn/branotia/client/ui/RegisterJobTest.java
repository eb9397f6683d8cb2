/*
 * Drives the registration flows (fast register, account and password, phone and SMS code) until
 * the game receives its login, and checks the agreement and privacy links. It also holds helpers
 * that other UI tests import. start() gives a fresh server and an initialized app, openRegister()
 * and shown() wait for a dialog, and awaitLogin() reads the game's login JSON. The remaining
 * helpers work the views, and name(), phone() and digits() produce fresh values.
 */
package cn.branotia.client.ui;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.branotia.u9kt.customview.floatview.FloatWindowManager;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.sdk.base.AccountStore;
import demo.JSBridge;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;
import stand.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    /**
     * Bumped on every digits() call and mixed into the value, so two calls in the same microsecond
     * still differ.
     */
    static int seq;

    @Test
    public void firstLoginByFastRegisterReachesTheGame() throws Exception {
        start();
        // Storage permissions are granted so the account image checked at the end can be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterDialog d = openRegister();
        String name = text(d, "mRegisterAccountUserName");
        // Fast register prefills a generated name ("u" plus seven digits) and an eight-character
        // password.
        assertTrue(name.matches("u\\d{7}"));
        assertEquals(8, text(d, "mRegisterAccountUserPwd").length());
        click(d, "mRegisterBt");
        JSONObject game = awaitLogin();
        LoginRequest saved = AccountStore.getCurrentAccount();
        assertEquals(name, saved.loginName);
        // The game JSON ties to the stored account: accountid is its userid and sessionid is
        // AppConfig.gid.
        assertEquals(saved.userid, game.getString("accountid"));
        assertEquals(AppConfig.gid, game.getString("sessionid"));
        assertFalse(d.isShowing());
        assertTrue(FloatWindowManager.isShowing());
        // The account is also saved as an image under SDB/sdb_account.jpg. It must exceed 100
        // bytes and begin with 0xFF 0xD8, the JPEG start-of-image marker.
        byte[] jpg = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "SDB/sdb_account.jpg").toPath());
        assertTrue(jpg.length > 100 && jpg[0] == (byte) 0xFF && jpg[1] == (byte) 0xD8);
    }

    @Test
    public void registerByAccountAndPassword() throws Exception {
        PlatformServer server = start();
        RegisterDialog d = openRegister();
        String name = name();
        type(d, "mRegisterAccountUserName", name);
        type(d, "mRegisterAccountUserPwd", "secret12");
        click(d, "mRegisterBt");
        JSONObject game = awaitLogin();
        assertEquals(name, server.lastCall("register/register.do").json.get("userName").getAsString());
        assertEquals(AccountStore.getCurrentAccount().userid, game.getString("accountid"));
        // Registering by name keeps the password as typed, whereas the phone register below stores
        // a 32-character value.
        assertEquals("secret12", AccountStore.getAccountList().get(0).loginPwd);
    }

    @Test
    public void registerByPhoneAndSmsCode() throws Exception {
        PlatformServer server = start();
        RegisterDialog d = openRegister();
        tab(d, 1);
        String phone = phone();
        type(d, "mRegisterPhoneNumber", phone);
        click(d, "mRegisterPhoneGetCode");
        assertTrue(Host.await(() -> server.lastSmsCode(phone) != null));
        // The code request is tagged REGISTER.
        assertEquals("REGISTER", server.lastCall("sms/sendSms.do").json.get("type").getAsString());
        type(d, "mRegisterPhoneCodeEt", server.lastSmsCode(phone));
        click(d, "mRegisterBt");
        JSONObject game = awaitLogin();
        LoginRequest saved = AccountStore.getCurrentAccount();
        assertEquals(phone, saved.loginName);
        assertEquals(saved.userid, game.getString("accountid"));
        assertEquals(32, saved.loginPwd.length());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        PlatformServer server = start();
        RegisterDialog d = openRegister();
        click(d, "mRegisterUser");
        assertEquals(server.baseUrl() + "page/register.html", page());
        click(d, "mRegisterGone");
        assertEquals(server.baseUrl() + "page/privacy.html", page());
    }

    /**
     * Returns the URL last loaded into the WebView of the showing WebDialog.
     */
    private static String page() {
        WebView web = Host.view(shown(WebDialog.class), "mWebViewLayout");
        return shadowOf(web).getLastLoadedUrl();
    }

    static PlatformServer start() {
        PlatformServer server = Host.newRun(true);
        Host.launchInitialized();
        return server;
    }

    static RegisterDialog openRegister() {
        JSBridge.login();
        return shown(RegisterDialog.class);
    }

    static <T extends Dialog> T shown(Class<T> type) {
        // Waits until the newest dialog is of the wanted class and showing, so a dialog still on
        // its way up, or one just replaced, is not returned.
        assertTrue(Host.await(() -> type.isInstance(Host.dialog()) && Host.dialog().isShowing()));
        return type.cast(Host.dialog());
    }

    static JSONObject awaitLogin() throws Exception {
        // Waits for the game callback's login JSON, then settles so the dialog has closed and the
        // float window has appeared before the caller checks them.
        assertTrue(Host.await(() -> LayaPlatformCallback.GetInstance().lastLoginJson != null));
        Host.settle();
        return new JSONObject(LayaPlatformCallback.GetInstance().lastLoginJson);
    }

    static String text(Dialog d, String id) {
        return ((TextView) Host.view(d, id)).getText().toString();
    }

    static void type(Dialog d, String id, String text) {
        ((EditText) Host.view(d, id)).setText(text);
    }

    static void click(Dialog d, String id) {
        Host.view(d, id).performClick();
        // Settling after the click lets the toasts, dialogs and requests it starts show up before
        // the next step.
        Host.settle();
    }

    static void tab(Dialog d, int i) {
        View strip = Host.view(d, "mMagicIndicator");
        // Releases a touch at the middle of tab i on a strip of two equal tabs; with a width of
        // 400, tab 1 is hit at 400 × 1.5 / 2 = 300. The one-second idle lets the page switch
        // finish.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, strip.getWidth() * (i + 0.5f) / 2, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String name() {
        return "t" + digits(7);
    }

    static String phone() {
        return "139" + digits(8);
    }

    private static String digits(int n) {
        long v = System.nanoTime() / 1000 + 7919L * ++seq;
        // Adding 10^n before dropping the first character keeps leading zeros: for n = 3 and v =
        // 1234042, 42 + 1000 = 1042 gives "042".
        return String.valueOf(v % (long) Math.pow(10, n) + (long) Math.pow(10, n)).substring(1);
    }

    /**
     * Writes a NORMAL-type account straight into AccountStore, with no server call.
     */
    static void saveAccount(String name, String pwd) {
        LoginRequest r = new LoginRequest();
        r.loginName = name;
        r.loginPwd = pwd;
        r.loginType = "NORMAL";
        AccountStore.saveAccount(r);
    }
}
