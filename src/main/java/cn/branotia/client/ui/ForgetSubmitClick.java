/*
 * Lets the forget page submit only when the typed code equals the code shown on the button. The
 * match ignores letter case, so input that differs only in case still passes.
 */
package cn.branotia.client.ui;

import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;

class ForgetSubmitClick implements View.OnClickListener {

    private final ForgetPasswordView forgetPage;

    ForgetSubmitClick(ForgetPasswordView forgetPage) {

        this.forgetPage = forgetPage;
    }

    @Override
    public void onClick(View view) {
        if (forgetPage.codeInput.getText().toString().equalsIgnoreCase(forgetPage.getCodeButton.getText().toString())) {
            forgetPage.submitForgetPassword();
        } else {
            // A wrong code leaves the shown code unchanged, so the user can type it again.
            AlertUtil.toastText("input_right_code");
        }
    }

}
