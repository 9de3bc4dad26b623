/*
 * Robolectric tests that sign in as different users through UpkeepDriver.list, open one order row
 * and then work the in-progress or to-confirm screen with taps, dialog answers and date pickers.
 * After each action a test polls with AppRunner.waitFor until the screen, or the server's stored
 * copy of the order read by task(server, id), shows the change. Only then does it assert on stored
 * fields such as status, checkItems flags, confirmUserId or stopResult. The server is fetched in
 * setUp before any screen opens.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MaintainServer;

/** J6 working an order in progress (execute, or the starter aborts it), J7 confirming it. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepWorkTest {

	/**
	 * The server whose stored orders the assertions read back by id. It is set in setUp before
	 * each test.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = UpkeepDriver.server();
	}

	/**
	 * Opens the row with this title in the list's listView and fails with the opened activity's
	 * name if it is not the in-progress screen. It waits for the title text so callers read fields
	 * only after the order has loaded.
	 */
	private static IStartUpUnderWay inProgress(Activity list, String title) throws ClassNotFoundException {
		Activity run = openRow(list, R.id.listView, title);
		assertTrue(String.valueOf(run), run instanceof IStartUpUnderWay);
		waitForText(run, title);
		return (IStartUpUnderWay) run;
	}

	@Test
	public void executorTicksTheChecksNotesAnInstructionAndDowntime_thenFinishes() throws Exception {
		Activity mine = list("lina", R.id.layout_doing);
		IStartUpUnderWay run = inProgress(mine, "1号泵电机检查");
		// The counter shows ticked over total check items, and this order starts with none of its
		// two ticked.
		assertEquals("0/2", text(run, R.id.complete_pct));

		// the row after the check items opens the full check list, where each tap ticks an item
		ListView checks = (ListView) run.findViewById(R.id.normal_listview);
		// Position 2 is the row after the check items at positions 0 and 1.
		checks.performItemClick(null, 2, -1);
		Activity list = AppRunner.next();
		assertTrue(String.valueOf(list), list instanceof UpkeepCheckItemList);
		tapRowAt((AbsListView) list.findViewById(R.id.listView), 0);
		tapRowAt((AbsListView) list.findViewById(R.id.listView), 1);
		// The ticks count as saved only when every checkItems entry of order 9003 on the server
		// has flag true. Seeing them on screen is not enough.
		AppRunner.waitFor(() -> {
			for (JsonElement item : task(server, 9003).getAsJsonArray("checkItems")) {
				if (!item.getAsJsonObject().get("flag").getAsBoolean()) {
					return false;
				}
			}
			return true;
		});
		list.finish();

		// The add button of the instruction view opens a text dialog. The answered text must then
		// show in illustrateTV.
		run.addIllustrateView.findViewById(R.id.add).performClick();
		answer("电机绝缘良好，已清理散热片");
		AppRunner.waitFor(() -> "电机绝缘良好，已清理散热片".equals(run.illustrateTV.getText().toString()));
		// The server also records who wrote the instruction, expected here as id 1002.
		assertEquals("1002", task(server, 9003).get("instructionOperatorId").getAsString());

		Activity downtime = open(run.findViewById(R.id.stop_text));
		// Both pickers use day offset 1. dayAt builds the same formatted text for 8:00 and 11:30
		// that the screen and the server hold.
		pickDateTime(downtime, R.id.choose_start_time, 1, 8, 0);
		pickDateTime(downtime, R.id.choose_end_time, 1, 11, 30);
		downtime.findViewById(R.id.iv_right).performClick();
		// The stored start time is read only after the run screen shows the end time, so both
		// writes have arrived.
		back(run, downtime);
		AppRunner.waitFor(() -> dayAt(1, 11, 30).equals(text(run, R.id.stop_end_time)));
		assertEquals(dayAt(1, 8, 0), task(server, 9003).get("stopStartTime").getAsString());

		// opened again, the screen shows the ticked checks, and finishing is offered
		run.finish();
		IStartUpUnderWay again = inProgress(mine, "1号泵电机检查");
		assertEquals("2/2", text(again, R.id.complete_pct));
		again.findViewById(R.id.bottom_complete).performClick();
		ok();
		// ok() accepts the finish prompt, and status 2 is expected once the screen closes.
		AppRunner.waitFor(again::isFinishing);
		assertEquals(2, state(server, 9003));
	}

	@Test
	public void aTickThatDoesNotReachTheServer_isTakenBackOnTheCheckList() throws Exception {
		IStartUpUnderWay run = inProgress(list("lina", R.id.layout_doing), "2号泵出水阀保养");
		((ListView) run.findViewById(R.id.normal_listview)).performItemClick(null, 2, -1);
		AbsListView checks = (AbsListView) AppRunner.next().findViewById(R.id.listView);
		// The network is restored in finally, so a toast that never appears cannot leave it off
		// for the steps after.
		AppRunner.network(false);
		try {
			tapRowAt(checks, 0);
			waitForToast(string(R.string.connection_failure));
		} finally {
			AppRunner.network(true);
		}
		// Pending UI work runs first, so the checkbox is read after the failure has been handled.
		AppRunner.idle();
		assertTrue(((CheckBox) checks.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
	}

	@Test
	public void executorEditsTheInstruction_theFooterAndTheReopenedOrderShowTheEdit() throws Exception {
		Activity mine = list("lina", R.id.layout_doing);
		IStartUpUnderWay run = inProgress(mine, "1号泵电机检查");
		run.addIllustrateView.findViewById(R.id.add).performClick();
		answer("电机绝缘良好");
		AppRunner.waitFor(() -> "电机绝缘良好".equals(run.illustrateTV.getText().toString()));
		run.finish();

		IStartUpUnderWay edit = inProgress(mine, "1号泵电机检查");
		// editIV reopens the instruction dialog on an order that already has one.
		edit.editIV.performClick();
		answer("电机绝缘良好，已更换轴承");
		AppRunner.waitFor(() -> "电机绝缘良好，已更换轴承".equals(edit.illustrateTV.getText().toString()));
		edit.finish();

		IStartUpUnderWay again = inProgress(mine, "1号泵电机检查");
		assertEquals("电机绝缘良好，已更换轴承", again.illustrateTV.getText().toString());
	}

	@Test
	public void starterHandsTheConfirmingOverThenAbortsTheOrderWithAReason() throws Exception {
		IStartUpUnderWay run = inProgress(list("zhangwei", R.id.layout_launch), "2号泵临时保养");
		// The confirmer chooser lists users in plistview, and picking 张伟 must store confirmUserId
		// 1001.
		pick(run, R.id.confirm_change_text, R.id.plistview, "张伟");
		AppRunner.waitFor(() -> "张伟".equals(text(run, R.id.confirmor)));
		assertEquals(View.VISIBLE, run.findViewById(R.id.confirm_change_image).getVisibility());
		assertEquals("1001", task(server, 9004).get("confirmUserId").getAsString());

		// Aborting asks for a reason, and the stored order then carries status 5 and that reason
		// as stopResult.
		run.findViewById(R.id.bottom_cancle).performClick();
		answer("水泵漏水，先行检修");
		AppRunner.waitFor(run::isFinishing);
		JsonObject order = task(server, 9004);
		assertEquals(5, order.get("status").getAsInt());
		assertEquals("水泵漏水，先行检修", order.get("stopResult").getAsString());
	}

	@Test
	public void confirmerConfirmsAFinishedOrder_itShowsAsCompleted() throws Exception {
		Activity confirm = openRow(list("wangqiang", R.id.layout_confirm), R.id.listView, "控制柜季度保养");
		assertTrue(String.valueOf(confirm), confirm instanceof UpkeepToConfirm);
		// The executor's note is awaited first, so the counter and buttons are read on a loaded
		// order.
		waitForText(confirm, "柜内积尘较多，已清扫");
		assertEquals("2/2", text(confirm, R.id.complete_pct));
		confirm.findViewById(R.id.bottom_complete).performClick();
		answer("确认完成，柜内清洁");
		// After confirming, the result section appears, and the server keeps status 3 with the
		// confirm text.
		AppRunner.waitFor(() -> confirm.findViewById(R.id.complete_result_layout).getVisibility() == View.VISIBLE);
		assertEquals("确认完成，柜内清洁", text(confirm, R.id.result_content));
		JsonObject order = task(server, 9005);
		assertEquals(3, order.get("status").getAsInt());
		assertEquals("确认完成，柜内清洁", order.get("confirmResult").getAsString());
	}
}
