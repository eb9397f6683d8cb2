/*
 * Result callback for the ALIPAY flow that does nothing with the result; PayOrderCallback
 * dismisses the pay dialog itself right after launching.
 */
package cn.branotia.u9kt.sdk.base;

import cn.branotia.u9kt.interfaces.PayForResultCallBack;

class NoopPayResultCallback implements PayForResultCallBack {
    final PayOrderCallback owner;


    NoopPayResultCallback(final PayOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void payForResult(int code, String orderId, String msg) {
    }
}
