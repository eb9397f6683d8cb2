package cn.branotia.client.ui;

import android.view.View;

/**
 * Click handler that claims the gift.
 */
class GiftCopyClickListener implements View.OnClickListener {
    final GiftDetailDialog giftDialog;

    GiftCopyClickListener(GiftDetailDialog seller1) {
        giftDialog = seller1;
    }

    @Override
    public void onClick(View view) {
        //点击领取
        giftDialog.claimGift(giftDialog.data.giftNo);
    }
}
