/*
 * Forwards a payment result to the caller's listener, then dismisses the pay dialog that
 * PayOrderCallback kept open for the startIpaynowPay path.
 */
package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.interfaces.PayForResultCallBack;

class PayResultForwardCallbackWx implements PayForResultCallBack {
    final PayOrderCallback owner;


    PayResultForwardCallbackWx(final PayOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void payForResult(int code, String orderId, String msg) {
        owner.request.payListener.payForResult(code, orderId, msg);
        owner.dialog.dismiss();
    }
}
