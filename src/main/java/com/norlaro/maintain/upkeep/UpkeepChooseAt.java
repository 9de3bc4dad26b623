/*
 * Lets the user pick people to @-mention and passes the choice back to the caller. onCreate reads
 * the id, isApproval and repair extras and picks one of three endpoints for the candidates:
 * repair/at when repair is non-empty, a POST to declare/query/at when isApproval is set, and
 * maintenance/at otherwise. The callbacks, the search watcher and the item-click listener are
 * separate classes that are given this activity. The package-private setListAdaptor,
 * setChoosedText and setIndexBarViewVisibility work on the shared mListItems, the section lists
 * and mAdaptor. Confirm sends the selection as a sticky broadcast and as the activity result; back
 * sends a separate sticky broadcast with no selection.
 */
package com.norlaro.maintain.upkeep;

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
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.UserListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.SimpleApiClient;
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
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.acty_chooseat)
public class UpkeepChooseAt extends BaseActivity{

    /**
     * Action of the sticky broadcast sent on confirm; its "select" extra holds the adapter's
     * selected users.
     */
    public static final String ACTION_SEND_AT = "action_send_at";
    /**
     * Action sent on back press with no extras, so a listener can tell a cancel from a confirm.
     */
    public static final String CHOOSE_AT_BACK = "choose_at_back";
    
    @ViewInject(R.id.plistview)
    PinnedHeaderListView mListView ;
    @ViewInject(R.id.loading_view)
    ProgressBar mLoadingView;
    @ViewInject(R.id.empty_view)
    TextView mEmptyView;
    
    @ViewInject(R.id.search_text)
    private EditText mSearchView;
    /**
     * Not injected: it is taken from the list header inflated in onCreate, so it is null before
     * that.
     */
    CheckBox checkAll;
    @ViewInject(R.id.iv_left)
    private ImageView leftMenu;
    @ViewInject(R.id.tv_title)
    private TextView titleTV;
    @ViewInject(R.id.tv_confirm)
    private TextView tvConfirm;
    @ViewInject(R.id.choose_content)
    private TextView namesTextView;
    @ViewInject(R.id.choose_num)
    private TextView numTextview;

    private LayoutInflater inflater;

    // 整个好友信息数据
    ArrayList<String> mListSectionChar;
    ArrayList<Integer> mListSectionPos;
    /**
     * Rows shown in the list; userList goes to the adapter as a separate last list argument.
     */
    ArrayList<UserInfo> mListItems;
    ArrayList<UserInfo> userList;
    UserListAdapter mAdaptor;

