/*
 * Displays the layout bound by the ContentView annotation and sets the monitoring management title
 * after the base onCreate; it loads no data and handles no clicks.
 */
package com.norlaro.maintain.monitoring;

import android.os.Bundle;

import com.norlaro.maintain.activity.BaseActivity;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 监测管理界面（未开通监测，显示提示页面）
 */
@ContentView(R.layout.acty_no_monitoring_management)
public class NoMonitoringManagementActivity extends BaseActivity {

	private void initTitle() {
		setCRTitle(R.string.monitoring_manage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initTitle();
	}
}
