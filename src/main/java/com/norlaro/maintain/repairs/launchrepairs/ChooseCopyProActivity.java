/*
 * Lets the user pick which people get a copy of a repair, from a searchable, sectioned user list
 * with a select-all header row and a summary of the chosen names and count. onCreate builds the
 * header, reads the preselected "users" and the projectId from the intent, and requests
 * "repair/ccusers"; UserListCallback2 receives the response and is given this activity.
 * setListAdaptor creates the adapter only once, seeds its selection from the preselected users and
 * then drops them, so later rebuilds keep the current selection. Confirming returns the adapter's
 * selection under the "select" extra.
 */
package com.norlaro.maintain.repairs.launchrepairs;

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

@ContentView(R.layout.acty_duplicate)
public class ChooseCopyProActivity extends BaseActivity {

    @ViewInject(R.id.plistview)
    PinnedHeaderListView mListView;
    @ViewInject(R.id.loading_view)
    ProgressBar mLoadingView;
    @ViewInject(R.id.empty_view)
    TextView mEmptyView;

    /**
     * Request code that onActivityResult matches when the checked-detail screen returns its list.
     */
    private static final int CHECKED_DETAIL = 0;

    /**
     * These lists are passed by reference to UserListAdapter and IndexBarView in setListAdaptor,
     * so they must already be filled when it runs.
     */
    ArrayList<UserInfo> mListItems;
    ArrayList<UserInfo> userList;

    ArrayList<String> mListSectionChar;
    ArrayList<Integer> mListSectionPos;
    /**
     * Users preselected by the caller; initView replaces this with the "users" extra, and
     * setListAdaptor sets it to null once it has seeded the adapter.
     */
    ArrayList<UserInfo> users = new ArrayList<UserInfo>();
    UserListAdapter mAdaptor;

    CheckBox checkAll;
    private LayoutInflater inflater;

    @ViewInject(R.id.search_text)
    private EditText mSearchView;// 输入搜索内容栏

    private String projectId = "";

