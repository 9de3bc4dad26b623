/*
 * Shows a searchable, sectioned list of project members for choosing a person. onCreate sets the
 * title and projectId from the intent. It then fetches either the "log/creator" list or the
 * "maintenance/query/authId" list, handing this activity to the response callback. onPostCreate
 * attaches the search watcher and the item click listener. setListAdaptor binds one
 * UserListAdapter over the shared item, section-position and section-letter lists to the
 * pinned-header list, and setIndexBarViewVisibility hides the index bar while a filter is typed.
 */
package com.norlaro.maintain.upkeep;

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
import com.norlaro.maintain.monitoring.model.OperRecBean;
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
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_executor)
public class ExecutorActy extends BaseActivity {

	/**
	 * Starts empty rather than null, so the equals check in onCreate works when no "operFda" extra
	 * is given.
	 */
	private String type = "";
	private String projectId;
	@ViewInject(R.id.plistview)
	PinnedHeaderListView mListView;
	@ViewInject(R.id.search_text)private EditText mSearchView;
	@ViewInject(R.id.loading_view)
	ProgressBar mLoadingView;
	@ViewInject(R.id.empty_view)
	TextView mEmptyView;
	
	/* adapter */
	UserListAdapter mAdaptor;
    ArrayList<UserInfo> userList ;
	/* list fields */
	ArrayList<UserInfo> mListItems;
	ArrayList<Integer> mListSectionPos;
	ArrayList<String> mListSectionChar;
	private LayoutInflater inflater;

	private List<OperRecBean> list = new ArrayList<OperRecBean>();
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;

	/* filter关键字 */
	private TextWatcher filterTextWatcher = new ExecutorFilterWatcher(this);

	/* 获取项目人员列表 */
	private void getUserList() {
		// Members passed in by the caller and forwarded to the callback; this is null if the
		// caller sent none.
		final ArrayList<UserInfo> duplicateList = (ArrayList<UserInfo>) getIntent().getSerializableExtra("duplicateList");
		SimpleApiClient client = new SimpleApiClient(
				new ExecutorFilteredCallback(this, duplicateList));
		Map<String, String> params = new HashMap<String, String>();
		params.put("proId", projectId);
		// The project id goes under "proId" here but under "projectId" in the operator request.
		client.getWithParams("maintenance/query/authId", params);
	}

	/* 操作人员列表 */
	private void getUserListOper() {
		SimpleApiClient client = new SimpleApiClient(
				new ExecutorListCallback(this));
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", projectId);
		client.getWithParams("log/creator", params);
	}

	private void initView() {
		// More than one title call can happen; when "operFda" is absent, the executor title is set
		// last.
		if(getIntent().getBooleanExtra("isconfirm", false)){
			setCRTitle(R.string.choose_confirmor);
		}
		if(getIntent().getStringExtra("name")!=null){
		    setCRTitle(R.string.check_operaer);
		}
		// The "operFda" value selects the data source in onCreate; projectId is read in both
		// branches.
		if(getIntent().getStringExtra("operFda")!=null){
			type = getIntent().getStringExtra("operFda");
			projectId = getIntent().getStringExtra("projectId");
		}else{
			setCRTitle(R.string.choose_executor);
			projectId = getIntent().getStringExtra("projectId");
		}
		inflater = getLayoutInflater();
		// These lists must exist before setListAdaptor hands them to the adapter and the index
		// bar.
		mListSectionPos = new ArrayList<Integer>();
		mListSectionChar = new ArrayList<String>();
		mListItems = new ArrayList<UserInfo >();
		userList = new ArrayList<UserInfo >();
	}
	final void setIndexBarViewVisibility(String contraints) {
		// Example: typing "li" hides the index bar, and clearing the box shows it again.
		if (contraints != null && contraints.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}
	 
	final void setListAdaptor() 
	{
		// The adapter is created once and reused, but the header, index bar and preview views are
		// inflated anew on every call.
		if (mAdaptor == null) {
			mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos, mListSectionChar,userList,1);
		}
		mListView.setAdapter(mAdaptor);
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);
		
		// Set index bar view
		IndexBarView indexBarView = (IndexBarView)inflater.inflate(R.layout.index_bar_view, mListView, false);
		// The index bar reads the same item and section-position lists as the adapter.
		indexBarView.init(mListView,  mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);
		
		// Set preview view
		View previewView = inflater.inflate(R.layout.preview_view, mListView, false);
		mListView.setPreviewView(previewView);
		// The adapter also serves as the list's scroll listener.
		mListView.setOnScrollListener(mAdaptor);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// Only the exact value "type" selects the operator log request; any other or missing value
		// loads project members.
		if(type.equals("type")){
			getUserListOper();
		}else{
			getUserList();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// These listeners are attached only after onCreate has finished.
		mSearchView.addTextChangedListener(filterTextWatcher);
        mListView.setOnItemClickListener(new ExecutorItemClickListener(this));
		super.onPostCreate(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
}
