/*
 * Lets the user pick a person for a repair order, either to dispatch it or to replace its leader
 * or its repair handler, depending on the type extra. Every user of the project is requested from
 * repair/users, and SerPersonUsersCallback handles the reply. PersonFilter narrows userList by the
 * search text and passes the matches to UserIndexTask, which refills mListItems, mListSectionPos
 * and mListSectionChar before calling setListAdaptor. Each dialog names the adapter's first
 * selected user. requesTaskState, requesTaskSRepair and requesLeaderRepair send the choice to
 * repair/assign or repair/alterhandler.
 */
package com.norlaro.maintain.repairs.task;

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
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更换执行人界面
 */
@ContentView(R.layout.acty_executor)
public class SerPersonActy extends BaseActivity {

    /**
     * The full, unfiltered user list. PersonFilter searches it and returns it whole when the
     * search text is empty.
     */
    ArrayList<UserInfo>             userList;
    private   String                          projectId        = "";
    private   String                          id               = "";
    /**
     * "0", "1" or "2" picks the title, and any other value leaves the title unset.
     */
    String                          type             = "";

    @ViewInject(R.id.plistview)
    PinnedHeaderListView                      mListView;
    @ViewInject(R.id.loading_view)
    ProgressBar                               mLoadingView;
    @ViewInject(R.id.empty_view)
    TextView                                  mEmptyView;
    @ViewInject(R.id.search_text)
    private   EditText                        mSearchView;
    /**
     * Display rows, with the letter header rows that UserIndexTask builds between the users.
     */
    ArrayList<UserInfo>             mListItems;
    /**
     * Index in mListItems of each header row.
     */
    ArrayList<Integer>              mListSectionPos;
    /**
     * Header letter for each entry of mListSectionPos, in the same order.
     */
    ArrayList<String>               mListSectionChar;
    UserListAdapter           mAdaptor;
    private   LayoutInflater                  inflater;
    private   List<OperRecBean>               list             = new ArrayList<>();
    private   int                             page             = 1;
    /**
     * Together with page 1, a pageSize of Integer.MAX_VALUE asks for every user in one page.
     */
    private   int                             size             = Integer.MAX_VALUE;
    @ResInject(id = R.string.online_num, type = ResType.String)
    private   String                          numFormat;

   private TextWatcher                           filterTextWatcher = new UserSearchWatcher(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getUserList();
    }

    private void initView() {
        if (getIntent() != null) {
            projectId = getIntent().getStringExtra("projectId");
            id = getIntent().getStringExtra("id");
            type = getIntent().getStringExtra("type");
        }

        // Example: type "1" gives the sec_leader title.
        if(type.equals("0")){
            setCRTitle(R.string.tasking);
        }
        else if(type.equals("1")){
            setCRTitle(R.string.sec_leader);
        }
        else if(type.equals("2")){
            setCRTitle(R.string.check_tasker);
        }
        inflater = getLayoutInflater();
        mListSectionPos = new ArrayList<Integer>();
        mListSectionChar = new ArrayList<String>();
        mListItems = new ArrayList<UserInfo>();
        // Created here once. UserIndexTask and the adapter keep working on these same list objects
        // afterwards.
        userList = new ArrayList<UserInfo>();
    }

