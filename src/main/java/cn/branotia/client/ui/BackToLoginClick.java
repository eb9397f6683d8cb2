/*
 * Swaps the register dialog for a new LoginDialog on the same activity, reusing the shared
 * loginSuccessListener, then dismisses the register dialog.
 */
package cn.branotia.client.ui;

import android.view.View;

class BackToLoginClick implements View.OnClickListener {
    final RegisterDialog dialog;
    BackToLoginClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        new LoginDialog(dialog.activity, RegisterDialog.loginSuccessListener).show();
        dialog.dismiss();

    }

}
