/*
 * Opens a finished order and a stopped order from the history tab of a hub list, always as the
 * starter, and checks what their screens show. It also opens the executor-change history and
 * reassigns the stopped order. done holds the shared path from login to the order screen with its
 * title loaded. One test edits the seed record before logging in, so the screen loads the edited
 * data.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.ershun.maintain.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.upkeep.fragment.HistoryUpkeepFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.MaintainServer;

/** J8 a completed order, J10 its reassignment history, J9 a stopped order and reassigning it. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepRecordsTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = UpkeepDriver.server();
	}

	/** As zhangwei: a hub row → the 历史 tab → the order with this title. */
	private static Activity done(int row, String title) throws ClassNotFoundException {
		Activity list = list("zhangwei", row);
		list.findViewById(R.id.history_upkeep).performClick();
		AppRunner.idle();
		// The history page's list exists only after the tab click and idle above.
		tapRow(pageList(list, HistoryUpkeepFragment.class, R.id.listView), title);
		Activity order = started();
		waitForText(order, title);
		return order;
	}

	@Test
	public void completedOrderShowsTheResult_itsHistoryShowsTheExecutorReplaced() throws Exception {
		Activity order = done(R.id.layout_confirm, "1号泵十一月保养");
		assertTrue(String.valueOf(order), order instanceof UpkeepComplete);
		List<String> shown = AppRunner.texts(order);
		assertTrue(shown.toString(), shown.contains("保养到位，运行正常"));
		assertTrue(shown.toString(), shown.contains("3/3"));
		// texts is compared element by element, so "3/3" and the date must each be the whole text
		// of one view.
		assertTrue(shown.toString(), shown.contains("2026-11-20"));

		Activity history = open(order.findViewById(R.id.executor_change_image));
		assertEquals(string(R.string.history_executor), text(history, R.id.tv_title));
		AbsListView rows = (AbsListView) history.findViewById(R.id.listView);
		// Exactly one executor change is expected in the history.
		AppRunner.waitFor(() -> rows.getAdapter().getCount() == 1);
		assertTrue(AppRunner.texts(history).contains("将执行人“张伟”改为“王强”"));
		assertTrue(AppRunner.texts(history).contains("李娜"));
	}

	@Test
	public void completedOrderWithoutCheckItems_stillShowsTheExecutorsNote() throws Exception {
		// an order of a standard without check items, the executor having left a note
		JsonObject done = task(server, 9006);
		// The record is changed before any screen loads it, so the order below arrives with an
		// empty check list but with the note and its operator set.
		done.add("checkItems", new JsonArray());
		done.addProperty("executorInstruction", "已更换机械密封");
		done.addProperty("instructionOperatorId", "1003");
		Activity order = done(R.id.layout_confirm, "1号泵十一月保养");
		assertTrue(String.valueOf(order), order instanceof UpkeepComplete);
		assertTrue(AppRunner.texts(order).toString(), AppRunner.texts(order).contains("已更换机械密封"));
	}

	@Test
	public void stoppedOrderShowsWhyAndWho_itsExecutorHandsItOver() throws Exception {
		Activity order = done(R.id.layout_doing, "2号泵年度保养");
		assertTrue(String.valueOf(order), order instanceof UpkeekBreakOff);
		List<String> shown = AppRunner.texts(order);
		assertTrue(shown.toString(), shown.contains("水泵返厂维修，本次保养中止"));
		assertTrue(shown.toString(), shown.contains("李娜"));

		// pick opens the people picker from the change text, taps the row and hands the result
		// back. The wait then covers the server round trip before the executor field updates.
		pick(order, R.id.executor_change_text, R.id.plistview, "王强");
		AppRunner.waitFor(() -> "王强".equals(text(order, R.id.executor)));
		// After a reassignment the history icon is visible.
		assertEquals(View.VISIBLE, order.findViewById(R.id.executor_change_image).getVisibility());
		JsonObject stopped = task(server, 9008);
		assertEquals("1003", stopped.get("executorId").getAsString());
		// The first history entry keeps the id of the executor who was replaced, 1001, while
		// executorId now holds 1003.
		assertEquals("1001", stopped.getAsJsonArray("history").get(0).getAsJsonObject().get("replacedId").getAsString());
	}
}
