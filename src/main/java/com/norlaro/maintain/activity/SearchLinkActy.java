/*
 * Searches contact persons by free text, optionally narrowed to a project and then to a unit
 * within that project. The project is chosen in SearchChooseProject and the unit in ChooseUnit,
 * which opens only once a project is set and receives that project's id. onActivityResult keeps
 * the two choices consistent. loadMore reads the choices, the search box and the current user when
 * it builds each request. A search tap resets the page counter and requests page 0 with 8 items.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.LinkManAdapter;
import com.norlaro.maintain.bean.LinkManInfo;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.database.HistSearchDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_searchlink)
public class SearchLinkActy extends BaseActivity {
	/**
	 * Request codes for the two pickers. onActivityResult matches them as the literals 1 and 2.
	 */
	private static final int PROJECT_CODE = 1;
	private static final int COMPANY_CODE = 2;

	@ViewInject(R.id.iv_search_left)
	private ImageView leftImage;
	@ViewInject(R.id.edit_search)
	EditText searchEdit;
	@ViewInject(R.id.tv_serach)
	private TextView searchText;
	@ViewInject(R.id.project_text)
	private TextView projectText;
	@ViewInject(R.id.layout_choose_company)
	private RelativeLayout chooseCompanyLayout;
	@ViewInject(R.id.company_text)
	private TextView companyText;
	@ViewInject(R.id.layout_choose_project)
	private RelativeLayout chooseProjectLayout;
	@ViewInject(R.id.linkman_listview)
	ListView listView;
	@ViewInject(R.id.linkManFresh)
	SwipeRefreshLayout refreshLayout;
	List<LinkManInfo> list = new ArrayList<LinkManInfo>();
	int page = -1;
	int size = 8;
	LinkManAdapter adapter;
	@ViewInject(R.id.empty_view)
	LinearLayout empty_view;
	private Project project;
	private UnitInfo unitInfo;

	private void hideInput(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	final void loadMore(int page, int size) {
		ApiClient client = new ApiClient(new LinkManLoadCallback2(this));
		Map<String, String> map = new HashMap<String, String>();
		if (project != null) {
			map.put("projId", String.valueOf(project.getId()));
		}
		if (unitInfo != null) {
			map.put("contactId", String.valueOf(unitInfo.getId()));
		}
		// The current user's id is always sent, while projId and contactId appear only when a
		// project or unit has been chosen.
		map.put("id", currUser.getId());
		// All spaces are removed before sending, so 'pump room' goes out as 'pumproom'.
		if (searchEdit.getText().toString().indexOf(" ") != -1) {
			map.put("param", searchEdit.getText().toString()
					.replaceAll(" ", ""));

		} else {
			map.put("param", searchEdit.getText().toString());
		}
		map.put("page", Integer.toString(page));
		map.put("size", Integer.toString(size));
		map.put("isasc", "false");
		refreshLayout.setLoading(true);
		client.setDialog(this.createLoadingDialog(-1));
		client.getWithQuery("contact/contact/getContactPerInfoByCondition", map);
	}

	@OnClick({ R.id.tv_serach, R.id.layout_choose_project,
			R.id.layout_choose_company, R.id.iv_search_left })
	private void onclick(View view) {
		switch (view.getId()) {
		case R.id.tv_serach:
			hideInput(view);
			// Set back to -1 so the pre-increment below sends page 0. The list is emptied first so
			// the new results replace the old ones.
			page = -1;
			list.clear();
			adapter.notifyDataSetChanged();
			if (!TextUtil.isEmpty(searchEdit.getText().toString())) {
				HistSearchDao db = new HistSearchDao(this);
				// Non-empty text is saved with category 3, while the device screen uses 1, so rows
				// from this screen carry 3.
				db.addSearchHistory(searchEdit.getText().toString(),
						3,
						String.valueOf(System.currentTimeMillis()));
			}
			loadMore(++page, size);
			break;
		case R.id.iv_search_left:
			finish();
			break;
		case R.id.layout_choose_project:
			Intent goToProject = new Intent(this, SearchChooseProject.class);
			startActivityForResult(goToProject, PROJECT_CODE);
			break;
		case R.id.layout_choose_company:
			// A unit can only be chosen inside a project, so without one the user sees a toast and
			// nothing opens.
			if (project == null) {
				showToast("请先选择项目");
			} else {
				Intent goToCompany = new Intent(this, ChooseUnit.class);
				// The project id is passed as a String extra named data.
				goToCompany.putExtra("data",
						String.valueOf(project.getId()));
				startActivityForResult(goToCompany, COMPANY_CODE);
			}
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		refreshLayout.setMode(Mode.DISABLED);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
		refreshLayout.setRefreshing(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A non-OK result matters only for the project request when it returns data. Both texts
		// are blanked, the results are cleared, and both project and unit end up null.
		if (resultCode != RESULT_OK) {
			if (requestCode == PROJECT_CODE) {
				if (data != null) {
					refreshLayout.setMode(Mode.DISABLED);
					project = (Project) data.getSerializableExtra("data");
					projectText.setText("");
					companyText.setText("");
					projectText
							.setGravity(Gravity.LEFT);
					companyText
							.setGravity(Gravity.LEFT);
					projectText.setCompoundDrawablePadding(20);
					list.clear();
					adapter.notifyDataSetChanged();
					project = null;
					unitInfo = null;
				}
			}
		} else {
			switch (requestCode) {
			// A new project makes the previous unit invalid, so the unit is dropped and its text
			// goes back to the prompt string. The results are cleared and wait for a new search.
			case 1:
				refreshLayout.setMode(Mode.DISABLED);
				project = (Project) data.getSerializableExtra("data");
				projectText.setText(project.getName());
				projectText.setGravity(Gravity.RIGHT);
				projectText.setCompoundDrawablePadding(20);
				companyText.setText(getResources().getString(
						R.string.choose_unit_first));
				companyText.setGravity(Gravity.LEFT);
				unitInfo = null;
				list.clear();
				adapter.notifyDataSetChanged();
				break;
			case 2:
				refreshLayout.setMode(Mode.DISABLED);
				// The chosen unit narrows the search within the current project. The results are
				// cleared and wait for a new search.
				unitInfo = (UnitInfo) data.getSerializableExtra("data");
				companyText.setText(unitInfo.getName());
				companyText.setGravity(Gravity.RIGHT);
				companyText.setCompoundDrawablePadding(20);
				list.clear();
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchEdit.setHint("搜索联系人");
		// Extras prefill the search box, but the first request waits for a search tap.
		if (getIntent().getExtras() != null) {
			searchEdit
					.setText(getIntent().getStringExtra("data"));
		}
		setExpandStatus();
		adapter = new LinkManAdapter(this, list, true);
		listView.setAdapter(adapter);

		refreshLayout.setOnLoadListener(new LinkManLoadMoreListener(this));
		listView.setOnItemClickListener(new LinkManItemClickListener(this));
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
