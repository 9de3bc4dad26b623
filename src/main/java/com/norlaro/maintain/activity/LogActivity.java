/*
 * Two-tab log screen: a ViewPager holds MyLogFragment on page 0 and LogFragment on page 1, and
 * tapping a tab title sets the page. onPageSelected slides a half-width cursor under the chosen
 * tab and recolors the titles. The screen opens on page 1 unless the launching intent carries any
 * extras, in which case it opens on page 0. A LogTabReceiver listens for "action_newlog_back_back"
 * from onCreate to onDestroy, and the right title button opens NewLogActivity.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/** 日志列表 */
@ContentView(R.layout.activity_log)
public class LogActivity extends BaseActivity implements OnPageChangeListener {

	@ViewInject(R.id.log_viewpager)
	ViewPager logViewPager;
	@ViewInject(R.id.log_my_textview)
	private TextView mylogText;
	@ViewInject(R.id.log_recv_textview)
	private TextView recvlogText;
	@ViewInject(R.id.log_cursor)
	private ImageView recelogIV;
	private BroadcastReceiver receiver;
	@ResInject(id = R.color.tab_cursor_checked_bg, type = ResType.Color)
	private int tabChecked;
	@ResInject(id = R.color.black, type = ResType.Color)
	private int tabunChecked;

	/**
	 * The page the cursor sits under, used as the start x of the next slide; it starts at 1 to
	 * match the default page.
	 */
	private int curIndex = 1;
	/**
	 * Each tab spans half the screen, so the cursor's x is the page index times this width.
	 */
	private int cursorWidth;

	final void changeTab(int index) {
		// Indexes other than 0 and 1 leave both colors unchanged.
		switch (index) {
		case 0:
			mylogText.setTextColor(tabChecked);
			recvlogText.setTextColor(tabunChecked);
			break;
		case 1:
			mylogText.setTextColor(tabunChecked);
			recvlogText.setTextColor(tabChecked);
			break;
		}
	}

	@OnClick({ R.id.log_my_textview, R.id.log_recv_textview })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.log_my_textview:
			logViewPager.setCurrentItem(0);
			break;
		case R.id.log_recv_textview:
			logViewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setCRTitle(R.string.log);
		// For example, a 1080 px screen gives a 540 px wide cursor that is 2 dp tall.
		cursorWidth = screenWidth / 2;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cursorWidth,
				ContextUtil.dipToPx(this, 2));
		recelogIV.setLayoutParams(lp);

		// 初始化viewPager
		List<Fragment> fragments = new ArrayList<Fragment>();
		// 我的日志
		fragments.add(new MyLogFragment());
		// 接受人日志
		fragments.add(new LogFragment());

		MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(
				getSupportFragmentManager(), fragments);
		logViewPager.setAdapter(myFragmentAdapter);

		// viewpager改变发生的事件，如滑动
		logViewPager.addOnPageChangeListener(this);
		// Page 0 is already the pager's current item, so no page change fires and changeTab(0) has
		// to color the tabs directly.
		if (getIntent().getExtras() != null) {
			logViewPager.setCurrentItem(0);
			changeTab(0);
		} else {
			logViewPager.setCurrentItem(1);
		}

		receiver = new LogTabReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_newlog_back_back");
		this.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Pairs with the registration at the end of onCreate.
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Example with a width of 540 px: moving from page 1 to page 0 animates x from 540 to 0;
		// setFillAfter keeps the cursor where it stopped.
		Animation animation = new TranslateAnimation(curIndex * cursorWidth,
				position * cursorWidth, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(200);
		recelogIV.startAnimation(animation);
		// Updated after the animation is built, so the slide starts from the old page.
		curIndex = position;
		changeTab(position);	}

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

	@Override
	protected void onRightClick(View v) {
		startActivity(new Intent(this, NewLogActivity.class));
	}
	
}
