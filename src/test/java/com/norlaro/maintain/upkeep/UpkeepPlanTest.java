/*
 * Works on launched orders that are not yet published, always as the starter: editing them,
 * linking and removing a file, cancelling, and accepting a changed standard. Each test opens the
 * order from the hub's launched list and then reads the server's record by the order's fixed seed
 * id. The server kept by setUp is the one those records are read from.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.upkeep.dialog.UpdateTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.MaintainServer;

/** J5 a plan not yet published: view, edit, cancel; a changed upkeep standard brought up to date. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepPlanTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = UpkeepDriver.server();
	}

	/**
	 * Checking the type here makes a row that opens the wrong screen fail at once, with that
	 * screen's name in the message.
	 */
	private static Activity launched(String title) throws ClassNotFoundException {
		Activity detail = openRow(list("zhangwei", R.id.layout_launch), R.id.listView, title);
		assertTrue(String.valueOf(detail), detail instanceof IStartUpkeepDetail);
		waitForText(detail, title);
		return detail;
	}

	@Test
	public void editExecutorCcPublishTimeAndAttachment_theServerHoldsTheChanges() throws Exception {
		Activity detail = launched("1号泵月度保养");
		// The executor field is disabled until iv_right on the next line puts the screen into edit
		// mode. Pressed again after the edits, iv_right asks for confirmation and then saves.
		assertFalse(detail.findViewById(R.id.executor).isEnabled());
		detail.findViewById(R.id.iv_right).performClick();
		pick(detail, R.id.executor, R.id.plistview, "王强");
		Activity cc = open(detail.findViewById(R.id.duplicate));
		tapRow((AbsListView) cc.findViewById(R.id.plistview), "李娜");
		cc.findViewById(R.id.tv_confirm).performClick();
		// The cc picker is confirmed with tv_confirm first, because back asserts that the picker
		// has finished.
		back(detail, cc);
		pickDateTime(detail, R.id.publish_time, 5, 10, 0);
		attach(detail, R.id.add_file, "更换清单.txt");
		assertEquals("王强", text(detail, R.id.executor));

		detail.findViewById(R.id.iv_right).performClick();
		ok();
		waitForToast(string(R.string.operate_success));
		assertTrue(detail.isFinishing());
		JsonObject order = task(server, 9001);
		assertEquals("1003", order.get("executorId").getAsString());
		// ccUserIds is compared as raw JSON text, so both the order and the quoting of the ids
		// must match.
		assertEquals("[\"1003\",\"1002\"]", order.get("ccUserIds").toString());
		// dayAt builds today plus five days at 10:00 in the same "yyyy-MM-dd HH:mm" form, so the
		// record must hold exactly the date and time that were picked.
		assertEquals(dayAt(5, 10, 0), order.get("publishTime").getAsString());
		assertEquals(1, order.getAsJsonArray("attachmentIds").size());
		// Saving the edits leaves the order at status 0.
		assertEquals(0, order.get("status").getAsInt());
	}

	@Test
	public void aFileAddedToAPlanIsLinkedAtOnce_inEditModeALongPressRemovesIt() throws Exception {
		Activity mine = list("zhangwei", R.id.layout_launch);
		tapRow((AbsListView) mine.findViewById(R.id.listView), "1号泵月度巡检");
		Activity runs = AppRunner.next();
		// Index 2 is the third run of the series, and it opens the detail screen of an unpublished
		// order.
		tapRowAt((AbsListView) runs.findViewById(R.id.listView), 2);
		Activity detail = started();
		assertTrue(String.valueOf(detail), detail instanceof IStartUpkeepDetail);
		waitForText(detail, "1号泵月度巡检");
		attach(detail, R.id.bottom_file, "plan-note.txt");
		// The file reaches the server's record with no save step. The wait polls until the record
		// lists it.
		AppRunner.waitFor(() -> task(server, 9013).getAsJsonArray("attachmentIds").size() == 1);

		detail.findViewById(R.id.iv_right).performClick();
		ListView files = (ListView) detail.findViewById(R.id.file_listview);
		// The long press is invoked through the list's listener directly, for row 0 with id 0.
		files.getOnItemLongClickListener().onItemLongClick(files, files.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.layout_delete).performClick();
		// The server's record and the screen's file list are waited on separately, because the
		// removal reaches each of them in its own time.
		AppRunner.waitFor(() -> task(server, 9013).getAsJsonArray("attachmentIds").size() == 0);
		AppRunner.waitFor(() -> files.getAdapter().getCount() == 0);
	}

	@Test
	public void cancelAPlan_itIsCancelledAndCanNoLongerBeEdited() throws Exception {
		Activity detail = launched("2号泵月度保养");
		detail.findViewById(R.id.bottom_cancle).performClick();
		ok();
		waitForToast(string(R.string.operate_success));
		// 4 is the status the record holds once the cancel has gone through.
		assertEquals(4, state(server, 9002));
		assertNull(AppRunner.shown(detail, R.id.bottom_cancle));
		// A cancelled plan loses both the cancel button and the edit button.
		assertNull(AppRunner.shown(detail, R.id.iv_right));
	}

	@Test
	public void aChangedStandardIsOfferedOnce_acceptingItBringsTheChecksUpToDate() throws Exception {
		Activity detail = launched("控制柜年度保养");
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof UpdateTipDialog && tip.isShowing());
		tip.findViewById(R.id.ok).performClick();
		AppRunner.waitFor(() -> !tip.isShowing());
		// Only the presence of the specSynced key is checked, not its value.
		assertTrue(task(server, 9007).has("specSynced"));

		launched("控制柜年度保养");
		// The count covers every UpdateTipDialog shown in this test, so a second offer on
		// reopening would make it 2.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateTipDialog).count());
	}
}
