/*
 * Lets the user pick one device of a project, with the devices split into category pages. A row of
 * radio buttons built from the tabTitle array sits above a ViewPager of nine fragments, and
 * swiping a page checks the matching button. On create, all devices of the project are requested
 * once, and the result goes to DeviceListCallback. dataQueryListeners is created before any
 * fragment exists so listeners can register through addDataQueryListener. checkDevice ends the
 * screen with the chosen device as the result.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.activity.objectfragment.CentralizedFragment;
import com.norlaro.maintain.activity.objectfragment.DistributionFragment;
import com.norlaro.maintain.activity.objectfragment.DrainageFragment;
import com.norlaro.maintain.activity.objectfragment.ElevatorFragment;
import com.norlaro.maintain.activity.objectfragment.HvacFragment;
import com.norlaro.maintain.activity.objectfragment.IntelligentFragment;
import com.norlaro.maintain.activity.objectfragment.LightingFragment;
import com.norlaro.maintain.activity.objectfragment.ManageEnergyFragment;
import com.norlaro.maintain.activity.objectfragment.OtherFragment;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.SyncHorizontalScrollView;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_choose_object)
public class ChooseObjectActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	@ViewInject(R.id.nav_indicator)
	ImageView indicatorImageView;

//tab_layout
	@ViewInject(R.id.tab_layout)
	SyncHorizontalScrollView tabLayout;
	
	@ViewInject(R.id.rb_nav_tab)
	RadioGroup navContent;// 标题标签页
	@ViewInject(R.id.object_viewpager)
	ViewPager objectViewpager;
	@ViewInject(R.id.rl_nav)
	private RelativeLayout rl_nav;
	@ViewInject(R.id.iv_nav_left)
	private ImageView navLeft;
	@ViewInject(R.id.iv_nav_right)
	private ImageView navRight;
	@ViewInject(R.id.search_text)
	public EditText mSearchView;// 设备搜索框，各页的设备列表按它过滤
	public List<Device> deviceAllList;// 用来存储所有的设备
	public Project project;
	@ResInject(id = R.array.choose_object_tab, type = ResType.StringArray)
	public static String[] tabTitle;

	
	private int indicatorWidth;// 指示器宽度
	int currentIndicatorLeft = 0;// 当前指示器左边距
	
	private void initView() {
		// A quarter of the screen width, so four tabs fit on screen at once; the indicator and
		// every tab button share this width.
		indicatorWidth = screenWidth / 4;
		ViewGroup.LayoutParams params = indicatorImageView.getLayoutParams();
		params.width = indicatorWidth;
		indicatorImageView.setLayoutParams(params);// 重置ImageView的宽度

		tabLayout.setupNavigation(rl_nav, navLeft, navRight, this);//处理radiogroup左右自定义的按钮
		initNavigationHSV();
	}

	private void initNavigationHSV() {
		// 填充HorizontalScrollView 的内容
		navContent.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton nav = (RadioButton) getLayoutInflater().inflate(
					R.layout.nav_radiogroup_item, null);
			// Each button's id is its index, so id 0 is the first tab and ids line up with pager
			// positions.
			nav.setId(i);
			nav.setText(tabTitle[i]);
			// 设置RadioButton的宽度
			nav.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.FILL_PARENT));
			navContent.addView(nav);
		}
		// Checked before the listener is set, so the initial selection fires no tab change.
		navContent.check(0);
		navContent.setOnCheckedChangeListener(new ChooseObjectTabCheckListener(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.choose_object);
		// Needs a "project" extra: with no extras at all, getExtras() returns null and this
		// throws, and queryDevices needs the project's id.
		project = (Project) getIntent().getExtras().get("project");
		deviceAllList = new ArrayList<Device>();
		dataQueryListeners = new ArrayList<DataQueryListener>();
		initView();
		//填充fragment到viewpager
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HvacFragment());
		fragments.add(new ElevatorFragment());
		fragments.add(new DrainageFragment());
		fragments.add(new DistributionFragment());
		fragments.add(new LightingFragment());
		fragments.add(new CentralizedFragment());
		fragments.add(new ManageEnergyFragment());
		fragments.add(new IntelligentFragment());
		fragments.add(new OtherFragment());
		objectViewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(),
				fragments));
		objectViewpager.addOnPageChangeListener(this);

		queryDevices(project);// 查询所有这个项目下的设备
	}
	/**查询项目下的所有设备*/
	private void queryDevices(Project project) {
		new ApiClient(new DeviceListCallback(this)).get(String.format(
				"project/%s/devices/all", project.getId()));
	}

	public static final int ERROR = 1;
	public static final int FAIL = 2;
	public static final int NODATA = 3;
	public static final int SUCCESS = 0;

	/**
	 * Returns the chosen device to the caller as the "device" extra and closes the screen.
	 */
	public void checkDevice(Device device) {
		Intent intent = new Intent();
		intent.putExtra("device", device);
		setResult(RESULT_OK, intent);
		finish();
	}

	List<DataQueryListener> dataQueryListeners;// 数据查询监听器

	public void addDataQueryListener(DataQueryListener dataQueryListener) {
		dataQueryListeners.add(dataQueryListener);
	}
	public boolean isLoading = true;

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// Checking the matching radio button keeps the tab row in step with swipes; the count
		// check covers pages that have no tab button.
		if(navContent!=null&&navContent.getChildCount()>position){
			RadioButton nav = (RadioButton)navContent.getChildAt(position);
			nav.performClick();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
