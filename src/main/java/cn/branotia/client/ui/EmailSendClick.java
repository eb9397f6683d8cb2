/*
 * Reads the email field of a ForgetPwdView. An empty value gets a toast keyed by resource name.
 * Otherwise the static ForgetPwdView.callRequestEmailCode is asked for a code.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;

class EmailSendClick implements View.OnClickListener {

    private final ForgetPwdView dialog;

    EmailSendClick(ForgetPwdView dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String email = dialog.emailAccountInput.getText().toString();
        if (StringUtil.isEmpty(email)) {
            AlertUtil.toastText("please_input_email");
            return;
        }
        ForgetPwdView.callRequestEmailCode(dialog, email);
    }
}
