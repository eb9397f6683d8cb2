/*
 * End-to-end Robolectric tests of the home panel reached after a first login, each checked against
 * the fake platform server. They cover binding and changing a phone and an email, changing the
 * password, claiming and copying a gift code, the QQ contact row and real-name submission. The
 * static server, activity, name and pwd fields are shared state: start() replaces the first two,
 * loginAndOpenHome() fills all four, and MineRulesTest reuses these helpers and reads pwd. Every
 * flow goes through tap(): it counts calls to a path, clicks, waits for one more call, settles the
 * looper and returns the newest dialog.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.branotia.u9kt.net.HashUtil;
import cn.branotia.u9kt.net.service.AppConfig;
import cn.branotia.u9kt.sdk.base.SdkHelper;
import demo.JSBridge;
import demo.MainActivity;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;
import stand.server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineJobTest {
    /**
     * Replaced by every start(); static so the helpers and other test classes see the current run.
     */
    static PlatformServer server;
    static MainActivity activity;
    /**
     * Credentials of the account logged in by loginAndOpenHome(), read back from the dialog
     * fields; after a fast register they are the values the dialog was filled with.
     */
    static String name, pwd;

    /** Starts the app and waits for SDK init. */
    static void start() {
        server = Host.newRun(true);
        activity = Host.launchInitialized();
    }

    /** First login (fast register, or the login dialog when an account is given), then opens the home panel. */
    static Dialog loginAndOpenHome(String account, String password) {
        start();
        // Identity type 0, not the 1 or 2 that RealNameJobTest uses to bring up the real-name
        // dialog, so the login below closes straight into the game.
        server.setIdentityType(0);
        // With no stored account the login entry point shows the register dialog; the dialog is
        // read only after fastRegister.do has been called.
        Dialog d = tap(null, null, "register/fastRegister.do");
        if (account != null) {
            // mBackLogin switches to the login dialog, which tap() returns as the newest dialog.
            d = tap(d, "mBackLogin", null);
            type(d, "mAccountUserName", account);
            type(d, "mAccountUserPwd", password);
        }
        name = text(d, account == null ? "mRegisterAccountUserName" : "mAccountUserName");
        pwd = text(d, account == null ? "mRegisterAccountUserPwd" : "mAccountUserPwd");
        // Submits with the button that matches the dialog and waits for the matching request:
        // register.do for a new account, login.do for a given one.
        tap(d, account == null ? "mRegisterBt" : "mLoginBt", account == null ? "register/register.do" : "login/login.do");
        // The dialog must have closed and the game callback must hold a login JSON carrying
        // AppConfig.gid before the home panel is opened.
        assertFalse(d.isShowing());
        assertTrue(LayaPlatformCallback.GetInstance().lastLoginJson.contains(AppConfig.gid));
        // Opens the home panel directly; after settling it is the newest dialog.
        SdkHelper.getInstance().openMainView(activity);
        Host.settle();
        return Host.dialog();
    }

    /** Taps a view (JSBridge.login() when id is null), waits for the call to path if given; returns the latest dialog. */
    static Dialog tap(Dialog d, String id, String path) {
        // Counting before the click means the wait below needs a call made by this tap, not one
        // left over from earlier. With no path the count stays 0 and nothing is awaited.
        int n = path == null ? 0 : Host.calls(path);
        // A null id stands for the game's login entry point instead of a view.
        if (id == null) {
            JSBridge.login();
        } else {
            ((View) Host.view(d, id)).performClick();
        }
        assertTrue(path == null || Host.awaitCalls(path, n + 1));
        Host.settle();
        // When the tap opened a new dialog, that dialog is returned; otherwise whatever was
        // already on top is returned.
        return Host.dialog();
    }

    static void type(Dialog d, String id, String text) {
        ((EditText) Host.view(d, id)).setText(text);
    }

    static String text(Dialog d, String id) {
        return ((TextView) Host.view(d, id)).getText().toString();
    }

    /**
     * Eight digits from the microsecond clock: nanoTime 1234567890123456 gives 1234567890123
     * micros, and modulo 10^8 that is 67890123. Two calls in the same microsecond return the same
     * string.
     */
    static String unique() {
        return String.format("%08d", System.nanoTime() / 1000 % 100000000);
    }

    /**
     * Advances the main looper's clock so delayed work, such as the code-button countdown, runs.
     */
    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void minePageShowsAccountAndBindsThenChangesPhone() {
        Dialog home = loginAndOpenHome(null, null);
        assertEquals(name, text(home, "mUserName"));
        assertEquals("绑定手机", text(home, "mBindPhoneTv"));
        Dialog bind = tap(home, "mBindPhone", null);
        // The different prefixes keep p1 and p2 apart even if unique() repeats.
        String p1 = "139" + unique(), p2 = "138" + unique();
        type(bind, "mPhoneNumber", p1);
        tap(bind, "mPhoneGetCode", "sms/sendSms.do");
        TextView codeBt = Host.view(bind, "mPhoneGetCode");
        // Right after a code is sent, the button shows the remaining seconds (at least 59) and is
        // disabled. Sixty idle seconds run the countdown out and restore both the label and the
        // button.
        assertTrue(Integer.parseInt(codeBt.getText().toString()) >= 59);
        assertFalse(codeBt.isEnabled());
        idleFor(60);
        assertEquals("获取验证码", codeBt.getText().toString());
        assertTrue(codeBt.isEnabled());
        // The fake server exposes the code it issued, so the test types the real one.
        type(bind, "mPhoneCodeEt", server.lastSmsCode(p1));
        tap(bind, "mSubmit", "user/bindPhone.do");
        assertEquals("绑定成功", Host.toast());
        assertFalse(bind.isShowing());
        // A successful bind relabels the home row from bind to change.
        assertEquals("换绑手机", text(home, "mBindPhoneTv"));

        // The second open is the change form. It carries the change title and has the bound number
        // prefilled, and the old and the new number each need their own code.
        bind = tap(home, "mBindPhone", null);
        assertEquals("换绑手机号", text(bind, "mTitle"));
        assertEquals(p1, text(bind, "mPhoneNumber"));
        tap(bind, "mPhoneGetCode", "sms/sendSms.do");
        type(bind, "mPhoneCodeEt", server.lastSmsCode(p1));
        type(bind, "mNewPhoneNumber", p2);
        tap(bind, "mNewPhoneGetCode", "sms/sendSms.do");
        type(bind, "mNewPhoneCodeEt", server.lastSmsCode(p2));
        tap(bind, "mSubmit", "user/bindPhone.do");
        // The request carries the new number under newPhone.
        assertEquals(p2, server.lastCall("user/bindPhone.do").json.get("newPhone").getAsString());
        assertEquals("绑定成功", Host.toast());
        assertFalse(bind.isShowing());
    }

    @Test
    public void bindThenChangeEmailRelabelsTheMinePage() {
        Dialog home = loginAndOpenHome(null, null);
        assertEquals("绑定邮箱", text(home, "mBindEmailTv"));
        Dialog bind = tap(home, "mBindEmail", null);
        // The email flow reuses the phone dialog's view ids, and its codes are sent through
        // email/login/sendCode.do.
        String e1 = "a" + unique() + "@example.com", e2 = "b" + unique() + "@example.com";
        type(bind, "mPhoneNumber", e1);
        tap(bind, "mPhoneGetCode", "email/login/sendCode.do");
        assertTrue(Integer.parseInt(text(bind, "mPhoneGetCode")) >= 59);
        type(bind, "mPhoneCodeEt", server.lastEmailCode(e1));
        tap(bind, "mSubmit", "user/bindEmail.do");
        assertEquals("邮箱绑定成功", Host.toast());
        assertEquals("换绑邮箱", text(home, "mBindEmailTv"));

        bind = tap(home, "mBindEmail", null);
        assertEquals("换绑邮箱", text(bind, "mTitle"));
        tap(bind, "mPhoneGetCode", "email/login/sendCode.do");
        type(bind, "mPhoneCodeEt", server.lastEmailCode(e1));
        type(bind, "mNewPhoneNumber", e2);
        tap(bind, "mNewPhoneGetCode", "email/login/sendCode.do");
        type(bind, "mNewPhoneCodeEt", server.lastEmailCode(e2));
        tap(bind, "mSubmit", "user/bindEmail.do");
        assertEquals(e2, server.lastCall("user/bindEmail.do").json.get("newEmail").getAsString());
        assertEquals("邮箱绑定成功", Host.toast());
        assertFalse(bind.isShowing());
    }

    @Test
    public void changedPasswordIsUsedByTheNextStoredAccountLogin() {
        Dialog change = tap(loginAndOpenHome(null, null), "mChangePassWord", null);
        String newPwd = "n" + unique();
        type(change, "mOldPwd", pwd);
        type(change, "mNewPwd", newPwd);
        type(change, "mNewPwdOnce", newPwd);
        tap(change, "mSubmit", "user/changePwd.do");
        assertEquals("密码修改成功", Host.toast());
        assertFalse(change.isShowing());

        // A new run with the same stored account. Calling the login entry point without touching
        // any dialog, then idling two seconds, lets the stored-account login fire.
        start();
        int n = Host.calls("login/login.do");
        tap(null, null, null);
        idleFor(2);
        assertTrue(Host.awaitCalls("login/login.do", n + 1));
        // The login request carries HashUtil.hash of the new password, so the change was written
        // to the local account store and not only sent to the server.
        assertEquals(HashUtil.hash(newPwd), server.lastCall("login/login.do").json.get("userPwd").getAsString());
        assertTrue(LayaPlatformCallback.GetInstance().lastLoginJson.contains(AppConfig.gid));
    }

    @Test
    public void myGiftsListsTheClaimedCodeAndCopiesIt() {
        Dialog home = loginAndOpenHome(null, null);
        // The gift list fills in asynchronously, so the test waits until its claim button exists.
        assertTrue(Host.await(() -> Host.view(home, "mGiftCommit") != null));
        // Claiming opens a dialog whose mGiftCode field holds the code compared below.
        String code = text(tap(home, "mGiftCommit", "gift/drawGift.do"), "mGiftCode");
        Dialog mine = tap(home, "mMyGift", "gift/queryMyGift.do");
        assertTrue(Host.await(() -> Host.view(mine, "mMyGiftContent") != null));
        assertEquals("礼包码：" + code, text(mine, "mMyGiftContent"));
        tap(mine, "mMyGiftCopy", null);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Host.toast());
    }

    @Test
    public void qqRowOpensQqChatOrAsksToInstallQq() {
        start();
        SdkHelper.getInstance().openMainView(activity);
        Host.settle();
        Dialog home = Host.dialog();
        tap(home, "mOnline", null);
        // The first tap starts an activity with the QQ chat URI.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // From here Robolectric refuses to start activities that nothing can resolve, so the
        // second tap takes the no-QQ path and shows its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(home, "mOnline", null);
        assertEquals("请先安装QQ", Host.toast());
    }

    @Test
    public void realNameSubmitReachesTheServer() {
        // Opening the form waits for getAuth.do; the submitted ID number must reach
        // authIdentity.do unchanged.
        Dialog cf = tap(loginAndOpenHome(null, null), "mBindRealName", "user/getAuth.do");
        type(cf, "mCfUserName", "张三");
        type(cf, "mCfUserAccount", "11010119900307123X");
        tap(cf, "mSubmit", "user/authIdentity.do");
        assertEquals("11010119900307123X", server.lastCall("user/authIdentity.do").json.get("idCard").getAsString());
        assertEquals("实名认证成功", Host.toast());
        assertFalse(cf.isShowing());
    }
}
