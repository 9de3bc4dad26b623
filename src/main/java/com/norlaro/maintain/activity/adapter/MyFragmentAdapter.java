/*
 * Feeds a ViewPager from a caller-supplied fragment list: page i is fragments.get(i), and the page
 * count is the list size.
 */
package com.norlaro.maintain.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的页面适配器，页面按列表顺序排列
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Held by reference, not copied, so the caller's list decides which pages exist.
	 */
	private List<Fragment> fragments;

	public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
