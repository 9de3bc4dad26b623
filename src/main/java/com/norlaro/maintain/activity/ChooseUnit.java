/*
 * Lets the user pick a contact unit of a project from a list that loads in pages of 15. onCreate
 * reads the project id, binds UnitAdapter over list and requests the first page. Pulling from the
 * end lets UnitLoadMoreListener ask for more pages. Answers go to UnitListCallback, and taps go to
 * UnitItemClickListener.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.activity.adapter.UnitAdapter;
import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_chooseunit)
public class ChooseUnit extends BaseActivity {

	@ViewInject(R.id.unit_listview)
	private ListView listView;
	@ViewInject(R.id.unitFresh)
	SwipeRefreshLayout refreshLayout;
	List<UnitInfo> list = new ArrayList<UnitInfo>();
	UnitAdapter adapter;

	/**
	 * Marks the layout as loading and asks for one page of units in descending order (isasc
	 * false); page and size are sent as strings.
	 */
	final void loadMore(int page, int size, int projId) {
		ApiClient client = new ApiClient(new UnitListCallback(this));
		refreshLayout.setLoading(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("projId", String.valueOf(projId));
		map.put("page", Integer.toString(page));
		map.put("size", Integer.toString(size));
		map.put("isasc", "false");
		client.getWithQuery("contact/contact/getContactComInfoByCondition", map);
	}

	/**
	 * Starts at -1 so the first ++page requests page 0. Each load moves it forward by one, and a
	 * failed one back again.
	 */
	int page = -1;
	int size = 15;

	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStTitle("选择联系单位");
		 // The project id comes as a string extra. Integer.valueOf below throws if it is missing
		 // or not numeric, while the load-more listener gets the string as it is.
		 String stprojectId  =getIntent().getStringExtra("data");
		adapter = new UnitAdapter(this, list,false);
		listView.setAdapter(adapter);
		setExpandStatus();
		refreshLayout.setRefreshing(false);
		loadMore(++page, size,Integer.valueOf(stprojectId));
		listView.setOnItemClickListener(new UnitItemClickListener(this));
		refreshLayout.setOnLoadListener(new UnitLoadMoreListener(this,stprojectId));
	}
}
