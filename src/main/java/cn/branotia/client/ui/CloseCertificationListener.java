/*
 * Click handler that dismisses the CertificationDialog given to its constructor, whichever view
 * the listener is attached to.
 */
package cn.branotia.client.ui;

import android.view.View;

class CloseCertificationListener implements View.OnClickListener
{
    final CertificationDialog dialog;

    CloseCertificationListener(CertificationDialog certificationDialog )
    {
        this.dialog = certificationDialog;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
