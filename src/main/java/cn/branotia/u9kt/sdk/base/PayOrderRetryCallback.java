/*
 * Confirm action for the failed-order dialog: it calls helper.payForOrder again with every order
 * parameter and the listener from the original PayRequestCallback.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Dialog;

import cn.branotia.client.ui.DialogFactory;

class PayOrderRetryCallback implements DialogFactory.DialogConfirmListener {
    final PayOrderCallback owner;


    PayOrderRetryCallback(final PayOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(Dialog dialog) {
        owner.request.helper.payForOrder(owner.request.activity, owner.request.orderId, owner.request.productName,
                owner.request.money, owner.request.totalFen, owner.request.gameExt, owner.request.payListener);
    }
}
