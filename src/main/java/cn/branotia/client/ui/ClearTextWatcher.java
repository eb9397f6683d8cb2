/*
 * Clears the LoginDialog's password field whenever the text of the field this watcher is attached
 * to changes.
 */
package cn.branotia.client.ui;

import android.text.Editable;
import android.text.TextWatcher;

class ClearTextWatcher implements TextWatcher {
    final LoginDialog owner;

    ClearTextWatcher(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Clearing runs both during and after each change, so any edit, even one typed character,
     * empties accountPwdEdit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.accountPwdEdit.setText("");
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.accountPwdEdit.setText("");
    }
}
