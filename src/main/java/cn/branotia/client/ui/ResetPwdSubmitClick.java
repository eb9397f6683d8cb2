/*
 * Starts the reset on ForgetPwdView by calling its submitReset on click.
 */
package cn.branotia.client.ui;

import android.view.View;

class ResetPwdSubmitClick implements View.OnClickListener {

    private final ForgetPwdView dialog;

    ResetPwdSubmitClick(ForgetPwdView dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.submitReset();
    }


}
