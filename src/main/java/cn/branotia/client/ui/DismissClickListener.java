/*
 * Closes the BindPhoneDialog it was built with when the attached view is clicked.
 */
package cn.branotia.client.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    DismissClickListener(BindPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
