/*
 * List adapter for activity entries, each drawn as one image. For new rows getView inflates
 * adapter_move_about. It loads the item's activityImg into the image through ImageLoader and makes
 * the image open the item's details via OpenActivityDetailListener. setItems replaces the list and
 * addItems appends to it; MoveAboutCallback chooses between them by page number.
 */
package cn.branotia.u9kt.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.branotia.u9kt.model2.ActivityPage.ActivityItem;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;
import cn.branotia.u9kt.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MoveAboutAdapter extends BaseAdapter
{
    Activity activity;
    /**
     * Package-private. setItems keeps the passed list itself, so later addItems calls append into
     * that same object.
     */
    List<ActivityItem> items = new ArrayList<>();

    public MoveAboutAdapter(Activity activity)
    {
        this.activity = activity;
    }

    public void setItems(List<ActivityItem> items)
    {
        // An empty page leaves the current items as they are and sends no refresh.
        if (!StringUtil.isEmptyList(items))
        {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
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
        MoveAboutViewHolder moveAboutViewHolder;

        if (convertView == null)
        {
            moveAboutViewHolder = new MoveAboutViewHolder();
            convertView = LayoutInflater.from(activity).inflate(ViewUtil.getLayoutRs(activity, "adapter_move_about"), parent, false);
            moveAboutViewHolder.imageView = findView(activity, convertView, "mImageItem");
            convertView.setTag(moveAboutViewHolder);
        } else
        {
            moveAboutViewHolder = (MoveAboutViewHolder) convertView.getTag();
        }

        ActivityItem item = items.get(position);
        // The same img_load_bg drawable is passed as both of ImageLoader's last two arguments.
        ImageLoader.loadImage(activity, item.activityImg, moveAboutViewHolder.imageView, ViewUtil.getDrawableRs(activity, "img_load_bg"), ViewUtil.getDrawableRs(activity, "img_load_bg"));
        // Set on every bind, since a recycled row's image would otherwise still open the item it
        // showed before.
        moveAboutViewHolder.imageView.setOnClickListener(new OpenActivityDetailListener(this, item));
        return convertView;
    }

    public class MoveAboutViewHolder
    {
        ImageView imageView;
    }

    public void addItems(List<ActivityItem> items)
    {
        if (!StringUtil.isEmptyList(items))
        {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public <T extends View> T findView(Context context, View view, String idName)
    {
        int id = ViewUtil.getIdRs(context, idName);
        return ViewUtil.getView(view, id);
    }
}
