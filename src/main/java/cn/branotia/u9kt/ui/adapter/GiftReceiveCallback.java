/*
 * Handles the reply to claiming a gift. The body is parsed as a GiftCardBean, the gift is marked
 * received and the adapter redrawn, and then a success dialog shows the card number from the
 * reply.
 */
package cn.branotia.u9kt.ui.adapter;

import cn.branotia.u9kt.model2.GiftCardBean;
import cn.branotia.u9kt.model2.GiftCardPage.GiftCardItem;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.client.ui.DialogFactory;

import com.google.gson.Gson;

class GiftReceiveCallback implements ResultCallback
{
    final GiftAdapter adapter;
    final GiftCardItem gift;

    GiftReceiveCallback(GiftAdapter adapter, GiftCardItem gift)
    {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onSuccess(String result)
    {
        Gson gson = new Gson();
        GiftCardBean bean = gson.fromJson(result, GiftCardBean.class);
        // This is the item object the adapter holds, so the redraw shows its button disabled.
        gift.received = true;
        adapter.notifyDataSetChanged();

        DialogFactory.createGiftSuccessDialog(adapter.activity, bean.giftCardNo).show();
    }

    @Override
    public void onError(String msg)
    {

    }
}
