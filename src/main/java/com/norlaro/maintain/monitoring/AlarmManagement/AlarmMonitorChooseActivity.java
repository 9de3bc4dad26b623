/*
 * Loads projects from the "project" endpoint and shows them as child rows under a single group in
 * an expandable list. onCreate builds the adapter over deviceFatherList and deviceChildList,
 * starts that request, then wires the child-click, group-collapse and confirm listeners, each
 * given this activity. The package-private final methods are the hooks those callbacks use:
 * transformDeviceGroup turns loaded projects into DeviceGroup rows, the three request methods
 * fetch device groups for a project id, and getProject copies a chosen row into mProject.
 */
package com.norlaro.maintain.monitoring.AlarmManagement;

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

@ContentView(R.layout.acty_alarm_monitor_choose)
public class AlarmMonitorChooseActivity extends BaseActivity {

	List<String> deviceFatherList;
	List<List<DeviceGroup>> deviceChildList;
	long groupId;
	long ids;

	@ViewInject(R.id.listView)
	ExpandableListView listView;
	DeviceGroupExpandableAdapter deviceAdapter;

	@ViewInject(R.id.confirm)
	private TextView confirmTV;

	List<Project> list;
	List<String> filterList;

	/**
	 * Starts at -1 and is not assigned anywhere else in this class.
	 */
	long finalDeviceID = -1;
	Project mProject;

	public AlarmMonitorChooseActivity() {
		deviceFatherList = new ArrayList<String>();
		deviceChildList = new ArrayList<List<DeviceGroup>>();
		list = new ArrayList<Project>();
		filterList = new ArrayList<String>();
		mProject = new Project();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initListViewData();
		initListViewListener();
	}

	private void initView() {
		setCRTitle(R.string.project_first);
		// The adapter is given the same list objects that transformDeviceGroup fills later, so
		// rows appear without building a new adapter.
		deviceAdapter = new DeviceGroupExpandableAdapter(this, deviceFatherList, deviceChildList);
		listView.setAdapter(deviceAdapter);
	}

	private void initData() {
		// A null indicator removes the default expand/collapse arrow.
		listView.setGroupIndicator(null);
		listView.setAdapter(deviceAdapter);
	}

	private void initListViewData() {
		SimpleApiClient client = new SimpleApiClient(new ProjectLoadCallback(this));
		client.setDialogFromContext(this);
		client.get("project");
	}

	private void initListViewListener() {
		listView.setOnChildClickListener(new DeviceChildClickListener(this));
		deviceAdapter.setListener(new GroupCollapseListener(this));
		confirmTV.setOnClickListener(new ConfirmFilterClickListener(this));
	}

	/**
	 * Expects list to be filled already; with no projects nothing is added. All projects go into
	 * one child list under one group header, so a second call would add a second group.
	 */
	final void transformDeviceGroup() {
		if (list.size() > 0) {
			List<DeviceGroup> cList = new ArrayList<DeviceGroup>();
			for (int i = 0; i < list.size(); i++) {
				Project p = list.get(i);
				DeviceGroup g = new DeviceGroup();
				g.setName(p.getName());
				// The project id is stored as the row's parent id; getProject reads it back as the
				// project id.
				g.setParentId(p.getId());
				cList.add(g);
			}
			deviceChildList.add(cList);
			deviceFatherList.add("监控泵站");
		}
	}

	final void initDeviceId(long ids, int position) {
		// This request sets no loading dialog, unlike the other two requests.
		SimpleApiClient client = new SimpleApiClient(new GroupIdCallback(this, ids, position));
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", String.valueOf(ids));
		client.getWithParams("monitor/device/group", params);
	}

	final void requestPopupWindow(long ids, int position) {
		SimpleApiClient client = new SimpleApiClient(new DefaultDeviceLoadCallback(this, position));
		client.setDialogFromContext(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", String.valueOf(ids));
		// pid is sent only when groupId is positive; otherwise the request carries just projectId.
		if (groupId > 0) {
			params.put("pid", String.valueOf(groupId));
		}
		client.getWithParams("monitor/device/group/next", params);
	}

	/**
	 * The groupId argument is sent as projectId, and the row's own id becomes pid only when it is
	 * positive.
	 */
	final void requestDevice(long groupId, DeviceGroup deviceGroup, int position) {
		SimpleApiClient client = new SimpleApiClient(new DeviceLoadCallback(this, position, deviceGroup));
		client.setDialogFromContext(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", String.valueOf(groupId));
		if (deviceGroup.getId() > 0) {
			params.put("pid", String.valueOf(deviceGroup.getId()));
		}
		client.getWithParams("monitor/device/group/next", params);
	}

	/**
	 * Reuses the single mProject instance, overwriting its id and name with the chosen row's
	 * values.
	 */
	final void getProject(final DeviceGroup g) {
		mProject.setId(g.getParentId());
		mProject.setName(g.getName());
	}

}
