/*
 * Requests a code for the new number during a phone change, and refuses when it equals the number
 * already in phoneEdit.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;

class NewPhoneClickListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    NewPhoneClickListener(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // codeType is set before the check, so it stays "NEWPHONE" even when the request is
        // refused.
        dialog.codeType = "NEWPHONE";
        String newPhone = dialog.newPhoneEdit.getText().toString();
        // An exact string match shows the clash toast and returns without requesting a code.
        if (dialog.phoneEdit.getText().toString().equals(newPhone)) {
            AlertUtil.toastText("two_phone_simple");
            return;
        }
        dialog.requestCode(newPhone, dialog.codeType, dialog.newGetCodeView);
    }
}
