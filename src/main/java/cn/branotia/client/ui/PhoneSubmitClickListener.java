/*
 * Forwards a tap on the bind dialog's submit control to BindPhoneDialog.submitBind; the listener
 * itself checks nothing.
 */
package cn.branotia.client.ui;

import android.view.View;

class PhoneSubmitClickListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    PhoneSubmitClickListener(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitBind();
    }
}
