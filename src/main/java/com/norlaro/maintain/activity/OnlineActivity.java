/*
 * Two-tab screen over a ViewPager holding OnlineMyFragment at index 0 and OnlineRecvFragment at
 * index 1. Taps on the tab labels move the pager; onPageSelected then slides the underline cursor
 * from the previous tab to the new one and recolors the labels. Any intent extras open the first
 * tab, otherwise the second. While alive, the activity listens for the "action_new_online"
 * broadcast, and the right title button opens NewOnlineActivity.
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

@ContentView(R.layout.activity_online)
public class OnlineActivity extends BaseActivity implements OnPageChangeListener {

	@ViewInject(R.id.online_cursor)
	private ImageView cursorImageView;

	@ViewInject(R.id.online_my_textview)
	private TextView myTextView;

	@ViewInject(R.id.online_recv_textview)
	private TextView recvTextView;
	
	@ViewInject(R.id.online_viewpager)
	ViewPager onlineViewPager;

	/**
	 * Color of the selected tab label; tabunChecked colors the other one.
	 */
	@ResInject(id = R.color.tab_cursor_checked_bg, type = ResType.Color)
	private int tabChecked;

	@ResInject(id = R.color.black, type = ResType.Color)
	private int tabunChecked;

	private int cursorWidth;

	private BroadcastReceiver receiver;

	/**
	 * Tab the cursor currently sits under; it starts at 1 to match the default page and is the
	 * starting point of the next cursor animation.
	 */
	private int curIndex = 1;

	/**
	 * Only indices 0 and 1 are handled; any other index leaves the colors unchanged.
	 */
	private void changeTab(int index) {
		switch (index) {
		case 0:
			myTextView.setTextColor(tabChecked);
			recvTextView.setTextColor(tabunChecked);
			break;
		case 1:
			myTextView.setTextColor(tabunChecked);
			recvTextView.setTextColor(tabChecked);
			break;
		}
	}

	@OnClick({ R.id.online_my_textview, R.id.online_recv_textview })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.online_my_textview:
			onlineViewPager.setCurrentItem(0);
			break;
		case R.id.online_recv_textview:
			onlineViewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.online);
		/*
		 * 设置cursor初始展示，
		 */
		cursorWidth = screenWidth / 2;
		// The cursor spans half of screenWidth, one tab wide, and is 2 dp tall; for example, a
		// 1080 px screen gives a 540 px cursor.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				cursorWidth, ContextUtil.dipToPx(this, 2.0F));
		cursorImageView.setLayoutParams(params);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new OnlineMyFragment());
		fragments.add(new OnlineRecvFragment());

		onlineViewPager.setAdapter(new MyFragmentAdapter(this
				.getSupportFragmentManager(), fragments));
		onlineViewPager.addOnPageChangeListener(this);

		// Any extras, whatever their content, select the first tab and color it at once.
		if (this.getIntent().getExtras() != null) {
			onlineViewPager.setCurrentItem(0);
			changeTab(0);
		} else {
			onlineViewPager.setCurrentItem(1);
		}

		receiver = new OnlineNewReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_new_online");
		// Registered here and removed in onDestroy, where the null check covers a destroy that
		// happens before registration.
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void onRightClick(View v) {
		this.startActivity(new Intent(this, NewOnlineActivity.class));
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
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
		// The cursor moves by whole tab widths: going from tab 1 to tab 0 with a 540 px cursor
		// slides it from x 540 to 0. curIndex is updated afterwards, so the next move starts from
		// the new position.
		Animation animation = new TranslateAnimation(
				cursorWidth * curIndex, cursorWidth * position, 0, 0);// 平移动画
		animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
		animation.setDuration(200);// 动画持续时间0.2秒
		cursorImageView.startAnimation(animation);// 是用ImageView来显示动画的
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
