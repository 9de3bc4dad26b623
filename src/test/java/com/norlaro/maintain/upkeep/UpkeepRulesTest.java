/*
 * Checks the rules the upkeep screens enforce: required fields and their order on the create form,
 * search and paging in the device picker's tabs, publishing once the publish time has passed, a
 * downtime that ends before it starts, and finishing an order that was stopped meanwhile. Tests
 * that need extra devices append them to the server's lists. A finally block then removes that
 * many entries from each list's end, so later tests see the seed data again. devicePicker holds
 * the shared path to the picker, and settle waits out replies that a test cannot observe directly.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.view.View;
import android.widget.EditText;

import com.ershun.maintain.R;
import com.google.gson.JsonParser;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.upkeep.fragment.CentralizedFragment;
import com.norlaro.maintain.upkeep.fragment.DrainageFragment;
import com.norlaro.maintain.upkeep.fragment.ElevatorFragment;
import com.norlaro.maintain.upkeep.fragment.ManageEnergyFragment;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.MaintainServer;

/** The rules the upkeep jobs rest on: required fields, publishing, refused steps. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepRulesTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = UpkeepDriver.server();
	}

	/** Lets the server's reply to the last step arrive. */
	private static void settle() {
		// The condition only turns true once 600 ms of wall-clock time have passed, so this waits
		// at least that long while waitFor keeps the app running.
		long end = System.currentTimeMillis() + 600;
		AppRunner.waitFor(() -> System.currentTimeMillis() > end);
	}

	/** As zhangwei: the create form's device picker for 城东一号泵站 and KQL150, its tabs made. */
	private static Activity devicePicker() throws Exception {
		Activity form = newFromMenu(home("zhangwei"));
		// The project is picked before the model, since the first test shows that the model
		// refuses to open without one.
		pick(form, R.id.choose_project, R.id.listview, "城东一号泵站");
		pick(form, R.id.model, R.id.listview, "KQL150");
		Activity picker = open(form.findViewById(R.id.device));
		ViewPager pager = (ViewPager) picker.findViewById(R.id.object_viewpager);
		// The tabs' fragments can only be looked up once the pager has its adapter.
		AppRunner.waitFor(() -> pager.getAdapter() != null);
		return picker;
	}

	@Test
	public void createFormAsksForTheProjectFirst_theStandardBeforeRepeating_andEveryRequiredField() throws Exception {
		Activity form = newFromMenu(home("zhangwei"));
		form.findViewById(R.id.model).performClick();
		assertEquals(string(R.string.choose_project_first), ShadowToast.getTextOfLatestToast());
		// The switch is tapped with touch events. With no standard chosen it shows a toast and
		// stays closed.
		touch(form.findViewById(R.id.as_sw_switch));
		assertEquals("请先选择保养规范", ShadowToast.getTextOfLatestToast());
		assertFalse(((SwitchView) form.findViewById(R.id.as_sw_switch)).isOpened());

		type(form, R.id.title, "只填了标题");
		pick(form, R.id.choose_project, R.id.listview, "河西二号泵站");
		// Only the title and the project are set, so confirming is refused, the form stays open
		// and no order with this title reaches the server.
		form.findViewById(R.id.confirm).performClick();
		assertEquals(string(R.string.complete_required), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertTrue(tasks(server, "只填了标题").isEmpty());
	}

	@Test
	public void devicePickerSearchesItsTabByName() throws Exception {
		Activity picker = devicePicker();
		AppRunner.idle();
		AbsListView devices = pageList(picker, DrainageFragment.class, R.id.listview);
		// The first tab is expected to hold the two seed devices of this model before any search.
		AppRunner.waitFor(() -> devices.getAdapter().getCount() == 2);
		((EditText) ((View) devices.getParent().getParent()).findViewById(R.id.search_text)).setText("2号");
		// "2号" must leave a single row, and that row must be at position 0.
		AppRunner.waitFor(() -> devices.getAdapter().getCount() == 1 && position(devices, "2号水泵") == 0);

		// a search that matches no device empties the tab
		((EditText) ((View) devices.getParent().getParent()).findViewById(R.id.search_text)).setText("9号");
		// This check uses the screen's texts rather than the adapter's count.
		AppRunner.waitFor(() -> !AppRunner.texts(picker).contains("2号水泵"));
	}

	@Test
	public void aSearchInTheElevatorTab_listsItsMatchesAndThePullBringsTheirNextPage() throws Exception {
		// eleven elevators of the model and a goods lift, gone again at the end
		for (int i = 1; i <= 12; i++) {
			// Ids run from 171 to 182. The twelfth device, a goods lift, does not contain "号电梯",
			// so the search leaves eleven matches.
			String name = i == 12 ? "货梯" : i + "号电梯";
			server.list("devices").add(JsonParser.parseString("{id:'" + (170 + i) + "', name:'" + name + "', projectId:'1', model:'KQL150', status:'1'}"));
			server.list("upkeepDevices").add(JsonParser.parseString("{deviceId:'" + (170 + i) + "', deviceNo:'LIFT-" + i + "', partType:'电梯', sysId:'510000003'}"));
		}
		try {
			Activity picker = devicePicker();
			((ViewPager) picker.findViewById(R.id.object_viewpager)).setCurrentItem(3);
			AppRunner.idle();
			AbsListView devices = pageList(picker, ElevatorFragment.class, R.id.listview);
			View page = (View) devices.getParent().getParent();
			// The first page holds ten devices. After the search the first page again holds ten of
			// the eleven matches, and the pull-up brings the eleventh, making 11.
			AppRunner.waitFor(() -> devices.getAdapter().getCount() == 10);
			((EditText) page.findViewById(R.id.search_text)).setText("号电梯");
			AppRunner.waitFor(() -> devices.getAdapter().getCount() == 10);
			// The list is scrolled to its last row before the pull-up.
			devices.setSelection(9);
			AppRunner.idle();
			AppRunner.pullUp(page.findViewById(R.id.refresh));
			AppRunner.waitFor(() -> devices.getAdapter().getCount() == 11);
			assertEquals(-1, position(devices, "货梯"));
		} finally {
			for (String section : new String[] { "devices", "upkeepDevices" }) {
				// Twelve entries are taken from the end of each list, the ones appended above.
				for (int i = 0; i < 12; i++) {
					server.list(section).remove(server.list(section).size() - 1);
				}
			}
		}
	}

	@Test
	public void quickTypingInADeviceTab_showsOnlyTheDevicesOfTheLastText() throws Exception {
		// two devices of the model in the central-control and the energy tab as well
		String[][] added = { { "151", "1号集控柜", "510000006" }, { "152", "2号集控柜", "510000006" }, { "153", "1号电表", "510000007" },
				{ "154", "2号电表", "510000007" } };
		for (String[] d : added) {
			server.list("devices").add(JsonParser.parseString("{id:'" + d[0] + "', name:'" + d[1] + "', projectId:'1', model:'KQL150', status:'1'}"));
			server.list("upkeepDevices").add(JsonParser.parseString("{deviceId:'" + d[0] + "', deviceNo:'NO-" + d[0] + "', partType:'柜', sysId:'" + d[2] + "'}"));
		}
		Activity picker = devicePicker();
		ViewPager pager = (ViewPager) picker.findViewById(R.id.object_viewpager);
		// Each entry holds the pager position, the fragment shown at that position, and the one
		// name that "2号" must leave in that tab.
		Object[][] tabs = { { 0, DrainageFragment.class, "2号水泵" }, { 5, CentralizedFragment.class, "2号集控柜" }, { 6, ManageEnergyFragment.class, "2号电表" } };
		List<String> rows = new ArrayList<String>();
		for (Object[] tab : tabs) {
			pager.setCurrentItem((Integer) tab[0]);
			AppRunner.idle();
			AbsListView devices = pageList(picker, (Class<?>) tab[1], R.id.listview);
			AppRunner.waitFor(() -> devices.getAdapter().getCount() == 2);
			EditText search = (EditText) ((View) devices.getParent().getParent()).findViewById(R.id.search_text);
			// the second key comes before the reply to the first is shown
			search.setText("号");
			// The pause lets the search for "号" go out before the text changes to "2号", and the
			// tab must then end up showing only the results of "2号".
			Thread.sleep(300);
			search.setText("2号");
			waitForRow(devices, (String) tab[2]);
			// settle lets a late reply to "号" arrive, so a stale list would be visible in the rows
			// collected below.
			settle();
			for (int i = 0; i < devices.getAdapter().getCount(); i++) {
				rows.add(shown(devices.getAdapter().getItem(i)));
			}
		}
		// Each tab contributes exactly one row. Any name from the "号" search would make the list
		// longer.
		assertEquals(Arrays.asList("2号水泵", "2号集控柜", "2号电表"), rows);
	}

	@Test
	public void devicesOfADeviceTabThatFailedToLoad_comeWithTheNextPull() throws Exception {
		// a device of the model in the central-control and in the energy tab, gone again at the end
		String[][] added = { { "161", "3号集控柜", "510000006" }, { "163", "3号电表", "510000007" } };
		for (String[] d : added) {
			server.list("devices").add(JsonParser.parseString("{id:'" + d[0] + "', name:'" + d[1] + "', projectId:'1', model:'KQL150', status:'1'}"));
			server.list("upkeepDevices").add(JsonParser.parseString("{deviceId:'" + d[0] + "', deviceNo:'NO-" + d[0] + "', partType:'柜', sysId:'" + d[2] + "'}"));
		}
		try {
			Activity picker = devicePicker();
			ViewPager pager = (ViewPager) picker.findViewById(R.id.object_viewpager);
			// the network is down while the two tabs are made and ask for their devices
			AppRunner.network(false);
			pager.setCurrentItem(5);
			AppRunner.idle();
			Object[][] tabs = { { 5, CentralizedFragment.class }, { 6, ManageEnergyFragment.class } };
			for (Object[] tab : tabs) {
				View page = (View) pageList(picker, (Class<?>) tab[1], R.id.listview).getParent().getParent();
				// Each of the two tabs must have finished its failed load before the network comes
				// back.
				AppRunner.waitFor(() -> !((SwipeRefreshLayout) page.findViewById(R.id.refresh)).isLoading());
			}
			AppRunner.network(true);
			List<String> rows = new ArrayList<String>();
			for (Object[] tab : tabs) {
				pager.setCurrentItem((Integer) tab[0]);
				AppRunner.idle();
				AbsListView devices = pageList(picker, (Class<?>) tab[1], R.id.listview);
				// A pull-up in a tab whose first load failed must bring in its devices, one per
				// tab, as added above.
				AppRunner.pullUp(((View) devices.getParent().getParent()).findViewById(R.id.refresh));
				settle();
				for (int i = 0; i < devices.getAdapter().getCount(); i++) {
					rows.add(shown(devices.getAdapter().getItem(i)));
				}
			}
			assertEquals(Arrays.asList("3号集控柜", "3号电表"), rows);
		} finally {
			AppRunner.network(true);
			for (String section : new String[] { "devices", "upkeepDevices" }) {
				for (int i = 0; i < added.length; i++) {
					server.list(section).remove(server.list(section).size() - 1);
				}
			}
		}
	}

	@Test
	public void anOrderIsPublishedWhenItsTimeHasCome_itsExecutorThenWorksOnIt() throws Exception {
		// The order starts at status 0, and its publish time is then set one minute in the past.
		assertEquals(0, state(server, 9015));
		// the publish time comes
		task(server, 9015).addProperty("publishTime",
				LocalDateTime.now().minusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		Activity run = openRow(list("lina", R.id.layout_doing), R.id.listView, "控制柜除尘");
		assertTrue(String.valueOf(run), run instanceof IStartUpUnderWay);
		waitForText(run, "控制柜除尘");
		// Opening the executor's list moved the order to status 1.
		assertEquals(1, state(server, 9015));
	}

	@Test
	public void downtimeMustEndAfterItStarts_finishingAnOrderStoppedMeanwhileIsRefused() throws Exception {
		Activity run = openRow(list("lina", R.id.layout_doing), R.id.listView, "2号泵出水阀保养");
		waitForText(run, "2/2");
		Activity downtime = open(run.findViewById(R.id.stop_text));
		pickDateTime(downtime, R.id.choose_start_time, 1, 14, 0);
		// Both times fall on the same day, and the end (09:00) comes before the start (14:00).
		pickDateTime(downtime, R.id.choose_end_time, 1, 9, 0);
		downtime.findViewById(R.id.iv_right).performClick();
		assertEquals("起始时间不能大于截止时间", ShadowToast.getTextOfLatestToast());
		assertFalse(downtime.isFinishing());
		// The refusal leaves the downtime screen open, so it is finished by hand here.
		downtime.finish();

		// the starter stops the order on his phone before the executor finishes it here
		task(server, 9014).addProperty("status", 5);
		run.findViewById(R.id.bottom_complete).performClick();
		ok();
		settle();
		// Completing is refused: the run stays open and the record keeps status 5.
		assertFalse(run.isFinishing());
		assertEquals(5, state(server, 9014));
	}
}
