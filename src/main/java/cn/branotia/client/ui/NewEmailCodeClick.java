/*
 * Requests a code for the new address in change mode. It refuses with two_email_simple when the
 * new address equals the first field. emailType becomes "NEWEMAIL" before that check, so it
 * changes even when no request is sent.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;

class NewEmailCodeClick implements View.OnClickListener {
    final BindEmailDialog dialog;
    NewEmailCodeClick(BindEmailDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.emailType = "NEWEMAIL";
        dialog.countDown = 60;
        String newEmail = dialog.newEmailInput.getText().toString();
        if (dialog.emailInput.getText().toString().equals(newEmail)) {
            AlertUtil.toastText("two_email_simple");
            return;
        }
        dialog.requestEmailCode(newEmail,dialog.emailType,dialog.newEmailCodeView);

    }

}
