/*
 * Keeps the tab indicator, pager and tab strip in step when a tab radio button is checked. The
 * checked id is used both as the child index in navContent and as the pager page, so button ids
 * must equal their positions.
 */
package com.norlaro.maintain.upkeep;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class DevTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final UpkeepChooseDev activity;

    DevTabCheckedListener(UpkeepChooseDev activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id with no matching child is ignored.
        if (this.activity.navContent.getChildAt(checkedId) != null) {
            // The indicator slides from its last recorded left edge to the new button's left edge
            // over 100 ms, and fillAfter keeps it there.
            TranslateAnimation animation = new TranslateAnimation(this.activity.currentIndicatorLeft, ((RadioButton) this.activity.navContent.getChildAt(checkedId)).getLeft(), 0.0f, 0.0f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(100);
            animation.setFillAfter(true);
            this.activity.indicatorImageView.startAnimation(animation);
            this.activity.objectViewpager.setCurrentItem(checkedId);
            // Saved so the next animation starts from where this one ended.
            this.activity.currentIndicatorLeft = ((RadioButton) this.activity.navContent.getChildAt(checkedId)).getLeft();
            // For tabs past index 1 the strip scrolls so the checked tab sits where the third tab
            // was. For example, with tabs 100 px wide, checking tab 4 scrolls to 400 - 200 = 200.
            this.activity.tabLayout.smoothScrollTo((checkedId > 1 ? ((RadioButton) this.activity.navContent.getChildAt(checkedId)).getLeft() : 0) - ((RadioButton) this.activity.navContent.getChildAt(2)).getLeft(), 0);
        }
    }
}
