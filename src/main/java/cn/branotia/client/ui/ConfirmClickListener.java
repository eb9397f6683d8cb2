/*
 * Click handler that hands each click to the submit method of the CertificationDialog given to its
 * constructor.
 */
package cn.branotia.client.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CertificationDialog dialog;

    ConfirmClickListener(CertificationDialog certificationDialog) {
        this.dialog = certificationDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.submit();
    }
}
