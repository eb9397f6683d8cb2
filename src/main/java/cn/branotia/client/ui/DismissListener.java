/*
 * Closes the held ShakyDetailDialog whenever the view it is attached to is clicked.
 */
package cn.branotia.client.ui;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final ShakyDetailDialog dialog;

    DismissListener(ShakyDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
