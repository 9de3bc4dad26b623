/*
 * Drives a page strip of images built from two children that must already exist in the layout: a
 * ViewPager first and a LinearLayout second. setAdapter checks that shape, attaches the adapter
 * and adds one dot ImageView per page to the LinearLayout, with the first dot highlighted. After
 * that, page changes (onPageSelected) and dot taps (onClick) both go through setCurDot, so the
 * highlighted dot follows the current page. onTouch records whether a finger is on the pager in
 * touchReleased without stopping the pager's own touch handling.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ershun.maintain.R;

public class AdViewPagerLayout extends RelativeLayout implements
		OnPageChangeListener, View.OnClickListener, View.OnTouchListener {
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	/**
	 * Set from the adapter's count in setAdapter; setCurDot only touches this many children.
	 */
	private int dotCount;
	private Context context;
	private int delayMillis;
	/**
	 * False between ACTION_DOWN and ACTION_UP on the pager, true after the finger lifts.
	 */
	private boolean touchReleased;
	private Handler handler;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	/**
	 * 切换选中按钮
	 */
	@Override
	public void onPageSelected(int position) {
		// Runs for swipes and for setCurrentItem calls alike, so the dots follow both.
		setCurDot(position);
	}

	/**
	 * Child i of dotLayout is the dot for page i; with 3 dots and position 1, dots 0 and 2 get the
	 * normal image and dot 1 the selected one, while an out-of-range position leaves every dot
	 * normal.
	 */
	private void setCurDot(int position) {
		for (int i = 0; i < dotCount; i++) {
			ImageView iv = (ImageView) dotLayout.getChildAt(i);
			if (i == position) {
				iv.setImageResource(R.drawable.adv_dot_selected);
			} else {
				iv.setImageResource(R.drawable.adv_dot_normal);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer page index stored in setAdapter; a view without that tag would
		// fail to unbox here.
		int position=(Integer) v.getTag();
		viewPager.setCurrentItem(position);
		// Also set directly because ViewPager does not report a selection when the tapped page is
		// already current.
		setCurDot(position);
	}

	//图片触控监听
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		switch (arg1.getAction()) {
		//手按住
		case MotionEvent.ACTION_DOWN:
			touchReleased=false;
			break;
		//手放开
		case MotionEvent.ACTION_UP: 
			touchReleased=true;
			break;
		}
		// Returning false lets the ViewPager still receive the event, so swiping keeps working.
		return false;
	}

	protected AdViewPagerLayout() {
		super(null);
	}
	public AdViewPagerLayout(Context context) {
		super(context);
		this.context = context;
	}
	public AdViewPagerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	/**
	 * Call only after both children are attached, for example after inflation from a layout.
	 */
	public void setAdapter(PagerAdapter adapter) {
		try {
			// Each failed check throws an Exception that the catch block below only prints, so a
			// malformed layout leaves the view partly wired instead of crashing.
			if (this.getChildCount() != 2) {
				throw new Exception("AdViewPagerLayout format is not correct ");
			}
			View v = this.getChildAt(0);
			if (!(v instanceof ViewPager)) {
				throw new Exception("AdViewPagerLayout not find mViewPager");
			}
			viewPager = (ViewPager) v;
			viewPager.addOnPageChangeListener(this);

			v = this.getChildAt(1);
			if (!(v instanceof LinearLayout)) {
				throw new Exception("AdViewPagerLayout not find LinearLayout");
			}
			dotLayout = (LinearLayout) v;

			viewPager.setAdapter(adapter);
			viewPager.setOnTouchListener(this);
			// Read once here; later changes to the adapter's size do not add or remove dots.
			dotCount = adapter.getCount();

			// Raw pixels, not density-scaled: 5 on each side puts 10 pixels between neighbouring
			// dots.
			int margins = 5;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < dotCount; i++) {
				ImageView iv = new ImageView(context);
				iv.setLayoutParams(lp);
				if (i == 0) {
					iv.setImageResource(R.drawable.adv_dot_selected);
				} else {
					iv.setImageResource(R.drawable.adv_dot_normal);
				}
				iv.setPadding(margins, 0, margins, 0);
				// Stores the page index that onClick reads back.
				iv.setTag(i);
				iv.setOnClickListener(this);
				dotLayout.addView(iv);
			}
			handler.sendEmptyMessageDelayed(0, delayMillis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
