/*
 * Shows a paged list of projects for the user to pick from, with a header row above the list.
 * onCreate builds the header, binds the adapter to the shared list, configures the refresh widget
 * and requests the first page of 10 items straight away. Later requests go through loadMore with a
 * page number and size chosen by the caller. Clicks on list items and on the header text, and load
 * events from the refresh widget, are handed to listener objects that each receive this activity.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.ProjectAdapter2;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_searchchooseproject)
public class SearchChooseProject extends BaseActivity {

	@ViewInject(R.id.choose_project_listview)
	private ListView chooseProject;

	@ViewInject(R.id.nothing)
	private ImageView nothingImage;
	@ViewInject(R.id.projectFresh)
	SwipeRefreshLayout refreshLayout;
	List<Project> list = new ArrayList<Project>();
	int size = 10;
	/**
	 * Starts at -1 so that the pre-increment in onCreate sends page 0 first; page numbers are
	 * zero-based.
	 */
	int page = -1;

	ProjectAdapter2 adapter;

	/**
	 * 列表Header中的文本
	 */
	private TextView nLimit;
	/**
	 * 列表Header
	 */
	private View nLimitView;

	private void initLimitView() {
		nLimitView = View.inflate(this, R.layout.no_limit_view, null);
		// A MeasureSpec of 0 is UNSPECIFIED, so the header is measured at its natural size.
		nLimitView.measure(0, 0);
		nLimitView.setPadding(0, 0, 0, 0);
		// This runs before setAdapter in onCreate, because older Android versions reject a header
		// added after an adapter is set. The header takes list position 0, so item click positions
		// are shifted by one.
		chooseProject.addHeaderView(nLimitView, null, true);
		nLimit = (TextView) findViewById(R.id.tv_no_limit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStTitle("选择泵站");

		initLimitView();
		adapter = new ProjectAdapter2(this, list);
		chooseProject.setAdapter(adapter);
		setExpandStatus();
		loadMore(++page, size);
		chooseProject.setOnItemClickListener(new ProjectItemClickListener(this));
		nLimit.setOnClickListener(new ChooseProjectConfirmListener(this));
		refreshLayout.setOnLoadListener(new ChooseProjectLoadMoreListener(this));
	}

	final void loadMore(int page, int size) {
		ApiClient client = new ApiClient(new ChooseProjectLoadCallback(this));
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", Integer.toString(page));
		map.put("size", Integer.toString(size));
		map.put("isasc", "false");
		// The widget is marked as loading before the request is sent. isasc is always sent as
		// false.
		refreshLayout.setLoading(true);
		client.setDialog(this.createLoadingDialog(-1));
		client.getWithQuery("project/getProByCondition", map);
	}

	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		refreshLayout.setMode(Mode.DISABLED);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
		refreshLayout.setRefreshing(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause so the statistics SDK can time this screen.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
