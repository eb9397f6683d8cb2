package cn.branotia.client.ui;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleClick implements View.OnClickListener {


    CheckBoxToggleClick(CheckBox wechatCheck, CheckBox alipayCheck) {

        this.wechatCheck = wechatCheck;
        this.alipayCheck = alipayCheck;
    }

    final CheckBox wechatCheck;
    final CheckBox alipayCheck;

    @Override
    public void onClick(View v) {
        // Flips wechatCheck and always clears alipayCheck, so this click never leaves both ticked.
        wechatCheck.setChecked(!wechatCheck.isChecked());
        alipayCheck.setChecked(false);
    }
}
