/*
 * Click listener forwarding every click to requestVerifyCode on the RegisterDialog passed at
 * construction.
 */
package cn.branotia.client.ui;

import android.view.View;

class RequestRegisterCodeClick implements View.OnClickListener {
    final RegisterDialog dialog;
    RequestRegisterCodeClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.requestVerifyCode();

    }

}
