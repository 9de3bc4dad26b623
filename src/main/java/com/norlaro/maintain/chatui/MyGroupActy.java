/*
 * Shows two tab labels above a ViewPager that holds NormalFragment (page 0) and OnlineFragment
 * (page 1). Tapping a label only changes the page. onPageSelected then slides a cursor image under
 * the chosen label and recolours both labels. The views and colours come from xUtils annotations,
 * and initVar uses them right after super.onCreate. When there is no current user or the user has
 * no company, a not-joined layout replaces the group layout.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.chatui.fragment.NormalFragment;
import com.norlaro.maintain.chatui.fragment.OnlineFragment;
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
 * 我的群组页面
 */
@ContentView(R.layout.acty_mygroup)
public class MyGroupActy extends BaseActivity implements OnPageChangeListener {
	@ViewInject(R.id.ordinary_group_text)
	private TextView ordinartGroupTV;
	@ViewInject(R.id.online_group_text)
	private TextView onlineGroupTV;
	@ViewInject(R.id.online_cursor)
	private ImageView online_cursor;
	@ViewInject(R.id.cursor_bg)
	private ImageView cursor_bg;
	@ViewInject(R.id.group_viewpager)
	private ViewPager groupViewpager;
	@ViewInject(R.id.not_join)
	private RelativeLayout notJoinLayout;
	@ViewInject(R.id.real_group_layout)
	private LinearLayout realGroupLayout;
	/**
	 * Half the screen width, one slot per tab, in pixels.
	 */
	private int cursorWidth;
	/**
	 * Page index where the cursor was last moved to; it is the start x of the next slide.
	 */
	private int curIndex = 1;
	@ResInject(id = R.color.tab_cursor_checked_bg, type = ResType.Color)
	private int tabChecked;
	@ResInject(id = R.color.black, type = ResType.Color)
	private int tabunChecked;

	/**
	 * Any index other than 0 or 1 leaves both colours unchanged.
	 */
	private void changeTab(int index) {
		switch (index) {
		case 0:// 普通群组

			ordinartGroupTV.setTextColor(tabChecked);
			onlineGroupTV.setTextColor(tabunChecked);
			break;
		case 1:// 在线群组
			ordinartGroupTV.setTextColor(tabunChecked);
			onlineGroupTV.setTextColor(tabChecked);
			break;
		}
	}

	/**
	 * Colours are not set here; they follow from the page change through onPageSelected.
	 */
	@OnClick({ R.id.ordinary_group_text, R.id.online_group_text })
	private void click(View v) {
		switch (v.getId()) {
		case R.id.ordinary_group_text:
			groupViewpager.setCurrentItem(0);
			break;
		case R.id.online_group_text:
			groupViewpager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVar();
		initData();
	}

	private void initData() {

	}

	private void initVar() {
		if (currUser == null || currUser.getCompany() == null) {
			notJoinLayout.setVisibility(View.VISIBLE);
			realGroupLayout.setVisibility(View.GONE);
		} else {
			notJoinLayout.setVisibility(View.GONE);
			realGroupLayout.setVisibility(View.VISIBLE);
		}
		setStTitle("我的群组");
		// For example, a 1080 px wide screen gives a 540 px cursor that is 2 dp tall.
		cursorWidth = screenWidth / 2;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cursorWidth, ContextUtil.dipToPx(this, 2.0F));
		online_cursor.setLayoutParams(lp);

		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new NormalFragment());
		fragments.add(new OnlineFragment());
		groupViewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragments));
		// The listener is added before setCurrentItem(0), so selecting a page always goes through
		// onPageSelected.
		groupViewpager.addOnPageChangeListener(this);
		groupViewpager.setCurrentItem(0);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Moves from curIndex * cursorWidth to index * cursorWidth. With a width of 540, going
		// from page 1 to page 0 slides from x = 540 to x = 0.
		Animation animation = new TranslateAnimation(curIndex * cursorWidth, index * cursorWidth, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		online_cursor.startAnimation(animation);
		// Stored after the animation starts, so the next slide begins where this one ends.
		curIndex = index;
		changeTab(index);
	}
}
