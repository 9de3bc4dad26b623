/*
 * Lets the user pick a device group of one project from an expandable list, where each level of
 * groups is fetched from "monitor/device/group/next". onCreate runs initView, which builds the
 * adapter over the shared parent and child lists, before initData, which reads the intent, binds
 * that adapter and requests the first level. The callbacks and listeners receive this activity, so
 * they can reach its lists, adapter and request methods.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.monitoring.model.DeviceGroup;
import com.norlaro.maintain.monitoring.onlinemonitoring.adapter.DeviceGroupExpandableAdapter;
import com.norlaro.maintain.net.SimpleApiClient;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_filter)
public class FilterActy extends BaseActivity {

	@ViewInject(R.id.listView)
	ExpandableListView listView;

	DeviceGroupExpandableAdapter deviceAdapter;

	List<String> deviceFatherList = new ArrayList<String>();

	List<List<DeviceGroup>> deviceChildList = new ArrayList<List<DeviceGroup>>();

	Project project;

	@ViewInject(R.id.project)
	private TextView projectTV;

	@ViewInject(R.id.confirm)
	private TextView confirmTV;

	/**
	 * Stays -1 when the intent has no "deviceId"; requestPopupWindow then sends no "pid".
	 */
	long finalDeviceID = -1;

	List<String> filterList = new ArrayList<String>();

	private void initData() {
		// The intent must carry a Project under "project", since the next line and
		// requestPopupWindow dereference it.
		project = (Project) getIntent().getSerializableExtra("project");
		finalDeviceID = getIntent().getLongExtra("deviceId", -1);
		projectTV.setText(project.getName());
		listView.setGroupIndicator(null);
		listView.setAdapter(deviceAdapter);
		requestPopupWindow(finalDeviceID, 0);
		listView.setOnChildClickListener(new DeviceChildClickListener(this));
		deviceAdapter.setListener(new FilterGroupCollapseListener(this));
		confirmTV.setOnClickListener(new FilterConfirmListener(this));
	}

	private void initListClick() {
	}

	private void initView() {
		setCRTitle(R.string.monitor_filter);
		deviceAdapter = new DeviceGroupExpandableAdapter(this, deviceFatherList,
				deviceChildList);
		listView.setAdapter(deviceAdapter);
	}

	/**
	 * A group id of 0 or less sends only projectId, so for example id 0 asks for the top level
	 * rather than children; position and group go to the callback.
	 */
	final void requestDevice(long projectID, DeviceGroup deviceGroup, int position) {
		SimpleApiClient api = new SimpleApiClient(new DeviceGroupSelectCallback(this, position, deviceGroup));
		api.setDialogFromContext(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("projectId", String.valueOf(projectID));
		if (deviceGroup.getId() > 0)
			param.put("pid", String.valueOf(deviceGroup.getId()));
		api.getWithParams("monitor/device/group/next", param);
	}

	/**
	 * Reads the project field, so it may only run after initData has set it; for example deviceID
	 * -1 omits "pid".
	 */
	private void requestPopupWindow(long deviceID, int type) {
		SimpleApiClient api = new SimpleApiClient(new DeviceGroupLoadCallback(this, type, deviceID));
		api.setDialogFromContext(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("projectId", String.valueOf(project.getId()));
		if (deviceID > 0) param.put("pid", String.valueOf(deviceID));
		api.getWithParams("monitor/device/group/next", param);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// initView must precede initData, because initData binds deviceAdapter, which initView
		// creates.
		initView();
		initData();
		initListClick();
	}
}
