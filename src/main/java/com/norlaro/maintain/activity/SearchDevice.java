/*
 * Searches devices by free text, optionally narrowed to one project chosen in SearchChooseProject.
 * Nothing loads when the screen is created. Tapping search clears the current results, records
 * non-empty text in the search history, resets the page counter and requests page 0 with 7 items;
 * later pages come through loadMore. The chosen project, the search box text and the page counter
 * are shared by the click handler, onActivityResult and loadMore, which reads them when each
 * request is built.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.DeviceAdapter;
import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.database.HistSearchDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ScrollViewWithListView;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_searchdevice)
public class SearchDevice extends BaseActivity {

	@ViewInject(R.id.iv_search_left)
	private ImageView leftImage;
	@ViewInject(R.id.edit_search)
	EditText searchEdit;
	@ViewInject(R.id.tv_serach)
	private TextView searchText;
	@ViewInject(R.id.project_text)
	private TextView projectText;
	@ViewInject(R.id.layout_choose)
	private RelativeLayout chooseDeviceLayout;
	@ViewInject(R.id.device_listview)
	ScrollViewWithListView listview;
	@ViewInject(R.id.deviceFresh)
	SwipeRefreshLayout deviceLayout;

	int size = 7;
	/**
	 * Starts at -1 so that ++DevicePage gives 0 for the first request after each new search.
	 */
	int DevicePage = -1;
	List<Device> list = new ArrayList<Device>();

	@ViewInject(R.id.empty_view)
	LinearLayout empty_view;

	private Project project;

	DeviceAdapter adapter;

	private void hideInput(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The query is built from the arguments plus the current project and search box, both read at
	 * call time. Editing the box therefore also changes what later pages ask for.
	 */
	final void loadMore(int page, int size) {
		ApiClient client = new ApiClient(new DeviceLoadCallback(this));
		deviceLayout.setLoading(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", Integer.toString(page));
		map.put("size", Integer.toString(size));
		map.put("isasc", "false");
		// Without a chosen project, the projId key is left out entirely.
		if (project != null) {
			map.put("projId", String.valueOf(project.getId()));
		}
		client.setDialog(this.createLoadingDialog(-1));
		// All spaces are stripped before sending, so 'pump 01 a' goes out as 'pump01a'. Text
		// without spaces is sent as is.
		if (searchEdit.getText().toString().indexOf(" ") != -1) {
			map.put("param", searchEdit.getText().toString()
					.replaceAll(" ", ""));

		} else {
			map.put("param", searchEdit.getText().toString());
		}
		client.getWithQuery("devices/getDevByCondition", map);
	}

	@OnClick({ R.id.tv_serach, R.id.layout_choose, R.id.iv_search_left })
	private void onclick(View view) {
		switch (view.getId()) {
		/*
		 * 搜索
		 */
		case R.id.tv_serach:
			hideInput(view);
			// Old results are cleared before the new request so that pages of the previous query
			// do not mix with the new ones.
			list.clear();
			adapter.notifyDataSetChanged();
			DevicePage = -1;
			// Only non-empty text is saved, tagged with category 1 and the current time in
			// milliseconds as a string.
			if (!TextUtil.isEmpty(searchEdit.getText().toString())) {
				HistSearchDao db = new HistSearchDao(this);
				db.addSearchHistory(searchEdit.getText().toString(),
						1, String.valueOf(System.currentTimeMillis()));
			}
			loadMore(++DevicePage, size);

			break;
		/*
		 * 选择项目
		 */
		case R.id.layout_choose:
			Intent goToProject = new Intent(this, SearchChooseProject.class);
			// Request code 1. onActivityResult does not check it, because this is the only request
			// this screen starts.
			startActivityForResult(goToProject, 1);
			break;
		/*
		 * 返回键
		 */
		case R.id.iv_search_left:
			finish();
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		deviceLayout.setMode(Mode.DISABLED);
		deviceLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		deviceLayout.setLoadNoFull(true);
		deviceLayout.setRefreshing(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code alone.
		switch (resultCode) {
		case RESULT_OK:
			// A newly chosen project clears the results without reloading; the user must tap
			// search again.
			deviceLayout.setMode(Mode.DISABLED);
			project = (Project) data.getSerializableExtra("data");
			projectText.setText(project.getName());
			projectText.setGravity(Gravity.RIGHT);
			projectText.setCompoundDrawablePadding(20);
			list.clear();
			adapter.notifyDataSetChanged();
			break;
		default:
			// Any other result with data blanks the project text, aligns it left and takes the
			// project from the returned extra.
			if (data != null) {
				project = (Project) data.getSerializableExtra("data");
				projectText.setText("");
				projectText.setGravity(Gravity.LEFT);
				projectText.setCompoundDrawablePadding(20);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchEdit.setHint(R.string.device_and_device_information);
		// When the screen is opened with extras, the data string prefills the search box, but no
		// search runs until the user taps.
		if (getIntent().getExtras() != null) {
			searchEdit
					.setText(getIntent().getStringExtra("data"));
		}

		adapter = new DeviceAdapter(this, list);
		listview.setAdapter(adapter);
		setExpandStatus();

		listview.setOnItemClickListener(new SearchDeviceItemClickListener(this));
		deviceLayout.setOnLoadListener(new DeviceLoadMoreListener(this));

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
