/*
 * On click, passes the dialog to the confirm listener's onConfirm and does not dismiss it, so
 * closing is up to the listener; a null listener ignores the click.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;

final class ExitCommitListener implements View.OnClickListener {
    final DialogFactory.DialogConfirmListener mConfirmListener; final Dialog dialog;
    ExitCommitListener(DialogFactory.DialogConfirmListener mConfirmListener, Dialog dialog) {
        this.mConfirmListener = mConfirmListener;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (mConfirmListener != null) {
            mConfirmListener.onConfirm(dialog);
        }
    }
}
