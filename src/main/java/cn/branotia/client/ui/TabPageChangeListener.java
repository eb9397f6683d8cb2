/*
 * Mirrors page changes in the home screen's ViewPager back onto the tab bar. For the selected page
 * it checks the matching radio button, unchecks the other two and sets the same title that
 * TabCheckedListener uses. It also swaps the icons so only the current tab shows its "select"
 * image. Pages 0, 1 and 2 stand for the mGitRb, mMoveAboutRb and mMineRb tabs, and scroll progress
 * and scroll-state events are ignored.
 */
package cn.branotia.client.ui;

import androidx.viewpager.widget.ViewPager;

import cn.branotia.u9kt.util.ViewUtil;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SdkHomeActivitySdk owner;

    TabPageChangeListener(SdkHomeActivitySdk owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 2 match no case and leave the tab bar as it was.
        switch (position) {
            case 0:
                owner.mineTab.setChecked(false);
                owner.moveAboutTab.setChecked(false);
                owner.gitTab.setChecked(true);
                owner.titleView.setText("礼包");
                owner.updateTabIcon(owner.gitTab, ViewUtil.getMipmapId(owner.activity,"gift_select"));
                owner.updateTabIcon(owner.moveAboutTab, ViewUtil.getMipmapId(owner.activity,"move_normal"));
                owner.updateTabIcon(owner.mineTab, ViewUtil.getMipmapId(owner.activity,"user_normal"));
                break;
            case 1:
                owner.mineTab.setChecked(false);
                owner.moveAboutTab.setChecked(true);
                owner.gitTab.setChecked(false);
                owner.titleView.setText("活动");
                owner.updateTabIcon(owner.gitTab, ViewUtil.getMipmapId(owner.activity,"gift_normal"));
                owner.updateTabIcon(owner.moveAboutTab, ViewUtil.getMipmapId(owner.activity,"move_select"));
                owner.updateTabIcon(owner.mineTab, ViewUtil.getMipmapId(owner.activity,"user_normal"));
                break;
            case 2:
                owner.titleView.setText("我的");
                owner.mineTab.setChecked(true);
                owner.moveAboutTab.setChecked(false);
                owner.gitTab.setChecked(false);
                owner.updateTabIcon(owner.gitTab, ViewUtil.getMipmapId(owner.activity,"gift_normal"));
                owner.updateTabIcon(owner.moveAboutTab, ViewUtil.getMipmapId(owner.activity,"move_normal"));
                owner.updateTabIcon(owner.mineTab, ViewUtil.getMipmapId(owner.activity,"user_select"));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
