/*
 * Starts a payment, either through the WeChat opensdk or by opening the pay info as a page in a
 * WebDialog. showPayDialog, showPayDialogWithSource and startIpaynowPay all end in openPayPage,
 * and only the second passes a base URL. startWechatPay turns XML pay info into a PayReq with
 * readXml and reports back only when the request cannot be sent. The page path reports when its
 * dialog is dismissed.
 */
package cn.branotia.u9kt.util.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Xml;

import cn.branotia.client.ui.WebDialog;
import cn.branotia.u9kt.interfaces.PayForResult;
import cn.branotia.u9kt.interfaces.PayForResultCallBack;
import cn.branotia.u9kt.util.AlertUtil;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/** Starts a payment: WeChat XML pay info through the opensdk, anything else as a pay page in a WebDialog. */
public class PayLauncher {

    public static void showPayDialog(Activity activity, String orderId, String payInfo, PayForResultCallBack callBack) {
        openPayPage(activity, orderId, payInfo, null, callBack);
    }

    public static void showPayDialogWithSource(Activity activity, String orderId, String payInfo, String refererUrl, PayForResultCallBack callBack) {
        openPayPage(activity, orderId, payInfo, refererUrl, callBack);
    }

    public static void startIpaynowPay(Activity activity, String orderId, String payInfo, PayForResultCallBack callBack) {
        // Same path as showPayDialog: payInfo is opened as the page URL with no base URL.
        openPayPage(activity, orderId, payInfo, null, callBack);
    }

    public static void startWechatPay(Activity activity, String orderId, String payInfo, PayForResultCallBack callBack) {
        // Element names are read exactly as written, in lowercase. Missing elements leave the
        // matching PayReq fields null.
        Map<String, String> info = readXml(payInfo);
        PayReq req = new PayReq();
        req.appId = info.get("appid");
        req.partnerId = info.get("partnerid");
        req.prepayId = info.get("prepayid");
        req.packageValue = info.get("package");
        req.nonceStr = info.get("noncestr");
        req.timeStamp = info.get("timestamp");
        req.sign = info.get("sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        // A false return from sendReq is the only failure reported here. A successful send
        // produces no callback from this method.
        if (!api.sendReq(req)) {
            AlertUtil.toastChartText("请先安装微信后支付");
            callBack.payForResult(PayForResult.PAY_FAIL, orderId, "微信支付未能发起");
        }
    }

    // 支付页关闭时只报告“已关闭”，支付结果以服务端为准
    private static void openPayPage(Activity activity, final String orderId, String url, String baseUrl, final PayForResultCallBack callBack) {
        // payInfo is used as the page URL, and baseUrl is null except when a referer is passed.
        WebDialog webDialog = new WebDialog(activity, url, baseUrl, false);
        // Fires on every dismissal, however the page was closed, and each one reports PAY_CANCEL
        // with the order id.
        webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callBack.payForResult(PayForResult.PAY_CANCEL, orderId, "支付页面已关闭");
            }
        });
        webDialog.show();
    }

    private static Map<String, String> readXml(String xml) {
        Map<String, String> values = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml.trim()));
            // nextTag moves onto the root element, so the loop collects its child elements and not
            // the root itself.
            parser.nextTag();
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    // A repeated element name keeps its last value.
                    values.put(parser.getName(), parser.nextText().trim());
                }
            }
        } catch (Exception ignore) {
        }
        // Any error stops reading and returns what was collected so far. A null input fails at
        // trim and gives an empty map.
        return values;
    }
}
