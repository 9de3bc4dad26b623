/*
 * Shows a paged comment thread for a chat session and lets the user post replies with @-mentions.
 * onCreate reads the intent extras, builds the adapter and the pull-up loader, sets a time
 * comparator, requests users and registers a receiver for the picker broadcasts from
 * UpkeepChooseAt. loadMore requests chatSession/<id>/msgs/page with page and size query
 * parameters. backAt and dealAt turn @[id] tokens into name images for ids found in Users.
 * onDestroy unregisters the receiver and broadcasts this session's id with totalNum.
 */
package com.norlaro.maintain.upkeep;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.adapter.CommentAdapter;
import com.norlaro.maintain.bean.CommentItem;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.upkeep.dialog.CommentDialog;
import com.norlaro.maintain.upkeep.dialog.CommentListener;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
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
public class UpkeepComment extends BaseActivity implements CommentListener {

    // 评论回复数量变更消息
    public static final String ACTION_REPLY_NUMBER = "action_reply_number";

    /**
     * Created lazily on the first tap on the input box and reused afterwards.
     */
    CommentDialog commentDialog;

    @ViewInject(R.id.ac_tv_comment)
    TextView commentNumTV;
    @ViewInject(R.id.et_edittext)
    private EditText commentET;
    @ViewInject(R.id.hasShared_refresh)
    SwipeRefreshLayout refreshLV;
    @ViewInject(R.id.ac_lv_listView)
    private ListView commentLV;
    @ViewInject(R.id.comment_detail)
    private TextView back;
    // 评论列表适配器
    CommentAdapter commentAdapter;
    // 评论列表
    List<CommentItem> commentList = new ArrayList<>();
    List<UserInfo> selectUsers = new ArrayList<>();
    List<UserInfo> Users = new ArrayList<>();
    long chatSessionId;
    int totalNum;

    /**
     * page starts at -1 and each request pre-increments it, so the first call asks for page 0, the
     * next for page 1, each of 10 items.
     */
    int size = 10;
    int page = -1;

    @ResInject(id = R.string.comment, type = ResType.String)
    String stringFormat;

    /**
     * Parsed with Integer.valueOf when the dialog is first built, so it must hold a number then.
     */
    String id;
    boolean isApproval;

    protected Comparator<? super CommentItem> comparator;

    private Dialog loadingDialog;

    /**
     * Holds the "type" extra and is passed to the comment dialog.
     */
    String repair = "";
    private String isrepair = "";

    @OnClick({R.id.comment_detail, R.id.et_edittext})
    private void OnClick(View view) {
        switch (view.getId()) {
            case R.id.comment_detail:
                finish();
                break;
            case R.id.et_edittext:
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(this, chatSessionId, isApproval, repair);
                    commentDialog.setRepairId(Integer.valueOf(id));
                    commentDialog.setCommentListener(this);
                }
                commentDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because Android rejects window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        super.onCreate(savedInstanceState);
        // initView must come first, because onHeadCilck uses the commentAdapter created there.
        initView();
        initCompareor();
        requestUsers();
        onHeadCilck();
        initBroadCast();
    }

    private String TYPE;

    private void initView() {
        loadingDialog = createLoadingDialog(-1);
        this.chatSessionId = getIntent().getExtras().getLong("chatSessionId");
        this.id = getIntent().getStringExtra("id");
        this.isApproval = getIntent().getBooleanExtra("isApproval", false);
        if (getIntent().getStringExtra("type") != null) {
        }
        repair = getIntent().getStringExtra("type");
        commentAdapter = new CommentAdapter(commentList, this);
        commentLV.setAdapter(commentAdapter);
        refreshLV.setRefreshing(false);
        this.TYPE = getIntent().getStringExtra("TYPE");
        // Any non-empty TYPE extra hides the reply bar, leaving the thread read-only.
        if (!TextUtil.isEmpty(this.TYPE)) {
            this.replyLV.setVisibility(View.GONE);
        }
        setExpandStatus();
    }

    @ViewInject(R.id.reply_layout)
    private RelativeLayout replyLV;

    private void initCompareor() {
        comparator = new CommentTimeComparator(this);
    }


    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        // Only pulling from the end is enabled, and that gesture triggers CommentLoadMoreListener
        // to fetch the next page.
        refreshLV.setMode(Mode.PULL_FROM_END);
        refreshLV.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLV.setLoadNoFull(true);
        // 划到最后一个条目，加载更多数据
        refreshLV.setOnLoadListener(new CommentLoadMoreListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent switches the session id and the comparator but keeps commentList and page,
        // so the next page number is requested.
        this.chatSessionId = intent.getExtras().getLong("chatSessionId");
        this.comparator = new CommentDateComparator(this);
        loadMore((++page), size);
    }

    // 监听@人的广播
    private BroadcastReceiver receiver;

    private void initBroadCast() {
        receiver = new CommentAtReceiver(this);
        // 获取@解析返回，注册广播处理
        IntentFilter filter = new IntentFilter();
        // Both actions are sticky broadcasts, so one sent before registration is delivered as soon
        // as the receiver registers.
        filter.addAction(UpkeepChooseAt.ACTION_SEND_AT);
        filter.addAction(UpkeepChooseAt.CHOOSE_AT_BACK);
        registerReceiver(receiver, filter);
    }

