/*
 * Toggles the LoginDialog's password field between masked and plain text, swaps the eye icon to
 * match and records the state in passwordVisible.
 */
package cn.branotia.client.ui;

import android.text.InputType;
import android.view.View;

import cn.branotia.u9kt.util.ViewUtil;

class PasswordToggleClickListener implements View.OnClickListener {
    final LoginDialog loginDialog;

    PasswordToggleClickListener(LoginDialog loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        // Text of exactly 32 characters blocks the toggle and stays as it is; text of 31 or 33
        // characters still toggles.
        if (loginDialog.accountPwdEdit.getText().toString().length() == 32) {
            return;
        }
        // passwordVisible starts false, so the first click reveals the text.
        if (loginDialog.passwordVisible) {
            loginDialog.passwordVisible = false;
            loginDialog.eyeButton.setImageResource(ViewUtil.getMipmapId(loginDialog.activity, "img_eyeclose"));
            loginDialog.accountPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            loginDialog.passwordVisible = true;
            loginDialog.eyeButton.setImageResource(ViewUtil.getMipmapId(loginDialog.activity, "img_eyeopen"));
            loginDialog.accountPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
