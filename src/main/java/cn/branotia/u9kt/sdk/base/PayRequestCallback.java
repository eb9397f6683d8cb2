/*
 * Carries one order's parameters and turns a chosen pay type into an order-info request. callPay
 * maps type to a payType string and refuses a repeat of the pending order and type. It then copies
 * order and device data into a PaymentPost, records the attempt on the shared helper and hands the
 * response to PayOrderCallback. The other pay callbacks reach the order data through this object.
 */
package cn.branotia.u9kt.sdk.base;

import android.app.Activity;
import android.app.Dialog;

import cn.branotia.u9kt.bean.postBean.PaymentPost;
import cn.branotia.u9kt.interfaces.PayForResultCallBack;
import cn.branotia.u9kt.interfaces.ToPayForCallBack;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.DeviceUtil;
import cn.branotia.u9kt.util.NetworkUtil;
import cn.branotia.u9kt.util.StringUtil;

class PayRequestCallback implements ToPayForCallBack {
    final SdkHelper helper;
    final String orderId;
    final int totalFen;
    final int money;
    final String gameExt;
    final String productName;
    final Activity activity;
    final PayForResultCallBack payListener;

    PayRequestCallback(final SdkHelper helper, final String orderId, final int totalFen, final int money, final String gameExt,
                       final String productName, final Activity activity, final PayForResultCallBack payListener) {

        this.helper = helper;
        this.orderId = orderId;
        this.totalFen = totalFen;
        this.money = money;
        this.gameExt = gameExt;
        this.productName = productName;
        this.activity = activity;
        this.payListener = payListener;
    }

    @Override
    public void callPay(int type, Dialog dialog) {
        String payType = "";
        // Type 1 maps to WXPAY and 2 to ALIPAY; any other value keeps an empty payType, but the
        // request is still sent.
        if (type == 1) {
            payType = "WXPAY";
        } else if (type == 2) {
            payType = "ALIPAY";
        }

        // Example: a first callPay(1, ...) for order A stores A and 1, so a second tap before the
        // response returns here, while callPay(2, ...) goes ahead and overwrites the stored type.
        if (!StringUtil.isEmpty(helper.lastOrderId) && helper.lastOrderId.equals(orderId) && helper.lastPayType == type) {
            return;
        }

        PaymentPost paymentPost = new PaymentPost();
        paymentPost.payType = payType;
        paymentPost.co = orderId;
        paymentPost.oa = totalFen;
        paymentPost.gm = money;
        paymentPost.ge = gameExt;
        paymentPost.gp = productName;
        paymentPost.di = DeviceUtil.getImei(helper.context);
        paymentPost.dn = DeviceUtil.getDeviceNo(helper.context);
        paymentPost.ssn = String.valueOf(NetworkUtil.getCarrierType(helper.context));
        paymentPost.ai = DeviceUtil.deviceUUID(helper.context);
        // Recorded before sending, so a repeat arriving while this request is pending is blocked;
        // PayOrderCallback clears lastOrderId on either outcome.
        helper.lastOrderId = orderId;
        helper.lastPayType = type;
        RequestHelper.getOrderInfo(paymentPost, new ResponseHandler(new PayOrderCallback(this, payType, dialog)));
    }
}
