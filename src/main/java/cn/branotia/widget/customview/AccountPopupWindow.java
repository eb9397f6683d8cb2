/*
 * Drop-down popup for picking a stored account. The constructor inflates its layout by name, fixes
 * the width and attaches an AccountListAdapter over the same accounts list. It then makes the
 * window focusable and closable by touches outside it. Callers set a selection listener and then
 * call showAt; PopupItemClickListener maps a clicked position to an entry in accounts here.
 */
package cn.branotia.widget.customview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.branotia.u9kt.model2.LoginRequest;
import cn.branotia.u9kt.util.DisplayPrefs;
import cn.branotia.u9kt.util.StringUtil;
import cn.branotia.u9kt.util.ViewUtil;

import java.util.List;

public class AccountPopupWindow extends PopupWindow {
    
    private Activity activity;
    private ListView listView;
    private LayoutInflater inflater;
    private View contentView;
    List<LoginRequest> accounts;
    
    public AccountPopupWindow(Activity activity, List<LoginRequest> accounts) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.accounts = accounts;
        this.contentView = inflater.inflate(ViewUtil.getLayoutRs(activity, "common_popup_list_dialog"), null);
        
        //设置窗口内容
        setContentView(contentView);
        //设置窗口大小
        setPopupSize(activity);
        //初始化窗口list
        initList();
    
        //外部必须可以点击,并获得焦点
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // On older Android releases, a PopupWindow only closes on outside touches when a
        // background drawable is set.
        this.setBackgroundDrawable(new BitmapDrawable());
        //PopWindow弹出动画
        this.setAnimationStyle(ViewUtil.getStyleRs(activity, "popwin_anim_style"));
        update();
    }
    
    public <T extends View> T findViewByName(View view, String name) {
        int id = ViewUtil.getIdRs(activity, name);
        return ViewUtil.getView(view, id);
    }
    
    private void setPopupSize(Activity activity) {
        // The width is fixed at 300, passed through DisplayPrefs.dp2px, and the height follows the
        // list content.
        int width = DisplayPrefs.dp2px(activity, 300.0F);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    
    //初始化 listview
    private void initList() {
        listView = findViewByName(contentView, "lv_pop");
        // For an empty list only the adapter is skipped; listView is still found, so a listener
        // can still be set.
        if (StringUtil.isEmptyList(accounts)) {
            return;
        }
        listView.setAdapter(new AccountListAdapter(activity, accounts));
    }
    
    //显示PopWindow
    public void showAt(View parent) {
        // Before Android N the default drop-down position is used; from N on the popup sits 10
        // pixels lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            showAsDropDown(parent);
        } else {
            showAsDropDown(parent, 0, 10);
        }
    }
    
    //监听器
    public interface OnItemSelectListener {
        void onItemSelected(LoginRequest selectedItem);
    }
    
    //设置监听器
    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        // This works only once the constructor has found listView; a null listener is ignored and
        // any earlier listener stays in place.
        if (selectListener != null && listView != null) {
            listView.setOnItemClickListener(new PopupItemClickListener(this, selectListener));
        }
    }
}
