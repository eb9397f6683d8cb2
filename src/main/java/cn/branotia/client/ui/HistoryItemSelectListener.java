/*
 * Copies an account picked in the login history popup into the LoginDialog. The name and password
 * are filled in with the cursor at the end of each, the password is masked behind the closed-eye
 * icon, and the account's login type is taken over.
 */
package cn.branotia.client.ui;

import android.text.InputType;

import cn.branotia.widget.customview.AccountPopupWindow;
import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.util.ViewUtil;

class HistoryItemSelectListener implements AccountPopupWindow.OnItemSelectListener {
    final LoginDialog loginDialog;

    HistoryItemSelectListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onItemSelected(LoginRequest account) {
        // Setting hasSavedLogin makes submitLogin use its saved-login branch for this account.
        loginDialog.hasSavedLogin = true;
        loginDialog.accountNameEdit.setText(account.loginName);
        loginDialog.accountNameEdit.setSelection(account.loginName.length());
        loginDialog.accountPwdEdit.setText(account.loginPwd);
        loginDialog.accountPwdEdit.setSelection(account.loginPwd.length());
        loginDialog.eyeButton.setImageResource(ViewUtil.getMipmapId(loginDialog.activity, "img_eyeclose"));
        loginDialog.accountPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginDialog.loginType = account.loginType;
    }
}
