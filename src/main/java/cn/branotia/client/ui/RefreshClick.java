package cn.branotia.client.ui;

import android.view.View;

/**
 * Forwards the click to submitReset on the owning ForgetPwdView.
 */
class RefreshClick implements View.OnClickListener {

    private final ForgetPwdView dialog;

    RefreshClick(ForgetPwdView dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.submitReset();
    }


}
