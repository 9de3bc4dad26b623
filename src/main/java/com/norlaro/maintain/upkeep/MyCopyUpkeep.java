/*
 * Shows two tabs, one for current items and one for history, over a ViewPager that holds one
 * fragment for each, with a thin cursor image sliding under the selected tab. Tab clicks only
 * change the pager's item. All visible tab feedback then comes from onPageSelected, so clicks and
 * swipes take the same path. curIndex is the shared state that remembers where the cursor sits, so
 * the next animation can start from there. Pause and resume are also reported to StatService.
 */
package com.norlaro.maintain.upkeep;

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
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.upkeep.fragment.CurrentFragment;
import com.norlaro.maintain.upkeep.fragment.HistoryUpkeepFragment;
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
 * 我的抄单
 */
@ContentView(R.layout.acty_iexecutor)
public class MyCopyUpkeep extends BaseActivity implements OnPageChangeListener{

	@ViewInject(R.id.current_upkeep)
	private TextView currentTV;
	@ViewInject(R.id.history_upkeep)
	private TextView historyTV;
	@ViewInject(R.id.online_cursor)
	private ImageView cursorImageView;
	@ViewInject(R.id.online_viewpager)
	private ViewPager viewPager;
	/**
	 * Injected color for the selected tab's text; tabunChecked below is the color for the other
	 * tab.
	 */
	@ResInject(id = R.color.tab_cursor_checked_bg, type = ResType.Color)
	private int tabChecked;
	@ResInject(id = R.color.black, type = ResType.Color)
	private int tabunChecked;
	/**
	 * Half of screenWidth, set in onCreate: the cursor's width and the distance it moves for each
	 * page step.
	 */
	private int cursorWidth;

	/**
	 * Page index the cursor currently sits under; it is the start point of the next slide
	 * animation.
	 */
	private int curIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.upkeep_my_copy);
		// Two tabs share the screen, so each gets half. For example, a screenWidth of 1080 gives a
		// 540-pixel cursor.
		cursorWidth = screenWidth / 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cursorWidth, ContextUtil.dipToPx(this, 2.0F));
		cursorImageView.setLayoutParams(params);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new CurrentFragment());
		fragmentList.add(new HistoryUpkeepFragment());
		viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentList));
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		// Sets the first tab's colors directly rather than waiting for a page-selection callback.
		changeTab(0);
	}

	private void changeTab(int current) {
		switch (current) {
		case 0:
			currentTV.setTextColor(tabChecked);
			historyTV.setTextColor(tabunChecked);
			break;
		case 1:
			currentTV.setTextColor(tabunChecked);
			historyTV.setTextColor(tabChecked);
			break;
		}
	}

	@OnClick({ R.id.current_upkeep, R.id.history_upkeep })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.current_upkeep:
			viewPager.setCurrentItem(0);
			break;
		case R.id.history_upkeep:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int current, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Slides the cursor from the old tab's offset to the new one. From page 0 to page 1 with
		// cursorWidth 540, it moves from x=0 to x=540.
		Animation animation = new TranslateAnimation(curIndex * cursorWidth, index * cursorWidth, 0, 0);
		// A view animation does not move the layout, so fill-after keeps the cursor drawn at the
		// end offset.
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImageView.startAnimation(animation);
		// Updated only after the animation is built, because the old value is needed as its start
		// point.
		curIndex = index;
		changeTab(index);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
