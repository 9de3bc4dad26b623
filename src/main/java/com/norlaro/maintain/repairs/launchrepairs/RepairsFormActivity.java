/*
 * Shows the repair types for LaunchRepairsActivity's type picker (request 12). The list field
 * starts empty and is bound to the adapter before the request to "category" goes out, with
 * RepairsFormCallback given this activity. Taps on items go to RepairsFormItemClickListener.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.info.RepairsFormBean;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型表单
 * 
 */
@ContentView(R.layout.racty_form_repairs)
public class RepairsFormActivity extends BaseActivity {

	@ViewInject(R.id.form_listview)
	private ListView formListview;
	RepairsFormAdapter adapter;
	List<RepairsFormBean> list = new ArrayList<RepairsFormBean>();
	private String repairsType;

	private void initListViewData() {
		SimpleApiClient simpleApiClient = new SimpleApiClient(new RepairsFormCallback(this));
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The "type" parameter chooses which category set the server returns.
		paramsMap.put("type", "repair_type");
		simpleApiClient.setDialogFromContext(this);
		simpleApiClient.getWithParams("category", paramsMap);
	}

	private void initListViewListener() {
		formListview.setOnItemClickListener(new RepairsFormItemClickListener(this));

	}

	private void initView() {
		setCRTitle(R.string.repairs_type);
		this.adapter = new RepairsFormAdapter(this, list);
		this.formListview.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is bound before the fetch starts, so it is in place before the callback can
		// run.
		initView();
		initListViewData();
		initListViewListener();
	}

}
