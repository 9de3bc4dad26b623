/*
 * Lets the user choose a new person in charge of a repair. It reads the repair id from the
 * launching intent and fetches the candidate users from repair/alterhandler. It shows them in a
 * sectioned list with an index bar and a search box, and after a confirmation dialog it posts the
 * chosen user to repair/assign. initView creates the list collections once, and the adapter, index
 * bar and callbacks share them, so they must exist before getUserList runs and before
 * setListAdaptor is called.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.UserListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.IndexBarView;
import com.norlaro.maintain.widget.PinnedHeaderListView;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.acty_executor)
public class LeaderChangeActivity extends BaseActivity {
    @ViewInject(R.id.plistview)
    PinnedHeaderListView mListView;
    @ViewInject(R.id.empty_view)
    TextView mEmptyView;
    @ViewInject(R.id.loading_view)
    ProgressBar mLoadingView;
    @ViewInject(R.id.search_text)
    private EditText mSearchView;
    @ResInject(id = R.string.online_num, type = ResType.String)
    private String numFormat;

    UserListAdapter mAdaptor;
    private TextWatcher filterTextWatcher;


    ArrayList<String> mListSectionChar;
    ArrayList<Integer> mListSectionPos;
    ArrayList<UserInfo> mListItems;
    ArrayList<UserInfo> userList;
    private LayoutInflater inflater;
    /**
     * Repair id from the intent. It starts empty and initView overwrites it, so both requests
     * depend on initView running first.
     */
    private String id = "";

    private int page = 1;
    private int size = Integer.MAX_VALUE;

    public LeaderChangeActivity() {
        filterTextWatcher = new FilterTextWatcher(this);
    }

    /**
     * Sends the repair id as the only parameter, and LeaderListCallback handles the reply.
     */
    private void getUserList(){
        SimpleApiClient client = new SimpleApiClient(new LeaderListCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        client.postWithParams("repair/alterhandler", params);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Must follow initView, which sets id and creates the lists that the callback fills.
        getUserList();
    }

    private void initView() {
        setCRTitle(R.string.change_leader);
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // id value.
        id = getIntent().getStringExtra("id");
        inflater = getLayoutInflater();
        mListSectionPos = new ArrayList<>();
        mListSectionChar = new ArrayList<>();
        mListItems = new ArrayList<>();
        userList = new ArrayList<>();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics are paused and resumed in step with the activity lifecycle.
        com.baidu.mobstat.StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onResume(this);
    }

    /**
     * Assigns the given user to this repair by posting repairId and the user's id to
     * repair/assign, and LeaderChangeCallback handles the reply.
     */
    final void requesTaskState(UserInfo user) {
        SimpleApiClient client = new SimpleApiClient(new LeaderChangeCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("repairId", id);
        params.put("uId", user.getId());
        client.postWithParams("repair/assign", params);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        mSearchView.addTextChangedListener(filterTextWatcher);
        mListView.setOnItemClickListener(new LeaderItemClickListener(this));
        super.onPostCreate(savedInstanceState);
    }

    final void setIndexBarViewVisibility(String showIndex) {
        if (showIndex != null && showIndex.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            // Show the index bar only when no search text is entered.
            mListView.setIndexBarVisibility(true);
        }
    }

    final void setListAdaptor() {
        // The adapter is built only on the first call. Later calls reuse it but inflate and
        // install a fresh pinned header, index bar and preview view each time.
        if (mAdaptor == null) {
            mAdaptor = new UserListAdapter(LeaderChangeActivity.this, mListItems,
                    mListSectionPos, mListSectionChar,userList,1);
        }

        mListView.setAdapter(mAdaptor);

        View pinnedHeaderView = inflater.inflate(R.layout.section_row_view,
                mListView, false);

        // Set the pinned header view.
        mListView.setPinnedHeaderView(pinnedHeaderView);

        // Initialize Indexbar view.
        IndexBarView indexbar = (IndexBarView) inflater.inflate(R.layout.index_bar_view,
                mListView, false);
        // The index bar receives the same item and section-position list objects that were handed
        // to the adapter.
        indexbar.init(mListView, mListItems, mListSectionPos);

        mListView.setIndexBarView(indexbar);

        // Set preview view.
        View previewView = inflater.inflate(R.layout.preview_view, mListView,
                false);
        mListView.setPreviewView(previewView);

        // set scroll listener.
        mListView.setOnScrollListener(mAdaptor);
    }

    /**
     * Asks for confirmation before reassigning. The message names the first selected user, so at
     * least one user must be selected or get(0) throws. Cancel goes to TaskSwitchListener along
     * with the clicked position, and OK goes to LeaderConfirmListener.
     */
    protected void openChangeTaskDialog(final int position) {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setContentText("确定将负责人替换为"+ mAdaptor.getSelectedUsers().get(0).getShowName()+"吗?");
        tipDialog.setNoButton(R.string.cancle, new TaskSwitchListener(this, position, tipDialog));
        tipDialog.setOkButton(R.string.confirm, new LeaderConfirmListener(this, tipDialog));
        tipDialog.show();
    }
}
