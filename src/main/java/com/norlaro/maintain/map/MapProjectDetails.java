/*
 * Shows the details of one project chosen on the map. onCreate runs initView, which sets the title
 * and reads the "id" intent extra, and then initData, which builds the map/project/{id} request
 * from that id; the order matters because the URL needs id already set. ProjectDetailsCallback
 * receives the response and writes straight into the injected views, which are package-private so
 * it can reach them, calling showLast once per alarm-count entry.
 */
package com.norlaro.maintain.map;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.acty_map_project_details)
public class MapProjectDetails extends BaseActivity{

    private String id;
    @ViewInject(R.id.linear)
    LinearLayout linearLayout;
    @ViewInject(R.id.main_layout)
    LinearLayout mainLV;
    @ViewInject(R.id.project_name)
    TextView projectNameTV;
    @ViewInject(R.id.city)
    TextView cityTV;
    @ViewInject(R.id.address)
    TextView addressTV;
    @ViewInject(R.id.upkeep_num)
    TextView upkeepNumTV;
    @ViewInject(R.id.upkeep_task_num)
    TextView upkeepTaskNumTV;
    @ViewInject(R.id.warning_num)
    private TextView warningNumTV;
    @ViewInject(R.id.alarm_num)
    private TextView alarmNumTV;
    @ViewInject(R.id.fault_num)
    private TextView faultNumTV;
    @ViewInject(R.id.title)
    TextView titleTV;

    @SuppressLint("ResourceAsColor")
    private void initView(){
        setStTitle("泵站详情");
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Routes a count to one of three counters by level: 1 is warning, 2 is alarm, 3 is fault, and
     * any other level changes nothing. For example, level 2 with "4" sets alarmNumTV to "4".
     */
    final void showLast(int level,String num){
        switch (level){
            case 1:
                warningNumTV.setText(num);
                break;
            case 2:
                alarmNumTV.setText(num);
                break;
            case 3:
                faultNumTV.setText(num);
        }
    }

    ////////////////////////////数据////////////////////////////
    private void initData(){
        final SimpleApiClient simpleApiClient = new SimpleApiClient(new ProjectDetailsCallback(this));
        simpleApiClient.setDialogFromContext(this);
        simpleApiClient.get(String.format("map/project/%s",id));
    }
}
