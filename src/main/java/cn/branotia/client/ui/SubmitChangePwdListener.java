/*
 * Click handler that forwards the tap to ChangePwdDialog.submit, where all input checks and the
 * request happen.
 */
package cn.branotia.client.ui;

import android.view.View;

class SubmitChangePwdListener implements View.OnClickListener
{
    final ChangePwdDialog dialog;

    SubmitChangePwdListener(ChangePwdDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.submit();
    }
}
