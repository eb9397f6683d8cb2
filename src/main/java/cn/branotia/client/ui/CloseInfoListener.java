/*
 * Click handler that dismisses the ForgetPasswordView it was given and does nothing else.
 */
package cn.branotia.client.ui;

import android.view.View;

class CloseInfoListener implements View.OnClickListener
{
    final ForgetPasswordView dialog;

    CloseInfoListener(ForgetPasswordView dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
