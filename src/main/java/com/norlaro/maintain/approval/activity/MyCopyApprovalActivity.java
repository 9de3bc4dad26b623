/*
 * Shows two swipeable tabs of approvals that were CC'd to the user, with CopyPendFragment first
 * and CopyHasFragment second. Tapping a label pages the ViewPager. onPageSelected then slides the
 * underline cursor and recolors the labels, so taps and swipes take the same path. Resume and
 * pause are also reported to StatService.
 */
package com.norlaro.maintain.approval.activity;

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
import com.norlaro.maintain.approval.fragment.CopyHasFragment;
import com.norlaro.maintain.approval.fragment.CopyPendFragment;
import com.norlaro.maintain.util.ContextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_mycopy_approval)
public class MyCopyApprovalActivity extends BaseActivity implements OnPageChangeListener {

	@ViewInject(R.id.approval_pending)
	private TextView pendAppTV;
	
	@ViewInject(R.id.has_approvaled)
	private TextView hasAppTV;
	
	@ViewInject(R.id.online_cursor)
	private ImageView cursorImageView;

	@ResInject(id = R.color.tab_cursor_checked_bg, type = ResType.Color)
	private int tabChecked;
	@ResInject(id = R.color.black, type = ResType.Color)
	private int tabunChecked;
	
	@ViewInject(R.id.online_viewpager)
	private ViewPager viewPager;
	
	/**
	 * Half the screen width, one slot per tab; for example a 1080-pixel screen gives 540.
	 */
	private int cursorWidth;

	/**
	 * Colors the label of the given page with the checked color and the other label with the
	 * unchecked color; ids other than 0 and 1 change nothing.
	 */
	private void changeTab(int id) {
		switch (id) {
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
	
	@OnClick({R.id.approval_pending,R.id.has_approvaled})
	private void click(View view){
		switch (view.getId()) {
		case R.id.approval_pending:
			viewPager.setCurrentItem(0);
			break;
		case R.id.has_approvaled:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStTitle("抄送我的");
		cursorWidth = screenWidth / 2;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				cursorWidth, ContextUtil.dipToPx(this, 2.0F));
		cursorImageView.setLayoutParams(layoutParams);
		
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new CopyPendFragment());
		fragmentList.add(new CopyHasFragment());
		viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentList));
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		// Colors the first tab directly, because setCurrentItem(0) on a pager that is already at
		// page 0 does not reliably call onPageSelected.
		changeTab(0);
	}
	
	/**
	 * Page the cursor currently sits on; it is the starting point of the next slide.
	 */
	private int curIndex = 0;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Slides the cursor from the old slot to the new one; for example, going from page 0 to
		// page 1 with a width of 540 moves it from x = 0 to x = 540.
		Animation animation = new TranslateAnimation(curIndex * cursorWidth,
				position * cursorWidth, 0, 0);
		// setFillAfter keeps the cursor at the end position, because the animation does not move
		// the view itself.
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImageView.startAnimation(animation);
		// The new position is saved only after the animation starts, so the next slide begins from
		// this page.
		curIndex = position;
		changeTab(position);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	/**
	 * 统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
