package cn.branotia.client.ui;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleClick implements View.OnClickListener {


    CheckBoxToggleClick(CheckBox protocolCheck, CheckBox regCheck) {

        this.protocolCheck = protocolCheck;
        this.regCheck = regCheck;
    }

    final CheckBox protocolCheck;
    final CheckBox regCheck;

    @Override
    public void onClick(View v) {
        // Flips protocolCheck and always clears regCheck, so this click never leaves both ticked.
        protocolCheck.setChecked(!protocolCheck.isChecked());
        regCheck.setChecked(false);
    }
}
