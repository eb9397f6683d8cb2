/*
 * Click handler that dismisses the MyGiftView passed to its constructor, nothing more.
 */
package cn.branotia.client.ui;

import android.view.View;

class CloseNoticeListener implements View.OnClickListener
{
    final MyGiftView dialog;

    CloseNoticeListener(MyGiftView dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
