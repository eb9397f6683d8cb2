/*
 * Home dialog with three pages in a ViewPager tied to a RadioGroup of tabs. Tab checks and page
 * swipes go through TabCheckedListener and TabPageChangeListener, which receive this dialog and
 * can reach its package-visible pager, tabs and title view. updateTabIcon sets a tab's top icon.
 * mSeatView and the back icon get handlers that hold this dialog, and an OTHER_LOGIN event on the
 * main thread dismisses it.
 */
package cn.branotia.client.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.branotia.u9kt.sdk.base.BaseDialog;
import cn.branotia.u9kt.interfaces.BindEventBus;
import cn.branotia.u9kt.message.MessageEvent;
import cn.branotia.u9kt.message.MessageType;
import cn.branotia.u9kt.util.AppResources;
import cn.branotia.u9kt.util.DisplayPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SdkHomeActivitySdk extends BaseDialog {
    private LinearLayout mSeatView;
    TextView titleView;
    private RadioGroup mMainRg;
    ImageView mBack;

    ViewPager viewPager;
    PageAdapter mPageAdapter;
    Activity activity;
    RadioButton gitTab;
    RadioButton mineTab;
    RadioButton moveAboutTab;

    public SdkHomeActivitySdk(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void initView() {
        super.initView();
        mSeatView = getView("mSeatView");
        mSeatView.setOnClickListener(new SdkHomeDismissListener(this));
        titleView = getView("mTopTitle");
        mMainRg = getView("mMainRg");
        mBack = getView("mBack");
        viewPager = getView("mViewPager");
        gitTab = getView("mGitRb");
        mineTab = getView("mMineRb");
        moveAboutTab = getView("mMoveAboutRb");
        mPageAdapter = new PageAdapter();
        // The offscreen limit of 3 set next covers the farthest neighbour any of the 3 pages has
        // (2 pages away), so the pager keeps every page once it has been built.
        viewPager.setAdapter(mPageAdapter);
        //预加载页数
        viewPager.setOffscreenPageLimit(3);
        //页面切换事件
        mMainRg.setOnCheckedChangeListener(new TabCheckedListener(this));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        mBack.setOnClickListener(new SdkHomeDismissClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        if (event.type == MessageType.OTHER_LOGIN) {
            dismiss();
        }
    }

    /**
     * Pages are plain LinearLayout views, not Fragment objects: position 0 is GitFragment, 1 is
     * MoveAboutFragment and 2 is MineFragment, each built with the activity. instantiateItem adds
     * the view to the container and returns that view as the page key, which is why
     * isViewFromObject can compare by identity. The tab fields are declared in the order Git,
     * Mine, MoveAbout, so any tab-to-page mapping must follow the page order here instead.
     */
    public class PageAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout fragment = null;
            if (position == 0) {
                fragment = new GitFragment(activity);
            } else if (position == 1) {
                fragment = new MoveAboutFragment(activity);
            } else if (position == 2) {
                fragment = new MineFragment(activity);
            }
            container.addView(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Puts the icon above the tab text with a 2dp gap. iconId is handed straight to
     * AppResources.getDrawable.
     */
    final void updateTabIcon(RadioButton radioButton, int iconId) {
        Drawable drawable = AppResources.getDrawable(iconId);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        radioButton.setCompoundDrawablePadding(DisplayPrefs.dp2px(activity, 2.0F));
    }

    @Override
    protected String getLandscapeLayoutName() {
        return "l_activity_dialog_main";
    }

    @Override
    protected String getPortraitLayoutName() {
        return "p_activity_dialog_main";
    }
}
