/*
 * Fragment for the search tab of MaintainHomeActivity. It holds tiles that open the project,
 * device, contract, contact and project data screens, a login link, and a list of past searches.
 * The history is reloaded from HistSearchDao in every onResume, so entries saved by the search
 * screens appear on return, and the clear footer is made visible only when there is at least one
 * entry. A broadcast receiver for two account actions is registered when the view is created and
 * unregistered when it is destroyed.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlaro.maintain.database.HistSearchDao;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFragment extends Fragment implements View.OnClickListener {

	Activity activity;
	ScrollView scrollView;

	private LinearLayout project_logo;

	private LinearLayout device_logo;

	private LinearLayout contract_logo;

	private LinearLayout linkman_logo;

	private ListView historyList;

	private SimpleAdapter adapter;

	private HistSearchDao db;

	/**
	 * Replaced in each onResume by the rows loaded from the database, and then handed to the
	 * adapter built there.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	private View foot_view;

	private TextView foot_text;
	private LinearLayout project_data_logo;
	private boolean accessProjectManage;

	// 加载未登录布局
	LinearLayout notLoginLayout;
	private TextView loginTV;
	// 参加未加入泵站布局
	RelativeLayout notJoinLayout;

	private BroadcastReceiver receiver;

	/**
	 * Looks up the views in the inflated layout and makes this fragment the click handler of the
	 * login link, the five tiles and the clear text. The left title icon is hidden.
	 */
	private void init(View view) {
		notJoinLayout = (RelativeLayout) view.findViewById(R.id.not_join);
		notLoginLayout = (LinearLayout) view.findViewById(R.id.not_login);
		loginTV = (TextView) view.findViewById(R.id.login);
		loginTV.setOnClickListener(this);
		ImageView rightImage = (ImageView) view.findViewById(R.id.iv_left);
		rightImage.setVisibility(View.GONE);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		title.setText("泵站查询");

		project_logo = (LinearLayout) view.findViewById(R.id.project_logo);
		project_logo.setOnClickListener(this);
		device_logo = (LinearLayout) view.findViewById(R.id.device_logo);
		device_logo.setOnClickListener(this);
		contract_logo = (LinearLayout) view.findViewById(R.id.contract_logo);
		contract_logo.setOnClickListener(this);
		linkman_logo = (LinearLayout) view.findViewById(R.id.linkman_logo);
		linkman_logo.setOnClickListener(this);
		project_data_logo = (LinearLayout) view
				.findViewById(R.id.project_data_logo);
		project_data_logo.setOnClickListener(this);

		historyList = (ListView) view.findViewById(R.id.as_lv_listView);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);
		foot_view = view.findViewById(R.id.foot_view);
		foot_text = (TextView) view.findViewById(R.id.foot_text);
		foot_text.setOnClickListener(this);

	}

	private void listOnClick() {
		historyList
				.setOnItemClickListener(new SearchTypeItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.login:
			intent = new Intent(activity, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.project_logo:
			intent = new Intent(activity, SerachProject.class);
			startActivity(intent);
			break;
		case R.id.device_logo:
			intent = new Intent(activity, SearchDevice.class);
			startActivity(intent);
			break;
		case R.id.contract_logo:
			intent = new Intent(activity, ContractActy.class);
			startActivity(intent);
			break;
		case R.id.linkman_logo:
			intent = new Intent(activity, SearchLinkActy.class);
			startActivity(intent);
			break;
		case R.id.project_data_logo:
			intent = new Intent(activity, ProjectDataActy.class);
			startActivity(intent);
			break;
		// Clearing history hides the footer, empties the shown list and deletes the stored rows.
		// db and adapter exist here because onResume creates them before any click can happen.
		case R.id.foot_text:
			foot_view.setVisibility(View.GONE);
			foot_text.setVisibility(View.GONE);
			list.clear();
			adapter.notifyDataSetChanged();
			db.clearSearchHistory();
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		activity = (MaintainHomeActivity) getActivity();
		View view = inflater.inflate(R.layout.acty_search, null);
		init(view);
		listOnClick();

		// Registered on the activity once for each created view. onDestroyView unregisters it, so
		// repeated view creation does not stack receivers.
		receiver = new AccountStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_user_loginsb");
		filter.addAction("action_search_accredit");
		activity.registerReceiver(receiver, filter);
		return view;
	}

	@Override
	public void onDestroyView() {
		if (receiver != null) {
			activity.unregisterReceiver(receiver);
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new DAO and adapter are made each time, so the list shows searches saved while this
		// tab was away.
		db = new HistSearchDao(activity);
		list = db.loadSearchHistory();
		adapter = new SimpleAdapter(activity, list, R.layout.item_historysearch,
				new String[] { "searchName" },
				new int[] { R.id.history_text });
		historyList.setAdapter(adapter);
		historyList.setFocusable(false);
		// The footer is only ever made visible here; an empty history leaves it as it was.
		if (list.size() != 0) {
			foot_view.setVisibility(View.VISIBLE);
			foot_text.setVisibility(View.VISIBLE);
		}

	}

}
