/*
 * Hosts a two-page pager (current alarms, then alarm history) with a sliding cursor under the tab
 * labels and header strips that show a filter, search or count summary. A swipe reaches
 * onPageSelected, which animates the cursor and calls changeTab. A tab tap goes through click,
 * which sets the page and applies the same visibility rules directly. The fragments report back
 * through setString and the two setView overloads, which store tag and isCountAlarm so that later
 * tab switches restore the right strip. The right header button opens FiltrateActivity with the
 * current type, and its returned list is joined into tvAlarmResult.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.MyFragmentAdapter;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.monitoring.AlarmManagement.fragment.HistoryAlarmFragment;
import com.norlaro.maintain.monitoring.AlarmManagement.fragment.NowAlarmFragment;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_alarm_management)
public class AlarmManagementActivity extends BaseActivity implements OnPageChangeListener {

	@ViewInject(R.id.now_alarm)
	private TextView nowAlarmTV;

	@ViewInject(R.id.history_alarm)
	private TextView historyAlarmTV;

	@ViewInject(R.id.online_cursor)
	private ImageView cursorImageView;

	@ViewInject(R.id.online_viewpager)
	private ViewPager viewPager;

	@ViewInject(R.id.ll_search_alarm)
	private LinearLayout llSearchAlarm;

	@ViewInject(R.id.tv_alarm_result)
	private TextView tvAlarmResult;

	@ViewInject(R.id.tv_search_alarms)
	private TextView tvSearchAlarms;

	@ViewInject(R.id.tv_search_results)
	private TextView tvSearchResults;

	@ViewInject(R.id.filtrate_search_alarm)
	private LinearLayout filtrateSearchAlarm;

	@ViewInject(R.id.tv_filtrate_content)
	private TextView tvFiltrateContent;

	@ViewInject(R.id.filtrate_results_alarm)
	private TextView filtrateFesultsAlarm;

	@ViewInject(R.id.iv_seek_alarm)
	ImageView ivSeek;

	@ViewInject(R.id.edit_search_alarm)
	EditText editSearchAlarm;

	@ViewInject(R.id.ll_count_alarm)
	private LinearLayout llCountAlarm;

	@ViewInject(R.id.tv_count_alarm)
	private TextView tvCountAlarm;

	@ViewInject(R.id.ll_filter)
	private LinearLayout llFilter;

	@ViewInject(R.id.tv_filter_result)
	private TextView tvFilterResult;

	@ResInject(id = R.color.black, type = ResType.Color)
	private int tabunChecked;

	@ResInject(id = R.color.tab_cursor_checked_bg, type = ResType.Color)
	private int tabChecked;

	/**
	 * Page the cursor currently sits on; onPageSelected uses it as the start offset of the slide
	 * animation.
	 */
	private int curIndex = 0;
	/**
	 * 0 while the current-alarm page is shown, 1 for history; sent to FiltrateActivity as the
	 * "type" extra.
	 */
	private int type = 0;
	/**
	 * Last mode passed to setView(list, count, tag): 1 selects filtrateSearchAlarm and 2 selects
	 * llSearchAlarm when the history tab is shown again; any other value leaves both strips
	 * untouched.
	 */
	private int tag;
	/**
	 * Half the screen width, so the cursor spans exactly one of the two tabs.
	 */
	private int cursorWidth;

	/**
	 * Chooses between llCountAlarm (true) and llFilter (false) whenever the current-alarm page is
	 * shown.
	 */
	private boolean isCountAlarm = false;

	private List<String> countDataList;// 筛选
	private String searchText;// 搜索

	String search = "";
	/**
	 * Stays 0 until changeTab(0) first runs from onCreate; that first pass leaves llCountAlarm and
	 * llFilter as laid out, and later returns to page 0 restore them from isCountAlarm.
	 */
	private int identify = 0;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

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

	@Override
	public void onPageSelected(int arg0) {
		// Slides from the old tab offset to the new one; with cursorWidth 540, moving from page 0
		// to 1 animates x from 0 to 540. fillAfter keeps the cursor at the end offset once the
		// animation finishes.
		Animation animation = new TranslateAnimation(curIndex * cursorWidth, cursorWidth * arg0, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(200);
		cursorImageView.startAnimation(animation);
		// Updated only after the animation is built, because the next page change starts its slide
		// from this value.
		curIndex = arg0;
		changeTab(arg0);
	}

	/**
	 * Recolours the two tab labels and sets which header strips are visible for the given page
	 * index, keeping type in step with the page.
	 */
	private void changeTab(int arg0) {
		switch (arg0) {
		case 0:
			nowAlarmTV.setTextColor(tabChecked);
			historyAlarmTV.setTextColor(tabunChecked);
			ivSeek.setVisibility(View.GONE);
			editSearchAlarm.setVisibility(View.GONE);
			filtrateSearchAlarm.setVisibility(View.GONE);
			llSearchAlarm.setVisibility(View.GONE);
			type = 0;
			// The first call comes from onCreate before any fragment has reported, so only
			// identify is advanced.
			if (identify == 0) {
				identify = 1;
			} else {
				if (!isCountAlarm) {
					llCountAlarm.setVisibility(View.GONE);
					llFilter.setVisibility(View.VISIBLE);
				} else {
					llCountAlarm.setVisibility(View.VISIBLE);
					llFilter.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			nowAlarmTV.setTextColor(tabunChecked);
			historyAlarmTV.setTextColor(tabChecked);
			ivSeek.setVisibility(View.VISIBLE);
			editSearchAlarm.setVisibility(View.GONE);
			llCountAlarm.setVisibility(View.GONE);
			llFilter.setVisibility(View.GONE);
			type = 1;
			// With tag still 0, neither summary strip is changed here and both keep their earlier
			// visibility.
			if (tag == 1) {
				llSearchAlarm.setVisibility(View.GONE);
				filtrateSearchAlarm.setVisibility(View.VISIBLE);
			}
			if (tag == 2) {
				llSearchAlarm.setVisibility(View.VISIBLE);
				filtrateSearchAlarm.setVisibility(View.GONE);
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2, started by onRightClick, is handled; the returned list replaces
		// countDataList before it is shown.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				countDataList = data.getStringArrayListExtra("countDataList");
				setTvAlarmResult();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setTvAlarmResult() {
		// Joins items with "-" and drops the final dash, so ["A", "B"] becomes "A-B"; a null or
		// empty list leaves the text as it was.
		if (null != countDataList && countDataList.size() > 0) {
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < countDataList.size(); i++) {
				buf.append(countDataList.get(i));
				buf.append("-");
			}
			buf.deleteCharAt(buf.length() - 1);
			tvAlarmResult.setText(buf.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStTitle("报警管理");
		// Cursor is one tab wide and 2 dp tall.
		cursorWidth = screenWidth / 2;
		RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(cursorWidth,
				ContextUtil.dipToPx(this, 2));
		cursorImageView.setLayoutParams(leftLp);
		List<Fragment> list = new ArrayList<Fragment>();
		// Adapter order fixes index 0 as current alarms and index 1 as history, which changeTab,
		// click and onPageSelected all rely on.
		list.add(new NowAlarmFragment());
		list.add(new HistoryAlarmFragment(this));
		viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), list));
		viewPager.addOnPageChangeListener(this);
		viewPager.setCurrentItem(0);
		// Applies page-0 styling directly; this call is also what moves identify from 0 to 1.
		changeTab(0);
		initEditListener();
	}

	private void initEditListener() {	
		editSearchAlarm.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
		// The current type travels with the request, and the result comes back to onActivityResult
		// under request code 2.
		Intent intent = new Intent(this, FiltrateActivity.class);
		intent.putExtra("type", type);
		startActivityForResult(intent, 2);
	}

	@OnClick({ R.id.now_alarm, R.id.history_alarm, R.id.iv_seek_alarm })
	private void click(View view) {
		switch (view.getId()) {
		// Unlike changeTab(0), this branch always restores llCountAlarm or llFilter from
		// isCountAlarm, whatever identify holds.
		case R.id.now_alarm:
			viewPager.setCurrentItem(0);
			ivSeek.setVisibility(View.GONE);
			llSearchAlarm.setVisibility(View.GONE);
			filtrateSearchAlarm.setVisibility(View.GONE);
			editSearchAlarm.setVisibility(View.GONE);
			type = 0;
			if (!isCountAlarm) {
				llCountAlarm.setVisibility(View.GONE);
				llFilter.setVisibility(View.VISIBLE);
			} else {
				llCountAlarm.setVisibility(View.VISIBLE);
				llFilter.setVisibility(View.GONE);
			}
			break;
		case R.id.history_alarm:
			viewPager.setCurrentItem(1);
			ivSeek.setVisibility(View.VISIBLE);
			editSearchAlarm.setVisibility(View.GONE);
			llCountAlarm.setVisibility(View.GONE);
			llFilter.setVisibility(View.GONE);
			type = 1;
			if (tag == 1) {
				llSearchAlarm.setVisibility(View.GONE);
				filtrateSearchAlarm.setVisibility(View.VISIBLE);
			}
			if (tag == 2) {
				llSearchAlarm.setVisibility(View.VISIBLE);
				filtrateSearchAlarm.setVisibility(View.GONE);
			}
			break;
		// The search icon hides itself and reveals the edit field in its place.
		case R.id.iv_seek_alarm:
			ivSeek.setVisibility(View.GONE);
			editSearchAlarm.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Stored for setView with tag 2, so it has to be set before that call for the new text to
	 * appear.
	 */
	public void setString(String string) {
		this.searchText = string;
	}

	public void setView(List<String> list, int count, int tag) {
		this.tag = tag;
		// Records tag first, so a later switch to the history tab brings back this same strip.
		if (tag == 1) {// 筛选
			llSearchAlarm.setVisibility(View.GONE);
			filtrateSearchAlarm.setVisibility(View.VISIBLE);
			// getString removes a trailing character, so it is reached only when the list holds at
			// least one item; an empty list clears the label instead.
			if (list.size() > 0) {
				tvFiltrateContent.setText(getString(list));
			} else {
				tvFiltrateContent.setText("");
			}
			filtrateFesultsAlarm.setText(count + "条");
		}
		if (tag == 2) {// 搜索
			filtrateSearchAlarm.setVisibility(View.GONE);
			llSearchAlarm.setVisibility(View.VISIBLE);
			// An empty searchText keeps the previous label and updates only the count.
			if (!TextUtil.isEmpty(searchText)) {
				tvSearchAlarms.setText(searchText);
			}
			tvSearchResults.setText(count + "条");
		}
	}

	/**
	 * Hides the filter and search strips, then shows the count figure in either llCountAlarm or
	 * llFilter depending on b, which is also kept for later tab switches.
	 */
	public void setView(int count, boolean b) {
		this.isCountAlarm = b;
		filtrateSearchAlarm.setVisibility(View.GONE);
		llSearchAlarm.setVisibility(View.GONE);
		if (isCountAlarm) {
			llCountAlarm.setVisibility(View.VISIBLE);
			llFilter.setVisibility(View.GONE);
			tvCountAlarm.setText(String.valueOf(count) + "条");
		} else {
			llCountAlarm.setVisibility(View.GONE);
			llFilter.setVisibility(View.VISIBLE);
			tvFilterResult.setText(String.valueOf(count) + "条");
		}
	}

	/**
	 * Joins items with "-" and removes the trailing dash; the list must hold at least one item.
	 */
	private String getString(List<String> strList) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < strList.size(); i++) {
			buf.append(strList.get(i));
			buf.append("-");
		}
		buf.deleteCharAt(buf.length() - 1);
		return buf.toString();
	}

}
