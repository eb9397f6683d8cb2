package cn.branotia.client.ui;

import android.view.View;

class CloseDialogClick implements View.OnClickListener {
    final BindEmailDialog dialog;
    CloseDialogClick(BindEmailDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();

    }

}
