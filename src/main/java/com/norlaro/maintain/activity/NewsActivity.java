/*
 * Shows a paged list of news items fetched from the news server and opens a detail screen on tap.
 * The "flag" extra picks both the title and the endpoint: 1 for trends, 2 for exhibitions.
 * initView binds an adapter to the shared industries list. loadMore requests one page, whose
 * results go to IndustryLoadCallback, and pulling past the list end hands further loading to
 * LoadMoreListener3.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.IndustryAdapter;
import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_news)
public class NewsActivity extends BaseActivity implements OnItemClickListener {
	@ViewInject(R.id.news_refresh)
	SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.news_listview)
	private ListView newsListView;

	/**
	 * This is the same list instance the adapter displays, so onItemClick can index it by list
	 * position.
	 */
	List<Industry> industries;
	IndustryAdapter adapter;
	
	private String method;

	/**
	 * Zero-based page index sent as the "page" value; the first request asks for page 0 with 10
	 * items.
	 */
	int curPage = 0;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		int flag = bundle.getInt("flag");
		if (flag == 1) {
			setCRTitle(R.string.trend);
			method = "dynamic/getDynamic";
		} else if (flag == 2) {
			setCRTitle(R.string.exhibition);
			method = "dynamic/getDisplay";
		}
		initView();
		// Shows the loading indicator before the first page is requested.
		swipeRefreshLayout.setLoading(true);
		loadMore();
	}

	@SuppressLint("ResourceAsColor")
	private void initView() {
		// Loading starts only by pulling at the end of the list, which is how further pages are
		// requested.
		swipeRefreshLayout.setMode(Mode.PULL_FROM_END);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setLoadNoFull(true);
		swipeRefreshLayout
				.setOnLoadListener(new LoadMoreListener3(this));
		industries = new ArrayList<Industry>();
		adapter = new IndustryAdapter(this, industries);
		newsListView.setAdapter(adapter);
		newsListView.setOnItemClickListener(this);
		
	}

	final void loadMore() {
		ApiClient cl = new ApiClient(ServerConfig.newsServer,
				new IndustryLoadCallback(this),false);
		Map<String, String> map = new HashMap<String, String>();
		// Both values travel as query strings, e.g. page=0 and size=10 for the first load.
		map.put("page", Integer.toString(curPage));
		map.put("size", Integer.toString(pageSize));
		cl.setDialog(this.createLoadingDialog(-1));
		cl.getWithQuery(method, map);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,NewsDetailActivity.class);
		// The whole Industry is passed as an extra; NewsDetailActivity reads it back under the
		// same "news" key.
		intent.putExtra("news", industries.get(position));
		startActivity(intent);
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
}
