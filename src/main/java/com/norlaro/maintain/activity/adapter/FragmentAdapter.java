/*
 * Supplies the home screen's ViewPager with a new fragment for each of the four tab positions
 * defined in MaintainHomeActivity.
 */
package com.norlaro.maintain.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norlaro.maintain.activity.HomeFragment;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.activity.MessageFragment;
import com.norlaro.maintain.activity.MineFragment;
import com.norlaro.maintain.activity.SearchFragment;

/**
 * 首页的四个标签页，顺序与MaintainHomeActivity的TAB_常量一致
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	public FragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a fragment only when none exists yet for that position.
		// Any position that matches no tab constant gets HomeFragment.
		switch (position) {
		case MaintainHomeActivity.TAB_MESSAGE:
			return new MessageFragment();
		case MaintainHomeActivity.TAB_SEARCH:
			return new SearchFragment();
		case MaintainHomeActivity.TAB_MINE:
			return new MineFragment();
		case MaintainHomeActivity.TAB_HOME:
		default:
			return new HomeFragment();
		}
	}

	@Override
	public int getCount() {
		// This count must stay equal to the number of tab constants handled above.
		return 4;
	}
}
