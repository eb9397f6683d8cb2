/*
 * Forwards a tap on the submit button to BindEmailDialog.submit, which does all the validation and
 * the request.
 */
package cn.branotia.client.ui;

import android.view.View;

class BindEmailSubmitClick implements View.OnClickListener {
    final BindEmailDialog dialog;
    BindEmailSubmitClick(BindEmailDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.submit();

    }

}
