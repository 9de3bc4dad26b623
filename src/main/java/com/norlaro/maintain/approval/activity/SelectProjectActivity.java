/*
 * Lists the projects the user is authorized for, fetched from `user/authed/projects`.
 * `ProjectListCallback` handles the response and `ProjectItemClickListener` handles taps. The
 * screen starts with an empty `MapNameAdapter` over `list`, and `refreshAdapter` swaps in a new
 * adapter for whatever list it is given.
 */
package com.norlaro.maintain.approval.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.approval.adapter.MapNameAdapter;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.util.LogUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择泵站
 */
@ContentView(R.layout.activity_select_project)
public class SelectProjectActivity extends BaseActivity {

    @ViewInject(R.id.select_listview)
    private ListView selectListview;
    MapNameAdapter mAdapter;

    /**
     * Each entry is a string map that `MapNameAdapter` renders. This list only backs the initial,
     * empty adapter.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStTitle("选择泵站");
        initView();
        initData();
        onItemClick();
    }

    private void initData() {
        SimpleApiClient client = new SimpleApiClient(new ProjectListCallback(this));
        client.get("user/authed/projects");
    }

    private void initView() {

        mAdapter = new MapNameAdapter(this, list);
        selectListview.setAdapter(mAdapter);
    }

    private void onItemClick() {
        selectListview.setOnItemClickListener(new ProjectItemClickListener(this));
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    /**
     * Builds a new adapter instead of updating the old one, so `mAdapter` afterwards refers to
     * `listAll` and no longer to `list`.
     */
    protected void refreshAdapter(List<Map<String, String>> listAll) {
        mAdapter = new MapNameAdapter(this, listAll);

        selectListview.setAdapter(mAdapter);

        LogUtil.debug("adapter" + listAll.size());
    }
}
