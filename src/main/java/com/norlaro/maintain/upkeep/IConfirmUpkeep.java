/*
 * Two-tab screen titled with upkeep_my_confirm. A ViewPager holds a current fragment and a history
 * fragment, and tapping either tab label switches pages. An underline cursor half the screen wide
 * slides under the selected tab. onPageSelected drives both the cursor animation and the label
 * colours, and records the last page in curIndex as the start of the next slide.
 */
package com.norlaro.maintain.upkeep;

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

@ContentView(R.layout.acty_iexecutor)
public class IConfirmUpkeep extends BaseActivity implements ViewPager.OnPageChangeListener{

	@ViewInject(R.id.online_cursor)private ImageView cursorImageView;
	@ViewInject(R.id.current_upkeep)private TextView currentTV;
	@ViewInject(R.id.history_upkeep)private TextView historyTV;
	
	@ResInject(id=R.color.tab_cursor_checked_bg,type = ResType.Color)private int tabChecked;
	@ResInject(id=R.color.black,type = ResType.Color)private int tabunChecked;
	
	@ViewInject(R.id.online_viewpager)private ViewPager viewPager;
	/**
	 * Half of screenWidth, so each of the two tabs is one cursor width wide; for example, a 1080
	 * px screen gives 540.
	 */
	private int cursorWidth;
	/**
	 * Page the cursor currently sits under.
	 */
	private int curIndex = 0;
	private void changeTab(int index){
		// Any index other than 0 or 1 leaves both colours unchanged.
		switch(index){
		case 0:
			currentTV.setTextColor(tabChecked);
			historyTV.setTextColor(tabunChecked);
			break;
		case 1:
			currentTV.setTextColor(tabunChecked);
			historyTV.setTextColor(tabChecked);
			break;
		default :break;
		}
	}
	@OnClick({R.id.current_upkeep,R.id.history_upkeep})
	private void click(View view){
		switch(view.getId()){
		case R.id.current_upkeep:
			viewPager.setCurrentItem(0);
			break;
		case R.id.history_upkeep:
			viewPager.setCurrentItem(1);
			break;
			default :break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.upkeep_my_confirm);
		cursorWidth = screenWidth/2;
		// The cursor is 2 dp tall.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cursorWidth, ContextUtil.dipToPx(this, 2));
		cursorImageView.setLayoutParams(params);
		
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(new CurrentFragment());
		list.add(new HistoryUpkeepFragment());
		viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), list));
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		// Called directly so the first label is coloured even if the pager reports no selection
		// for the page it already shows.
		changeTab(0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int pos) {
		// Slides from the old page's offset to the new one; with a cursor width of 540, going from
		// page 0 to page 1 moves from 0 to 540 px.
		Animation animation = new TranslateAnimation(curIndex*cursorWidth, cursorWidth*pos, 0, 0);
		// Keeps the cursor at its end position, since a TranslateAnimation does not move the
		// view's layout.
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImageView.startAnimation(animation);
		// Updated after starting the slide, so the next one begins where this one ends.
		curIndex = pos;
		changeTab(pos);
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