    private void getUserList() {
        SimpleApiClient client = new SimpleApiClient(new SerPersonUsersCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("proId", projectId);
        params.put("pageSize", String.valueOf(size));
        params.put("index", String.valueOf(page));
        client.getWithParams("repair/users", params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for StatService, matched by the call in onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    final void setIndexBarViewVisibility(String s) {
        // The index letters are hidden while a search string narrows the list, and shown when it
        // is null or empty.
        if (s != null && s.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            mListView.setIndexBarVisibility(true);
        }
    }

    final void setListAdaptor() {
        // The adapter is built only once and gets the same section lists, so later refills by
        // UserIndexTask show through it.
        if (mAdaptor == null) {
            mAdaptor = new UserListAdapter(this, mListItems, mListSectionPos, mListSectionChar,userList,1);
        }


        // Set again on every call, and fresh pinned header, index bar and preview views are
        // inflated each time.
        mListView.setAdapter(mAdaptor);

        // 设置ListView的固定部分
        View sectionView = inflater.inflate(R.layout.section_row_view, mListView, false);
        mListView.setPinnedHeaderView(sectionView);

        // 设置IndexBarView（用于显示Index的view）
        IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view,
                mListView, false);
        // The index bar works from the same mListItems and mListSectionPos that the adapter uses.
        indexBarView.init(mListView, mListItems, mListSectionPos);
        mListView.setIndexBarView(indexBarView);

        // 显示，设置IndexBarView的Preview
        View previewView = inflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewView);

        // 给ListView设置滚动监听
        mListView.setOnScrollListener(mAdaptor);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Added in onPostCreate, which runs after onCreate has finished setting up the views.
        mSearchView.addTextChangedListener(filterTextWatcher);
        mListView.setOnItemClickListener(new SerPersonItemClickListener(this));
        super.onPostCreate(savedInstanceState);
    }

    final void openTaskDialog(int position) {
        TipDialog dialog = new TipDialog(this);
        // getSelectedUsers must hold at least one user here, since get(0) throws on an empty list.
        dialog.setContentText("派工给" + mAdaptor.getSelectedUsers().get(0).getShowName() + "吗?");// 设置文字内容

        dialog.setNoButton(R.string.cancle, new SerPersonDeleteClickListener(this, position, dialog));
        dialog.setOkButton(R.string.confirm, new SerPersonStateConfirmListener(this, dialog));
        dialog.show();// 显示
    }

    /**
     * 将维修单派工给所选用户
     */
    final void requesTaskState(UserInfo user) {
        SimpleApiClient client = new SimpleApiClient(new SerPersonStateCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("repairId", id);
        params.put("uId", user.getId());
        // Posts repairId and the chosen user's id as uId.
        client.postWithParams("repair/assign", params);

    }

    /**
     * 更换验证人方法调用网络接口
     */
    final void requesTaskSRepair(UserInfo user) {
        SimpleApiClient client = new SimpleApiClient(new SerPersonSRepairCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("handleId", user.getId());
        // Type "2" is the same code the type extra uses for the check_tasker title, while
        // requesLeaderRepair sends "1" to the same endpoint.
        params.put("type","2");
        client.postWithParams("repair/alterhandler", params);
    }

    protected void openChangeTaskDialog(int position) {
        TipDialog dialog = new TipDialog(this);
        dialog.setContentText("确定将维修人替换为" + mAdaptor.getSelectedUsers().get(0).getShowName() + "吗?");// 设置文字内容
        dialog.setNoButton(R.string.cancle, new SerPersonDismissClickListener(this, position, dialog));
        dialog.setOkButton(R.string.confirm, new SerPersonSRepairConfirmListener(this, dialog));
        dialog.show();// 显示
    }

    protected void operChangeLeaderPer(int position) {
        TipDialog dialog = new TipDialog(this);
        // As in the other dialogs, the name shown comes from the first selected user.
        dialog.setContentText("确定将负责人替换为" + mAdaptor.getSelectedUsers().get(0).getShowName() + "吗?");// 设置文字内容

        dialog.setNoButton(R.string.cancle, new SerPersonRemoveClickListener(this, position, dialog));
        dialog.setOkButton(R.string.confirm, new SerPersonLeaderConfirmListener(this, dialog));
        dialog.show();// 显示
    }

    /**
     * 更换负责人方法调用网络接口
     */
    protected void requesLeaderRepair(UserInfo user) {
        SimpleApiClient client = new SimpleApiClient(new SerPersonLeaderCallback(this));
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("handleId", user.getId());
        // Type "1" matches the extra value that selects the sec_leader title.
        params.put("type","1");
        client.postWithParams("repair/alterhandler", params);
    }


}