    final void loadMore(int page, int siz) {
        ApiClient client = new ApiClient(new CommentListCallback(this));
        showLoading();
        // Marks the loader busy while the request runs.
        refreshLV.setLoading(true);
        StringBuffer sb = new StringBuffer();
        // E.g. chatSessionId 7 gives chatSession/7/msgs/page.
        sb.append("chatSession").append("/").append(this.chatSessionId).append("/msgs/page");
        Map<String, String> param = new HashMap<>();
        param.put("page", String.valueOf(page));
        param.put("size", String.valueOf(siz));
        client.getWithQuery(sb.toString(), param);
    }


    @Override
    protected void onDestroy() {

        if (null != receiver) {
            unregisterReceiver(receiver);
        }
        if (null != this.loadingDialog || this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // 发送刷新评论数量消息
        Intent intent = new Intent(ACTION_REPLY_NUMBER);
        // Listeners of ACTION_REPLY_NUMBER get the session id and the totalNum last held here.
        intent.putExtra("chatSessionId", chatSessionId);
        intent.putExtra("commentNum", totalNum);
        sendBroadcast(intent);
        super.onDestroy();
    }

    final SpannableString backAt(Context context, String data) {
        // 解析出@选择的用户
        SpannableString spannableString = new SpannableString(data);
        // Matches "@[", then one or more characters other than "]", then "]", e.g. "@[15]"; the id
        // inside is any non-empty text.
        String item_patternString = "\\@\\[[^\\]]+\\]";
        Pattern pattern = Pattern.compile(item_patternString, Pattern.CASE_INSENSITIVE);
        // Any exception is logged, and the string is returned with whatever spans were set before
        // it.
        try {
            dealAt(context, spannableString, pattern, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    private void dealAt(Context context, SpannableString spannableString, Pattern pattern, int start) {
        String name = null;
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String item = matcher.group();
            // Strips the leading "@[" and the closing "]", e.g. "@[15]" gives "15".
            String userId = item.substring(2, item.lastIndexOf("]"));
            // Matches before start were handled by an earlier level of recursion and are skipped.
            if (matcher.start() >= start) {
                // Linear search over Users; if several users share the id, the last one's show
                // name is used.
                for (int i = 0; i < Users.size(); i++) {
                    UserInfo user = Users.get(i);
                    if (userId.equals(user.getId())) {
                        // 找到这个用户
                        name = user.getShowName();
                    }
                }

                // 如果没有找到这个@的人，就什么都不做 如果找到这个人，就用这个人的名字替换原来的ID
                if (null != name) {
                    // Draws "@name" as a 14sp bitmap in the blue_at colour, which the ImageSpan
                    // below shows in place of the raw token.
                    Bitmap image = ContextUtil.createTextImage(context, "@" + name,
                            ContextUtil.spToPx(context, 14.0F), R.color.blue_at);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), image);
                    // 设置生成的数据的大小
                    drawable.setBounds(0, 0, image.getWidth(), image.getHeight());
                    // The span covers the whole token, e.g. "@[15]" at offset 3 spans 3 to 8.
                    int end = matcher.start() + item.length();
                    // 放置图片
                    spannableString.setSpan(new ImageSpan(drawable), matcher.start(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 图片点击事件
                    spannableString.setSpan(new PersonLinkSpan(this, userId), matcher.start(), end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The recursive call rescans from end, and the break below stops this level,
                    // so each level renders one found mention. An id with no user leaves name
                    // null, and the loop moves on to the next match.
                    if (end < spannableString.length()) {
                        // 如果没有匹配完成,继续
                        dealAt(context, spannableString, pattern, end);
                    }
                    break;
                }
            }
        }
    }

    private void onHeadCilck() {
        // Long clicks on a comment go to CommentUserClickListener.
        commentAdapter.setOnItemLongClickListener(new CommentUserClickListener(this));
    }

	/*
     * 获取选择人的用户
	 */

    private void requestUsers() {
        // Called once from onCreate; this path starts with a slash, unlike the other request
        // paths.
        ApiClient client = new ApiClient(new CommentUserListCallback(this));
        client.get("/user/refered");
    }

    /*
     * 获取选择人的用户
     */
    private void requestUser() {
        SimpleApiClient client = new SimpleApiClient(new CommentUserPageCallback(this));
        // Uses the same maintenance/at/<id> path as UpkeepChooseAt's non-approval request.
        client.get(String.format("maintenance/at/%s", this.id));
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


    public void showLoading() {
        // Skips showing while finishing, since a dialog shown on a finishing activity can leak its
        // window.
        if (!isFinishing()) {
            if (null != this.loadingDialog && !this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        }
    }

    public void hideLoading() {
        if (null != this.loadingDialog || this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onComment(int type) {
        // Type 0 reloads from scratch: clearing the list and setting page back to -1 makes the
        // next request ask for page 0. Other types are ignored.
        switch (type) {
            case 0:
                commentList.clear();
                page = -1;
                loadMore((++page), size);
                break;
            default:
                break;
        }
    }
}
