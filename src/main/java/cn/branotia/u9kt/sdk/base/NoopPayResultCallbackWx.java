/*
 * Result callback for the startWechatPay path that drops the result; PayOrderCallback dismisses
 * the pay dialog right after launching it.
 */
package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.interfaces.PayForResultCallBack;

class NoopPayResultCallbackWx implements PayForResultCallBack {
    final PayOrderCallback owner;


    NoopPayResultCallbackWx(final PayOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void payForResult(int code, String orderId, String msg) {
    }
}
