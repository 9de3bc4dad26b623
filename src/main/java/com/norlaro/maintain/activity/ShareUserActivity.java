/*
 * Lets the user pick users to share with from an indexed, searchable list and returns the picks to
 * the caller. onCreate adds a header holding a select-all checkbox and fetches users either for
 * one project or for the whole company, depending on the projectId extra; users passed in under
 * "users" start out selected. The response callback, filter watcher and item listener are separate
 * classes that call back into setListAdaptor, setChoosedText and setIndexBarViewVisibility. The
 * selection lives in the adapter, so it can only be read or returned once the adapter exists.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.UserListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.IndexBarView;
import com.norlaro.maintain.widget.PinnedHeaderListView;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.activity_share_user)
public class ShareUserActivity extends BaseActivity {
	@ViewInject(R.id.plistview)
	PinnedHeaderListView mListView;
	@ViewInject(R.id.search_text)
	private EditText mSearchView;
	@ViewInject(R.id.loading_view)
	ProgressBar mLoadingView;
	@ViewInject(R.id.empty_view)
	TextView mEmptyView;
	@ViewInject(R.id.choose_num)
	private TextView numTextview;
	@ViewInject(R.id.choose_content)
	private TextView namesTextView;
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;
	@ViewInject(R.id.tv_confirm)
	private TextView tvConfirm;

	private LayoutInflater inflater;
	CheckBox checkAll;
	ArrayList<Integer> mListSectionPos;
	ArrayList<String> mListSectionChar;
	ArrayList<UserInfo> mListItems;
	ArrayList<UserInfo> userList;
	UserListAdapter mAdaptor;
	/**
	 * Request code for the screen that reviews the chosen users; onActivityResult acts only on
	 * this code together with RESULT_OK.
	 */
	private static final int CHECKED_DETAIL = 0;
	/**
	 * Users preselected by the caller; setListAdaptor copies them into the adapter's selection
	 * once and then sets this field to null.
	 */
	ArrayList<UserInfo> users = new ArrayList<UserInfo>();

	private TextWatcher filterTextWatcher = new FilterTextWatcher2(this);

	@OnClick({ R.id.tv_confirm, R.id.choose_content })
	private void Confirm(View v) {
		Intent intent = new Intent();
		// With no adapter yet, no "select" extra is added and the caller receives an intent
		// without a selection.
		if (mAdaptor != null) 
			intent.putExtra("select", mAdaptor.getSelectedUsers());
		switch (v.getId()) {
		case R.id.tv_confirm:
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.choose_content:
			// The review screen opens only when at least one user is selected.
			if (mAdaptor != null && !mAdaptor.getSelectedUsers().isEmpty()) {
				intent.setClass(this, UserCheckedActivity.class);
				startActivityForResult(intent, CHECKED_DETAIL);
			}
			break;
		}
	}

	private void getUserList() {
		String projectId = "";
		if (getIntent().getExtras() != null) {
			// getLong returns 0 when the key is missing, so projectId becomes "0" and the
			// company-wide list is requested.
			projectId = Long.toString(getIntent().getExtras().getLong(
					"projectId"));
			users = (ArrayList<UserInfo>) getIntent().getExtras().get("users");	
			if (users != null) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < users.size(); i++) {
					// Names are appended with no separator here, unlike setChoosedText, which
					// joins them with commas.
					sb.append(users.get(i).getChatName());
				}
				namesTextView.setText(sb.toString());
				numTextview.setText(String.format(
						getResources().getString(R.string.online_num),
						users.size()));
			}
		}
		ApiClient ac = new ApiClient(
				new ShareUserCallback(ShareUserActivity.this));
		ac.setDialog(createLoadingDialog(-1));
		// "0" or empty means no project, so the company's current users are fetched; otherwise
		// that project's users are, e.g. id 42 gives "users/project/42".
		if (TextUtil.isEmpty(projectId) || "0".equals(projectId)) {
			ac.get("/company/present/users");
		} else {
			ac.get(String.format("users/project/%s", projectId));
		}
	}

	final void setChoosedText() {
		// Keeps the header checkbox in step with the adapter, checked only when the adapter
		// reports every user selected.
		checkAll.setChecked(mAdaptor.isAllSelected());
		if (!mAdaptor.getSelectedUsers().isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (UserInfo user : mAdaptor.getSelectedUsers()) {
				sb.append(user.getShowName());
				sb.append(",");
			}
			// Drops the trailing comma, so users A and B give "A,B" rather than "A,B,".
			sb.deleteCharAt(sb.length() - 1);
			namesTextView.setText(sb.toString());
			numTextview.setText(String.format(numFormat, mAdaptor
					.getSelectedUsers().size()));
		} else {
			namesTextView.setText("");
			numTextview.setText("");
		}
	}

	final void setIndexBarViewVisibility(String contraint) {
		// The index bar is hidden while a filter is typed and shown again when the filter is null
		// or empty.
		if (contraint != null && contraint.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	final void setListAdaptor() {
		// The adapter is built only once; later calls reuse it and keep the current selection.
		if (mAdaptor == null) {
			mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos,
					mListSectionChar, userList);
			if (users != null) {
				for (int i = 0; i < users.size(); i++) {
					mAdaptor.getSelectedUsers().add(users.get(i));
				}
			}
			// Nulling users stops the preselection from being added again on later calls.
			users = null;
		}
		mListView.setAdapter(mAdaptor);
		// create Section view that will be pinned
		View view = inflater
				.inflate(R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(view);

		// create index bar view that can scroll to Sections
		IndexBarView iv = (IndexBarView) inflater.inflate(
				R.layout.index_bar_view, mListView, false);
		// The index bar shares mListItems and mListSectionPos with the adapter, so both see the
		// same sections.
		iv.init(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(iv);
		// create preview that gives a nice preview of section on scrolling
		view = inflater.inflate(R.layout.preview_view, mListView, false);
		mListView.setPreviewView(view);

		// Listen for list scroll events to update pinned view
		mListView.setOnScrollListener(mAdaptor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == CHECKED_DETAIL) {
			// Replaces the whole selection with the list the review screen returns under
			// "checked", then refreshes the rows and the summary texts.
			mAdaptor.setSelectedUsers((ArrayList<UserInfo>) data.getExtras().get("checked"));
			mAdaptor.notifyDataSetChanged();
			setChoosedText();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.choose_share_user);
		inflater = getLayoutInflater();
		View chfv = inflater.inflate(R.layout.share_user_listheader, null);
		// The header takes the first position in the list, ahead of the user rows.
		mListView.addHeaderView(chfv);
		checkAll = (CheckBox) chfv.findViewById(R.id.alluser_checkbox);
		mListSectionPos = new ArrayList<Integer>();
		mListSectionChar = new ArrayList<String>();
		mListItems = new ArrayList<UserInfo>();
		userList = new ArrayList<UserInfo>();
		// The four lists must exist before the request, since the adapter is later built on them.
		getUserList();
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
	protected void onPostCreate(Bundle savedInstanceState) {
		// Listeners are attached in onPostCreate, after onCreate has set up the header and the
		// lists.
		mSearchView.addTextChangedListener(filterTextWatcher);
		mListView.setOnItemClickListener(new ShareUserItemClickListener(this));
		super.onPostCreate(savedInstanceState);
	}

}
