package cn.branotia.client.ui;

import android.view.View;

class OpenGiftClickListener implements View.OnClickListener {
    final LoginDialog owner;

    OpenGiftClickListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new ForgetPasswordView(owner.activity).show();
        owner.dismiss();
    }
}
