/*
 * Lists colleagues in a PinnedHeaderListView with section headers, an index bar and a preview
 * view. The list is fetched from either the company endpoint or a project endpoint, depending on
 * the projectId extra. Typing in the search box is handled by ContactsSearchWatcher. A tap opens a
 * TelChatDialog with detail, call and chat actions. A long press opens one whose call action only
 * dismisses it and whose chat action starts a chat.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.UserListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.IndexBarView;
import com.norlaro.maintain.widget.PinnedHeaderListView;
import com.norlaro.maintain.widget.TelChatDialog;
import com.ershun.maintain.R;

import java.util.ArrayList;

/** 同事列表 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    PinnedHeaderListView mListView;
    ArrayList<UserInfo> mListItems;
    /**
     * Section start positions and section letters, shared by reference with the adapter and the
     * index bar.
     */
    ArrayList<Integer> mListSectionPos = new ArrayList<Integer>();
    ArrayList<String> mListSectionChar = new ArrayList<String>();
    
    private EditText  mBar ;
    TextView mEmptyView;
    ProgressBar mLoadingView;
    UserListAdapter mAdaptor;
    private ImageView mBack ;
    private TextView  mTitle ;
    ArrayList<UserInfo> users = new ArrayList<UserInfo>();
    ArrayList<UserInfo> userList ;
    private String projectId ;
    
    /**
     * Attached to the search box in onPostCreate, after initView has found the views.
     */
    private TextWatcher filterTextWatcher = new ContactsSearchWatcher(this) ;
    
    /** 从服务器上获取数据 */
    private void getDataFromNet(){
        ApiClient apiClient = new ApiClient(new ContactsLoadCallback(this)) ;
        // With no projectId, or with "0", the company's present users are loaded instead of a
        // project's users.
        if(TextUtil.isEmpty(projectId) || "0".equals(projectId)){ // 获取公司同事数据
            apiClient.get("/company/present/users");
        }else{
            apiClient.get(String.format("users/project/%s", projectId)) ;
        }
    }
    
    /** 初始化数据 */
    private void initData(){
        // The lists are created before the request, so the load callback always has lists to fill.
        mListItems = new ArrayList<UserInfo>() ;
        userList = new ArrayList<UserInfo>() ;
        Bundle bundle = this.getIntent().getExtras() ;
        if(bundle != null){
           // getLong returns 0 when the extra is absent, which yields "0" and the company list. Id
           // 15 requests users/project/15.
           projectId = Long.toString(bundle.getLong("projectId")) ;
        }
        getDataFromNet() ;
    }
    
    @SuppressLint("WrongViewCast")
    private void initView(){
        mBack = (ImageView) findViewById(R.id.iv_left);
        mTitle = (TextView) findViewById(R.id.tv_message_title) ;
        mListView = (PinnedHeaderListView) findViewById(R.id.lv_contacts);
        mBar = (EditText)findViewById(R.id.search_text);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
        findViewById(R.id.message_no_attention).setVisibility(View.GONE) ;
        findViewById(R.id.message_attention).setVisibility(View.GONE) ;
        findViewById(R.id.initiate_chat).setVisibility(View.GONE) ;
        findViewById(R.id.iv_settings).setVisibility(View.GONE) ;
        // The title shows the company name only when the current user and its company are both
        // known.
        if(BaseActivity.currUser != null && BaseActivity.currUser.getCompany() != null){
            mTitle.setText(BaseActivity.currUser.getCompany().getName()) ;
        }
        mBack.setOnClickListener(this);
    }
    
    final void setListAdaptor() {
        // The adapter is created once and keeps references to mListItems and the section lists, so
        // later calls reuse it.
        if (mAdaptor == null) {
            mAdaptor = new UserListAdapter(ContactsActivity.this, mListItems, mListSectionPos,
                    mListSectionChar,userList,1);
        }
        mListView.setAdapter(mAdaptor);

        // Each call inflates a new pinned header, index bar and preview view.
        View pinnedHeaderView = getLayoutInflater().inflate(R.layout.section_row_view, mListView, false);
        mListView.setPinnedHeaderView(pinnedHeaderView);

        IndexBarView indexBarView = (IndexBarView) getLayoutInflater().inflate(R.layout.index_bar_view, mListView, false);
        
        // The index bar reads the same item and section-position lists as the adapter.
        indexBarView.init(mListView, mListItems, mListSectionPos);
        mListView.setIndexBarView(indexBarView);

        View previewView = getLayoutInflater().inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewView);

        // The adapter also receives the list's scroll events.
        mListView.setOnScrollListener(mAdaptor);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled.
        switch(v.getId()){
        case R.id.iv_left: // 返回
            finish(); 
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        initView() ;
        initData() ;
        mListView.setOnItemClickListener(this) ;
        mListView.setOnItemLongClickListener(this) ;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        TelChatDialog dialog = new TelChatDialog(this);
        // Every dialog action gets the tapped position and the dialog, so each listener can act on
        // that user and close the dialog.
        dialog.setDetailClickListener(new ViewPersonClickListener(this, position, dialog));
        dialog.setTelClickListener(new DialPhoneClickListener(this, position, dialog));
        dialog.setChatClickListener(new ContactChatClickListener(this, position, dialog));
        dialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        TelChatDialog dialog = new TelChatDialog(this);
        // On long press the call action only closes the dialog; no detail action is set.
        dialog.setTelClickListener(new PopupDismissListener(this, dialog));
        dialog.setChatClickListener(new ContactChatItemClickListener(this, position, dialog));
        dialog.show();
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        mBar.addTextChangedListener(filterTextWatcher) ;
        super.onPostCreate(savedInstanceState);
    }
 
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
