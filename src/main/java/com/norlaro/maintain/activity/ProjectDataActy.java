/*
 * Searches and pages through files attached to a chosen project, using three drop-down filters and
 * a free-text query. Picking a project through SearchChooseProject triggers a request for that
 * project's filter conditions; initDropView then fills the tabs. loadMore turns the tab
 * selections, the search text, page and size into query parameters, and its results fill listData,
 * which FileListAdapter2 shares. Searching, changing project and leaving all check
 * FileUtils2.isDownloading on listData first.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.FileListAdapter2;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.database.HistSearchDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.DropView;
import com.norlaro.maintain.widget.ExpandTabView;
import com.norlaro.maintain.widget.ScrollViewWithListView;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_projectdata)
public class ProjectDataActy extends BaseActivity {

    /**
     * Page size sent with each loadMore request.
     */
    private static final int SIZE_DEFAULT = 8;
    @ViewInject(R.id.iv_search_left)
    private ImageView leftImage;

    @ViewInject(R.id.tv_serach)
    private TextView searchText;

    @ViewInject(R.id.expandtabview)
    ExpandTabView expandTabView;

    @ViewInject(R.id.projectImFresh)
    SwipeRefreshLayout projectImFresh;

    @ViewInject(R.id.projectIM_listview)
    ScrollViewWithListView listView;

    @ViewInject(R.id.edit_search)
    EditText searchEdit;

    @ViewInject(R.id.project_text)
    private TextView projectText;

    @ViewInject(R.id.empty_view)
    LinearLayout emptyView;

    FileListAdapter2 adapter;
    List<FileInfo> listData;
    String[] projArray;
    String[] groupArray;

    /**
     * Profession codes line up with codeName shifted by one, because codeName starts with "不限" (no
     * limit), which has no code: codeName has ten entries and code has nine.
     */
    private int[] code = {
            510000001, 510000002, 510000003, 510000004, 510000005,
            510000006, 510000007, 510000008, 510000370};
    private String[] codeName = {"不限", "暖通", "给排水", "电梯", "输配电",
            "照明", "设备集控", "能源管理", "智能化", "其他"};
    List<String> tabTextList = new ArrayList<>();
    /**
     * Index of the last page requested; a new search sets it to -1 and then pre-increments it, so
     * the first request is page 0.
     */
    int page = 0;
    int size = SIZE_DEFAULT;

    private Project project;

    private void hideInput(View v) {
        //隐藏软键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v
                        .getWindowToken(),
                0);
    }


    /**
     * The order of the three views must match the tab order in initSpandTabView, because loadMore
     * reads getSelText by position: 0 is progress, 1 is group type, 2 is profession.
     */
    final void initDropView(final
                            String []projItems,
                            final String []groupItems) {
        List<DropView> mViewArray = new ArrayList<>();// 下拉菜单item数组
        List<String> mTextArray = new ArrayList<>();// 下拉菜单标题数组

        mTextArray.add("项目进程");
        mTextArray.add("资料类别");
        mTextArray.add("专业类别");

        mViewArray.add(new DropView(this, projItems));
        mViewArray.add(new DropView(this, groupItems));
        mViewArray.add(new DropView(this, codeName));
        expandTabView.setContentViews(mViewArray);
    }

    private void initSpandTabView() {
        // These titles double as "nothing selected" markers: loadMore skips a filter whose
        // selected text still equals its title.
        tabTextList.add("项目进程");
        tabTextList.add("资料类别");
        tabTextList.add("专业类别");
        expandTabView.buildTabs(tabTextList);
    }

    // 加载下一页
    final void loadMore(int pageIndex, int size) {
        // Results go to DownloadListCallback; the loading dialog and setLoading(true) are shown
        // for the duration of the request.
        ApiClient apiClient = new ApiClient(new DownloadListCallback(this));
        Map<String, String> params = new HashMap<>();
        if (project != null)
            params.put("projId", String.valueOf(project.getId()));
        String[] selText = expandTabView.getSelText();
        if (selText != null) {
            // A progress or group filter is sent only when it is neither the tab title nor empty,
            // and all spaces are removed first.
            if (!"项目进程".equals(selText[0])
                    && !TextUtil.isEmpty(selText[0])) {
                if (-1 != selText[0].indexOf(" "))
                    params.put("projProgress", selText[0].replaceAll(" ", ""));
                else
                    params.put("projProgress", selText[0]);
            }
            if (!"资料类别".equals(selText[1])
                    && !TextUtil.isEmpty(selText[1])) {
                if (-1 != selText[1].indexOf(" "))
                    params.put("groupType", selText[1].replaceAll(" ", ""));
                else
                    params.put("groupType", selText[1]);
            }
            // Maps the profession text to a code: "暖通" is at index 1 and sends code[0] =
            // 510000001, "其他" is at index 9 and sends 510000370, "不限" gives -1 and text not found
            // gives -2, so neither sends profType.
            int index = Arrays.asList(codeName).indexOf(selText[2]);
            index--;
            if (index > -1)
                params.put("profType", String.valueOf(code[index]));
        }
        params.put("page", Integer.toString(pageIndex));
        params.put("size", Integer.toString(size));
        // The search text is always sent as "param" with all spaces removed, even when it is
        // empty.
        if (searchEdit.getText().toString().indexOf(" ") != -1) {
            params.put("param", searchEdit.getText().toString().replaceAll(" ", ""));
        } else
            params.put("param", searchEdit.getText().toString());
        projectImFresh.setLoading(true);
        apiClient.setDialog(createLoadingDialog(-1));
        apiClient.getWithQuery("upload/getFileInfoByCondition", params);
    }

    @OnClick({R.id.iv_search_left,
            R.id.tv_serach,
            R.id.layout_choose})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_left:// 返回
                onBackPressed();
                break;
            case R.id.layout_choose:// 选择项目
                // 选择项目要看是否有正在下载的文件
                if (FileUtils2.isDownloading(listData)) {
                    showToast(R.string.waitfor_downloadfile);
                    return;
                }
                Intent intent = new Intent(this, SearchChooseProject.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_serach:// 搜索
                hideInput(v);// 隐藏软键盘
                if (FileUtils2.isDownloading(listData)) {// 开启搜索时要检查是否有文件在下载
                    showToast(R.string.waitfor_downloadfile);
                    return;
                }
                // Clears the old results, then saves non-empty queries to the search history with
                // type 4 before requesting page 0.
                listData.clear();
                adapter.notifyDataSetChanged();
                page = -1;
                if (!TextUtil.isEmpty(searchEdit.getText().toString())) {
                    HistSearchDao dao = new HistSearchDao(this);
                    dao.addSearchHistory(searchEdit.getText().toString(), 4,
                            String.valueOf(System.currentTimeMillis()));
                }
                loadMore(++page, size);
                break;
        }
    }


    @SuppressLint("ResourceAsColor")
    private void setExpandStatus() {
        // 设置下拉刷新 模式设为DISABLED
        projectImFresh.setMode(Mode.DISABLED);
        // 设置转拉刷新 颜色
        projectImFresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh is disabled, so new pages arrive only through the load listener set in
        // onCreate.
        projectImFresh.setLoadNoFull(true);
        projectImFresh.setRefreshing(false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // A project was chosen: the list is cleared, the tabs are shown and reset, and the
            // project's filter conditions are requested; this branch reads data without a null
            // check.
            case RESULT_OK:
                listData.clear();
                adapter.notifyDataSetChanged();
                expandTabView.setVisibility(View.VISIBLE);
                expandTabView.reset();
                project = (Project) data.getSerializableExtra("data");
                projectText.setText(project.getName());
                projectText.setGravity(Gravity.RIGHT);
                projectText.setCompoundDrawablePadding(20);
                ApiClient apiClient = new ApiClient(new DropdownLoadCallback(this));
                apiClient.get(String.format("project/%s/condition", project.getId()));
                break;
            default:
                // Any other result code that still carries data hides the tabs and clears the
                // project label, while keeping whatever project the data holds.
                if (data != null) {
                    expandTabView.setVisibility(View.GONE);
                    project = (Project) data.getSerializableExtra("data");
                    projectText.setText("");
                    projectText.setGravity(Gravity.LEFT);
                    projectText.setCompoundDrawablePadding(20);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While downloads are running, a confirm dialog is shown instead of leaving; its OK and
        // cancel actions are handled by the listener classes given here.
        if (FileUtils2.isDownloading(listData)) {
            final TipDialog tipDialog = new TipDialog(this);
            tipDialog.setContentText("当前页面有未完成的下载");
            tipDialog.setContentText2("是否取消下载？");
            tipDialog.setOkButtonText("确定", new CancelDownloadsClickListener4(this, tipDialog));
            tipDialog.setNoButtonText("取消", new ProjectDismissListener(this, tipDialog));
            tipDialog.show();
        } else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEdit.setHint("搜索泵站资料");
        // A query passed in the "data" extra fills the search box, but no search starts until the
        // user presses search.
        if (getIntent().getExtras() != null) {
            searchEdit.setText(getIntent().getStringExtra("data"));
        }
        // listData must exist before the adapter is built, because the adapter and this activity
        // share the same list.
        listData = new ArrayList<>();
        initSpandTabView();
        adapter = new FileListAdapter2(this, listData, listView, false);
        listView.setAdapter(adapter);
        setExpandStatus();
        projectImFresh.setOnLoadListener(new LoadMoreListener5(this));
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

}
