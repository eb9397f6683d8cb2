/*
 * Click handler that dismisses the dialog it was built with; the dialog must be non-null.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener{
    final Dialog dialog;
    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
