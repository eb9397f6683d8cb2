package cn.branotia.client.ui;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginDialog owner;

    RegisterClickListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitLogin();
    }
}
