/*
 * Closes the given dialog when the view it is attached to is clicked.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClick implements View.OnClickListener {


    DismissDialogClick(Dialog dialog) {
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
