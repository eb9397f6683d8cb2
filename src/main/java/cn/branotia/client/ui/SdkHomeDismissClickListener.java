/*
 * Dismisses the SdkHomeActivitySdk it was built with when the attached view is clicked.
 */
package cn.branotia.client.ui;

import android.view.View;

class SdkHomeDismissClickListener implements View.OnClickListener {
    final SdkHomeActivitySdk dialog;

    SdkHomeDismissClickListener(SdkHomeActivitySdk dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
