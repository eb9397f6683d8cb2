/*
 * Click listener that forwards every click to requestCode on the LoginDialog it was built with.
 */
package cn.branotia.client.ui;

import android.view.View;

class RequestLoginCodeListener implements View.OnClickListener {
    final LoginDialog owner;

    RequestLoginCodeListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.requestCode();
    }
}
