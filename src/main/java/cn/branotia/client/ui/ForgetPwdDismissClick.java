/*
 * Dismisses the ForgetPwdView dialog when the view it is attached to is clicked.
 */
package cn.branotia.client.ui;

import android.view.View;

class ForgetPwdDismissClick implements View.OnClickListener {

    private final ForgetPwdView dialog;

    ForgetPwdDismissClick(ForgetPwdView dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
