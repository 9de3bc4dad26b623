/*
 * Pager adapter over a fixed list of ready-made views, using the View-container overloads; each
 * page's key object is its view itself.
 */
package com.norlaro.maintain.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;

	private List<View> pages;
	
	/**
	 * pages 为ViewPager的要显示的数据项
	 * */
	public GuidePagerAdapter(GuideActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}


	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return (pages == null) ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = pages.get(position);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity check is enough because instantiateItem returns the page view itself as its
		// key.
		return arg0 == arg1;
	}
}
