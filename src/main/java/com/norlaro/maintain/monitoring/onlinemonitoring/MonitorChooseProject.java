/*
 * Shows the user's projects, fetched from the "project" endpoint into the list the adapter is
 * built on, with a search box and item clicks handled by separate watcher and listener classes.
 * initGroupId asks "monitor/device/group" for one project's groups and hands the row position to
 * its callback. The static id is shared by every instance and is set back to 0 when the screen is
 * destroyed.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.monitoring.onlinemonitoring.adapter.ProjectAdapter;
import com.norlaro.maintain.net.SimpleApiClient;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_monitor_choose_project)
public class MonitorChooseProject extends BaseActivity {

	/**
	 * Static, so it outlives this activity; onDestroy sets it back to 0.
	 */
	public static long id = 0;

	@ViewInject(R.id.listView)
	private ListView listView;

	ProjectAdapter adapter;
	/**
	 * Only list is bound to the adapter; normalList is not given to it here.
	 */
	List<Project> list = new ArrayList<Project>();
	List<Project> normalList = new ArrayList<Project>();

	String groupId;

	final void initData() {
		SimpleApiClient api = new SimpleApiClient(new ProjectListCallback(this));
		api.setDialogFromContext(this);
		api.get("project");
	}

	private void initEditText() {
		searchET.addTextChangedListener(new ProjectSearchWatcher(this));
	}

	/**
	 * The row position goes to the callback so the response can be tied to the project that was
	 * chosen.
	 */
	final void initGroupId(long projectID, int projectPosition) {
		SimpleApiClient api = new SimpleApiClient(new GroupIdCallback(this, projectPosition));
		Map<String, String> param = new HashMap<String, String>();
		param.put("projectId", String.valueOf(projectID));
		api.setDialogFromContext(this);
		api.getWithParams("monitor/device/group", param);
	}

	@ViewInject(R.id.search_text)
	private EditText searchET;

	private void initOnItemClick() {
		listView.setOnItemClickListener(new ProjectItemClickListener(this));
	}

	String monitorType;

	private void initView() {
		// monitorType stays null when the intent has no "monitor_type" extra.
		if (getIntent() != null)
			monitorType = getIntent().getStringExtra("monitor_type");
		setCRTitle(R.string.monitor_choose_project_first);
		adapter = new ProjectAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The adapter is created before initData starts the request whose callback receives this
		// activity.
		initView();
		initData();
		initOnItemClick();
		initEditText();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		id = 0;
	}
}
