/*
 * Lets the user pick people from an indexed, searchable list and hands the selection back. The
 * list either comes from the intent in group mode and is sorted in the background, or is fetched
 * from an endpoint chosen by the type extra. The section lists and userList are shared with the
 * adapter and index bar that setListAdaptor builds. setChoosedText refreshes the name line, the
 * count and the select-all box. Confirming sends the selected users as a sticky broadcast and as
 * the result, while the back key sends its own sticky broadcast.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.UserListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.IndexBarView;
import com.norlaro.maintain.widget.PinnedHeaderListView;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.acty_chooseat)
public class ChooseAtActy extends BaseActivity {
	/**
	 * Action of the sticky broadcast sent on confirm; its "select" extra holds the adapter's
	 * selected users.
	 */
	public static final String ACTION_SEND_AT = "action_send_at";
	/**
	 * Action of the sticky broadcast sent when the screen is left through the back key.
	 */
	public static final String CHOOSE_AT_BACK = "choose_at_back";

	@ViewInject(R.id.plistview)
	PinnedHeaderListView mListView;
	@ViewInject(R.id.search_text)
	private EditText mSearchView;
	@ViewInject(R.id.loading_view)
	ProgressBar mLoadingView;
	@ViewInject(R.id.empty_view)
	TextView mEmptyView;
	@ViewInject(R.id.tv_confirm)
	private TextView tvConfirm;
	@ViewInject(R.id.iv_left)
	private ImageView leftMenu;
	@ViewInject(R.id.tv_title)
	private TextView titleTV;

	CheckBox checkAll;
	private TextWatcher filterTextWatcher = new FilterTextWatcher(this);
	UserListAdapter mAdaptor;

	@OnClick({ R.id.choose_content, R.id.tv_confirm })
	private void Confirm(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:// 确定选择
			// The broadcast and the result carry the same intent; if no adapter was ever built,
			// the screen closes with no result set.
			if (mAdaptor != null) {
				Intent data = new Intent(ACTION_SEND_AT);
				data.putExtra("select", mAdaptor.getSelectedUsers());
				sendStickyBroadcast(data);
				setResult(RESULT_OK, data);
			}
			finish();
			break;
		}
	}

	@OnClick({ R.id.iv_left })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			// Calls the superclass back handling directly, skipping this class's override, so this
			// path sends no CHOOSE_AT_BACK broadcast.
			super.onBackPressed();
			break;
		}
	}

	/**
	 * Type picks the endpoint: 1 and 2 put the id into a shareUsers path, and 3 asks for present
	 * company users after adding currUser, if set, to userList. Any other type sends no request.
	 */
	private void getUserList(int type, String id) {
		ApiClient client = new ApiClient(new AtUserListCallback(this));
		switch (type) {
		case 1:
			client.get(String.format("weibao/realtime/%s/shareUsers", id));
			break;
		case 2:// 笔记
			client.get(String.format("work/notes/%s/shareUsers", id));
			break;
		case 3:
			if (currUser != null) {
				userList.add(currUser);
			}
			client.get("/company/present/users");
			break;
		}
	}

	/**
	 * Needs mAdaptor and checkAll to be set. Each selected name is appended with a comma and the
	 * last character is dropped, so A and B give "A,B" and the count 2 goes through numFormat.
	 * With nothing selected, both texts are cleared.
	 */
	final void setChoosedText() {
		checkAll.setChecked(mAdaptor.isAllSelected());
		if (!mAdaptor.getSelectedUsers().isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (UserInfo info : mAdaptor.getSelectedUsers()) {
				sb.append(info.getShowName());
				sb.append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			namesTextView.setText(sb.toString());
			numTextview
					.setText(String.format(numFormat, mAdaptor.getSelectedUsers().size()));
		} else {
			namesTextView.setText("");
			numTextview.setText("");
		}
	}

	ArrayList<UserInfo> mListItems;
	ArrayList<Integer> mListSectionPos;
	ArrayList<String> mListSectionChar;
	ArrayList<UserInfo> userList;
	private LayoutInflater inflater;
	@ViewInject(R.id.choose_content)
	private TextView namesTextView;
	@ViewInject(R.id.choose_num)
	private TextView numTextview;
	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleTV.setText(R.string.choose_at_person);
		inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.share_user_listheader, null);
		mListView.addHeaderView(view);
		checkAll = (CheckBox) view.findViewById(R.id.alluser_checkbox);
		mListSectionPos = new ArrayList<Integer>();
		mListSectionChar = new ArrayList<String>();
		mListItems = new ArrayList<UserInfo>();
		userList = new ArrayList<UserInfo>();
		// Otherwise the type extra is parsed with Integer.valueOf, which throws if it is missing
		// or not numeric.
		if (getIntent().getBooleanExtra("isGroup", false)) {
			userList = (ArrayList<UserInfo>) getIntent().getSerializableExtra(
					"groupMem");
			new SortUserListTask(this).execute(userList);
		} else {
			getUserList(Integer.valueOf(getIntent().getStringExtra("type")),
					getIntent().getStringExtra("id"));
		}
	}

	/**
	 * The adapter is built only once over the shared lists, then rebound with pinned header, index
	 * bar and preview views; it also acts as the scroll listener.
	 */
	final void setListAdaptor() {
		if (mAdaptor == null) {
			mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos,
					mListSectionChar, userList, false);
		}
		mListView.setAdapter(mAdaptor);
		// Pinned Header
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view,
				mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);

		// Index Bar
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(
				R.layout.index_bar_view, mListView, false);
		indexBarView.init(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);

		// Preview View
		View previewView = inflater.inflate(R.layout.preview_view, mListView,
				false);
		mListView.setPreviewView(previewView);
		mListView.setOnScrollListener(mAdaptor);
	}

	/**
	 * The index bar is hidden while the search text is non-empty and shown again once it is
	 * cleared.
	 */
	final void setIndexBarViewVisibility(String charSequence) {
		if (charSequence != null && charSequence.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		mSearchView.addTextChangedListener(filterTextWatcher);
		mListView.setOnItemClickListener(new AtListItemClickListener(this));
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		sendStickyBroadcast(new Intent(CHOOSE_AT_BACK));
		super.onBackPressed();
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
}
