/*
 * Each click reads giftNo from the dialog's current data at that moment and passes it to the
 * dialog's own claimGift.
 */
package cn.branotia.client.ui;

import android.view.View;

/**
 * Click handler that claims the gift.
 */
class GiftClaimClickListener implements View.OnClickListener {
    final GiftDetailDialog giftDialog;

    GiftClaimClickListener(GiftDetailDialog giftDialog) {
        this.giftDialog = giftDialog;
    }

    @Override
    public void onClick(View view) {
        //点击领取
        giftDialog.claimGift(giftDialog.data.giftNo);
    }
}
