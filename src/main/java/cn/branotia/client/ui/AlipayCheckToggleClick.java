package cn.branotia.client.ui;

import android.view.View;
import android.widget.CheckBox;

final class AlipayCheckToggleClick implements View.OnClickListener {

    AlipayCheckToggleClick(CheckBox alipayCheck, CheckBox wechatCheck) {

        // The click flips alipayCheck and always clears wechatCheck, so it never leaves both ticked.
        this.alipayCheck = alipayCheck;
        this.wechatCheck = wechatCheck;
    }

    final CheckBox alipayCheck;
    final CheckBox wechatCheck;

    @Override
    public void onClick(View v) {
        alipayCheck.setChecked(!alipayCheck.isChecked());
        wechatCheck.setChecked(false);
    }
}
