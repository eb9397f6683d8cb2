/*
 * Click handler that closes the WebDialog passed to its constructor.
 */
package cn.branotia.client.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebDialog dialog;

    CloseClickListener(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
