/*
 * Robolectric tests of the login dialogs: password login by phone number, SMS-code login with its
 * 60-second countdown, the saved-account history popup, saved passwords already in hashed form,
 * and the quick-login dialog that logs in by itself after two seconds. Timers are driven by idling
 * the main looper for a set duration. Each login is confirmed through the JSON passed to the game
 * and the last request the server recorded.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.branotia.u9kt.net.HashUtil;
import cn.branotia.u9kt.sdk.base.AccountStore;
import demo.JSBridge;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;
import stand.server.PlatformServer;

import static cn.branotia.client.ui.RegisterJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void passwordLoginByPhoneNumber() throws Exception {
        PlatformServer server = start();
        String name = name(), phone = phone(), uid = server.addAccount(name, "pass1234", phone);
        LoginDialog d = openLogin(name, "pass1234");
        assertEquals(name, text(d, "mAccountUserName"));
        EditText pwd = Host.view(d, "mAccountUserPwd");
        // The eye toggles the password field between plain text and password input.
        click(d, "mAccountEye");
        assertEquals(InputType.TYPE_CLASS_TEXT, pwd.getInputType());
        click(d, "mAccountEye");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        type(d, "mAccountUserName", phone);
        type(d, "mAccountUserPwd", "pass1234");
        click(d, "mLoginBt");
        assertEquals(uid, awaitLogin().getString("accountid"));
        // A phone number in the user name field is sent with loginType PHONE.
        assertEquals("PHONE", server.lastCall("login/login.do").json.get("loginType").getAsString());
        // The stored current account keeps the phone as its login name.
        assertEquals(phone, AccountStore.getCurrentAccount().loginName);
    }

    @Test
    public void smsCodeLoginWithCountdown() throws Exception {
        PlatformServer server = start();
        String phone = phone(), uid = server.addAccount(name(), "pass1234", phone);
        LoginDialog d = openLogin(phone, "pass1234");
        tab(d, 1);
        type(d, "mPhoneNumber", phone);
        click(d, "mPhoneGetCode");
        // The SMS request is asynchronous, so the test waits until the server holds a code.
        assertTrue(Host.await(() -> server.lastSmsCode(phone) != null));
        Host.settle();
        assertEquals("LOGIN", server.lastCall("sms/login/sendSms.do").json.get("type").getAsString());
        assertEquals("60", text(d, "mPhoneGetCode"));
        assertFalse(Host.view(d, "mPhoneGetCode").isEnabled());
        // Past the 60-second countdown, the button resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(d, "mPhoneGetCode"));
        assertTrue(Host.view(d, "mPhoneGetCode").isEnabled());
        type(d, "mPhoneCodeEt", server.lastSmsCode(phone));
        click(d, "mLoginBt");
        assertEquals(uid, awaitLogin().getString("accountid"));
        assertEquals("VERIFYCODE", server.lastCall("login/login.do").json.get("loginType").getAsString());
    }

    @Test
    public void historyListPicksAndDeletes() {
        start();
        saveAccount("older01", "pwdOlder");
        LoginDialog d = openLogin("newer01", "pwdNewer");
        ListView list = history(d);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is older01, because the list shows the account saved last first.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Host.settle();
        assertEquals("older01", text(d, "mAccountUserName"));
        assertEquals("pwdOlder", text(d, "mAccountUserPwd"));
        list = history(d);
        // The popup is reopened, and row 1, still older01, is deleted.
        Host.view(list.getChildAt(1), "mListItemDelete").performClick();
        Dialog confirm = Host.dialog();
        assertEquals("确认删除该条账号信息?", text(confirm, "mContentTV"));
        click(confirm, "mCommit");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, AccountStore.getAccountList().size());
        assertEquals("newer01", AccountStore.getAccountList().get(0).loginName);
        // No current account remains after the delete.
        assertNull(AccountStore.getCurrentAccount());
    }

    @Test
    public void savedPasswordThatIsAlreadyHashedIsSentAsItStands() throws Exception {
        PlatformServer server = start();
        String name = name(), uid = server.addAccount(name, "pass1234", phone());
        // A saved password already in hashed form is sent unchanged, not hashed again.
        LoginDialog d = openLogin(name, HashUtil.hash("pass1234"));
        click(d, "mLoginBt");
        assertEquals(uid, awaitLogin().getString("accountid"));
        assertEquals(HashUtil.hash("pass1234"), server.lastCall("login/login.do").json.get("userPwd").getAsString());
    }

    @Test
    public void quickLoginStartsAfterTwoSeconds() throws Exception {
        PlatformServer server = start();
        String name = name(), uid = server.addAccount(name, "pass1234", phone());
        saveAccount(name, "pass1234");
        JSBridge.login();
        Host.settle();
        assertEquals(name, text(Host.dialog(), "mAccountTv"));
        int n = Host.calls("login/login.do");
        // Two seconds of looper time is when the quick-login dialog logs in on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(uid, awaitLogin().getString("accountid"));
        assertEquals(n + 1, Host.calls("login/login.do"));
        // A plain saved password goes out hashed once.
        assertEquals(HashUtil.hash("pass1234"), server.lastCall("login/login.do").json.get("userPwd").getAsString());
    }

    @Test
    public void quickLoginSwitchOpensLoginDialog() {
        start();
        saveAccount(name(), "pass1234");
        JSBridge.login();
        Host.settle();
        int n = Host.calls("login/login.do");
        click(Host.dialog(), "mCheckAccount");
        shown(LoginDialog.class);
        // Waiting past the two-second mark after switching sends no login and reports none to the
        // game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Host.settle();
        assertEquals(n, Host.calls("login/login.do"));
        assertNull(LayaPlatformCallback.GetInstance().lastLoginJson);
    }

    @Test
    public void quickLoginDialogWithoutListenerCountsDownQuietly() {
        Host.newRun(true);
        // Created with a null listener; the countdown still reaches its logging-in label.
        Dialog check = DialogFactory.createCheckAccountDialog(Host.launchInitialized(), null);
        check.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("登录中...", text(check, "mCheckAccount"));
    }

    /**
     * Saves the account and then calls clearAll. The tests here expect LoginDialog with the saved
     * name prefilled, whereas a saved account alone leads login to the quick-login dialog.
     */
    static LoginDialog openLogin(String name, String pwd) {
        saveAccount(name, pwd);
        AccountStore.clearAll();
        JSBridge.login();
        return shown(LoginDialog.class);
    }

    static ListView history(LoginDialog d) {
        click(d, "mOpenHistoryList");
        // The history list lives in the most recent popup window, found through the application
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return Host.view(popup.getContentView(), "lv_pop");
    }
}
