/*
 * Shows the projects the user may access in a searchable list and returns the tapped one to the
 * caller. onCreate binds an adapter over projectList, shows the spinner and starts the request,
 * whose answer goes to ProjectListCallback. Typing in the search field goes to
 * ProjectFilterWatcher.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.ProjectAdapter;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.ApiClient;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_choose_project)
public class ChooseProjectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.project_listview) private ListView projectListView;
	@ViewInject(R.id.search_text) private EditText mSearchView;
	@ViewInject(R.id.empty_view) TextView emptyView;
	@ViewInject(R.id.loading_view) ProgressBar loadingView;
	List<Project> projectList;
	ProjectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.choose_project);
		projectList = new ArrayList<Project>();
		adapter = new ProjectAdapter(this,projectList);
		loadingView.setVisibility(View.VISIBLE);
		projectListView.setAdapter(adapter);
		projectListView.setOnItemClickListener(this);
		mSearchView.addTextChangedListener(new ProjectFilterWatcher(this));
		queryProjects();
	}
	/**
	 * Asks for the user's authorized projects with no query parameters.
	 */
	private void queryProjects() {
		new ApiClient(new ProjectListCallback(this))
        .getWithQuery("/user/authed/projects", (Map<String, String>) null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The item is read through the list's adapter rather than from projectList, so the
		// position means whatever the adapter currently returns there.
		intent.putExtra("project", (Project) parent.getAdapter().getItem(
				position));
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
