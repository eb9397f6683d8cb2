/*
 * Pay button handler that turns two check boxes into a pay choice. If the first box is checked it
 * calls callPay with 1, else if the second is checked it calls it with 2, passing the dialog
 * along. The first box wins if both are checked. With neither checked or no callback, the click
 * does nothing.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import cn.branotia.u9kt.interfaces.ToPayForCallBack;

final class PayOptionClickListener implements View.OnClickListener {
    final ToPayForCallBack callback;
    final CheckBox firstCheckBox;
    final Dialog dialog;
    final CheckBox secondCheckBox;

    PayOptionClickListener(ToPayForCallBack callback, CheckBox firstCheckBox,
                                       Dialog dialog, CheckBox secondCheckBox) {
        this.callback = callback;
        this.firstCheckBox = firstCheckBox;
        this.dialog = dialog;
        this.secondCheckBox = secondCheckBox;
    }

    @Override
    public void onClick(View view) {

        if (callback != null) {
            if (firstCheckBox.isChecked()) {
                callback.callPay(1, dialog);
            } else if (secondCheckBox.isChecked()) {
                callback.callPay(2, dialog);
            }
        }

    }
}
