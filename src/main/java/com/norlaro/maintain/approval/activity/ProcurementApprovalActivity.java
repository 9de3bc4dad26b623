/*
 * Approver picker: a searchable, sectioned user list with a pinned header and an index bar.
 * `onCreate` sets up empty backing lists and posts an employee request, passing the intent's
 * `userList` to `UserListMergeCallback`. `setListAdaptor` wires the adapter, index bar and preview
 * onto the shared section lists. After creation, a search watcher and an item-click listener are
 * attached, and `setIndexBarViewVisibility` hides the index bar while a filter is typed.
 */
package com.norlaro.maintain.approval.activity;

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
public class ProcurementApprovalActivity extends BaseActivity {

    /**
     * These lists are handed to `UserListAdapter` and `IndexBarView` as they are. Because the
     * adapter is built only once, new data must go into these same list objects rather than
     * replacing them.
     */
    ArrayList<UserInfo> userList;
    ArrayList<String> mListSectionChar;

    @ViewInject(R.id.loading_view)
    ProgressBar mLoadingView;
    @ViewInject(R.id.empty_view)
    TextView mEmptyView;

    private TextWatcher filterTextWatcher = new FilterTextWatcher(this);

    @ViewInject(R.id.search_text)
    private EditText mSearchView;
    @ViewInject(R.id.plistview)
    PinnedHeaderListView mListView;
    private LayoutInflater inflater;
    ArrayList<Integer> mListSectionPos;
    ArrayList<UserInfo> mListItems;
    private String projectId;
    UserListAdapter mAdaptor;
    /**
     * Format string from `online_num`, injected by xUtils.
     */
    @ResInject(id = R.string.online_num, type = ResType
            .String)
    private String numFormat;


    private void getUserList() {

        // The caller's user list travels to the merge callback together with the server list. It
        // may be null when the extra is missing.
        ArrayList<UserInfo> list = (ArrayList<UserInfo>) getIntent().getSerializableExtra("userList");
        SimpleApiClient client = new SimpleApiClient(new UserListMergeCallback(this,list));
        Map<String, Object> param = new HashMap<String, Object>();
        // Asks for all employees matching the fixed ids string `104,105`.
        param.put("ids", "104,105");
        client.post("declare/allEmployee", param);
    }

    private void initView() {
        setCRTitle(R.string.selete_approver);
        projectId = getIntent().getStringExtra("projectId");
        inflater = getLayoutInflater();
        mListSectionPos = new ArrayList<Integer>();
        mListSectionChar = new ArrayList<String>();
        mListItems = new ArrayList<UserInfo>();
        userList = new ArrayList<UserInfo>();
    }

    /**
     * Hides the index bar whenever the filter text is non-empty and shows it for null or empty
     * text, since letter jumping only fits the full list.
     */
    final void setIndexBarViewVisibility(String contraintStr) {
        if (contraintStr != null && contraintStr.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            mListView.setIndexBarVisibility(true);
        }
    }

    final void setListAdaptor() {
        // Created on the first call only. Later calls reattach the same adapter and inflate a
        // fresh header, index bar and preview.
        if (mAdaptor == null) {
            mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos,
                    mListSectionChar, userList,1);
        }
        mListView.setAdapter(mAdaptor);

        final View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, mListView, false);
        mListView.setPinnedHeaderView(pinnedHeaderView);

        IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
        indexBarView.init(mListView, mListItems, mListSectionPos);
        mListView.setIndexBarView(indexBarView);


        final View previewView = inflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewView);
        // The adapter also acts as the scroll listener, which lets it drive the pinned section
        // header.
        mListView.setOnScrollListener(mAdaptor);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getUserList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Baidu Mobstat page statistics, paired with `onResume` below.
        StatService.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The filter watcher and item-click listener are attached after `onCreate`, once the
        // injected views exist.
        mSearchView.addTextChangedListener(filterTextWatcher);
        mListView.setOnItemClickListener(new UserPickItemClickListener(this));
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
