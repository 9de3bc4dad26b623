/*
 * Lets the user pick CC people from the company employee list and returns the selection in the
 * result Intent. onCreate builds the header row and shows any preselected users from the "users"
 * extra, then posts the employee request, whose response goes to PersonListCallback.
 * setListAdaptor builds the UserListAdapter once, copies the preselected users into its selection,
 * and attaches the pinned header, index bar and preview views. Search text runs PersonFilter and
 * hides the index bar while the text is non-empty. tv_confirm returns the adapter's selection
 * under "select".
 */
package com.norlaro.maintain.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择抄送人人员
 */
@ContentView(R.layout.acty_duplicate)
public class ChoosePersonActivity extends BaseActivity {
	@ViewInject(R.id.plistview)
	PinnedHeaderListView mListView;
	@ViewInject(R.id.empty_view)
	TextView mEmptyView;
	@ViewInject(R.id.loading_view)
	ProgressBar mLoadingView;
	@ViewInject(R.id.search_text)
	private EditText mSearchView;

	private LayoutInflater inflater;
	/**
	 * Preselected users from the caller; set to null once they are copied into the adapter's
	 * selection.
	 */
	ArrayList<UserInfo> users = new ArrayList<UserInfo>();
	ArrayList<UserInfo> mListItems;
	ArrayList<String> mListSectionChar;
	ArrayList<Integer> mListSectionPos;
	UserListAdapter mAdaptor;
	CheckBox checkAll;
	@ViewInject(R.id.choose_content)
	private TextView namesTextView;
	@ViewInject(R.id.choose_num)
	private TextView numTextview;
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;
	/**
	 * Passed to the adapter. initUserList drops from it any user also present in the caller's
	 * "userList" extra.
	 */
	ArrayList<UserInfo> userList;
	/**
	 * Request code whose result replaces the adapter's selection with the "checked" extra.
	 */
	private static final int CHECKED_DETAIL = 0;
	private List<Long> ids = new ArrayList<>();
	@ViewInject(R.id.tv_confirm)
	private TextView tvConfirm;



	@OnClick(R.id.tv_confirm)
	private void Confirm(View v) {
		Intent intent = new Intent();
		// If the adapter was never built, the result carries no "select" extra. The caller then
		// gets a null list and clears its CC text.
		if (mAdaptor != null) {
			intent.putExtra("select", mAdaptor.getSelectedUsers());
		}
		switch (v.getId()) {
			case R.id.tv_confirm:
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.choose_content:
				if (!mAdaptor.getSelectedUsers().isEmpty()){
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
		}

	}

	private void getUserList() {
		SimpleApiClient handler = new SimpleApiClient(new PersonListCallback(this));
		Map<String, Object> params = new HashMap<>();
		params.put("ids","104,105");
		handler.post("declare/allEmployee",params);
	}

	private void initView() {
		setCRTitle(R.string.choose_duplicate);
		ids.add(104L);
		inflater = getLayoutInflater();
		View header = inflater.inflate(R.layout.share_user_listheader, null);
		mListView.addHeaderView(header);
		checkAll = (CheckBox)header.findViewById(R.id.alluser_checkbox);
		TextView tvDudetName = (TextView)(header.findViewById(R.id.row_title));
		tvDudetName.setText("公司全体员工");
		mListSectionPos = new ArrayList<Integer>();
		mListSectionChar = new ArrayList<String>();
		mListItems = new ArrayList<UserInfo>();
		userList = new ArrayList<>();
		// The caller adds "users" only when it already has CC choices, so this may be null; the
		// names and count are shown only when it is not null.
		users = (ArrayList<UserInfo>) (getIntent().getExtras().get("users"));
		if (users != null) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < users.size(); i++) {
				sb.append(users.get(i).getChatName());
			}
			namesTextView.setText(sb.toString());
			numTextview.setText(String.format(getResources().getString(
					R.string.online_num), users.size()));
		}
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// PersonFilter works on this screen's lists; the adapter's own filter belongs to ShareUserActivity.
			new PersonFilter(ChoosePersonActivity.this).filter(s.toString());
			// The index bar is hidden while a search string is present and shown again when the
			// field is empty.
			setIndexBarViewVisibility(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	final void setChoosedText() {
		// The check-all box mirrors the adapter. Selected names are joined with commas and the
		// trailing comma is removed, so two users A and B give A,B. The count uses the online_num
		// format.
		checkAll.setChecked(mAdaptor.isAllSelected());
		if (!mAdaptor.getSelectedUsers().isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (UserInfo user : mAdaptor.getSelectedUsers()) {
				sb.append(user.getShowName());
				sb.append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			namesTextView.setText(sb.toString());
			numTextview.setText(String.format(numFormat, mAdaptor
					.getSelectedUsers().size()));
		} else {
			namesTextView.setText("");
			numTextview.setText("");
		}
	}

	final void setIndexBarViewVisibility(String s) {
		if (s != null && s.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	final void setListAdaptor() {
		// The adapter is built only once, and users is cleared after copying so that a later call
		// cannot add the preselected users again. The header, index bar and preview views are
		// inflated again on every call.
		if (mAdaptor == null) {
			mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos,
					mListSectionChar,userList);
			if (users != null) {
				for (int i = 0; i < users.size(); i++) {
					mAdaptor.getSelectedUsers().add(users.get(i));
				}
			}
			users = null;
		}
		mListView.setAdapter(mAdaptor);
		View sectionHeader = inflater.inflate(R.layout.section_row_view,
				mListView, false);
		mListView.setPinnedHeaderView(sectionHeader);
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(
				R.layout.index_bar_view, mListView, false);
		indexBarView.init(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);
		View previewView = inflater.inflate(R.layout.preview_view, mListView,
				false);
		mListView.setPreviewView(previewView);
		mListView.setOnScrollListener(mAdaptor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result for CHECKED_DETAIL replaces the selection; the list and the
		// summary text are then refreshed.
		if (resultCode == RESULT_OK && requestCode == CHECKED_DETAIL) {
			mAdaptor.setSelectedUsers((ArrayList<UserInfo>) (data.getExtras()
					.get("checked")));
			mAdaptor.notifyDataSetChanged();
			setChoosedText();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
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
		// The search and item-click listeners are attached in onPostCreate, after onCreate has run
		// initView.
		mSearchView.addTextChangedListener(filterTextWatcher);
		mListView.setOnItemClickListener(new PersonItemClickListener(this));
		super.onPostCreate(savedInstanceState);
	}

	protected void initUserList(){
		List<UserInfo> select = (List<UserInfo>)(getIntent().getExtras().get("userList"));
		// Users are matched with contains and remove, which use UserInfo.equals. A null or empty
		// extra leaves userList unchanged.
		if (select != null&&select.size()>0) {
			for (UserInfo userInfo : select) {
				if (userList.contains(userInfo)){
					userList.remove(userInfo);
				}
			}
		}
	}
}
