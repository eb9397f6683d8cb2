/*
 * Row click handler in GiftAdapter. Each click builds a new GiftDetailDialog from the adapter's
 * activity and the gift bound when the row was last drawn, and shows it.
 */
package cn.branotia.u9kt.ui.adapter;

import android.view.View;

import cn.branotia.u9kt.model2.GiftCardPage.GiftCardItem;
import cn.branotia.client.ui.GiftDetailDialog;

class GiftDetailListener implements View.OnClickListener
{
    final GiftAdapter adapter;
    final GiftCardItem gift;

    GiftDetailListener(GiftAdapter adapter, GiftCardItem gift)
    {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v)
    {
        new GiftDetailDialog(adapter.activity, gift).show();
    }
}
