/*
 * Project selection screen: on creation it sets the title and requests the "project" endpoint,
 * passing this activity to setDialogFromContext and handing the reply to ProjectListCallback,
 * which is built with this activity.
 */
package com.norlaro.maintain.monitoring.record;

import android.os.Bundle;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.SimpleApiClient;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_selete_monitor)
public class SeleteMonitorActivity extends BaseActivity {
    List<Project> list = new ArrayList<>();


    private void initData() {
        SimpleApiClient client = new SimpleApiClient(new ProjectListCallback(this));
        client.setDialogFromContext(this);
        client.get("project");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRTitle(R.string.selete_monitor_project);
        initData();
    }


}
