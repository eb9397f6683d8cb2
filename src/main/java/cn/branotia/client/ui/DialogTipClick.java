package cn.branotia.client.ui;

import android.view.View;

class DialogTipClick implements View.OnClickListener {
    final RegisterDialog dialog;
    DialogTipClick(RegisterDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        new LoginDialog(dialog.activity, RegisterDialog.loginSuccessListener).show();
        dialog.dismiss();

    }

}
