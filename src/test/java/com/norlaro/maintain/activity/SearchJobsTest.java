/*
 * Drives the home screen's search tab and the screens it opens as seed users, each test starting
 * from login. searchTab waits until the home grid has more than three tiles before switching tabs,
 * so the tab renders with the user's permissions in place. Search screens are filled through
 * search, picker screens hand their choice back through Jobs.returnResult, and results are awaited
 * in ListViews because they load asynchronously. The tests cover permission gating, project search
 * and its history, device and document filtering by project, contact units and people, and
 * recovery from a failed load.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MaintainServer;

/** The search tab (J17), from the program's start, against the REST server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/** The home screen's search tab, once the permissions have arrived. */
	private static MaintainHomeActivity searchTab(String user) throws Exception {
		MaintainHomeActivity home = AppRunner.home(user, "123456");
		// More than three tiles is taken as the sign that the permission-dependent tiles have
		// loaded; switching tabs before that could show the not-joined state for a permitted user.
		AppRunner.waitFor(() -> ((android.widget.GridView) home.findViewById(R.id.gridview)).getAdapter().getCount() > 3);
		Jobs.click(home, R.id.rb_mall);
		AppRunner.idle();
		return home;
	}

	private static void search(Activity screen, String text) {
		// Text is set before the search button is tapped, and an empty string is used to list
		// everything within the chosen project.
		Jobs.type(screen, R.id.edit_search, text);
		Jobs.click(screen, R.id.tv_serach);
	}

	@Test
	public void theSearchTabNeedsThePumpStationPermission() throws Exception {
		// lina lacks the permission and sees not_join without the project entry, while zhangwei
		// sees the entry and no not_join.
		MaintainHomeActivity lina = searchTab("lina");
		AppRunner.waitFor(() -> AppRunner.shown(lina, R.id.not_join) != null);
		assertEquals(null, AppRunner.shown(lina, R.id.project_logo));

		MaintainHomeActivity zhang = searchTab("zhangwei");
		AppRunner.waitFor(() -> AppRunner.shown(zhang, R.id.project_logo) != null);
		assertEquals(null, AppRunner.shown(zhang, R.id.not_join));
	}

	@Test
	public void searchProjects_openOne_theQueryIsKeptInTheHistory() throws Exception {
		MaintainHomeActivity home = searchTab("zhangwei");
		AppRunner.waitFor(() -> AppRunner.shown(home, R.id.project_logo) != null);
		AppRunner.shown(home, R.id.project_logo).performClick();
		Activity projects = Jobs.next();
		assertTrue(projects instanceof SerachProject);
		ListView results = (ListView) projects.findViewById(R.id.project_listview);
		search(projects, "泵站");
		// "泵站" matches both stations. The second query "城东" must replace the results, leaving only
		// 城东一号泵站.
		AppRunner.waitFor(() -> Jobs.find(results, "河西二号泵站") >= 0 && Jobs.find(results, "城东一号泵站") >= 0);
		search(projects, "城东");
		AppRunner.waitFor(() -> Jobs.find(results, "河西二号泵站") < 0 && Jobs.find(results, "城东一号泵站") >= 0);
		Jobs.tapRow(results, Jobs.find(results, "城东一号泵站"));
		Activity project = Jobs.next();
		assertTrue(project instanceof ProjectInfrmationActy);
		assertEquals("城东一号泵站", Jobs.text(project, R.id.project_name));
		assertEquals("XM-2019-001", Jobs.text(project, R.id.project_num));
		assertEquals("南京市水务局", Jobs.text(project, R.id.develop_organize));
		assertEquals("南京市江宁区东山街道", Jobs.text(project, R.id.detail_address));

		// Closing both screens and resuming home lets the history list reload, and it must hold
		// the last query, "城东". Tapping that entry reopens project search with the query filled
		// in.
		Jobs.close(project);
		Jobs.close(projects);
		Jobs.resume(home);
		ListView history = (ListView) AppRunner.shown(home, R.id.as_lv_listView);
		AppRunner.waitFor(() -> Jobs.find(history, "城东") >= 0);
		Jobs.tapRow(history, Jobs.find(history, "城东"));
		Activity again = Jobs.next();
		assertTrue(again instanceof SerachProject);
		assertEquals("城东", Jobs.text(again, R.id.edit_search));
	}

	@Test
	public void searchDevicesOfAProject_andOpenADevicesDocuments() throws Exception {
		MaintainHomeActivity home = searchTab("zhangwei");
		AppRunner.waitFor(() -> AppRunner.shown(home, R.id.device_logo) != null);
		AppRunner.shown(home, R.id.device_logo).performClick();
		Activity devices = Jobs.next();
		ListView results = (ListView) devices.findViewById(R.id.device_listview);
		// An empty query before any project is chosen returns devices of several projects,
		// including 控制柜 and 1号水泵.
		search(devices, "");
		AppRunner.waitFor(() -> Jobs.find(results, "控制柜") >= 0 && Jobs.find(results, "1号水泵") >= 0);

		Jobs.click(devices, R.id.layout_choose);
		Activity choose = Jobs.next();
		assertTrue(choose instanceof SearchChooseProject);
		ListView projects = (ListView) choose.findViewById(R.id.choose_project_listview);
		AppRunner.waitFor(() -> Jobs.find(projects, "城东一号泵站") >= 0);
		Jobs.tapRow(projects, Jobs.find(projects, "城东一号泵站"));
		// The picker's finished result is delivered to the device screen, which shows the project
		// and then limits results to it. 控制柜 drops out, so it belongs to another project.
		Jobs.returnResult(devices, choose);
		assertEquals("城东一号泵站", Jobs.text(devices, R.id.project_text));
		search(devices, "");
		AppRunner.waitFor(() -> Jobs.find(results, "1号水泵") >= 0);
		assertEquals(-1, Jobs.find(results, "控制柜"));

		Jobs.tapRow(results, Jobs.find(results, "1号水泵"));
		Activity device = Jobs.next();
		assertTrue(device instanceof ViewDeviceActy);
		assertEquals("SB-0001", Jobs.text(device, R.id.device_number));
		assertEquals("凯泉", Jobs.text(device, R.id.brand));
		ListView docs = (ListView) device.findViewById(R.id.deviceIM_ListView);
		// The document row may be listed with or without its ".txt" extension.
		AppRunner.waitFor(() -> Jobs.find(docs, "1号水泵使用说明书") >= 0 || Jobs.find(docs, "1号水泵使用说明书.txt") >= 0);
	}

	@Test
	public void contactUnitsAndTheirPeople() throws Exception {
		MaintainHomeActivity home = searchTab("zhangwei");
		AppRunner.waitFor(() -> AppRunner.shown(home, R.id.contract_logo) != null);
		AppRunner.shown(home, R.id.contract_logo).performClick();
		Activity units = Jobs.next();
		assertTrue(units instanceof ContractActy);
		ListView results = (ListView) units.findViewById(R.id.unit_listview);
		search(units, "设计");
		AppRunner.waitFor(() -> Jobs.find(results, "南京水务设计研究院") >= 0);
		// The query "设计" must give exactly one row that contains "南京".
		assertEquals(1, Jobs.rows(results).stream().filter(r -> r.contains("南京")).count());
		Jobs.tapRow(results, Jobs.find(results, "南京水务设计研究院"));
		Activity unit = Jobs.next();
		assertTrue(unit instanceof ContactUnitDetaiActy);
		assertEquals("025-83000001", Jobs.text(unit, R.id.telephone));
		// The unit's people load only after this tap, so the list is awaited before a row is
		// tapped.
		Jobs.click(unit, R.id.touch_load_linkman);
		ListView people = (ListView) unit.findViewById(R.id.linkman_listview);
		AppRunner.waitFor(() -> Jobs.find(people, "赵明") >= 0);
		Jobs.tapRow(people, Jobs.find(people, "赵明"));
		Activity person = Jobs.next();
		assertTrue(person instanceof ViewLinkManActy);
		assertEquals("13900000011", Jobs.text(person, R.id.tel));
		assertEquals("南京水务设计研究院", Jobs.text(person, R.id.liaison_unit));

		Jobs.close(person);
		Jobs.close(unit);
		Jobs.close(units);
		AppRunner.shown(home, R.id.linkman_logo).performClick();
		Activity links = Jobs.next();
		assertTrue(links instanceof SearchLinkActy);
		ListView found = (ListView) links.findViewById(R.id.linkman_listview);
		// The people search by "孙" must find 孙丽 and leave out 赵明, who matched earlier through the
		// unit.
		search(links, "孙");
		AppRunner.waitFor(() -> Jobs.find(found, "孙丽") >= 0);
		assertEquals(-1, Jobs.find(found, "赵明"));
	}

	@Test
	public void unitsThatFailedToLoad_comeWithTheNextPull() throws Exception {
		MaintainHomeActivity home = searchTab("zhangwei");
		AppRunner.waitFor(() -> AppRunner.shown(home, R.id.linkman_logo) != null);
		AppRunner.shown(home, R.id.linkman_logo).performClick();
		Activity links = Jobs.next();
		Jobs.click(links, R.id.layout_choose_project);
		Activity choose = Jobs.next();
		ListView projects = (ListView) choose.findViewById(R.id.choose_project_listview);
		AppRunner.waitFor(() -> Jobs.find(projects, "城东一号泵站") >= 0);
		Jobs.tapRow(projects, Jobs.find(projects, "城东一号泵站"));
		Jobs.returnResult(links, choose);
		// The network is cut before the unit chooser opens, so its first load fails with the
		// connection_failure toast.
		AppRunner.network(false);
		Jobs.click(links, R.id.layout_choose_company);
		Activity units = Jobs.next();
		assertTrue(units instanceof ChooseUnit);
		Jobs.waitForToast(Jobs.string(R.string.connection_failure));
		AppRunner.network(true);
		// With the network back, a pull-up on unitFresh must fetch the units the failed load
		// missed.
		AppRunner.pullUp(units.findViewById(R.id.unitFresh));
		ListView list = (ListView) units.findViewById(R.id.unit_listview);
		AppRunner.waitFor(() -> Jobs.find(list, "南京水务设计研究院") >= 0);
	}

	@Test
	public void projectDocuments_filteredByProject() throws Exception {
		MaintainHomeActivity home = searchTab("zhangwei");
		AppRunner.waitFor(() -> AppRunner.shown(home, R.id.project_data_logo) != null);
		AppRunner.shown(home, R.id.project_data_logo).performClick();
		Activity docs = Jobs.next();
		assertTrue(docs instanceof ProjectDataActy);
		Jobs.click(docs, R.id.layout_choose);
		Activity choose = Jobs.next();
		ListView projects = (ListView) choose.findViewById(R.id.choose_project_listview);
		AppRunner.waitFor(() -> Jobs.find(projects, "城东一号泵站") >= 0);
		Jobs.tapRow(projects, Jobs.find(projects, "城东一号泵站"));
		Jobs.returnResult(docs, choose);
		ListView list = (ListView) docs.findViewById(R.id.projectIM_listview);
		search(docs, "");
		AppRunner.waitFor(() -> Jobs.rows(list).stream().anyMatch(r -> r.contains("城东一号泵站竣工图")));
		// After filtering by 城东一号泵站, a drawing of another project must not be listed.
		assertTrue(Jobs.rows(list).stream().noneMatch(r -> r.contains("控制柜接线图")));

		// a download is counted
		String doc = "城东一号泵站竣工图.txt";
		Jobs.row(list, Jobs.find(list, doc)).findViewById(R.id.download_text).performClick();
		// A finished download turns the row's action into 查看.
		AppRunner.waitFor(() -> Jobs.rowTexts(list, Jobs.find(list, doc)).contains("查看"));
		// Searching again reloads the rows from the server, so the row must now show
		// download_times formatted with "1".
		search(docs, "");
		AppRunner.waitFor(() -> Jobs.rows(list).stream().anyMatch(r -> r.contains(doc) && r.contains(Jobs.string(R.string.download_times, "1"))));
	}
}
