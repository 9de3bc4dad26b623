/*
 * Entry screen for the repair section. Each of four rows opens its own list screen, and the
 * top-right menu, made visible in initView, starts LaunchRepairsActivity to raise a new repair
 * request. The views are injected from the layout and the clicks bound through xUtils annotations.
 */
package com.norlaro.maintain.repairs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.repairs.launchrepairs.LaunchRepairsActivity;
import com.norlaro.maintain.repairs.mycopy.MyCopyActivity;
import com.norlaro.maintain.repairs.myrepairs.MyRepairActivity;
import com.norlaro.maintain.repairs.repair.MyRepairsActivity;
import com.norlaro.maintain.repairs.task.MyTaskActivity;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(value = R.layout.racty_repairs)
public class RepairsActivity extends BaseActivity {
    @ViewInject(value = R.id.rl_my_repairs)
    private RelativeLayout rlMyRepairs;

    @ViewInject(value = R.id.rl_my_tasking)
    private RelativeLayout rlMyTasking;

    @ViewInject(value = R.id.rl_my_maintain)
    private RelativeLayout rlMyMaintain;

    @ViewInject(value = R.id.rl_my_copy)
    private RelativeLayout rlMyMopy;

    /**
     * rightMenu is inherited from BaseActivity; making it visible here is what lets onRightClick
     * fire.
     */
    private void initView() {
        setCRTitle(R.string.repairs);
        rightMenu.setVisibility(View.VISIBLE);
        rightMenu.setImageResource(R.drawable.icon_home_right_menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @OnClick(value = {R.id.rl_my_repairs, R.id.rl_my_tasking, R.id.rl_my_maintain, R.id.rl_my_copy})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_repairs: //我的报修
                // Note the similar names: this row opens MyRepairActivity, while rl_my_maintain
                // opens MyRepairsActivity.
                startActivity(new Intent(RepairsActivity.this, MyRepairActivity.class));
                break;

            // Opens the assigned-task list.
            case R.id.rl_my_tasking:
                startActivity(new Intent(RepairsActivity.this, MyTaskActivity.class));
                break;

            case R.id.rl_my_maintain: //我的维修
                startActivity(new Intent(RepairsActivity.this, MyRepairsActivity.class));
                break;

            case R.id.rl_my_copy: //我的抄送
                startActivity(new Intent(RepairsActivity.this, MyCopyActivity.class));
                break;
        }
    }

    //右上角菜单：发起报修
    @Override
    protected void onRightClick(View v) {
        // Base handling runs first, then the launch screen opens.
        super.onRightClick(v);
        startActivity(new Intent(RepairsActivity.this, LaunchRepairsActivity.class));
    }
}
