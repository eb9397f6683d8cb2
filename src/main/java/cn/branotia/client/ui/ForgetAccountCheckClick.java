/*
 * Reads the account field of ForgetPasswordView. If StringUtil finds it blank, it shows the
 * input_account toast. It does nothing else in either case.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;
import cn.branotia.u9kt.util.StringUtil;

class ForgetAccountCheckClick implements View.OnClickListener {

    private final ForgetPasswordView forgetPage;

    ForgetAccountCheckClick(ForgetPasswordView forgetPage) {

        this.forgetPage = forgetPage;
    }

    @Override
    public void onClick(View view) {
        if (StringUtil.isBlank(forgetPage.accountInput.getText().toString())) {
            AlertUtil.toastText("input_account");
        }
    }

}
