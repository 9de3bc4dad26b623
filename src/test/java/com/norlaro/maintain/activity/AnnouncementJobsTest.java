/*
 * Drives the announcement screens through Robolectric as a user would: log in with AppRunner.home,
 * open the 公告 tile with Jobs.tile, then assert on list rows, the long-press dialog and the detail
 * screens. Pinning is also checked against the announce records in the MaintainServer. Lists fill
 * asynchronously after a screen opens, so each test polls with AppRunner.waitFor before reading
 * positions. setUp must run first so that server refers to the object whose records are checked
 * later.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonPrimitive;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.bean.Announment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.MaintainServer;

/** The announcement jobs (J12), from the program's start, against the REST server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementJobsTest {

	/**
	 * Assigned in setUp before each test and read only by the pin assertion.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	@Test
	public void currentAnnouncements_pinOne_openItsDetail() throws Exception {
		Activity announcements = Jobs.tile(AppRunner.home("lina", "123456"), "公告");
		assertTrue(announcements instanceof AnnouncementActy);
		ListView current = (ListView) announcements.findViewById(R.id.schedule_listview);
		// Positions are meaningless until the first fetch arrives, so the test waits on one known
		// subject before reading any order.
		AppRunner.waitFor(() -> Jobs.find(current, "冬季设备防冻通知") >= 0);
		// Unpinned, 元旦期间值班安排 is row 0, the other subject is below it, and the header count reads
		// (2).
		assertEquals(0, Jobs.find(current, "元旦期间值班安排"));
		assertEquals("(2)", Jobs.text(announcements, R.id.schedele_num));
		assertEquals("[12-05, 09:00, 元旦期间值班安排, 张伟]", Jobs.rowTexts(current, 0).toString());

		// Long-pressing row 1 opens the item dialog, and layout_top pins that row. It must then
		// move to row 0, and 1002 must appear in record 302's pinnedBy.
		Jobs.longPressRow(current, 1);
		Jobs.clickDialog(R.id.layout_top);
		AppRunner.waitFor(() -> Jobs.find(current, "冬季设备防冻通知") == 0);
		assertTrue(server.find("announces", "id", "302").getAsJsonArray("pinnedBy").contains(new JsonPrimitive("1002")));
		// The same dialog on the now-top row toggles the pin off, so the row falls back to
		// position 1.
		Jobs.longPressRow(current, 0);
		Jobs.clickDialog(R.id.layout_top);
		AppRunner.waitFor(() -> Jobs.find(current, "冬季设备防冻通知") == 1);

		// Row 0 is 元旦期间值班安排 again. Its detail formats the send time through R.string.send_time and
		// shows start while hiding finish.
		Jobs.tapRow(current, 0);
		Activity detail = Jobs.next();
		assertTrue(detail instanceof AnnouncementDetailActy);
		AppRunner.waitFor(() -> "元旦期间值班安排".equals(Jobs.text(detail, R.id.title)));
		assertEquals("运维部", Jobs.text(detail, R.id.dept));
		assertEquals("GG2026012", Jobs.text(detail, R.id.ann_num));
		assertEquals(Jobs.string(R.string.send_time, "2026-12-05 09:00"), Jobs.text(detail, R.id.date));
		assertTrue(((CheckBox) detail.findViewById(R.id.mark)).isChecked());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.start).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.finish).getVisibility());
	}

	@Test
	public void historyAnnouncements_loadWhenOpened_andShowAsFinished() throws Exception {
		// History rows load only after sharedLog_tab is clicked. A current announcement must not
		// appear there, and the current list's refresh container is hidden.
		Activity announcements = Jobs.tile(AppRunner.home("wangqiang", "123456"), "公告");
		ListView history = (ListView) announcements.findViewById(R.id.sharedLog_listview);
		Jobs.click(announcements, R.id.sharedLog_tab);
		AppRunner.waitFor(() -> Jobs.find(history, "国庆节放假通知") >= 0);
		assertEquals(-1, Jobs.find(history, "元旦期间值班安排"));
		assertEquals(View.GONE, announcements.findViewById(R.id.schedule_refresh).getVisibility());
		Jobs.tapRow(history, Jobs.find(history, "国庆节放假通知"));
		Activity detail = Jobs.next();
		AppRunner.waitFor(() -> "国庆节放假通知".equals(Jobs.text(detail, R.id.title)));
		// A finished announcement swaps the two state views: finish is shown and start is gone.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.finish).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.start).getVisibility());

		// the closed-announcement screen shows the same announcement
		Announment closed = ((AnnouncementActy) announcements).historyList.stream()
				.filter(a -> "国庆节放假通知".equals(a.getSubject())).findFirst().get();
		// The Announment object taken from historyList is passed as the history extra instead of
		// coming from a tap; get() throws if no history row has that subject.
		Activity closedDetail = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), AnnouncementDetailCloseActy.class)
				.putExtra("history", closed));
		assertEquals("国庆节放假通知", Jobs.text(closedDetail, R.id.title));
		assertEquals("综合部", Jobs.text(closedDetail, R.id.dept));
		assertEquals("GG2026009", Jobs.text(closedDetail, R.id.ann_num));
	}
}
