package cn.branotia.client.ui;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {
    final LoginDialog owner;

    RegisterSubmitListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.requestCode();
    }
}
