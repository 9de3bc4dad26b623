/*
 * Lets the user pick people from a sectioned, searchable user list and hands the picks back to the
 * calling screen. onCreate builds the list header and shows any preselected users passed in the
 * "users" extra. It then requests maintenance/query/authId for the project, and
 * DuplicateUserCallback receives the reply. setListAdaptor creates the adapter once and seeds its
 * selection from those preselected users, while setChoosedText copies the adapter's selection into
 * the header checkbox and summary labels. Tapping confirm returns the selection under the "select"
 * extra with RESULT_OK.
 */
package com.norlaro.maintain.upkeep;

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
import java.util.Map;

@ContentView(R.layout.acty_duplicate)
public class UpkeepDuplicate extends BaseActivity {
  /**
   * The annotation binds this only to tv_confirm. The "select" extra is attached only when an
   * adapter exists, so confirming before setListAdaptor has run returns RESULT_OK with no
   * selection.
   */
  @OnClick(R.id.tv_confirm)
  private void Confirm(View v) {
    Intent intent = new Intent();
    if (mAdaptor != null) {
      intent.putExtra("select", mAdaptor.getSelectedUsers());
    }
    switch (v.getId()) {
    case R.id.tv_confirm:
      setResult(RESULT_OK, intent);
      finish();
      break;
    case R.id.choose_content:
      if (!mAdaptor.getSelectedUsers().isEmpty()) {
        setResult(RESULT_OK, intent);
        finish();
      }
      break;
    default:
      break;
    }
  }
  /**
   * onActivityResult matches this request code before it accepts a replacement selection from the
   * "checked" extra.
   */
  private static final int CHECKED_DETAIL = 0;
  ArrayList<UserInfo> userList;
  UserListAdapter mAdaptor;
  private LayoutInflater inflater;
  ArrayList<UserInfo> users = new ArrayList<UserInfo>();
  private TextWatcher filterTextWatcher = new UserFilterWatcher(this);
  ArrayList<UserInfo> mListItems;
  ArrayList<Integer> mListSectionPos;
  ArrayList<String> mListSectionChar;
  @ViewInject(R.id.plistview)
  PinnedHeaderListView mListView;
  @ViewInject(R.id.loading_view)
  ProgressBar mLoadingView;
  @ViewInject(R.id.empty_view)
  TextView mEmptyView;
  @ViewInject(R.id.search_text)
  private EditText mSearchView;
  @ViewInject(R.id.choose_num)
  private TextView numTextview;
  @ViewInject(R.id.tv_confirm)
  private TextView tvConfirm;
  @ViewInject(R.id.choose_content)
  private TextView namesTextView;
  @ResInject(id = R.string.online_num, type = ResType.String)
  private String numFormat;
  CheckBox checkAll;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
    getUserList();
  }

  private void getUserList() {
    // 获取项目id
    String proId = getIntent().getStringExtra("projectId");
    // The "userList" extra goes into a local that is handed to the callback. The userList field
    // stays the empty list created in initView.
    ArrayList<UserInfo> userList = (ArrayList<UserInfo>) getIntent().getSerializableExtra("userList");
    SimpleApiClient client = new SimpleApiClient(new DuplicateUserCallback(this, userList));
    Map<String, String> map = new HashMap<String, String>();
    map.put("proId", proId);
    client.getWithParams("maintenance/query/authId", map);
  }

  private void initView() {
    setCRTitle(R.string.choose_duplicate);
    inflater = getLayoutInflater();
    View headerView = inflater.inflate(R.layout.share_user_listheader, null);
    mListView.addHeaderView(headerView);
    checkAll = ((CheckBox) headerView.findViewById(R.id.alluser_checkbox));
    TextView headerTitle = (TextView) headerView.findViewById(R.id.row_title);
    headerTitle.setText("公司全体员工");
    mListSectionPos = new ArrayList<Integer>();
    mListSectionChar = new ArrayList<String>();
    mListItems = new ArrayList<UserInfo>();
    userList = new ArrayList<UserInfo>();
    // Preselected users are only displayed here. setListAdaptor copies them into the adapter's
    // selection later.
    users = (ArrayList<UserInfo>) getIntent().getExtras().get("users");
    if (users != null) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < users.size(); i++) {
        sb.append(users.get(i).getChatName());
      }
      namesTextView.setText(sb.toString());
      // Shows the count of preselected users; three users fill the online_num format with 3.
      numTextview.setText(String.format(getResources().getString(R.string.online_num), users.size()));
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {

    // The listeners are attached here, after onCreate has set up the views they work on.
    mSearchView.addTextChangedListener(filterTextWatcher);
    mListView.setOnItemClickListener(new DuplicateItemClickListener(this));
    super.onPostCreate(savedInstanceState);
  }

  /**
   * Keeps the header checkbox and the labels in step with the adapter's selection. It uses
   * mAdaptor, so it must run only after setListAdaptor.
   */
  final void setChoosedText() {
    checkAll.setChecked(mAdaptor.isAllSelected());
    if (!mAdaptor.getSelectedUsers().isEmpty()) {
      StringBuffer sb = new StringBuffer();
      for (UserInfo user : mAdaptor.getSelectedUsers()) {
        sb.append(user.getShowName());
        sb.append(",");
      }
      // Removes the trailing comma, so selected names A and B build "A,B," and become "A,B". The
      // non-empty check above guarantees there is a character to remove.
      sb.deleteCharAt(sb.length() - 1);
      namesTextView.setText(sb.toString());
      numTextview.setText(String.format(numFormat, mAdaptor.getSelectedUsers().size()));
    } else {
      namesTextView.setText("");
      numTextview.setText("");
    }
  }

  /**
   * Hides the index bar while a search string is present. A null or empty string shows it again.
   */
  final void setIndexBarViewVisibility(String searchString) {
    if (searchString != null && searchString.length() > 0) {
      mListView.setIndexBarVisibility(false);
    } else {
      mListView.setIndexBarVisibility(true);
    }
  }

  final void setListAdaptor() {
    // The adapter is built only on the first call. Later calls reuse it and only reattach the list
    // views.
    if (mAdaptor == null) {
      mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos, mListSectionChar, userList);
      if (users != null) {
        for (int i = 0; i < users.size(); i++) {
          mAdaptor.getSelectedUsers().add(users.get(i));
        }
      }
      // Clearing users stops a later call from adding the preselected users to the selection a
      // second time.
      users = null;
    }
    mListView.setAdapter(mAdaptor);
    final View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, mListView, false);
    mListView.setPinnedHeaderView(pinnedHeaderView);

    final IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
    // The index bar gets the same item and section-position lists that were given to the adapter.
    indexBarView.init(mListView, mListItems, mListSectionPos);
    mListView.setIndexBarView(indexBarView);

    final View previewView = inflater.inflate(R.layout.preview_view, mListView, false);
    mListView.setPreviewView(previewView);
    // The adapter also acts as the list's scroll listener.
    mListView.setOnScrollListener(mAdaptor);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK && requestCode == CHECKED_DETAIL) {
      // Replaces the whole selection with the returned list, then redraws the rows and the summary
      // labels.
      mAdaptor.setSelectedUsers((ArrayList<UserInfo>) data.getExtras().get("checked"));
      mAdaptor.notifyDataSetChanged();
      setChoosedText();
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    // StatService page tracking comes in pairs: this resume report matches the pause report in
    // onPause.
    StatService.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    StatService.onPause(this);
  }

}
