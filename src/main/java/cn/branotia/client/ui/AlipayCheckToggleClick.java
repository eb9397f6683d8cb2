package cn.branotia.client.ui;

import android.view.View;
import android.widget.CheckBox;

final class AlipayCheckToggleClick implements View.OnClickListener {

    AlipayCheckToggleClick(CheckBox loginCheck, CheckBox protocolCheck2) {

        // loginCheck is stored as regCheck; the click flips it and always clears protocolCheck.
        this.regCheck = loginCheck;
        this.protocolCheck = protocolCheck2;
    }

    final CheckBox regCheck;
    final CheckBox protocolCheck;

    @Override
    public void onClick(View v) {
        regCheck.setChecked(!regCheck.isChecked());
        protocolCheck.setChecked(false);
    }
}
