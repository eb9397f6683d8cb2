/*
 * Confirm handler for a name-and-card dialog. It reads both inputs at click time and passes them,
 * with the dialog and listener, to DialogFactory.submitRealName; any check and any closing of the
 * dialog are left to that call.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.branotia.u9kt.interfaces.DialogClickListen;

final class InputDialogConfirmListener implements View.OnClickListener {
    final EditText nameInput;
    final EditText cardInput;
    final Dialog dialog;
    final DialogClickListen listener;

    InputDialogConfirmListener(EditText nameInput, EditText cardInput, Dialog dialog,
                                       DialogClickListen listener) {
        this.nameInput = nameInput;
        this.cardInput = cardInput;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        DialogFactory.submitRealName(
                dialog,
                nameInput.getText().toString(),
                cardInput.getText().toString(),
                listener);
    }
}
