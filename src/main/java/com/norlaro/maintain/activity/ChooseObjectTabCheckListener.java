/*
 * Moves the tab indicator, switches the ViewPager page and scrolls the tab strip when a tab is
 * checked. The checked id serves as both the child index in navContent and the pager page, so ids
 * must match button positions. currentIndicatorLeft keeps the indicator's last position, so each
 * animation starts where the previous one ended.
 */
package com.norlaro.maintain.activity;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 项目列表和设备列表选项卡切换监听器
 */
class ChooseObjectTabCheckListener implements RadioGroup.OnCheckedChangeListener {


    final ChooseObjectActivity activity;

    ChooseObjectTabCheckListener(ChooseObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //指示器动画
        if (activity.navContent.getChildAt(checkedId) != null) {
            TranslateAnimation animation = new TranslateAnimation(
                    activity.currentIndicatorLeft,
                    ((RadioButton) activity.navContent.getChildAt(checkedId)).getLeft(), 0f,
                    0f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(100);
            animation.setFillAfter(true);
            // 执行位移动画
            activity.indicatorImageView.startAnimation(animation);
            activity.objectViewpager.setCurrentItem(checkedId); // ViewPager 跟随一起 切换
            activity.currentIndicatorLeft = ((RadioButton) activity.navContent.getChildAt(checkedId)).getLeft();
            // From the third tab on, the strip scrolls so the checked tab sits where the third tab
            // starts. With the third tab at left 200 and the checked one at 350, it scrolls to
            // 150. Tabs 0 and 1 scroll to -200, toward the far left. A third child must exist.
            activity.tabLayout.smoothScrollTo(
                    (checkedId > 1 ? ((RadioButton) activity.navContent.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) activity.navContent.getChildAt(2)).getLeft(), 0);
        }
    }
}
