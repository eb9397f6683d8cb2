/*
 * Confirm action for the initialization error dialog: it calls helper.initGame again with the
 * activity and success listener of the InitCallback that showed the dialog.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Dialog;

import cn.branotia.client.ui.DialogFactory;

class InitGameDialogCallback implements DialogFactory.DialogConfirmListener {
    final InitCallback owner;


    InitGameDialogCallback(final InitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        owner.helper.initGame(owner.activity, owner.successListener);
    }
}
