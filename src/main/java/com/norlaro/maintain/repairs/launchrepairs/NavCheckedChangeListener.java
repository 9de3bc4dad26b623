/*
 * Keeps ChooseDivActivity's tab strip, indicator and pager in step when a radio button is checked.
 * It slides the indicator under the checked button, switches the pager to the same index and
 * scrolls the strip.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class NavCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final ChooseDivActivity activity;

	NavCheckedChangeListener(ChooseDivActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {
		// The checked id is used directly as a child index. An id with no matching child is
		// ignored.
		if (activity.navContent.getChildAt(id)!=null) {
			TranslateAnimation animation = new TranslateAnimation(
					activity.currentIndicatorLeft,
					((RadioButton) activity.navContent.getChildAt(id)).getLeft(), 0f, 0f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100);
			// fillAfter keeps the indicator at its end position once the 100 ms slide finishes.
			animation.setFillAfter(true);

			activity.indicatorImageView.startAnimation(animation);
			activity.objectViewpager.setCurrentItem(id);
			// The new left edge is saved so the next slide starts from here.
			activity.currentIndicatorLeft = ((RadioButton) activity.navContent.getChildAt(id)).getLeft();
			// For ids above 1, the strip scrolls so the chosen tab lands where the third tab
			// starts. For example, with lefts 0, 100, 200 and 300, id 3 scrolls to 300 − 200 =
			// 100. Ids 0 and 1 give 0 minus the third tab's left.
			activity.tabLayout.smoothScrollTo(((id > 1) ? ((RadioButton) activity.navContent.getChildAt(id)).getLeft() : 0)
					- ((RadioButton) activity.navContent.getChildAt(2)).getLeft(), 0);
		}
	}

}
