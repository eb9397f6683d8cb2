package cn.branotia.client.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.branotia.u9kt.sdk.base.AccountStore;
import cn.branotia.u9kt.interfaces.DialogClickListen;
import cn.branotia.u9kt.util.LoginPrefs;

/**
 * Stores the current user id under the authTipAccount key, then closes the dialog.
 */
final class SaveAndCloseListener implements View.OnClickListener {
    final Context context;
    final DialogClickListen listener;
    final Dialog dialog;

    SaveAndCloseListener(Context context, DialogClickListen listener,
                                       Dialog dialog) {
        this.context = context;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // The id is written before the dismiss listener notifies the optional listener, so it can already see it.
        LoginPrefs.putString(LoginPrefs.authTipAccount,
                AccountStore.getCurrentUserId(), context);
        dialog.dismiss();

    }
}
