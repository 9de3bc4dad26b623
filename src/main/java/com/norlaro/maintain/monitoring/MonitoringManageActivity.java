/*
 * Acts as the monitoring menu: one entry opens alarm management, and two entries open the same
 * project chooser, told apart only by the monitor_type extra. The title is set in onCreate after
 * the base class has run.
 */
package com.norlaro.maintain.monitoring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.monitoring.AlarmManagement.AlarmManagementActivity;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorChooseProject;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_monitoring_manage)
/*监测管理界面*/
public class MonitoringManageActivity extends BaseActivity {

	@ViewInject(R.id.layout_launchs)
	private RelativeLayout layoutLaunchs;
	@ViewInject(R.id.layout_doings)
	private RelativeLayout layoutDoings;			// 报警管理
	@ViewInject(R.id.layout_copys)
	private RelativeLayout layoutCopys;


	// 监测管理
	@OnClick({R.id.layout_launchs, R.id.layout_doings,R.id.layout_copys})
	private void onclick(View view){
		Intent intent;
		// Clicks arrive through the annotation above; an id outside these three does nothing.
		switch (view.getId()){
			case R.id.layout_launchs:
				intent = new Intent(MonitoringManageActivity.this, MonitorChooseProject.class);
				// The string 0 here, or 1 for layout_copys, is all MonitorChooseProject receives
				// to tell which entry was chosen.
				intent.putExtra("monitor_type", "0");
				startActivity(intent);
				break;
			case R.id.layout_doings:						// 报警管理
				startActivity(new Intent(MonitoringManageActivity.this, AlarmManagementActivity.class));
				break;
			case R.id.layout_copys:
				intent = new Intent(MonitoringManageActivity.this, MonitorChooseProject.class);
				intent.putExtra("monitor_type", "1");
				startActivity(intent);
				break;
		}
	}

	private void initView(){
		setCRTitle(R.string.monitoring_manage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
}
