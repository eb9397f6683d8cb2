/*
 * Requests a verification code for the number typed in the bind dialog's phoneEdit, choosing the
 * code type by whether the stored login already has a mobile number.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.util.StringUtil;

class BindPhoneClickListener implements View.OnClickListener {
    final LoginRequest loginInfo;
    final BindPhoneDialog dialog;

    BindPhoneClickListener(BindPhoneDialog dialog, LoginRequest loginInfo) {
        this.dialog = dialog;
        this.loginInfo = loginInfo;
    }

    @Override
    public void onClick(View v) {
        // No stored mobile means a first-time bind ("BINDPHONE"); otherwise the code checks the
        // old phone ("OLDPHONE"). The choice stays on the dialog in codeType for later steps.
        if (StringUtil.isEmpty(loginInfo.mobile)) {
            dialog.codeType = "BINDPHONE";
        } else {
            dialog.codeType = "OLDPHONE";
        }
        String mobile = dialog.phoneEdit.getText().toString();
        dialog.requestCode(mobile, dialog.codeType, dialog.getCodeView);
    }
}
