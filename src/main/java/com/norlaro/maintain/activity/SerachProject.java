/*
 * Searches projects by a typed keyword and shows the results page by page in a list inside a
 * refresh layout. Tapping the search label clears the current results, saves a non-empty keyword
 * to search history, resets the page counter and requests page zero through loadMore. The
 * load-more listener and the response callback are separate classes built with this activity. The
 * list field is shared with the adapter, so results must be changed in place and followed by
 * notifyDataSetChanged.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.ProjectSearchAdapter;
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

@ContentView(R.layout.acty_serachproject)
public class SerachProject extends BaseActivity {
	@ViewInject(R.id.edit_search)
	EditText searchEdit;
	@ViewInject(R.id.iv_search_left)
	private ImageView leftImage;
	@ViewInject(R.id.tv_serach)
	private TextView searchText;
	@ViewInject(R.id.projectFresh)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.project_listview)
	ScrollViewWithListView project_listview;
	@ViewInject(R.id.empty_view)
	LinearLayout empty_view;
	/**
	 * Backing list handed to the adapter in onCreate; it is cleared in place rather than replaced
	 * so the adapter keeps seeing the same instance.
	 */
	List<Project> list = new ArrayList<Project>();
	ProjectSearchAdapter adapter;
	/**
	 * Index of the last requested page; it starts at -1 so the pre-increment in onclick sends page
	 * 0 first.
	 */
	int ProjectPage = -1;
	/**
	 * Page size, not a page number: loadMore sends it as the size query value.
	 */
	int page = 10;
	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		// Pull gestures are disabled; loading is driven by the search click and by the load
		// listener set in onCreate.
		refreshLayout.setMode(Mode.DISABLED);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
	}	
	@OnClick({ R.id.iv_search_left,R.id.tv_serach })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_left:
			finish();
			break;
		case R.id.tv_serach:
			hideInput(v);
			// Clearing and notifying before the request keeps old results off screen while the new
			// search runs.
			list.clear();
			adapter.notifyDataSetChanged();
			ProjectPage = -1;
			// Blank text is not saved to history, but the search request still goes out with
			// whatever text is in the box.
			if (!TextUtil.isEmpty(searchEdit.getText().toString())) {
				new HistSearchDao(this).addSearchHistory(searchEdit.getText().toString(), 0, String.valueOf(System.currentTimeMillis()));
			}
			// Pre-increment: with ProjectPage reset to -1 this requests page 0 and leaves
			// ProjectPage at 0.
			loadMore(page, ++ProjectPage);
			break;
		}
	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchEdit.setHint(R.string.search_porject);
		setExpandStatus();
		refreshLayout.setRefreshing(false);
		if (getIntent().getExtras() != null)
			searchEdit.setText(getIntent().getStringExtra("data"));
		adapter = new ProjectSearchAdapter(this, list);
		project_listview.setAdapter(adapter);
		project_listview.setOnItemClickListener(new SearchProjectItemClickListener(this));
		refreshLayout.setOnLoadListener(new SearchProjectLoadMoreListener(this));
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
	private void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard with no extra conditions; the token comes from the tapped
		// view's window.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	final void loadMore(int page, int loadPage) {
		ApiClient ac = new ApiClient(new SearchProjectLoadCallback(SerachProject.this));
		// The layout is marked as loading before the request is sent.
		refreshLayout.setLoading(true);
		Map<String,String>map = new HashMap<String,String>();
		// All spaces are stripped from the keyword, so "pump room" is sent as "pumproom"; other
		// whitespace is kept.
		if (searchEdit.getText().toString().indexOf(" ") != -1) {
			map.put("param", searchEdit.getText().toString().replaceAll(" ", ""));
		} else {
			map.put("param", searchEdit.getText().toString());
		}
		map.put("page", Integer.toString(loadPage));
		map.put("size", Integer.toString(page));
		// Results are requested in descending order.
		map.put("isasc", "false");
		ac.setDialog(createLoadingDialog(-1));
		ac.getWithQuery("project/getProByCondition",map);
	}	
}
