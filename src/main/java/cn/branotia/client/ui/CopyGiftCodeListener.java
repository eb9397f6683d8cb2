/*
 * Click handler that copies the gift code to the system clipboard as plain text labelled GiftCode,
 * shows the copy_success toast, then closes the dialog it was given.
 */
package cn.branotia.client.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.branotia.u9kt.util.AlertUtil;

final class CopyGiftCodeListener implements View.OnClickListener {
    final Context context;
    final String giftCode;
    final Dialog dialog;

    CopyGiftCodeListener(Context context, String giftCode, Dialog dialog) {
        this.context = context;
        this.giftCode = giftCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {


        ClipData clipData = ClipData.newPlainText("GiftCode", giftCode);
        // The clipboard service is looked up on each click from the context given at construction;
        // setPrimaryClip replaces whatever clip the clipboard held before.
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        AlertUtil.toastText("copy_success");
        dialog.dismiss();


    }
}
