/*
 * Lists saved login accounts, showing at most five. Each row shows the login name and a delete
 * icon. Rows are built from a layout looked up by name, and each row keeps its child views in a
 * ViewHolder tag. Delete clicks go to DeleteClickListener, which reads this adapter's activity and
 * accounts fields.
 */
package cn.branotia.widget.customview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.util.ViewUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, so removals made through it also change
     * the caller's list.
     */
    List<LoginRequest> accounts;	//显示的列表数据
    Activity activity;
    
    public AccountListAdapter(Activity activity, List<LoginRequest> accounts) {
        this.accounts = accounts;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }
    
    @Override
    public int getCount() {
        // Caps the row count: eight accounts give five rows, while three accounts give three.
        if (accounts.size() > 5) {
            return 5;
        }
        return accounts.size();
    }
    
    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(ViewUtil.getLayoutRs(activity, "common_popup_list_item"), null);
            viewHolder.titleView = findViewByName(convertView, "tv_common_listpop_title");
            viewHolder.deleteView = findViewByName(convertView, "mListItemDelete");
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LoginRequest item = accounts.get(position);
        // Visibility is set in both branches because a recycled row may still carry the state of
        // another position.
        if (position == 0) {
            viewHolder.deleteView.setVisibility(View.GONE);
        }else {
            //非第一条账号允许删除
            viewHolder.deleteView.setVisibility(View.VISIBLE);
        }
        viewHolder.titleView.setText(item.loginName);
        // A new listener on each bind ties the icon to this row's account; a recycled view would
        // otherwise delete the account it showed before.
        viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, item));
        return convertView;
    }
    
    public <T extends View> T findViewByName(View view, String name) {
        int id = ViewUtil.getIdRs(activity, name);
        return ViewUtil.getView(view, id);
    }
    
    public class ViewHolder {
        TextView titleView;
        ImageView deleteView;
    }
}
