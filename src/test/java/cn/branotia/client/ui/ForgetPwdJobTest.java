/*
 * Robolectric tests of the forgotten-password path against the PlatformServer that Host starts.
 * The login dialog's forget link opens ForgetPasswordView, which takes an account and the code
 * shown on screen and asks user/getUserInfo.do. On success it gives way to the reset dialog, which
 * sends an SMS code through sms/sendSms.do and a new password through user/changePwd.do. The
 * static helpers at the end drive dialogs by view id name and wait for named requests.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import demo.JSBridge;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;
import stand.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdJobTest {

    @Test
    public void forgottenPasswordIsResetThroughTheBoundPhoneAndTheNewOneLogsIn() throws Exception {
        PlatformServer server = start();
        // Time-based digits keep names and phones distinct between tests that share the server.
        String name = "t" + digits(7), phone = "139" + digits(8);
        String userid = server.addAccount(name, "old12345", phone);
        Dialog reset = openReset(name);
        // The reset dialog names the account by its bound phone, not by the typed name.
        assertEquals(phone, text(reset, "mResetPwdAccount"));
        tap(reset, "mRestPwdGetCode", "sms/sendSms.do");
        assertEquals("RESETPWD", server.lastCall("sms/sendSms.do").json.get("type").getAsString());
        // The code is read back from the server, as the user would read it from the SMS.
        type(reset, "mRestPwdCodeEt", server.lastSmsCode(phone));
        type(reset, "mRestPwdNewPwd1", "new54321");
        type(reset, "mRestPwdNewPwd2", "new54321");
        tap(reset, "mRestPwdSubmit", "user/changePwd.do");
        assertEquals(str("pwd_set_success"), Host.toast());
        assertFalse(reset.isShowing());
        Dialog login = openLogin();
        type(login, "mAccountUserName", name);
        type(login, "mAccountUserPwd", "new54321");
        tap(login, "mLoginBt", "login/login.do");
        // Logging in with the new password shows that the reset reached the account.
        assertEquals(userid, new JSONObject(LayaPlatformCallback.GetInstance().lastLoginJson).getString("accountid"));
    }

    @Test
    public void forgetPasswordChecksStopWithTheirToastAndSendNothing() {
        PlatformServer server = start();
        String bare = "t" + digits(7), name = "t" + digits(7);
        server.addAccount(bare, "old12345", null);
        server.addAccount(name, "old12345", "139" + digits(8));
        Dialog forget = openForget();
        type(forget, "mForgetAccount", name);
        type(forget, "mForgetCodeEt", "0000");
        // Counted before the wrong-code submit; the later check for exactly one more call shows
        // that this submit sent nothing.
        int asked = Host.calls("user/getUserInfo.do");
        Host.view(forget, "mSubmit").performClick();
        assertEquals(str("input_right_code"), Host.toast());
        type(forget, "mForgetAccount", bare);
        // Copies the on-screen code, so only the missing bound phone can stop this submit.
        type(forget, "mForgetCodeEt", text(forget, "mForgetGetCode"));
        tap(forget, "mSubmit", "user/getUserInfo.do");
        assertEquals(asked + 1, Host.calls("user/getUserInfo.do"));
        assertEquals(str("no_bind_email_and_phone"), Host.toast());
        assertTrue(forget.isShowing());
        Dialog reset = openReset(name);
        int sent = Host.calls("user/changePwd.do");
        // Each row holds the SMS code, new password, confirmation and expected toast resource. A
        // differing or empty confirmation gives two_pwd_dont, and an empty code gives
        // please_input_code even when the passwords match.
        String[][] cases = {{"123456", "a1b2c3", "a1b2c4", "two_pwd_dont"}, {"123456", "a1b2c3", "", "two_pwd_dont"},
                {"", "a1b2c3", "a1b2c3", "please_input_code"}};
        for (String[] c : cases) {
            type(reset, "mRestPwdCodeEt", c[0]);
            type(reset, "mRestPwdNewPwd1", c[1]);
            type(reset, "mRestPwdNewPwd2", c[2]);
            Host.view(reset, "mRestPwdSubmit").performClick();
            Host.settle();
            assertEquals(str(c[3]), Host.toast());
        }
        assertEquals(sent, Host.calls("user/changePwd.do"));
        assertTrue(reset.isShowing());
    }

    @Test
    public void resetWithoutAccountInfoNamesTheAccountByTheTypedPhone() {
        PlatformServer server = start();
        String phone = "139" + digits(8);
        server.addAccount("t" + digits(7), "old12345", phone);
        // Built with null instead of account details, so the phone is typed in by hand.
        Dialog reset = new ForgetPwdView(JSBridge.mMainActivity, null);
        reset.show();
        type(reset, "mResetPwdAccount", phone);
        tap(reset, "mRestPwdGetCode", "sms/sendSms.do");
        type(reset, "mRestPwdCodeEt", server.lastSmsCode(phone));
        type(reset, "mRestPwdNewPwd1", "new54321");
        type(reset, "mRestPwdNewPwd2", "new54321");
        tap(reset, "mRestPwdSubmit", "user/changePwd.do");
        assertEquals(phone, server.lastCall("user/changePwd.do").json.get("userName").getAsString());
        assertEquals(str("pwd_set_success"), Host.toast());
    }

    private static Dialog openReset(String name) {
        Dialog forget = openForget();
        type(forget, "mForgetAccount", name);
        // Typed in lowercase, so the code check must accept lowercase input.
        type(forget, "mForgetCodeEt", text(forget, "mForgetGetCode").toLowerCase());
        tap(forget, "mSubmit", "user/getUserInfo.do");
        assertFalse(forget.isShowing());
        return Host.dialog();
    }

    private static Dialog openForget() {
        Host.view(openLogin(), "mForgetPwd").performClick();
        Host.idle();
        assertTrue(Host.dialog() instanceof ForgetPasswordView);
        return Host.dialog();
    }

    static Dialog openLogin() {
        // Login first shows the fast-register dialog, which requests register/fastRegister.do;
        // counting beforehand makes the wait target exactly one new call, and mBackLogin then
        // switches to LoginDialog.
        int n = Host.calls("register/fastRegister.do");
        JSBridge.login();
        assertTrue(Host.awaitCalls("register/fastRegister.do", n + 1));
        Host.view(Host.dialog(), "mBackLogin").performClick();
        Host.idle();
        assertTrue(Host.dialog() instanceof LoginDialog);
        return Host.dialog();
    }

    static PlatformServer start() {
        PlatformServer server = Host.newRun(true);
        Host.launchInitialized();
        return server;
    }

    static void tap(Dialog d, String id, String path) {
        assertTrue(Host.tap(d, id, path));
    }

    static void type(Dialog d, String id, String text) {
        ((EditText) Host.view(d, id)).setText(text);
    }

    static String text(Dialog d, String id) {
        return ((TextView) Host.view(d, id)).getText().toString();
    }

    /**
     * Looks up a string resource by name, so toasts are compared with the app's current text.
     */
    static String str(String name) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }

    private static long seq;

    /**
     * Returns n digits from a microsecond clock plus a counter; adding 10^n and dropping the
     * leading 1 keeps leading zeros. For n = 3 and a remainder of 42, 1042 gives "042". Works for
     * n up to 18 before the long overflows.
     */
    static String digits(int n) {
        long p = (long) Math.pow(10, n);
        return String.valueOf((System.nanoTime() / 1000 + seq++) % p + p).substring(1);
    }
}
