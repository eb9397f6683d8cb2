/*
 * Forwards a dialog's dismissal, whatever caused it, to a DialogClickListen by calling
 * clickDialog; with a null listener, dismissal does nothing more.
 */
package cn.branotia.client.ui;

import android.content.DialogInterface;

import cn.branotia.u9kt.interfaces.DialogClickListen;

final class AuthDismissListener implements DialogInterface.OnDismissListener {
    final DialogClickListen listen;
    AuthDismissListener(DialogClickListen listen) {
        this.listen = listen;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listen != null) {
            listen.clickDialog();
        }
    }
}
