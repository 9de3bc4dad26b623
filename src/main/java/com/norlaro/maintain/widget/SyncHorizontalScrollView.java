/*
 * Keeps two arrow images in step with a horizontal scroller. Each arrow is shown only while
 * content remains hidden on its side, and this is rechecked after every scroll and every layout.
 */
package com.norlaro.maintain.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 横向滚动的导航条。左右两个箭头随滚动位置显示或隐藏：左边还有内容时显示左箭头，右边还有内容时显示右箭头。
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View navView;
	private ImageView leftImage;
	private ImageView rightImage;
	private Activity activity;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param navView    滚动的导航内容
	 * @param leftImage  左箭头
	 * @param rightImage 右箭头
	 */
	public void setupNavigation(View navView, ImageView leftImage, ImageView rightImage, Activity activity) {
		this.navView = navView;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		this.activity = activity;
		// Posted so the first check runs after the pending layout, once the content width is
		// known.
		post(new Runnable() {
			@Override
			public void run() {
				showAndHideArrow();
			}
		});
	}

	private void showAndHideArrow() {
		// Scroll and layout callbacks fire during inflation, before setup has stored the views,
		// and may fire after the activity starts finishing. In both cases this does nothing.
		if (activity == null || activity.isFinishing() || navView == null) {
			return;
		}
		// -1 asks about the left side, which is true once the view has scrolled away from the
		// start.
		leftImage.setVisibility(canScrollHorizontally(-1) ? View.VISIBLE : View.GONE);
		rightImage.setVisibility(canScrollHorizontally(1) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showAndHideArrow();
	}

	/**
	 * Layout also runs when the navigation content grows, e.g. after tabs are added.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showAndHideArrow();
	}
}
