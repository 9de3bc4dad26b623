/*
 * Shows device categories as tabs over a ViewPager and returns the devices the user ticked.
 * onCreate reads projectId, modelId and any preselected deviceList, hides the top area, and calls
 * initFragment. initFragment maps each category code to a fragment and a label, then fetches
 * maintenance/system. initView shows the top area, sizes the tabs to a quarter of the screen and
 * builds one radio button per tabTitle entry. Page changes click the matching radio button, and
 * the confirm button returns the static checkedList under the "checkList" extra.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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
import com.norlaro.maintain.upkeep.fragment.CentralizedFragment;
import com.norlaro.maintain.upkeep.fragment.DistributionFragment;
import com.norlaro.maintain.upkeep.fragment.DrainageFragment;
import com.norlaro.maintain.upkeep.fragment.ElevatorFragment;
import com.norlaro.maintain.upkeep.fragment.HvacFragment;
import com.norlaro.maintain.upkeep.fragment.IntelligentFragment;
import com.norlaro.maintain.upkeep.fragment.LightingFragment;
import com.norlaro.maintain.upkeep.fragment.ManageEnergyFragment;
import com.norlaro.maintain.upkeep.fragment.OtherFragment;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.norlaro.maintain.widget.SyncHorizontalScrollView;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_choosedev)
public class UpkeepChooseDev extends BaseActivity implements OnPageChangeListener {
    /**
     * These codes are the keys of both fragment and nameMap, so a new category needs an entry in
     * both.
     */
    public static final String HVAC_CODE = "510000001";//暖通
    public static final String DRAINAGE_CODE = "510000002";//给排水
    public static final String ELEVATOR_CODE = "510000003";//电梯
    public static final String DISTRIBUTION_CODE = "510000004";//输配电
    public static final String LIGHTING_CODE = "510000005";//照明
    public static final String CENTRALIZED_CODE = "510000006";//设备集控
    public static final String MANGEENERGY_CODE = "510000007";//能源管理
    public static final String INTELLIGENT_CODE = "510000008";//智能化
    public static final String OTHER_CODE = "510000370"; //其他
    @ViewInject(R.id.rl_nav)
    private RelativeLayout rl_nav;
    @ViewInject(R.id.iv_nav_left)
    private ImageView navLeft;
    @ViewInject(R.id.iv_nav_right)
    private ImageView navRight;
    /**
     * Public and set from the intent extras in onCreate, so other classes can read them.
     */
    public String projectId;
    public String modelId;
    @ViewInject(R.id.nav_indicator)
    ImageView indicatorImageView;
    @ViewInject(R.id.tab_layout)
    SyncHorizontalScrollView tabLayout;
    @ViewInject(R.id.rb_nav_tab)
    RadioGroup navContent;
    @ViewInject(R.id.object_viewpager)
    ViewPager objectViewpager;
    @ViewInject(R.id.top)
    private RelativeLayout topView;

    @ViewInject(R.id.search_text)
    public EditText mSearchView;

    int currentIndicatorLeft = 0;
    /**
     * Width of each tab and of the indicator, a quarter of screenWidth, so four tabs fit across
     * the screen, e.g. 1080 px gives 270 px.
     */
    private int indicatorWidth;
    /**
     * Tab labels in display order; each radio button's id is its index in this list.
     */
    List<String> tabTitle = new ArrayList<>();
    public boolean isLoading = true;
    /**
     * Static, so the selection outlives one activity instance; it is replaced only when a
     * deviceList extra arrives in onCreate.
     */
    public static ArrayList<DeviceInfo> checkedList = new ArrayList<>();
    /**
     * Keyed by category code; a HashMap keeps no order, so the tab order comes from tabTitle
     * rather than from this map.
     */
    Map<String, Fragment> fragment = new HashMap<>();
    Map<String, String> nameMap = new HashMap<>();
    List<Fragment> fragmentList = new ArrayList<>();

    private void initFragment() {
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
        // Both maps are filled before the request, so they are ready when its callback runs.
        SimpleApiClient client = new SimpleApiClient(new FragmentLoadCallback(this));
        client.get("maintenance/system");
    }

    private void initNavigationHSV() {
        // Clearing the old buttons first keeps a repeated call from duplicating the tabs.
        navContent.removeAllViews();
        for (int i = 0; i < tabTitle.size(); i++) {
            RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the tab index, e.g. the third tab gets id 2.
            rb.setId(i);
            rb.setText(tabTitle.get(i));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);
            navContent.addView(rb);
        }
        // The first tab is checked before the listener is attached, so this initial check does not
        // reach DevTabCheckedListener.
        navContent.check(0);
        navContent.setOnCheckedChangeListener(new DevTabCheckedListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.choose_object);
        projectId = getIntent().getStringExtra("projectId");
        modelId = getIntent().getStringExtra("modelId");
        // Without the extra, the static selection left by an earlier instance is kept.
        if (getIntent().getSerializableExtra("deviceList") != null) {
            checkedList = (ArrayList) getIntent().getSerializableExtra("deviceList");
        }
        // INVISIBLE rather than GONE, so the top area keeps its space in the layout until initView
        // shows it.
        topView.setVisibility(View.INVISIBLE);
        initFragment();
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

    final void initView() {
        topView.setVisibility(View.VISIBLE);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.new_upkeep_confirm);
        rightMenu.setOnClickListener(this);
        // Depends on screenWidth being set before initView runs; initNavigationHSV uses this width
        // for every button.
        indicatorWidth = screenWidth / 4;
        ViewGroup.LayoutParams cursor_Params = indicatorImageView.getLayoutParams();
        cursor_Params.width = indicatorWidth;// 初始化滑动条的宽度
        indicatorImageView.setLayoutParams(cursor_Params);
        tabLayout.setupNavigation(rl_nav, navLeft, navRight, this);
        initNavigationHSV();
    }

    @Override
    protected void onRightClick(View view) {
        super.onRightClick(view);
        Intent intent = new Intent();
        // Returns the shared static list, including devices preselected through deviceList.
        intent.putExtra("checkList", checkedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards against a page with no matching tab. performClick checks that radio button, so
        // the tab selection follows the pager.
        if (navContent != null && navContent.getChildCount() > position) {
            ((RadioButton) navContent.getChildAt(position)).performClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
