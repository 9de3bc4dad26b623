/*
 * Shows the comment thread of one chat session. It pages comments from the server into commentList
 * and turns @[userId] mentions into clickable name images. It also opens a CommentInputDialog for
 * posting. onCreate reads the session id, type and target id from the intent, then builds the
 * adapter and the pull-from-end loader. It then requests the @ candidates into Users and registers
 * a broadcast receiver. Every reload resets page to -1 and pre-increments it, so the first request
 * asks for page 0. onDestroy broadcasts ACTION_REPLY_NUMBER carrying the session id and totalNum.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.CommentAdapter;
import com.norlaro.maintain.bean.CommentItem;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.CommentCallback;
import com.norlaro.maintain.widget.CommentInputDialog;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ContentView(R.layout.activity_comment)
public class CommentActy extends BaseActivity implements CommentCallback{
    /** 评论数变化时发送广播的 action */
    public static final String ACTION_REPLY_NUMBER = "action_reply_number";
    
    @ViewInject(R.id.et_edittext)
    private EditText commentET ;
    
    @ViewInject(R.id.comment_detail)
    private TextView back;
    
    @ViewInject(R.id.ac_lv_listView)
    private ListView commentLV ;
    
    @ViewInject(R.id.ac_tv_comment)
    TextView commentNumTV ;
    
    @ViewInject(R.id.hasShared_refresh)
    SwipeRefreshLayout refreshLV ;
 
    CommentAdapter commentAdapter ;
    CommentInputDialog commentDialog ;
    /**
     * Session whose messages are paged, used in the request path chatSession/{id}/msgs/page.
     */
    long chatSessionId ;
    int  totalNum ;
    /**
     * Numeric string; requestUser parses it and handles only 1, 2 and 3.
     */
    String type ;
    /**
     * Target record id; Integer.valueOf(id) in the click handler throws NumberFormatException if
     * it is null or not numeric.
     */
    String id ;
    List<CommentItem> commentList = new ArrayList<CommentItem>() ;
    List<UserInfo> selectUsers = new ArrayList<UserInfo>() ;
    /**
     * Candidates for @ mentions; dealAt looks up display names here by user id.
     */
    List<UserInfo> Users = new ArrayList<UserInfo>() ;
    int size = 10 ;
    /**
     * Starts at -1 so that loadMore(++page, size) requests page 0 first.
     */
    int page = -1 ;
    @ResInject(id=R.string.comment, type=ResType.String)
    String stringFormat ;
    protected Comparator<? super CommentItem> comparator;
    private BroadcastReceiver receiver ;
    private Dialog loadingDialog;
    @OnClick({ R.id.comment_detail, R.id.et_edittext})
    private void OnClick(View v) {
        switch (v.getId()) {
        case R.id.comment_detail: // 返回
            this.finish();
            break ;
        case R.id.et_edittext: // 进入输入框 
            // The dialog is built once, on the first tap, and reused for later taps with the same
            // session, type and target.
            if(commentDialog == null){
                commentDialog = new CommentInputDialog(this, chatSessionId,type); 
                commentDialog.setTargetId(Integer.valueOf(id));
                commentDialog.setCommentCallback(this);
            }
            commentDialog.show();
            break;
        }
    }
    
    /** 
     * 将文本中 @[用户ID] 形式的字符串变成 at 图片
     * @param context   上下文对象
     * @param str       需要转换的文本
     */
    final SpannableString backAt(Context context, String str) {  
        SpannableString spannableString = new SpannableString(str);  
        // Matches "@[" followed by one or more characters other than "]" and then "]", e.g.
        // "@[42]".
        String zhengze = "\\@\\[[^\\]]+\\]";  
        Pattern sinaPatten = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);  
        try {  
            // Any exception while building spans is only logged, and the string is returned with
            // whatever spans were already set.
            dealAt(context, spannableString, sinaPatten, 0);  
        } catch (Exception e) {  
            Log.e("dealExpression", e.getMessage());  
        }  
        return spannableString;  
    }
    
    /** 
     * 对spannableString进行正则判断，从start位置起把匹配到的 at 替换成显示用户名的图片
     */  
    private void dealAt(Context context, SpannableString spannableString, Pattern patten, int start){
        String name = null ;
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) { // 找出要替换的 at 字符串
            String key = matcher.group();    // 获取相应的 at 字符串
            // For key "@[42]" this takes substring(2, 4), giving "42".
            String userId = key.substring(2, key.lastIndexOf("]"));
            // Recursive calls rescan from the beginning, so matches that lie before the start
            // offset were handled earlier and are skipped.
            if (matcher.start() < start) {
                continue;
            }
            // Scans every user, so if several share the id, the last match supplies the name.
            for(int i = 0 ; i < Users.size() ; i ++){
                UserInfo user = Users.get(i);
                if(userId.equals(user.getId())){
                    name = user.getShowName();
                }
            }
            // An id with no matching user stays plain text, and the loop moves to the next match.
            if(name != null){
                int showSize = ContextUtil.spToPx(context, 14f) ;
                Bitmap bitmap = ContextUtil.createTextImage(context, "@"+name, showSize, R.color.blue_at);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap) ;
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // End is exclusive: "@[42]" found at index 5 gives end 10.
                int end = matcher.start() + key.length();    // 记录结束值
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableString.setSpan(imageSpan, matcher.start(), end,    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AtClickableSpan span = new AtClickableSpan(this,userId);
                // The image span and the clickable span cover the same range, so the drawn name is
                // also the tap target.
                spannableString.setSpan(span, matcher.start(),end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (end < spannableString.length()) { // 后面还有文本时继续处理剩余的 at
                    // Later mentions are handled by recursing from end, and the break then ends
                    // this loop. Recursion depth therefore grows by one per resolved mention.
                    dealAt(context, spannableString, patten, end);
                }
                break;
            }
        }
    }
    
    private void initBroadCast(){
        // A new receiver is created on each call and listens for two actions; onDestroy
        // unregisters the one currently held.
        receiver = new AtReceiver(this); // 创建 或 更新receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_send_at");
        filter.addAction("choose_at_back");
        registerReceiver(receiver, filter);
    }
    /** 初始化比较器 */
    private void initCompareor(){
        comparator = new CommentTimeComparator(this) ;
    }
    
    /** 初始化视图 */
    private void initView() {
        // The single loading dialog shared by showLoading and hideLoading.
        loadingDialog = createLoadingDialog(-1);
        // Requires intent extras; a missing bundle makes getLong throw a NullPointerException.
        Bundle extras = this.getIntent().getExtras();
        chatSessionId = extras.getLong("chatSessionId");
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        commentAdapter = new CommentAdapter(commentList, this);
        commentLV.setAdapter(commentAdapter);
        refreshLV.setRefreshing(false);
        setExpandStatus() ;
    }
    
    /** 加载后续数据 */
    final void loadMore(int page, int size){
        // Each call builds a new ApiClient whose CommentListCallback handles the reply. For
        // session 7 it requests chatSession/7/msgs/page?page=0&size=10.
        ApiClient apiClient = new ApiClient(new CommentListCallback(this)) ;
        showLoading() ;
        refreshLV.setLoading(true);
        StringBuffer sb = new StringBuffer() ;
        sb.append("chatSession") ;
        sb.append("/").append(chatSessionId) ;
        sb.append("/").append("msgs/page") ;
        Map<String, String> map = new HashMap<String,String>();
        map.put("page", String.valueOf(page)) ;      // 当前第几页
        map.put("size", String.valueOf(size)) ;      // 每页数目
        apiClient.getWithQuery(sb.toString(), map);
    }
    
    /** 设置点击头像触发事件 */
    private void onHeadCilck(){
        // Long clicks on list items are handled by CommentAtClickListener.
        commentAdapter.setOnItemLongClickListener(new CommentAtClickListener(this));
    }

    /** 获取@ 候选集 */
    private void requestUser(){
        ApiClient apiClient = new ApiClient(new CommentUserListCallback(this)) ;
        // Types 1 and 2 request the share users of record id. Type 3 first adds the current user
        // to Users, then requests the company's present users. Any other value sends no request.
        switch (Integer.valueOf(type)) {
        case 1:
            apiClient.get(String.format("weibao/realtime/%s/shareUsers", id));
            break;
        case 2:
            apiClient.get(String.format("work/notes/%s/shareUsers", id));
            break ;
        case 3: {
            if(currUser != null){
                Users.add(currUser) ;
            }
            apiClient.get("/company/present/users");
        }
        break;
        default:break ;
        }
        
    }
    
    @SuppressLint("ResourceAsColor")
    private void setExpandStatus(){
        // The load listener fires when pulling from the list end, for paging older comments.
        refreshLV.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLV.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLV.setLoadNoFull(true);
        refreshLV.setOnLoadListener(new CommentLoadMoreListener(this));
    }
    
    @Override // 刷新一次
    public void onComment(int type) {
        // Only type 0 is handled; it clears the shown list and reloads from page 0. Other values
        // are ignored.
        switch(type){
        case 0 :
            commentList.clear(); 
            commentAdapter.notifyDataSetChanged();
            page = -1 ;
            loadMore(++page, size);
            break ;
        }
    }
    
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    
    public void showLoading() {
        // Showing a dialog for a finishing activity can fail, so the dialog is shown only while
        // the activity is alive and the dialog is not already visible.
        if (!isFinishing() && loadingDialog != null
                && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes first.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        super.onCreate(savedInstanceState);
        // initView must run before requestUser and onHeadCilck, because they read type, id and
        // commentAdapter.
        initView() ;
        initCompareor() ;
        requestUser() ;
        onHeadCilck() ;
        initBroadCast() ;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        if(receiver != null){
            // Unregisters the receiver registered in initBroadCast.
            unregisterReceiver(receiver) ;
        }
        if (loadingDialog != null || loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Tells listeners the final comment count for this session as the screen closes.
        Intent intent = new Intent(ACTION_REPLY_NUMBER) ;
        intent.putExtra("chatSessionId", chatSessionId)
              .putExtra("commentNum", totalNum) ;
        sendBroadcast(intent);
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // The new intent replaces the session whose comments are loaded below.
        chatSessionId = extras.getLong("chatSessionId");
        type = getIntent().getStringExtra("type");
        // A new intent switches the sort comparator, drops the shown comments and fetches from
        // page 0 again.
        comparator = new CommentTimeSortComparator(this) ;
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        page = -1 ;
        loadMore(++page, size);
    }
}
