/*
 * Pages through activity entries in a pull-to-refresh list. Pull refresh sets pageNo to 1 and load
 * more adds one, and both go through getMoveAboutData. That method asks for ten items of that page
 * and hands the reply to MoveAboutCallback with this view.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.branotia.u9kt.bean.postBean.PageRequest;
import cn.branotia.widget.customview.XListView;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.ui.adapter.MoveAboutAdapter;
import cn.branotia.u9kt.util.ViewUtil;

public class MoveAboutFragment extends LinearLayout implements XListView.ListViewListener {

    Activity activity;
    XListView listView;
    /**
     * 1-based page to request next; set back to 1 on refresh.
     */
    int pageNo = 1;
    /**
     * Not assigned in this class; while it is 0 the guard in getMoveAboutData never holds.
     */
    int totalPages;
    MoveAboutAdapter adapter;

    public MoveAboutFragment(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    public <T extends View> T findViewByName(View parent, String name) {
        int id = ViewUtil.getIdRs(activity, name);
        return ViewUtil.getView(parent, id);
    }

    protected void initViews() {
        View view = LayoutInflater.from(activity).inflate(ViewUtil.getLayoutRs(activity, "fragmen_moveabout"), null);
        addView(view);
        listView = findViewByName(view, "mListView");
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new MoveAboutAdapter(activity);
        listView.setAdapter(adapter);
        pageNo = 1;
        getMoveAboutData();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getMoveAboutData();
    }

    @Override
    public void onLoadMore() {
        // Increments even when the guard then blocks the request. With totalPages 3, load more
        // from page 3 asks for 4 and sends nothing, and a second try moves pageNo to 5.
        pageNo = pageNo + 1;
        getMoveAboutData();
    }

    private void getMoveAboutData() {
        // A totalPages of 0 lets every page through, and page 1 is always requested. Past that,
        // passing totalPages only stops both list indicators, with no request sent.
        if (totalPages != 0 && pageNo != 1 && pageNo > totalPages) {
            listView.stopRefresh();
            listView.stopLoadMore();
            return;
        }
        PageRequest pageRequest = new PageRequest();
        pageRequest.pageNo = pageNo;
        pageRequest.pageSize = 10;
        RequestHelper.queryActivity(pageRequest, new ResponseHandler(new MoveAboutCallback(this)));
    }
}
