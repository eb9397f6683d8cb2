/*
 * Checks that the home panel's bind-phone, bind-email, change-password and real-name forms refuse
 * incomplete or bad input. Each refusal shows a toast, sends no user, sms or email request, and
 * leaves the form open; two server-side refusals are covered as well. It builds on MineJobTest:
 * loginAndOpenHome() logs in and opens the panel, tap() opens each form, and refused() counts the
 * requests before and after.
 */
package cn.branotia.client.ui;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.branotia.u9kt.sdk.base.AccountStore;
import stand.server.Host;

import static cn.branotia.client.ui.MineJobTest.loginAndOpenHome;
import static cn.branotia.client.ui.MineJobTest.tap;
import static cn.branotia.client.ui.MineJobTest.type;
import static cn.branotia.client.ui.MineJobTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    /** Taps the button and expects exactly this toast, no request, the dialog still up. */
    static void refused(Dialog d, String button, String toast) {
        long sent = sent();
        // Clearing the recorded toasts means an identical toast left by an earlier step cannot
        // satisfy the check.
        ShadowToast.reset();
        tap(d, button, null);
        assertEquals(toast, Host.toast());
        assertEquals(sent, sent());
        assertTrue(d.isShowing());
    }

    static long sent() {
        // String.matches needs the whole path to fit, so user/bindPhone.do and sms/sendSms.do
        // count while gift or login calls do not.
        return Host.server().calls().stream().filter(c -> c.path.matches("(user|sms|email)/.*")).count();
    }

    @Test
    public void firstBindEmailPasswordAndRealNameChecks() {
        Dialog home = loginAndOpenHome(null, null);
        Dialog phone = tap(home, "mBindPhone", null);
        refused(phone, "mSubmit", "请输入正确的手机号");
        type(phone, "mPhoneNumber", "1391234");
        refused(phone, "mSubmit", "请输入正确的手机号");
        type(phone, "mPhoneNumber", "139" + unique());
        refused(phone, "mSubmit", "请输入验证码");
        // Each form is dismissed before the next one is opened from the home panel.
        phone.dismiss();

        Dialog email = tap(home, "mBindEmail", null);
        refused(email, "mSubmit", "请输入邮箱");
        type(email, "mPhoneNumber", "abc@");
        refused(email, "mSubmit", "请输入正确的邮箱");
        type(email, "mPhoneNumber", "abc@example.com");
        refused(email, "mSubmit", "请输入验证码");
        email.dismiss();

        Dialog pwd = tap(home, "mChangePassWord", null);
        refused(pwd, "mSubmit", "请输入旧密码");
        type(pwd, "mOldPwd", "wrong1");
        // One toast covers both new-password fields: it stays until the repeat field is filled
        // too, and then abc123 against abc124 is a mismatch.
        refused(pwd, "mSubmit", "请输入新密码");
        type(pwd, "mNewPwd", "abc123");
        refused(pwd, "mSubmit", "请输入新密码");
        type(pwd, "mNewPwdOnce", "abc124");
        refused(pwd, "mSubmit", "两次输入的密码不一致");
        pwd.dismiss();

        Dialog cf = tap(home, "mBindRealName", "user/getAuth.do");
        refused(cf, "mSubmit", "请输入真实姓名");
        type(cf, "mCfUserName", "张三");
        refused(cf, "mSubmit", "请输入身份证号");
    }

    @Test
    public void wrongOldPasswordKeepsTheDialogAndTheStoredPassword() {
        Dialog pwd = tap(loginAndOpenHome(null, null), "mChangePassWord", null);
        type(pwd, "mOldPwd", "wrong1");
        type(pwd, "mNewPwd", "abc123");
        type(pwd, "mNewPwdOnce", "abc123");
        tap(pwd, "mSubmit", "user/changePwd.do");
        assertEquals("原密码错误", Host.toast());
        assertTrue(pwd.isShowing());
        // The stored current account still holds the password captured at login, so the server's
        // refusal changed nothing locally.
        assertEquals(MineJobTest.pwd, AccountStore.getCurrentAccount().loginPwd);
    }

    @Test
    public void changePhoneChecks() {
        String old = "139" + unique(), name = "t" + unique();
        // Because the account has a bound phone, the bind dialog opens as the change form, reached
        // through the login-dialog path of loginAndOpenHome().
        Host.server().addAccount(name, "pw1234", old);
        Dialog phone = tap(loginAndOpenHome(name, "pw1234"), "mBindPhone", null);
        refused(phone, "mSubmit", "请输入正确的手机号");
        type(phone, "mNewPhoneNumber", "1381234");
        refused(phone, "mSubmit", "请输入正确的手机号");
        type(phone, "mNewPhoneNumber", old);
        // Reusing the bound number is refused both on submit and when asking for a code for the
        // new number.
        refused(phone, "mSubmit", "新旧手机号不能相同");
        refused(phone, "mNewPhoneGetCode", "新旧手机号不能相同");
        type(phone, "mNewPhoneNumber", "138" + unique());
        refused(phone, "mSubmit", "请输入验证码");
    }
}
