/*
 * Dismisses the forget-password page when the view it is attached to is clicked.
 */
package cn.branotia.client.ui;

import android.view.View;

class ForgetDismissClick implements View.OnClickListener {

    private final ForgetPasswordView forgetPage;

    ForgetDismissClick(ForgetPasswordView forgetPage) {

        this.forgetPage = forgetPage;
    }

    @Override
    public void onClick(View view) {
        forgetPage.dismiss();
    }

}
