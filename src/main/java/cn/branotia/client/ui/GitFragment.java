/*
 * LinearLayout page that shows a pull-to-refresh list of gifts, fetched ten items a page. The
 * constructor inflates the layout and loads page 1. XListView then calls onRefresh and onLoadMore,
 * which set pageNo and go through getGiftData. Replies go to GitListCallback, which receives this
 * page and so can reach its fields. While attached, the page is registered on the event bus, and a
 * REFRESH_GIFT event marks that gift id as received in the adapter.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.branotia.u9kt.bean.postBean.PageRequest;
import cn.branotia.widget.customview.XListView;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.EventBusBinder;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.api.RequestHelper;
import cn.branotia.u9kt.callback.ResponseHandler;
import cn.branotia.u9kt.callback.ResultCallback;
import cn.branotia.u9kt.ui.adapter.GiftAdapter;
import cn.branotia.u9kt.util.ViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class GitFragment extends LinearLayout implements XListView.ListViewListener {

    XListView listView;
    GiftAdapter adapter;

    /**
     * The next page to request. It is 1 for the first page, and onRefresh resets it to 1.
     */
    int pageNo = 1;
    /**
     * No code in this class assigns it, and while it stays 0 getGiftData never stops early.
     */
    int totalPages;
    Activity activity;

    public GitFragment(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }


    private void getGiftData() {
        // Skips the request once pageNo passes totalPages. A totalPages of 0 means no count has
        // arrived yet, and page 1 always loads.
        if (totalPages != 0 && pageNo != 1 && pageNo > totalPages) {
            listView.showNoMore();
            listView.stopRefresh();
            return;
        }
        PageRequest param = new PageRequest();
        param.pageNo = pageNo;
        // A fixed page size of 10, the same as MyGiftView uses.
        param.pageSize = 10;
        ResultCallback callback = new GitListCallback(this);
        ResponseHandler responseHandler = new ResponseHandler(callback);
        RequestHelper.queryList(param, responseHandler);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent message) {
        // Other event types are ignored. The id comes from the two-argument MessageEvent
        // constructor.
        if (message.type == MessageType.REFRESH_GIFT) {
            String id = message.id;
            if (adapter != null) {
                adapter.markReceived(id);
            }
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        getGiftData();
    }

    private void initViews() {
        // The layout is looked up by name at runtime and inflated with no parent, then added as a
        // child of this layout.
        View view = LayoutInflater.from(activity).inflate(ViewUtil.getLayoutRs(activity,"fragment_git"), null);
        addView(view);
        listView = findViewByName(view, "mListView");
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new GiftAdapter(activity);
        listView.setAdapter(adapter);
        pageNo = 1;
        getGiftData();
    }

    /**
     * The return type is inferred at the call site, so a name bound to a different view type
     * throws ClassCastException at the assignment.
     */
    public <T extends View> T findViewByName(View parent, String name) {
        return ViewUtil.getView(parent, ViewUtil.getIdRs(activity, name));
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised before the check. With totalPages 3, a load-more from page 3 sets
        // pageNo to 4, and getGiftData shows no-more without sending a request.
        pageNo++;
        getGiftData();
    }

    /**
     * Receives events while the page is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tying registration to attach and detach means a page removed from the window stops
        // getting events.
        EventBusBinder.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusBinder.unregister(this);
    }
}
