/*
 * Keeps the photo viewer's page counter in step with the pager.
 */
package com.norlaro.maintain.repairs.photo.ui;

import android.support.v4.view.ViewPager;

class PagePageChangeListener
	implements ViewPager.OnPageChangeListener
{

	final ShowPhotoActivity activity;
	PagePageChangeListener(ShowPhotoActivity activity)
	{
		super();
		this.activity = activity;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// onPageScrolled reports the leftmost visible page, counted from zero; adding one gives
		// the shown number, so position 0 shows 1.
		activity.tvStart.setText((position + 1) + "");
	}
	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
	@Override
	public void onPageSelected(int position)
	{
	}

}
