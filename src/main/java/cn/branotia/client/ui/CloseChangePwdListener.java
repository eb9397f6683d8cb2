/*
 * Click handler for the change-password back button; it only dismisses the dialog it was built
 * with.
 */
package cn.branotia.client.ui;

import android.view.View;

class CloseChangePwdListener implements View.OnClickListener
{
    final ChangePwdDialog dialog;

    CloseChangePwdListener(ChangePwdDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
