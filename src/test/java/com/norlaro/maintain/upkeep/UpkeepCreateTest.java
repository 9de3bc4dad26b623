/*
 * Tests the upkeep hub and the plan creation form, starting from zhangwei's home screen. One test
 * checks that each hub row opens a screen with the expected title. Another checks that the model
 * and standard searches bring their rows back after a search that matched nothing. A third checks
 * that a zero repeat count left hidden does not block a single order. The last fills the form with
 * the UpkeepDriver helpers and reads the stored tasks by title; two pumps and two runs give 2 × 2
 * = 4 orders.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.MaintainServer;

/** J1 the upkeep hub, J2 creating an upkeep plan: from the program's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepCreateTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = UpkeepDriver.server();
	}

	@Test
	public void hubOpensTheFourListsAndTheCreateForm() throws Exception {
		Activity hub = hub(home("zhangwei"));
		assertEquals(string(R.string.upkeep), text(hub, R.id.tv_title));
		// Each pair is a hub row's view id and the string its screen must show as title.
		int[][] rows = {{R.id.layout_launch, R.string.i_start_upkeep}, {R.id.layout_doing, R.string.upkeep_my_do},
				{R.id.layout_confirm, R.string.upkeep_my_confirm}, {R.id.layout_copy, R.string.upkeep_my_copy}};
		for (int[] row : rows) {
			assertEquals(string(row[1]), text(open(hub.findViewById(row[0])), R.id.tv_title));
		}
		assertEquals(string(R.string.new_upkeep), text(open(hub.findViewById(R.id.iv_right)), R.id.tv_title));
	}

	/** Picks the devices of the picker's first tab (给排水) by name, then 确定 (the right menu). */
	private static void chooseDevices(Activity form, String... names) throws ClassNotFoundException {
		Activity picker = open(form.findViewById(R.id.device));
		ViewPager pager = (ViewPager) picker.findViewById(R.id.object_viewpager);
		// Waits for the pager's adapter, then idles so the first tab's list is filled before rows
		// are tapped.
		AppRunner.waitFor(() -> pager.getAdapter() != null);
		AppRunner.idle();
		AbsListView devices = (AbsListView) AppRunner.shown(picker, R.id.listview);
		for (String name : names) {
			tapRow(devices, name);
		}
		// iv_right is the picker's 确定; back then returns its result to the form.
		picker.findViewById(R.id.iv_right).performClick();
		back(form, picker);
	}

	@Test
	public void aMistypedSearchCorrectedInTheModelAndStandardPickers_bringsTheirRowsBack() throws Exception {
		Activity form = newFromMenu(home("zhangwei"));
		pick(form, R.id.choose_project, R.id.listview, "城东一号泵站");
		Activity models = open(form.findViewById(R.id.model));
		AbsListView list = listView(models, R.id.listview);
		waitForRow(list, "KQL150");
		// KQLX matches no model, so the list empties.
		type(models, R.id.search_text, "KQLX");
		AppRunner.waitFor(() -> list.getAdapter().getCount() == 0);
		// Correcting the search to KQL brings KQL150 back, and it can be picked.
		type(models, R.id.search_text, "KQL");
		tapRow(list, "KQL150");
		back(form, models);

		Activity standards = open(form.findViewById(R.id.normal_layout));
		AbsListView specs = listView(standards, R.id.listview);
		waitForRow(specs, "月保养");
		// The standard picker is checked the same way, with 月X and then 月.
		type(standards, R.id.search_text, "月X");
		AppRunner.waitFor(() -> specs.getAdapter().getCount() == 0);
		type(standards, R.id.search_text, "月");
		waitForRow(specs, "月保养");
	}

	@Test
	public void repeatSwitchedOffAgain_aZeroLeftInTheHiddenCountDoesNotStopTheOrder() throws Exception {
		Activity form = newFromMenu(home("zhangwei"));
		type(form, R.id.title, "1号泵单次保养");
		pick(form, R.id.choose_project, R.id.listview, "城东一号泵站");
		pick(form, R.id.model, R.id.listview, "KQL150");
		chooseDevices(form, "1号水泵");
		pick(form, R.id.executor, R.id.plistview, "李娜");
		pick(form, R.id.confirmor, R.id.plistview, "王强");
		pick(form, R.id.normal_layout, R.id.listview, "月保养");
		// Turning repeat on shows the count field, the 0 goes in, and turning repeat off hides it
		// with the 0 still inside.
		touch(form.findViewById(R.id.as_sw_switch));
		type(form, R.id.times, "0");
		touch(form.findViewById(R.id.as_sw_switch));
		pickDateTime(form, R.id.publish_time, 2, 9, 30);

		form.findViewById(R.id.confirm).performClick();
		ok();
		waitForToast(string(R.string.new_upkeep_ok));
		// With repeat off, submitting stores exactly one order.
		assertEquals(1, tasks(server, "1号泵单次保养").size());
	}

	@Test
	public void createARepeatingPlanForTwoPumps_theServerHoldsOneOrderPerPumpAndRun() throws Exception {
		Activity form = newFromMenu(home("zhangwei"));
		assertEquals(string(R.string.new_upkeep), text(form, R.id.tv_title));
		type(form, R.id.title, "水泵冬季保养");
		pick(form, R.id.choose_project, R.id.listview, "城东一号泵站");
		pick(form, R.id.model, R.id.listview, "KQL150");
		chooseDevices(form, "1号水泵", "2号水泵");
		// Both chosen pumps are listed on the form.
		assertEquals(View.VISIBLE, form.findViewById(R.id.device_listview).getVisibility());
		assertEquals(2, ((ListView) form.findViewById(R.id.device_listview)).getAdapter().getCount());
		pick(form, R.id.executor, R.id.plistview, "李娜");
		pick(form, R.id.confirmor, R.id.plistview, "王强");
		Activity cc = open(form.findViewById(R.id.duplicate));
		tapRow((AbsListView) cc.findViewById(R.id.plistview), "张伟");
		cc.findViewById(R.id.tv_confirm).performClick();
		back(form, cc);
		pick(form, R.id.normal_layout, R.id.listview, "月保养");
		// the standard's check items are shown, and its cycle of 30 days is taken over
		ListView items = (ListView) form.findViewById(R.id.normal_list);
		// The 月保养 standard brings three check items, which every stored order must carry.
		AppRunner.waitFor(() -> items.getAdapter().getCount() == 3);
		touch(form.findViewById(R.id.as_sw_switch));
		// Turning repeat on takes the standard's cycle of 30 days into the field and locks it.
		assertEquals("30", text(form, R.id.cycle));
		assertFalse(form.findViewById(R.id.cycle).isEnabled());
		type(form, R.id.times, "2");
		pickDateTime(form, R.id.publish_time, 2, 9, 30);
		// The stored publishTime is compared with this string, built from the same arguments as
		// the picked date and time.
		String publish = dayAt(2, 9, 30);
		assertEquals(publish, text(form, R.id.publish_time));
		attach(form, R.id.add_file, "保养计划.txt");

		form.findViewById(R.id.confirm).performClick();
		ok();
		waitForToast(string(R.string.new_upkeep_ok));
		// A successful save closes the form.
		assertTrue(form.isFinishing());

		List<JsonObject> orders = tasks(server, "水泵冬季保养");
		// 2 pumps × 2 runs = 4 orders.
		assertEquals(4, orders.size());
		for (JsonObject o : orders) {
			assertEquals(0, o.get("status").getAsInt());
			// 李娜 is stored as executor 1002, 王强 as confirmer 1003, and 张伟 as copy user 1001.
			assertEquals("1002", o.get("executorId").getAsString());
			assertEquals("1003", o.get("confirmUserId").getAsString());
			assertEquals("[\"1001\"]", o.get("ccUserIds").toString());
			assertEquals(1, o.getAsJsonArray("attachmentIds").size());
			assertEquals(3, o.getAsJsonArray("checkItems").size());
		}
		// The first run's publish time is on two orders, one per pump; device 101 is on two
		// orders, one per run.
		assertEquals(2, orders.stream().filter(o -> o.get("publishTime").getAsString().equals(publish)).count());
		assertEquals(2, orders.stream().filter(o -> o.get("deviceId").getAsString().equals("101")).count());
	}
}
