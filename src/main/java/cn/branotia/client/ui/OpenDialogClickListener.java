/*
 * Click handler that builds and shows a fresh MyGiftView on the MineFragment's activity each time
 * it is clicked.
 */
package cn.branotia.client.ui;

import android.view.View;

class OpenDialogClickListener implements View.OnClickListener {
    final MineFragment fragment;

    OpenDialogClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new MyGiftView(this.fragment.activity).show();
    }
}
