/*
 * Lets the user pick a project for a repair from a searchable list. onCreate shows the list
 * through ProjectAdapter, fetches "repair/project" with a progress dialog through
 * ProjectListCallback, routes item clicks to StartDateSetListener and search text to
 * ProjectSearchWatcher. The right-hand button returns the chosen entry under "project", or shows a
 * toast when nothing has been chosen yet.
 */
package com.norlaro.maintain.repairs.launchrepairs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.launchrepairs.adapter.ProjectAdapter;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.racty_choose_prjct)
public class ChoosePrjctActivity extends BaseActivity {
	/**
	 * Static, so it is shared by every instance; onDestroy resets it to 0.
	 */
	public static long id = 0;
	@ViewInject(R.id.listView)
	private ListView listView;
	List<Project> list = new ArrayList<Project>();
	ProjectAdapter adapter;
	List<Project> normalList = new ArrayList<Project>();
	@ViewInject(R.id.search_text)
	private EditText searchET;
	/**
	 * Index into list of the chosen project; -1 means none has been chosen.
	 */
	int position = -1;

	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
		if (position < 0) {
			showToast(R.string.repair_choose_project);
		} else {
			Intent inte = new Intent();
			// position indexes list, the list given to the adapter, so it must refer to an entry
			// that list currently holds.
			inte.putExtra("project", list.get(position));
			setResult(RESULT_OK, inte);
			finish();
		}
	}

	final void initData() {
		SimpleApiClient client = new SimpleApiClient(new ProjectListCallback(this));
		client.setDialogFromContext(this);
		client.get("repair/project");
	}

	private void initEditText() {
		searchET.addTextChangedListener(new ProjectSearchWatcher(this));
	}

	private void initOnItemClick() {
		listView.setOnItemClickListener(new StartDateSetListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initOnItemClick();
		initEditText();
	}

	private void initView() {
		setCRTitle(R.string.theil_project);
		adapter = new ProjectAdapter(this, list);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared id when this screen is destroyed.
		id = 0;
	}
}
