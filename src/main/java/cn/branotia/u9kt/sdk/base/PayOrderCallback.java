/*
 * Handles the order-info response for one callPay attempt and starts the payment flow chosen by
 * payType and the returned PayOrder. Flows launched with a forwarding callback keep the pay dialog
 * open until their result arrives, and the others dismiss it at once. On error, a retry dialog
 * restarts the payment through PayOrderRetryCallback.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Dialog;

import cn.branotia.u9kt.model2.PayOrder;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.client.ui.DialogFactory;
import cn.branotia.u9kt.util.XmlParser;
import cn.branotia.u9kt.util.pay.PayLauncher;

import com.google.gson.Gson;

class PayOrderCallback implements ResultCallback {
    final PayRequestCallback request;
    final String payType;
    final Dialog dialog;

    PayOrderCallback(final PayRequestCallback request, final String payType, final Dialog dialog) {
        this.request = request;
        this.payType = payType;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String json) {
        // Clearing lastOrderId and lastPayType lets callPay request this order again, even with the
        // same pay type.
        request.helper.lastOrderId = "";
        request.helper.lastPayType = 0;
        PayOrder payOrder = new Gson().fromJson(json, PayOrder.class);
        // Matching is exact and case-sensitive; an empty payType, from a type other than 1 or 2,
        // matches neither branch, so nothing is launched and the dialog stays open.
        if ("ALIPAY".equals(payType)) {
            PayLauncher.showPayDialog(request.activity, request.orderId, payOrder.payInfo, new NoopPayResultCallback(this));
            dialog.dismiss();
        } else if ("WXPAY".equals(payType)) {
            // A non-null refererUrl takes priority; otherwise payInfo in XML form selects
            // startWechatPay, and anything else selects startIpaynowPay.
            if (payOrder.refererUrl != null) {
                PayLauncher.showPayDialogWithSource(request.activity, request.orderId, payOrder.payInfo, payOrder.refererUrl, new PayResultForwardCallback(this));
            } else if (XmlParser.isValidXml(payOrder.payInfo)) {
                PayLauncher.startWechatPay(request.activity, request.orderId, payOrder.payInfo, new NoopPayResultCallbackWx(this));
                dialog.dismiss();
            } else {
                PayLauncher.startIpaynowPay(request.activity, request.orderId, payOrder.payInfo, new PayResultForwardCallbackWx(this));
            }
        }
    }

    @Override
    public void onError(String message) {
        // Only lastOrderId is cleared, which is enough for callPay's duplicate check because that
        // check blocks only when lastOrderId is non-empty.
        request.helper.lastOrderId = "";
        DialogFactory.createTipDialog(request.activity, "订单验证请求失败，请重试", new PayOrderRetryCallback(this)).show();
    }
}
