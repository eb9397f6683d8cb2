/*
 * Forwards every click to submitRegister on the RegisterDialog given at construction and keeps no
 * other state.
 */
package cn.branotia.client.ui;

import android.view.View;

class SubmitRegisterClick implements View.OnClickListener {
    final RegisterDialog dialog;
    SubmitRegisterClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.submitRegister();

    }

}
