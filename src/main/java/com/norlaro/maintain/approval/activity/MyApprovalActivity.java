/*
 * Shows two approval tabs, pending and done, as fragments in a ViewPager. A cursor image half the
 * screen wide slides under the selected tab. Tab clicks only change the page. onPageSelected then
 * moves the cursor and recolors the tab labels, using curIndex to remember where the cursor sits.
 * Pause and resume are reported to the StatService statistics library.
 */
package com.norlaro.maintain.approval.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.approval.fragment.AppvoalHasFragment;
import com.norlaro.maintain.approval.fragment.AppvoalPendFragment;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的审批
 */
@ContentView(R.layout.activity_my_approval)
public class MyApprovalActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	@ViewInject(R.id.online_viewpager)
	private ViewPager viewPager;

	@ViewInject(R.id.online_cursor)
	private ImageView cursorImageView;

	@ViewInject(R.id.approval_pending)
	private TextView pendAppTV;

	@ViewInject(R.id.has_approvaled)
	private TextView hasAppTV;

	/**
	 * Width of one tab's cursor in pixels, set to half the screen width in onCreate.
	 */
	private int cursorWidth;

	/**
	 * Page the cursor currently sits under. It is the start point of the next slide animation.
	 */
	private int curIndex = 0;

	@ResInject(id = R.color.tab_cursor_checked_bg, type = ResType.Color)
	private int tabChecked;

	@ResInject(id = R.color.black, type = ResType.Color)
	private int tabunChecked;

	@OnClick({ R.id.approval_pending, R.id.has_approvaled })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.approval_pending:
			// Only the page is changed here. Cursor and colors follow through onPageSelected.
			viewPager.setCurrentItem(0);
			break;
		case R.id.has_approvaled:
			viewPager.setCurrentItem(1);
			break;

		}
	}

	/**
	 * Indices other than 0 and 1 leave the colors unchanged.
	 */
	private void changeTab(int index) {
		switch (index) {
		case 0:
			pendAppTV.setTextColor(tabChecked);
			hasAppTV.setTextColor(tabunChecked);
			break;
		case 1:
			pendAppTV.setTextColor(tabunChecked);
			hasAppTV.setTextColor(tabChecked);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.approval_my);

		cursorWidth = screenWidth / 2;
		// The cursor is one tab wide and 2 dp tall.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cursorWidth, ContextUtil.dipToPx(this, 2.0F));
		cursorImageView.setLayoutParams(lp);

		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new AppvoalPendFragment());
		list.add(new AppvoalHasFragment());

		viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), list));
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		// Sets the first tab's colors directly instead of relying on a page-selected callback for
		// the initial page.
		changeTab(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Slides from the old tab's x offset to the new one. With a 540 px cursor, moving from
		// page 0 to page 1 animates from 0 to 540 px.
		Animation animation = new TranslateAnimation(cursorWidth * curIndex, cursorWidth * position, 0, 0);
		// Keeps the cursor at its end position once the animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImageView.startAnimation(animation);

		// Updated after the animation is built so the next slide starts from this page.
		curIndex = position;
		changeTab(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
