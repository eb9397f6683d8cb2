package cn.branotia.client.ui;

import android.view.View;

class DialogSendCodeClick implements View.OnClickListener {
    final RegisterDialog dialog;
    DialogSendCodeClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.submitRegister();

    }

}
