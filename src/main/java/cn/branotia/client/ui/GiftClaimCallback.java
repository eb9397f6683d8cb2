/*
 * Handles the reply to a gift claim sent by GiftDetailDialog.claimGift. On success it parses the
 * gift card and shows its code in a success dialog. It then puts the detail button into the same
 * claimed state that initView uses for received gifts, and posts REFRESH_GIFT with the gift number
 * as text for EventBus subscribers. Errors are ignored.
 */
package cn.branotia.client.ui;

import cn.branotia.u9kt.bean.postBean.GiftPost;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.model2.GiftCardBean;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.util.ViewUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

class GiftClaimCallback implements ResultCallback {
    final GiftDetailDialog dialog;
    final GiftPost request;
    GiftClaimCallback(GiftDetailDialog dialog, GiftPost request) {
        this.dialog = dialog;
        this.request = request;
    }
    @Override
    public void onSuccess(String jsonStr) {
        GiftCardBean giftCard = new Gson().fromJson(jsonStr, GiftCardBean.class);
        DialogFactory.createGiftSuccessDialog(dialog.activity, giftCard.giftCardNo).show();
        dialog.mGiftGet.setEnabled(false);
        dialog.mGiftGet.setBackgroundResource(
                ViewUtil.getDrawableRs(dialog.activity, "get_not_gift_bg"));
        dialog.mGiftGet.setText("已领取");
        EventBus.getDefault().post(new MessageEvent(
                MessageType.REFRESH_GIFT, String.valueOf(request.giftNo)));
    }

    @Override
    public void onError(String errorInfo) {

    }
}
