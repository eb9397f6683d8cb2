package cn.branotia.client.ui;

import android.view.View;

class DialogSubmitClick implements View.OnClickListener {
    final RegisterDialog dialog;
    DialogSubmitClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.requestVerifyCode();

    }

}