    private TextWatcher filterTextWatcher = new CopyProSearchWatcher(this);
    /**
     * Injected from R.string.online_num and formatted with the number of selected users.
     */
    @ResInject(id = R.string.online_num, type = ResType.String)
    private String numFormat;
    @ViewInject(R.id.tv_confirm)
    private TextView tvConfirm;
    @ViewInject(R.id.choose_content)
    private TextView namesTextView;//设置已选窗口查看人姓名
    @ViewInject(R.id.choose_num)
    private TextView numTextview;//设置已选窗口查看人个数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getUserList();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Listeners are attached after onCreate has run, so the search field and the list exist by
        // then.
        mSearchView.addTextChangedListener(filterTextWatcher);
        mListView.setOnItemClickListener(new CopyProItemClickListener(this));
        super.onPostCreate(savedInstanceState);
    }

    private void getUserList() {
        SimpleApiClient client = new SimpleApiClient(new UserListCallback2(this));
        Map<String, String> params = new HashMap<String, String>();
        // projectId was read from the intent in initView, which onCreate calls before this; if the
        // extra is absent the value is null.
        params.put("projectId", projectId);
        client.getWithParams("repair/ccusers", params);
    }

    private void initView() {
        setCRTitle(R.string.choose_duplicate);
        inflater = getLayoutInflater();
        View headerView = inflater.inflate(R.layout.share_user_listheader, null);
        mListView.addHeaderView(headerView);
        checkAll = (CheckBox) headerView.findViewById(R.id.alluser_checkbox);

        ((TextView) headerView.findViewById(R.id.row_title)).setText("全选");

        mListSectionPos = new ArrayList<Integer>();
        mListSectionChar = new ArrayList<String>();
        mListItems = new ArrayList<UserInfo>();
        userList = new ArrayList<UserInfo>();
        projectId = getIntent().getStringExtra("projectId");
        // Requires the intent to carry extras; getExtras() returns null when it has none.
        users = (ArrayList<UserInfo>) getIntent().getExtras().get("users");
        if(users!=null){
            // Chat names are joined with no separator here, while setChoosedText joins show names
            // with commas.
            StringBuffer everyName = new StringBuffer();
            for(int i=0;i<users.size();i++){
                String temp = users.get(i).getChatName();
                everyName.append(temp);
            }
            namesTextView.setText(everyName.toString());
            numTextview.setText(String.format(getResources().getString(R.string.online_num), users.size()));
        }
    }

    /**
     * Removes from userList every user found in the "userList" extra, matched with
     * UserInfo.equals; a missing or empty extra leaves userList unchanged.
     */
    protected void initUserList() {
        List<UserInfo> allList = (List<UserInfo>) getIntent().getExtras().get("userList");
        if (allList == null || allList.size() <= 0) return;
        for (UserInfo user : allList) {
            if (userList.contains(user)) {
                userList.remove(user);
            }
        }
    }

    /**
     * 设置已选窗口的抄送人姓名和人数
     */
    final void setChoosedText() {
        // Keeps the select-all box in step with the adapter after each change.
        checkAll.setChecked(mAdaptor.isAllSelected());
        ArrayList<UserInfo> infos = mAdaptor.getSelectedUsers();
        if (!infos.isEmpty()){
            StringBuffer choosed = new StringBuffer();
            for (UserInfo userInfo : infos) {
                choosed.append(userInfo.getShowName());
                choosed.append(",");
            }
            // Removes the trailing comma, so "A,B," becomes "A,B"; the list is known to be
            // non-empty here, so there is always one to remove.
            choosed.deleteCharAt(choosed.length() - 1);
            namesTextView.setText(choosed.toString());
            numTextview.setText(String.format(numFormat,infos.size()));
        }else {
            // With no selection both summary fields are cleared instead of showing a count of 0.
            namesTextView.setText("");
            numTextview.setText("");
        }
    }

    /**
     * The index bar is hidden while there is search text; null or "" shows it again.
     */
    final void setIndexBarViewVisibility(String searchString) {
        if (searchString != null && searchString.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            mListView.setIndexBarVisibility(true);
        }
    }

    final void setListAdaptor() {
        // The adapter is built only on the first call, so later calls keep the selection it
        // already holds.
        if (mAdaptor == null) {
            mAdaptor = new UserListAdapter(this, mListItems,
                    mListSectionPos, mListSectionChar, userList);
            if (users != null) {
                for (int i = 0; i < users.size(); i++) {
                    mAdaptor.getSelectedUsers().add(users.get(i));
                }
            }
            // Cleared so that the preselection is applied only once, even if this method runs
            // again.
            users = null;
        }
        mListView.setAdapter(mAdaptor);

        // The pinned header, index bar and preview view are inflated again on every call.
        View sectionView = inflater.inflate(R.layout.section_row_view, mListView, false);
        mListView.setPinnedHeaderView(sectionView);

        IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
        indexBarView.init(mListView, mListItems, mListSectionPos);
        mListView.setIndexBarView(indexBarView);

        View previewViewID = inflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewViewID);
        // The adapter also serves as the list's scroll listener.
        mListView.setOnScrollListener(mAdaptor);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHECKED_DETAIL:
                    // The returned "checked" list replaces the whole selection, then the list and
                    // the summary are redrawn.
                    ArrayList<UserInfo> checked = (ArrayList<UserInfo>) data
                            .getExtras().get("checked");
                    mAdaptor.setSelectedUsers(checked);
                    mAdaptor.notifyDataSetChanged();
                    setChoosedText();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * The confirm button and the names summary share this handler.
     */
    @OnClick({R.id.tv_confirm, R.id.choose_content})
    private void Confirm(View view) {
        Intent intent = new Intent();
        if (mAdaptor != null) {
            // Before the adapter exists (list not loaded yet), the result carries no "select"
            // extra.
            intent.putExtra("select", mAdaptor.getSelectedUsers());
        }
        switch (view.getId()) {
            case R.id.tv_confirm:
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.choose_content:
                // Tapping the summary returns only when at least one user is selected; the confirm
                // button returns even an empty selection.
                if (mAdaptor != null && !mAdaptor.getSelectedUsers().isEmpty()) {
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
