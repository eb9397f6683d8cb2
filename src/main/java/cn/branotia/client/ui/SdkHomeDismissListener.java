/*
 * Any click on the attached view dismisses the held SdkHomeActivitySdk.
 */
package cn.branotia.client.ui;

import android.view.View;

class SdkHomeDismissListener implements View.OnClickListener {
    final SdkHomeActivitySdk dialog;

    SdkHomeDismissListener(SdkHomeActivitySdk dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
