/*
 * Checks the order lists reached from the repairs hub against the repairs stored on the backend
 * server. The count helper derives each expected row count from the server's data, and the tests
 * compare those counts with the rows the list screens show. A row is read as its texts joined by
 * commas, so index 2 is the order number and index 3 the status label. status() rebuilds the label
 * a row should show from an order's state and sub-state, so every listed row can be checked
 * against its stored order.
 */
package com.norlaro.maintain.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.repairs.mycopy.MyCopyActivity;
import com.norlaro.maintain.repairs.myrepairs.MyRepairActivity;
import com.norlaro.maintain.repairs.repair.MyRepairsActivity;
import com.norlaro.maintain.repairs.task.MyTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.MaintainServer;

/** J2, browsing and searching the orders by role, from the home screen's 报修 tile. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {

	/**
	 * Backend the expected counts and statuses are read from; setUp assigns it before each test.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	private int count(String field, String userId) {
		int n = 0;
		for (JsonElement e : server.list("repairs")) {
			JsonElement value = e.getAsJsonObject().get(field);
			// toString gives the element's JSON text, so a string field "1001" prints as
			// "\"1001\"" and an array ["1001","1003"] contains it too. Quoting the id keeps "1001"
			// from matching inside "10010". A missing field (null) adds 0.
			n += value != null && value.toString().contains("\"" + userId + "\"") ? 1 : 0;
		}
		return n;
	}

	private static List<String> rows(Activity list) {
		return Screens.rows((ListView) list.findViewById(R.id.listView));
	}

	/** Presses the keyboard's action key of a search box (the one its layout asks for). */
	private static void search(Activity list, String term) {
		EditText box = (EditText) list.findViewById(R.id.search_text);
		box.setText(term);
		// Masking the IME options leaves only the action id the layout asks for, so the editor
		// listener receives the same id a real key press would send.
		box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
	}

	@Test
	public void myReportsShowEachOrderWithItsStatus_searchAndProjectFilterNarrowThem() throws Exception {
		MyRepairActivity list = Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs);
		// The shown rows are capped at ten, so the count is compared as min(10, matching orders).
		assertEquals(Math.min(10, count("creator", "1001")), rows(list).size());
		String rated = null;
		for (String row : rows(list)) {
			if (row.contains("BX-2025-006")) {
				rated = row;
			}
		}
		// This order shows the evaluate label at index 3, the status slot.
		assertEquals("1号水泵轴承异响,单号：,BX-2025-006," + RuntimeEnvironment.getApplication().getString(R.string.evaluate)
				+ ",设备：,1号水泵,/,PUMP-01,项目：,城东一号泵站,类型：,机械故障,2025-11-20", rated);

		search(list, "轴承");
		// The search answers asynchronously, so the test polls until one row remains.
		AppRunner.waitFor(() -> rows(list).size() == 1);
		assertTrue(rows(list).get(0).contains("BX-2025-006"));
		assertEquals("1条", Screens.text(list, R.id.tv_repair_search));
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_search_repairs).getVisibility());

		Screens.tap(list, R.id.iv_right);
		// Tapping iv_right opens the project filter as a popup window, which is reached through
		// the application shadow.
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView projects = (ListView) filter.findViewById(R.id.project_listview);
		AppRunner.waitFor(() -> projects.getAdapter().getCount() == 2);
		Screens.tapRow(projects, "河西二号泵站");
		filter.findViewById(R.id.repairs_confirm).performClick();
		// Waiting until the first row is no longer the searched order shows that the project
		// filter has replaced the search results.
		AppRunner.waitFor(() -> rows(list).size() > 0 && !rows(list).get(0).contains("BX-2025-006"));
		assertEquals("河西二号泵站", Screens.text(list, R.id.tv_repair_filtra));
		for (String row : rows(list)) {
			assertTrue(row, row.contains("河西二号泵站"));
		}
		assertTrue(String.join(",", rows(list)).contains("BX-2025-004"));
	}

	@Test
	public void eachHubRowListsTheOrdersOfItsRole() throws Exception {
		MyTaskActivity tasks = Screens.list(Screens.hub("lina"), R.id.rl_my_tasking);
		// For this user the task list holds the orders whose leader or customService field has id
		// 1002.
		assertEquals(Math.min(10, count("leader", "1002") + count("customService", "1002")), rows(tasks).size());

		RepairsActivity hub = Screens.hub("wangqiang");
		MyRepairsActivity mine = Screens.list(hub, R.id.rl_my_maintain);
		assertEquals(count("repairman", "1003"), rows(mine).size());
		MyCopyActivity copied = Screens.list(hub, R.id.rl_my_copy);
		assertEquals(count("ccusers", "1003"), rows(copied).size());
		assertTrue(String.join(",", rows(copied)).contains("BX-2025-006"));
	}

	/** The status a list row shows for an order's state, sub-state and whether customer service has it. */
	private static String status(JsonObject order) {
		int state = order.get("state").getAsInt();
		// A JSON-null sub-state becomes -1, which matches none of the sub-state checks below.
		int sub = order.get("subState").isJsonNull() ? -1 : order.get("subState").getAsInt();
		int text;
		// && binds tighter than ||, so state 0 alone, or state 1 with sub-state 10 and no
		// customService, gives sponsor. For example, state 1, sub 10 with customService falls
		// through to acceptance.
		if (state == 0 || state == 1 && sub == 10 && !order.has("customService")) {
			text = R.string.sponsor;
		} else if (state == 1 && sub == 10) {
			text = R.string.acceptance;
		} else if (state == 1) {
			text = R.string.tasking;
		} else if (state == 2) {
			text = sub == 16 ? R.string.back : R.string.order_receiving;
		} else if (state == 3) {
			text = R.string.send;
		} else if (sub == 12) {
			return "确认";
		} else {
			text = sub == 13 ? R.string.stop : sub == 14 ? R.string.evaluate : R.string.revoking;
		}
		return RuntimeEnvironment.getApplication().getString(text);
	}

	@Test
	public void eachRowsStatusFollowsTheOrdersState() throws Exception {
		MyRepairActivity list = Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs);
		for (String row : rows(list)) {
			// Indexing the split relies on no commas in the texts before the status slot.
			String orderNo = row.split(",")[2];
			JsonObject order = server.find("repairs", "orderNo", orderNo);
			assertEquals(orderNo, status(order), row.split(",")[3]);
		}
	}
}
