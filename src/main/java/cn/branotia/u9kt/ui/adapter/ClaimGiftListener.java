/*
 * Click handler for a gift row's claim button. It passes the gift bound at creation to
 * GiftAdapter.claimGift, which sends the request.
 */
package cn.branotia.u9kt.ui.adapter;

import android.view.View;

import cn.branotia.u9kt.model2.GiftCardPage.GiftCardItem;

class ClaimGiftListener implements View.OnClickListener
{
    final GiftAdapter adapter;
    final GiftCardItem gift;

    ClaimGiftListener(GiftAdapter adapter, GiftCardItem gift)
    {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v)
    {
        adapter.claimGift(gift);
    }
}
