/*
 * Lets the user choose a device for a repair, grouped into tabs by system category. onCreate reads
 * projectId, hides the top view and calls initFragment, which creates one fragment and one tab
 * name per category code and then requests "maintenance/system"; DivTabsCallback receives the
 * response and is given this activity. initView shows the top view, sizes the indicator and builds
 * one radio button per entry of tabTitle, so tabTitle must be filled before it runs. Swiping the
 * ViewPager clicks the matching radio button, and checkDevice returns the chosen DeviceBean under
 * "device" and finishes.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.norlaro.maintain.repairs.launchrepairs.fragment.CentralizedFragment;
import com.norlaro.maintain.repairs.launchrepairs.fragment.DistributionFragment;
import com.norlaro.maintain.repairs.launchrepairs.fragment.DrainageFragment;
import com.norlaro.maintain.repairs.launchrepairs.fragment.ElevatorFragment;
import com.norlaro.maintain.repairs.launchrepairs.fragment.HvacFragment;
import com.norlaro.maintain.repairs.launchrepairs.fragment.IntelligentFragment;
import com.norlaro.maintain.repairs.launchrepairs.fragment.LightingFragment;
import com.norlaro.maintain.repairs.launchrepairs.fragment.ManageEnergyFragment;
import com.norlaro.maintain.repairs.launchrepairs.fragment.OtherFragment;
import com.norlaro.maintain.widget.SyncHorizontalScrollView;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_choosedev)
public class ChooseDivActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Category codes; each is the key for both the fragment map and nameMap.
	 */
	public static final String HVAC_CODE = "510000001";// 暖通
	public static final String ELEVATOR_CODE = "510000003";// 电梯
	public static final String DRAINAGE_CODE = "510000002";// 给排水
	public static final String DISTRIBUTION_CODE = "510000004";// 输配电
	public static final String LIGHTING_CODE = "510000005";// 照明
	public static final String CENTRALIZED_CODE = "510000006";// 设备集控
	public static final String MANGEENERGY_CODE = "510000007";// 能源管理
	public static final String INTELLIGENT_CODE = "510000008";// 智能化
	public static final String OTHER_CODE = "510000370";// 其他
	
	public String modelId;
	/**
	 * 项目ID
	 */
	public String projectId;

	public boolean isLoading = true;

	@ViewInject(R.id.nav_indicator)
	ImageView indicatorImageView;

	@ViewInject(R.id.tab_layout)
	SyncHorizontalScrollView tabLayout;
	@ViewInject(R.id.object_viewpager)
	ViewPager objectViewpager;
	@ViewInject(R.id.rb_nav_tab)
	RadioGroup navContent;

	/**
	 * 整个导航条的父容器
	 */
	@ViewInject(R.id.rl_nav)
	private RelativeLayout rl_nav;
	/**
	 * 顶部的View
	 */
	@ViewInject(R.id.top)
	private RelativeLayout topView;
	@ViewInject(R.id.search_text)
	public EditText mSearchView;// 输入搜索内容栏
	/**
	 * Tab之间的指示器的左间距
	 */
	int currentIndicatorLeft = 0;
	/**
	 * 左右滑动的导航按钮
	 */
	@ViewInject(R.id.iv_nav_left)
	private ImageView navLeft;
	@ViewInject(R.id.iv_nav_right)
	private ImageView navRight;
	/**
	 * Set in initView to a quarter of the screen width, for example 1080 / 4 = 270 px, and used
	 * for every tab button, so four tabs fill the width.
	 */
	private int indicatorWidth;

	/**
	 * Titles that initNavigationHSV turns into buttons, one per entry, in this order.
	 */
	List<String> tabTitle = new ArrayList<String>();
	/**
	 * 存放Fragment的Map，以设备类别编码为键
	 */
	Map<String, Fragment> fragment = new HashMap<String, Fragment>();
	/**
	 * 用来显示Fragment的List对象
	 */
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * 根据编码获取显示的Tab的名字
	 */
	Map<String, String> nameMap = new HashMap<String, String>();

	/**
	 * 界面初始化，
	 */
	private void initFragment() {
		// All nine category fragments are created up front, before the tab list is known.
		fragment.put(HVAC_CODE, new HvacFragment());
		fragment.put(ELEVATOR_CODE, new ElevatorFragment());
		fragment.put(DRAINAGE_CODE, new DrainageFragment());
		fragment.put(DISTRIBUTION_CODE, new DistributionFragment());
		fragment.put(LIGHTING_CODE, new LightingFragment());
		fragment.put(CENTRALIZED_CODE, new CentralizedFragment());
		fragment.put(MANGEENERGY_CODE, new ManageEnergyFragment());
		fragment.put(INTELLIGENT_CODE, new IntelligentFragment());
		fragment.put(OTHER_CODE, new OtherFragment());
		nameMap.put(HVAC_CODE, "暖通");
		nameMap.put(ELEVATOR_CODE, "电梯");
		nameMap.put(DRAINAGE_CODE, "给排水");
		nameMap.put(DISTRIBUTION_CODE, "输配电");
		nameMap.put(LIGHTING_CODE, "照明");
		nameMap.put(CENTRALIZED_CODE, "设备集控");
		nameMap.put(MANGEENERGY_CODE, "能源管理");
		nameMap.put(INTELLIGENT_CODE, "智能化");
		nameMap.put(OTHER_CODE, "其他");
		// The request is sent only after both maps are filled, so that the response handler can
		// look up fragments and names by code.
		SimpleApiClient client = new SimpleApiClient(new DivTabsCallback(this));
		client.get("maintenance/system");
	}

	/**
	 * 导航条的设置
	 */
	private void initNavigationHSV() {
		// Clearing first keeps a rebuild from adding the buttons twice.
		navContent.removeAllViews();
		RadioButton nagItem;
		for (int i = 0; i < tabTitle.size(); i++) {

			nagItem = (RadioButton) getLayoutInflater().inflate(
					R.layout.nav_radiogroup_item, null);
			// Each button's id equals its index, so check(0) selects the first button and
			// onPageSelected can map a page position to a button.
			nagItem.setId(i);
			nagItem.setText(tabTitle.get(i));
			nagItem.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			navContent.addView(nagItem);
		}
		// The first tab is checked before the listener is attached, so this initial check does not
		// reach NavCheckedChangeListener.
		navContent.check(0);
		navContent.setOnCheckedChangeListener(new NavCheckedChangeListener(
				this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.choose_object);
		projectId = getIntent().getStringExtra("projectId");
		// Kept hidden until initView makes it visible.
		topView.setVisibility(View.INVISIBLE);
		initFragment();
	}

	public void checkDevice(DeviceBean bean) {
		Intent intent = new Intent();
		intent.putExtra("device", bean);
		setResult(RESULT_OK, intent);
		finish();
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

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Ignores positions with no matching button; performClick checks the button, which passes
		// the change on to the radio group's listener.
		if (navContent != null && navContent.getChildCount() > position) {
			((RadioButton) navContent.getChildAt(position)).performClick();
		}
	}

	final void initView() {
		topView.setVisibility(View.VISIBLE);
		// 设置右上按钮图片
		rightMenu.setVisibility(View.VISIBLE);
		rightMenu.setImageResource(R.drawable.new_upkeep_confirm);
		rightMenu.setOnClickListener(this);
		// Integer division, so any remainder pixels are dropped.
		indicatorWidth = screenWidth / 4;
		ViewGroup.LayoutParams params = indicatorImageView.getLayoutParams();
		params.width = indicatorWidth;
		indicatorImageView.setLayoutParams(params);

		// Gives the scroll view the navigation container and both arrow images.
		tabLayout.setupNavigation(rl_nav, navLeft, navRight, this);
		initNavigationHSV();

	}

}
