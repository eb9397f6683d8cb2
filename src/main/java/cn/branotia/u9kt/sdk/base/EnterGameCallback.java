package cn.branotia.u9kt.sdk.base;

import android.app.Dialog;

import cn.branotia.client.ui.DialogFactory;

class EnterGameCallback implements DialogFactory.DialogConfirmListener {
    final EnterGameResultCallback owner;


    EnterGameCallback(final EnterGameResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Confirm reissues enterGame with the same activity, data and listener.
        owner.helper.enterGame(owner.activity, owner.data, owner.listener);
    }
}
