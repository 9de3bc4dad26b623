/*
 * Shows a searchable, sectioned list of people to pick for a repair. When openType is 0 the list
 * comes from repair/leaders for projectId; otherwise it comes from the repair/customer path for
 * companyId. onCreate reads the intent extras and creates the backing lists, then starts the
 * request, whose response goes to UserListCallback. setListAdaptor wires the adapter, pinned
 * header, index bar and preview into the list view. setIndexBarViewVisibility hides the index bar
 * while search text is present.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.UserListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.IndexBarView;
import com.norlaro.maintain.widget.PinnedHeaderListView;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.acty_executor)
public class RepairsPrcLeaderActivity extends BaseActivity {
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;
	private String projectId;
	/**
	 * Starts empty, but initView overwrites it with the extra, which is null when the intent lacks
	 * it.
	 */
	private String companyId = "";
	
	@ViewInject(R.id.empty_view)
	TextView mEmptyView;

	@ViewInject(R.id.plistview)
	PinnedHeaderListView mListView;
	
	@ViewInject(R.id.search_text)
	private EditText mSearchView;

	/**
	 * setListAdaptor creates this once and reuses it on later calls.
	 */
	UserListAdapter mAdaptor;
	
	@ViewInject(R.id.loading_view)
	ProgressBar mLoadingView;

	/**
	 * mListItems, mListSectionPos and mListSectionChar are passed to UserListAdapter and
	 * IndexBarView in setListAdaptor.
	 */
	ArrayList<UserInfo> mListItems;
	ArrayList<Integer> mListSectionPos;
	ArrayList<String> mListSectionChar;
	int openType;
	ArrayList<UserInfo> userList;

	private LayoutInflater inflater;

	/**
	 * The watcher is created when the field is initialised but attached only in onPostCreate.
	 */
	private TextWatcher filterTextWatcher = new SearchTextWatcher(this);

	private void getUserList() {
		SimpleApiClient client = new SimpleApiClient(new UserListCallback(this));
		// openType 0 sends projectId as a query parameter; any other value puts companyId into the
		// path instead.
		if (openType == 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("projectId", projectId);
			client.getWithParams("repair/leaders", map);
		} else {
			Map<String, String> map = new HashMap<String, String>();
			// String.format turns a null companyId into the text null inside the path.
			client.getWithParams(String.format("repair/customer/%s", companyId), null);
		}
	}

	private void initView() {
		// The extras are read here because getUserList, called next in onCreate, depends on them.
		projectId = getIntent().getStringExtra("projectId");
		openType = getIntent().getIntExtra("openType", 0);
		companyId = getIntent().getStringExtra("companyId");
		if (openType == 1) {
			setCRTitle(R.string.customer_services);
		} else {
			setCRTitle(R.string.responsible_person);
		}
		inflater = getLayoutInflater();
		mListSectionPos = new ArrayList<Integer>();
		mListSectionChar = new ArrayList<String>();
		mListItems = new ArrayList<UserInfo>();
		userList = new ArrayList<UserInfo>();
	}

	/**
	 * Any non-empty text hides the index bar, and null or empty text shows it again.
	 */
	final void setIndexBarViewVisibility(String charSequence) {
		if (charSequence != null && charSequence.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	final void setListAdaptor() {
		if (mAdaptor == null) {
			mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos, mListSectionChar, userList, 1);
		}

		// The adapter is set again on every call, and the header, index bar and preview views are
		// inflated anew each time.
		mListView.setAdapter(mAdaptor);

		// Set Pinned header view
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);

		// Set index bar view
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
		// The index bar receives the same item and section-position lists that the adapter reads.
		indexBarView.init(mListView, mListItems, mListSectionPos);
		
		mListView.setIndexBarView(indexBarView);

		// Set preview text view

		View previewTextView = inflater.inflate(R.layout.preview_view, mListView, false);
		mListView.setPreviewView(previewTextView);

		// The adapter also acts as the list's scroll listener.
		mListView.setOnScrollListener(mAdaptor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, so that the request built in getUserList has its extras and
		// lists.
		initView();
		getUserList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService.onPause here pairs with StatService.onResume in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The search watcher and item click listener are attached after onCreate has finished.
		mSearchView.addTextChangedListener(filterTextWatcher);
		mListView.setOnItemClickListener(new UserItemClickListener(this));
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
