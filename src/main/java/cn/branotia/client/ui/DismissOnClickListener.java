/*
 * Click handler that dismisses the GiftDetailDialog it holds; that dialog uses it for its back
 * icon.
 */
package cn.branotia.client.ui;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final GiftDetailDialog dialog;
    DismissOnClickListener(GiftDetailDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
