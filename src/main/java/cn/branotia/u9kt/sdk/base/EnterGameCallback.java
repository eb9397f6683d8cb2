package cn.branotia.u9kt.sdk.base;

import android.app.Dialog;

import cn.branotia.client.ui.DialogFactory;

class EnterGameCallback implements DialogFactory.DialogConfirmListener {
    final EnterGameRequestCallback owner;


    EnterGameCallback(final EnterGameRequestCallback data) {
        this.owner = data;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        // Confirm reissues enterGame with the same activity, enterInfo and listener.
        owner.helper.enterGame(owner.activity, owner.enterInfo, owner.listener);
    }
}