    /**
     * Defaults to empty, so a missing repair extra selects one of the non-repair endpoints.
     */
    private String repair = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTV.setText(R.string.choose_at_person);
        inflater = getLayoutInflater();
        // The header is added here, before setListAdaptor calls setAdapter, because ListView
        // expects headers before its adapter is set.
        View mUserHeader = inflater.inflate(R.layout.share_user_listheader, null);
        mListView.addHeaderView(mUserHeader);
        checkAll = (CheckBox) mUserHeader.findViewById(R.id.alluser_checkbox);
        mListSectionPos = new ArrayList<>();
        mListSectionChar = new ArrayList<>();
        mListItems = new ArrayList<>();
        userList = new ArrayList<>();
        String id = getIntent().getStringExtra("id");
        // The field is still false here, so false is the default when the extra is absent.
        isApproval = getIntent().getBooleanExtra("isApproval", isApproval);
        if (getIntent().getStringExtra("repair") != null) {
            repair = getIntent().getStringExtra("repair");
        }
        // A non-empty repair extra wins over isApproval, and the repair value, not the id extra,
        // goes into the request path.
        if (!TextUtil.isEmpty(repair)) {
            getRepairUserList(id);
        } else {
            getUserList(id);
        }

    }

    boolean isApproval;

    private void getUserList(String id){
        SimpleApiClient client = new SimpleApiClient(new ApprovalUserCallback(this));
        // Approval flows POST the id as flowId; otherwise the id becomes the last path segment,
        // e.g. id 42 gives maintenance/at/42.
        if (isApproval) {
            Map<String, Object> param = new HashMap<>();
            param.put("flowId", id);
            client.post("declare/query/at", param);
        } else {
            client.get(String.format("maintenance/at/%s", id));
        }
    }

    /**
     * The cancel id also lands here, falls to default, and does nothing.
     */
    @OnClick({R.id.tv_confirm, R.id.cancel})
    private void Confirm(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // With no adapter yet, because the list never loaded, the activity just finishes
                // with no result and no broadcast.
                if (mAdaptor != null) {
                    Intent intent = new Intent(ACTION_SEND_AT);
                    intent.putExtra("select", mAdaptor.getSelectedUsers());
                    // Being sticky, the broadcast still reaches a receiver that registers after it
                    // was sent, as well as being set as the result.
                    sendStickyBroadcast(intent);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.iv_left})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Calls the base back handling directly, so unlike the hardware back key it sends
                // no CHOOSE_AT_BACK broadcast.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CHOOSE_AT_BACK);
        sendStickyBroadcast(intent);
        super.onBackPressed();
    }

    /**
     * 获取右下角选择了几个人
     */
    final void setChoosedText() {
        // Syncs the select-all box with the adapter, then joins the selected show names with
        // commas, e.g. A and B give "A,B" once deleteCharAt drops the trailing comma. The count is
        // formatted with the online_num string.
        this.checkAll.setChecked(mAdaptor.isAllSelected());
        if (!mAdaptor.getSelectedUsers().isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (UserInfo user : mAdaptor.getSelectedUsers()) {
                sb.append(user.getShowName()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            namesTextView.setText(sb.toString());
            numTextview.setText(String.format(numFormat, mAdaptor.getSelectedUsers().size()));
        } else {
            namesTextView.setText("");
            numTextview.setText("");
        }
    }

    @ResInject(id = R.string.online_num, type = ResType.String)
    private String numFormat;
    /**
     * 列表设置
     */
    final void setListAdaptor() {
        // The adapter is created once and reused, so later calls only re-attach it and rebuild the
        // pinned header, the index bar and the preview view.
        if (null == mAdaptor) {
            mAdaptor = new UserListAdapter(this,mListItems,mListSectionPos,mListSectionChar,this.userList,false);
        }
        mListView.setAdapter(mAdaptor);
        // 设置分组标题
        int vsRID = R.layout.section_row_view;
        View sectionView = inflater.inflate(vsRID, mListView, false);
        mListView.setPinnedHeaderView(sectionView);
        // 设置边缘的索引条
        int layId = R.layout.index_bar_view;
        IndexBarView mIndexBarView = (IndexBarView) inflater.inflate(layId,mListView, false);
        // The index bar shares the same item and position lists as the adapter, so a position
        // there maps straight to a list row.
        mIndexBarView.init(mListView, this.mListItems, this.mListSectionPos);
        mListView.setIndexBarView(mIndexBarView);
        int previewViewId = R.layout.preview_view;
        View previewView = inflater.inflate(previewViewId, mListView, false);
        mListView.setPreviewView(previewView);
        mListView.setOnScrollListener(mAdaptor);
    }

    final void setIndexBarViewVisibility(String filterStr) {
        // Hides the index bar while any filter text is present, e.g. "li" hides it; null or ""
        // shows it again.
        if (null != filterStr && filterStr.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            mListView.setIndexBarVisibility(true);
        }
    }

    /** 监听查询关键字改是变是,过滤用户好友 **/
    private TextWatcher filterTextWatcher = new SearchTextWatcher(this);

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The listeners are attached after onCreate has added the header and created the lists.
        mSearchView.addTextChangedListener(filterTextWatcher);
        mListView.setOnItemClickListener(new ChooseItemClickListener(this));
        super.onPostCreate(savedInstanceState);
    }

    private void getRepairUserList(String id) {
        SimpleApiClient client = new SimpleApiClient(new ChooseAtUserCallback(this));
        // The id argument is not used; the path is built from the repair extra, e.g. repair 9
        // gives repair/at/9.
        client.get(String.format("repair/at/%s", repair));
    }
}
