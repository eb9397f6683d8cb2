/*
 * List adapter for claimable gifts. Each row shows the name, description and validity, plus a
 * claim button whose state comes from its GiftCardItem. Tapping the button calls claimGift, and
 * tapping the row opens GiftDetailDialog. claimGift posts the gift number, and GiftReceiveCallback
 * later marks that same item received and refreshes the list. setGifts replaces the list and
 * addGifts appends to it; both ignore empty input.
 */
package cn.branotia.u9kt.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.branotia.u9kt.bean.postBean.GiftPost;
import cn.branotia.u9kt.model2.GiftCardPage.GiftCardItem;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter
{
    Activity activity;
    /**
     * setGifts stores the caller's list itself, so a later addGifts appends into that same list
     * object.
     */
    private List<GiftCardItem> gifts = new ArrayList<>();

    public GiftAdapter(Activity activity)
    {
        this.activity = activity;
    }

    public void setGifts(List<GiftCardItem> gifts)
    {
        // An empty list changes nothing: the old items stay and no refresh is sent.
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
        GiftViewHolder giftViewHolder;

        // Recycled rows keep their holder in the tag, so the layout is inflated and its views
        // looked up only for new rows.
        if (convertView == null)
        {
            giftViewHolder = new GiftViewHolder();
            convertView = LayoutInflater.from(activity).inflate(ViewUtil.getLayoutRs(activity, "adapter_gif_item"), parent, false);

            giftViewHolder.nameView = findView(activity, convertView, "mGiftName");
            giftViewHolder.contentView = findView(activity, convertView, "mGiftContent");
            giftViewHolder.timeView = findView(activity, convertView, "mGiftTime");
            giftViewHolder.commitButton = findView(activity, convertView, "mGiftCommit");
            giftViewHolder.statusView = findView(activity, convertView, "mGiftStatus");

            convertView.setTag(giftViewHolder);
        } else
        {
            giftViewHolder = (GiftViewHolder) convertView.getTag();
        }

        GiftCardItem gift = gifts.get(position);
        giftViewHolder.nameView.setText(gift.giftName);
        giftViewHolder.contentView.setText(gift.giftDesc);
        giftViewHolder.timeView.setText("有效期：" + gift.effectTime);

        // received is checked first, so a gift already taken shows 已领取 even when unclaimedNum is
        // still positive. With neither condition, for example received false and unclaimedNum 0,
        // the button is disabled as 已领完.
        if (gift.received)
        {
            giftViewHolder.commitButton.setEnabled(false);
            giftViewHolder.commitButton.setBackgroundResource(ViewUtil.getDrawableRs(activity, "get_not_gift_bg"));
            giftViewHolder.commitButton.setText("已领取");
        } else if (gift.unclaimedNum > 0)
        {
            giftViewHolder.commitButton.setEnabled(true);
            giftViewHolder.commitButton.setBackgroundResource(ViewUtil.getDrawableRs(activity, "login_bt_bg"));
            giftViewHolder.commitButton.setText("领取礼包");
        } else
        {
            giftViewHolder.commitButton.setEnabled(false);
            giftViewHolder.commitButton.setBackgroundResource(ViewUtil.getDrawableRs(activity, "get_not_gift_bg"));
            giftViewHolder.commitButton.setText("已领完");
        }

        // Both listeners are set on every bind, since a recycled row would otherwise still act on
        // the gift it showed before.
        giftViewHolder.commitButton.setOnClickListener(new ClaimGiftListener(this, gift));
        convertView.setOnClickListener(new GiftDetailListener(this, gift));

        return convertView;
    }

    void claimGift(final GiftCardItem gift)
    {
        GiftPost post = new GiftPost();
        post.giftNo = gift.giftNo;
        RequestHelper.drawGift(post, new ResponseHandler(new GiftReceiveCallback(this, gift)));
    }

    public class GiftViewHolder
    {
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private TextView commitButton;
        private TextView statusView;
    }

    public void addGifts(List<GiftCardItem> gifts)
    {
        if (!StringUtil.isEmptyList(gifts))
        {
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by text: String.valueOf turns an item's giftNo such as 12 into "12" before
     * comparing. Only the first match is marked. The list is refreshed whether or not a match was
     * found, but not when the list is empty.
     */
    public void markReceived(String giftNo)
    {
        if (StringUtil.isEmptyList(gifts))
        {
            return;
        }

        for (GiftCardItem gift : gifts)
        {
            if (giftNo.equals(String.valueOf(gift.giftNo)))
            {
                gift.received = true;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Resolves the id from its resource name through ViewUtil, then finds that view inside the
     * given row.
     */
    public <T extends View> T findView(Context context, View view, String idName)
    {
        int id = ViewUtil.getIdRs(context, idName);
        return ViewUtil.getView(view, id);
    }
}
