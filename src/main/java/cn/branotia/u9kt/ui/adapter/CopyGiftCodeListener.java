/*
 * Copies a gift's card number to the system clipboard when its copy button is tapped, using the
 * clipboard service of MyGiftAdapter's context, then shows a toast.
 */
package cn.branotia.u9kt.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.branotia.u9kt.model2.GiftCardPage.GiftCardItem;
import cn.branotia.u9kt.util.AlertUtil;

class CopyGiftCodeListener implements View.OnClickListener
{
    final MyGiftAdapter adapter;
    final GiftCardItem gift;

    CopyGiftCodeListener(MyGiftAdapter adapter, GiftCardItem gift)
    {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v)
    {
        // The service is fetched from the adapter's context on each click, not cached in the
        // listener.
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText("GiftCode", gift.giftCardNo));

        AlertUtil.toastChartText("复制成功");
    }
}
