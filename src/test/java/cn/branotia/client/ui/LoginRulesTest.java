/*
 * Drives the register and login dialogs under Robolectric to check three things: which input the
 * client refuses, which the fake platform server refuses, and how the saved-account history is
 * listed. The helpers come from RegisterJobTest and LoginJobTest, so each test begins with start()
 * for a fresh server and an initialized app. The two field tests snapshot the server's call count
 * first and compare it at the end. That proves every refusal in between happened before any
 * request left the client.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.branotia.u9kt.sdk.base.AccountStore;
import layaair.game.PlatformInterface.LayaPlatformCallback;
import stand.server.Host;
import stand.server.PlatformServer;

import static cn.branotia.client.ui.LoginJobTest.history;
import static cn.branotia.client.ui.LoginJobTest.openLogin;
import static cn.branotia.client.ui.RegisterJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void registerFieldsStopWithToastAndSendNothing() {
        start();
        RegisterDialog d = openRegister();
        int sent = Host.server().calls().size();
        ((CheckBox) Host.view(d, "mAgreeCB")).setChecked(false);
        refused(d, "mRegisterBt", "请先阅读并同意用户协议");
        ((CheckBox) Host.view(d, "mAgreeCB")).setChecked(true);
        type(d, "mRegisterAccountUserName", "");
        refused(d, "mRegisterBt", "请输入账号");
        // Four characters with letters after digits fail the account format. name() yields "t"
        // plus seven digits, which the following steps treat as valid.
        type(d, "mRegisterAccountUserName", "12ab");
        refused(d, "mRegisterBt", "账号格式不正确");
        type(d, "mRegisterAccountUserName", name());
        type(d, "mRegisterAccountUserPwd", "");
        refused(d, "mRegisterBt", "请输入密码");
        tab(d, 1);
        // Asking for a code on the phone tab before a number is typed must also stay local; the
        // final count check covers this click.
        click(d, "mRegisterPhoneGetCode");
        // Seven digits fail the phone rule; phone() yields eleven, "139" plus eight digits.
        type(d, "mRegisterPhoneNumber", "1390000");
        refused(d, "mRegisterBt", "请输入正确的手机号");
        type(d, "mRegisterPhoneNumber", phone());
        refused(d, "mRegisterBt", "请输入验证码");
        assertEquals(sent, Host.server().calls().size());
    }

    @Test
    public void loginFieldsStopWithToastAndSendNothing() {
        start();
        LoginDialog d = openLogin(name(), "pass1234");
        int sent = Host.server().calls().size();
        tab(d, 1);
        click(d, "mPhoneGetCode");
        // Eleven digits that start with 2 are still refused, so the login phone rule checks more
        // than the length.
        type(d, "mPhoneNumber", "28612345678");
        refused(d, "mLoginBt", "请输入正确的手机号");
        type(d, "mPhoneNumber", phone());
        refused(d, "mLoginBt", "请输入验证码");
        tab(d, 0);
        type(d, "mAccountUserName", "");
        refused(d, "mLoginBt", "请输入账号");
        type(d, "mAccountUserName", "ab#1");
        refused(d, "mLoginBt", "账号格式不正确");
        type(d, "mAccountUserName", name());
        refused(d, "mLoginBt", "请输入密码");
        assertEquals(sent, Host.server().calls().size());
    }

    @Test
    public void wrongPasswordOrCodeIsRefused() {
        PlatformServer server = start();
        String name = name(), phone = phone();
        server.addAccount(name, "pass1234", phone);
        LoginDialog d = openLogin(name, "wrong999");
        click(d, "mLoginBt");
        assertTrue(Host.await(() -> "密码错误".equals(Host.toast())));
        // The refused attempt did reach the server as a NORMAL-type login.do call, so the wrong
        // password was rejected server-side.
        assertEquals("NORMAL", server.lastCall("login/login.do").json.get("loginType").getAsString());
        tab(d, 1);
        type(d, "mPhoneNumber", phone);
        click(d, "mPhoneGetCode");
        assertTrue(Host.await(() -> server.lastSmsCode(phone) != null));
        // Types a code that is sure to differ from the one the server issued: 111111 if the issued
        // code happens to be 000000, otherwise 000000.
        type(d, "mPhoneCodeEt", server.lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        click(d, "mLoginBt");
        assertTrue(Host.await(() -> "验证码错误".equals(Host.toast())));
        // After settling, the dialog must still be up and the game callback must never have
        // received a login JSON.
        Host.settle();
        assertTrue(d.isShowing());
        assertNull(LayaPlatformCallback.GetInstance().lastLoginJson);
    }

    @Test
    public void historyShowsAtMostFiveNewestWithoutDuplicates() {
        start();
        for (int i = 1; i <= 7; i++) {
            saveAccount("player0" + i, "pwd" + i);
        }
        LoginDialog d = openLogin("player03", "pwd3again");
        // Saving seven names and then opening player03 again leaves seven stored entries, one per
        // name.
        assertEquals(7, AccountStore.getAccountList().size());
        assertEquals("pwd3again", text(d, "mAccountUserPwd"));
        ListView list = history(d);
        assertEquals(5, list.getAdapter().getCount());
        // The history keeps five rows: the account being opened comes first, then the rest
        // newest-saved first, so player01 and player02 drop off.
        String[] shown = {"player03", "player07", "player06", "player05", "player04"};
        for (int i = 0; i < 5; i++) {
            assertEquals(shown[i], row(list.getChildAt(i), "tv_common_listpop_title"));
        }
    }

    /**
     * Reads the text of one child view, found by id, inside a history list row.
     */
    private static String row(View row, String id) {
        return ((TextView) Host.view(row, id)).getText().toString();
    }

    /**
     * click() settles the main looper before returning, so the toast read here is the one this
     * click raised.
     */
    private static void refused(Dialog d, String button, String toast) {
        click(d, button);
        assertEquals(toast, Host.toast());
    }
}
