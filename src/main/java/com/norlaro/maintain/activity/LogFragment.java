/*
 * Shows the logs shared with the current user in a section that can fold, loaded page by page from
 * work/notes/sharetome2, newest share first. onCreateView binds the views, builds the adapter over
 * sharedLogData, requests the first page, attaches the load-more and item click listeners, and
 * registers a receiver for "action_receiver_sharedlog" on the host activity. Every request goes
 * through loadLogMore. It advances logpage before sending, raises the loadingNum counter through
 * showLoading, and records the HttpHandler so onDestroyView can cancel requests still running.
 * hideLoading lowers the counter and hides the shared loading dialog only once no load remains.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.RecordListAdapter;
import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.TopDeleteDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
// 共享日志界面
public class LogFragment extends Fragment implements View.OnClickListener {

    /**
     * Cast from getActivity() in onCreateView, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    LogActivity activity;
    // 查询结果
    List<MyLog> logList;
    // 日志数量
    TextView logNum;
    // 共享日志列表
    List<Map<String, Object>> sharedLogData;



    // 加载数目
    Integer loadingNum = 0;

    /**
     * 隐藏loading 框
     */
    final void hideLoading() {
        // Example: two pages in flight give a count of 2; the first hideLoading leaves 1 and keeps
        // the dialog, the second reaches 0 and dismisses it. If the dialog is already gone (for
        // example, cancelled), the count is left untouched.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // 正被显示
            synchronized (loadingNum) {
                if (loadingNum > 0) {
                    loadingNum = loadingNum - 1;
                }
            }

            if (loadingNum < 1) {
                // 所有正在进行的加载都已经关闭
                loadingDialog.dismiss();
            }
        }
    }

    // 关注日志刷新控件
    SwipeRefreshLayout sharedLogRefresh;
    // 关注日志列表
    private ListView sharedLogListView;
    // 关注日志展开按钮
    private ImageView sharedLogExpand;
    // 关注日志标题栏（未展开时显示用）
    private RelativeLayout sharedLogTab;

    // 关注日志列表adapter
    RecordListAdapter sharedLogAdapter;

    // 关注日志所在的页面
    int logpage = -1;
    private int pageSize = 10;

    // 关注日志折叠区域是否显示
    private boolean shreadLogVisibility = true;

    // 长按删除对话框
    TopDeleteDialog dialog = null;

    String numformat;

    /**
     * 初始化事件
     */
    private void initListener() {
        sharedLogRefresh.setOnLoadListener(new LogLoadMoreListener(this));

        sharedLogListView.setOnItemClickListener(new LogItemClickListener(this));

        sharedLogListView.setOnItemLongClickListener(new LogItemLongClickListener(this));
    }

    /**
     * 初始化变量
     */
    private void initVarResume() {
        // 设置控件刷新模式
        sharedLogRefresh.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        sharedLogRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        sharedLogRefresh.setLoadNoFull(true);
        sharedLogRefresh.setVisibility(View.VISIBLE);

        // Resetting to -1 together with new lists means each created view starts again from page
        // 0.
        logpage = -1;
        // 初始化共享日志的变量
        sharedLogData = new ArrayList<>();
        logList = new ArrayList<>();

        // 设置适配器
        sharedLogAdapter = new RecordListAdapter(activity, sharedLogData, false);
        sharedLogAdapter.setHideContent(true);
        sharedLogListView.setAdapter(sharedLogAdapter);
        setExpandStatus();

        // 加载共享日志的第一页
        loadLogMore(sharedLogRefresh);
    }

    private Dialog loadingDialog;

    @SuppressLint("ResourceAsColor")
    private void initView(View view) {
        // One dialog instance is shared by every load, which is why showLoading and hideLoading
        // keep a count instead of toggling it.
        loadingDialog = createLoadingDialog(-1);
        logNum = (TextView) view.findViewById(R.id.sharedLog_num);
        sharedLogExpand = (ImageView) view.findViewById(R.id.sharedLog_expand);

        sharedLogTab = (RelativeLayout) view.findViewById(R.id.sharedLog_tab);
        sharedLogTab.setOnClickListener(this);
        sharedLogRefresh = (SwipeRefreshLayout) view.findViewById(R.id.sharedLog_refresh);
        sharedLogListView = (ListView) view.findViewById(R.id.sharedLog_listview);
    }

    /**
     * @param refresh SwipeRefreshLayout对象
     */
    final void loadLogMore(SwipeRefreshLayout refresh) {

        final ApiClient client = new ApiClient(new LogPageCallback(this, refresh));

        Map<String, String> params = new HashMap<>();

        // Pre-increment: with logpage at -1 this sends page=0, then page=1 on the next call; the
        // page advances before any response, and pageminus can roll it back.
        params.put("page", Integer.toString(++logpage));
        params.put("size", Integer.toString(pageSize));
        params.put("orderby", "shareTime");
        params.put("isasc", "false");
        // The spinner is set on sharedLogRefresh even though the refresh argument is what goes to
        // LogPageCallback.
        sharedLogRefresh.setLoading(true);
        showLoading();
        HttpHandler<?> httpHandler = client.getWithQuery("work/notes/sharetome2", params);

        // Recorded so onDestroyView can cancel it; handlerList must already exist, which
        // onCreateView ensures before initVarResume.
        handlerList.add(httpHandler);
    }

    /**
     * 缩小页数
     *
     * @param num 需要缩小的数目
     */
    final void pageminus(int num) {
        // Only num == 1 changes anything: it steps back one page but never below -1 (0 becomes -1,
        // -1 stays). Other values do nothing.
        switch (num) {
            case 1:
                if (logpage >= 0) {
                    logpage--;
                }
                break;

            default:
                break;
        }
    }

    final void refreshLog() {
        // Resets the page counter so this request asks for page 0; the existing list contents are
        // not cleared here.
        logpage = -1;
        loadLogMore(sharedLogRefresh);
    }

    /**
     * 根据列表的可见性设置展开按钮的状态
     */
    private void setExpandStatus() {
        // The expand arrow is enabled only while the list is visible.
        sharedLogExpand.setEnabled(sharedLogRefresh.getVisibility() == View.VISIBLE);
    }

    // 显示加载效果
    private void showLoading() {
        // Shows the dialog if it is hidden and counts the load; when there is no dialog, nothing
        // is shown or counted.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // 加载次数增加
            synchronized (loadingNum) {
                loadingNum = loadingNum + 1;
            }
        }
    }

    /**
     * 得到自定义的progressDialog
     */
    protected Dialog createLoadingDialog(int strID) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.loading_dialog, null);

        LinearLayout dialogView = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);

        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // -1 keeps the layout's default tip text; any other value is used as a string resource id.
        if (strID != -1) {
            tipTextView.setText(strID);
        }

        Dialog loadingDialog = new Dialog(getActivity(), // 创建自定义样式dialog
                R.style.loading_dialog);
        // The back key can cancel the dialog, handled by LogCancelListener, but touches outside it
        // cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new LogCancelListener(this));

        // 设置布局
        loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return loadingDialog;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sharedLog_tab:
                // 设置关注日志列表展开或收缩
                if (!shreadLogVisibility) {
                    // Expanding before any page has loaded (logpage still -1) starts the first
                    // request.
                    if (logpage == -1) {
                        // 没有上拉加载
                        loadLogMore(sharedLogRefresh);
                    }
                    sharedLogRefresh.setVisibility(View.VISIBLE);
                    shreadLogVisibility = true;
                } else {
                    sharedLogRefresh.setVisibility(View.GONE);
                    shreadLogVisibility = false;
                }
                break;

            default:
                break;
        }
        // Runs after every click so the arrow's enabled state follows the list visibility.
        setExpandStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_log, null);

        activity = (LogActivity) getActivity();
        numformat = getResources().getString(R.string.online_num);

        // Must be created before initVarResume, because the first loadLogMore adds its handler to
        // this list.
        handlerList = new ArrayList<>();
        initView(view);
        initVarResume();
        initListener();

        receiver = new LogShareReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_receiver_sharedlog");

        // Registered on the activity rather than the fragment, so onDestroyView unregisters it
        // from the same activity.
        activity.registerReceiver(receiver, filter);
        return view;
    }

    private BroadcastReceiver receiver;

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        if (!handlerList.isEmpty() || handlerList != null) {
            // Cancels every request recorded by loadLogMore so no callback runs against a
            // destroyed view.
            for (int i = 0; i < handlerList.size(); i++) {
                if (handlerList.get(i) != null) {
                    handlerList.get(i).cancel();
                }
            }
        }
        super.onDestroyView();
    }

    private List<HttpHandler<?>> handlerList;

    @Override
    public void onPause() {
        super.onPause();
        // Baidu Mobile Statistics tracking for this fragment; the onPause and onResume calls must
        // stay paired.
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
