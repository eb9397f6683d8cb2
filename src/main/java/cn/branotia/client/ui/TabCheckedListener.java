/*
 * Keeps the home screen in step with its radio-button tab bar. The checked button's id is compared
 * with ids looked up by name, and a match moves viewPager to page 0, 1 or 2 and sets the title. It
 * also gives the chosen tab its "select" icon and the other two their "normal" icons.
 * TabPageChangeListener does the reverse mapping, from page to button.
 */
package cn.branotia.client.ui;

import android.widget.RadioGroup;

import cn.branotia.u9kt.util.ViewUtil;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SdkHomeActivitySdk owner;

    TabCheckedListener(SdkHomeActivitySdk owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id matching none of the three names changes nothing. Ids are resolved on every change
        // rather than cached.
        if (checkedId == ViewUtil.getIdRs(owner.activity,"mGitRb")) {
            owner.viewPager.setCurrentItem(0);
            owner.titleView.setText("礼包");
            owner.updateTabIcon(owner.gitTab, ViewUtil.getMipmapId(owner.activity,"gift_select"));
            owner.updateTabIcon(owner.moveAboutTab, ViewUtil.getMipmapId(owner.activity,"move_normal"));
            owner.updateTabIcon(owner.mineTab, ViewUtil.getMipmapId(owner.activity,"user_normal"));
        } else if (checkedId == ViewUtil.getIdRs(owner.activity,"mMoveAboutRb")) {
            owner.viewPager.setCurrentItem(1);
            owner.titleView.setText("活动");
            owner.updateTabIcon(owner.gitTab, ViewUtil.getMipmapId(owner.activity,"gift_normal"));
            owner.updateTabIcon(owner.moveAboutTab, ViewUtil.getMipmapId(owner.activity,"move_select"));
            owner.updateTabIcon(owner.mineTab, ViewUtil.getMipmapId(owner.activity,"user_normal"));
        } else if (checkedId == ViewUtil.getIdRs(owner.activity,"mMineRb")) {
            owner.viewPager.setCurrentItem(2);
            owner.titleView.setText("我的");
            owner.updateTabIcon(owner.gitTab, ViewUtil.getMipmapId(owner.activity,"gift_normal"));
            owner.updateTabIcon(owner.moveAboutTab, ViewUtil.getMipmapId(owner.activity,"move_normal"));
            owner.updateTabIcon(owner.mineTab, ViewUtil.getMipmapId(owner.activity,"user_select"));
        }
    }
}
