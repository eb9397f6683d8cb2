/*
 * Reads the phone field of a ForgetPwdView. An empty value gets a toast keyed by resource name.
 * Otherwise the dialog's requestPhoneCode is asked for a code.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;

class PhoneSendClick implements View.OnClickListener {

    private final ForgetPwdView dialog;

    PhoneSendClick(ForgetPwdView dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String phone = dialog.phoneAccountInput.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            AlertUtil.toastText("hint_please_input_phone");
            return;
        }
        dialog.requestPhoneCode(phone);
    }
}
