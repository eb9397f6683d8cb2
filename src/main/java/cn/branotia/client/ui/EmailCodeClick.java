/*
 * Requests a verification code for the address in the first email field. The code type comes from
 * the account captured when the dialog was set up: "BINDEMAIL" when that account had no email,
 * otherwise "OLDEMAIL". This matches the dialog's FIRST or CHANGE mode.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.util.StringUtil;

class EmailCodeClick implements View.OnClickListener {
    final BindEmailDialog dialog;
    final LoginRequest request;
    EmailCodeClick(BindEmailDialog dialog, LoginRequest request){
        this.dialog=dialog;
        this.request=request;
    }

    @Override
    public void onClick(View view) {

        if (StringUtil.isEmpty(request.email))
            dialog.emailType = "BINDEMAIL";
        else
            dialog.emailType = "OLDEMAIL";

        dialog.countDown = 60;
        String email = dialog.emailInput.getText().toString();
        dialog.requestEmailCode(email,dialog.emailType,dialog.emailCodeView);

    }

}
