/*
 * List adapter for gifts the user already holds. Each row shows the name, the gift card number and
 * the validity, plus a copy button whose CopyGiftCodeListener puts that number on the clipboard.
 * setGifts replaces the list and addGifts appends to it; both ignore empty input. Only a Context
 * is kept, and it is used both for inflating rows and by the copy listener.
 */
package cn.branotia.u9kt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.branotia.u9kt.model2.GiftCardPage.GiftCardItem;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGiftAdapter extends BaseAdapter
{
    Context context;
    /**
     * After setGifts this is the caller's own list, so addGifts appends into that object.
     */
    private List<GiftCardItem> gifts = new ArrayList<>();

    public MyGiftAdapter(Context context)
    {
        this.context = context;
    }

    public void setGifts(List<GiftCardItem> gifts)
    {
        if (!StringUtil.isEmptyList(gifts))
        {
            this.gifts = gifts;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return gifts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MyGiftViewHolder giftViewHolder;

        // New rows inflate adapter_my_gift_item and keep their looked-up views in a holder stored
        // as the tag; recycled rows reuse that holder.
        if (convertView == null)
        {
            giftViewHolder = new MyGiftViewHolder();
            convertView = LayoutInflater.from(context).inflate(ViewUtil.getLayoutRs(context, "adapter_my_gift_item"), parent, false);

            giftViewHolder.nameView = findView(context, convertView, "mMyGiftName");
            giftViewHolder.contentView = findView(context, convertView, "mMyGiftContent");
            giftViewHolder.timeView = findView(context, convertView, "mMyGiftTime");
            giftViewHolder.copyButton = findView(context, convertView, "mMyGiftCopy");

            convertView.setTag(giftViewHolder);
        } else
        {
            giftViewHolder = (MyGiftViewHolder) convertView.getTag();
        }

        GiftCardItem gift = gifts.get(position);
        giftViewHolder.nameView.setText(gift.giftName);
        giftViewHolder.contentView.setText("礼包码：" + gift.giftCardNo);
        giftViewHolder.timeView.setText("有效期：" + gift.effectTime);
        // A fresh listener on each bind, so a recycled row copies the code of the gift it now
        // shows.
        giftViewHolder.copyButton.setOnClickListener(new CopyGiftCodeListener(this, gift));
        return convertView;
    }

    public class MyGiftViewHolder
    {
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView copyButton;
    }

    public void addGifts(List<GiftCardItem> gifts)
    {
        // Empty input is ignored and sends no refresh.
        if (!StringUtil.isEmptyList(gifts))
        {
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    public <T extends View> T findView(Context context, View view, String idName)
    {
        int id = ViewUtil.getIdRs(context, idName);
        return ViewUtil.getView(view, id);
    }
}
