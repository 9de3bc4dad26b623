/*
 * Drives the hub's lists as different seed users and checks what the rows show, which detail
 * screen a row opens and which bottom buttons each role gets there. The first test follows the
 * starter's launched list into a repeating series and one of its runs. The second follows the
 * executor's current and history tabs, then the list of orders copied to another user. Each test
 * logs in afresh, and setUp prepares the server before any screen is built.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.upkeep.fragment.HistoryUpkeepFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J3 the orders I launched (with a repeating series), J4 the orders by my role. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepListsTest {

	@Before
	public void setUp() throws Exception {
		// The returned server is not kept, because these tests only check what the screens show.
		UpkeepDriver.server();
	}

	@Test
	public void launchedListShowsASeriesAsOneRow_itOpensTheRunsAndARunInProgress() throws Exception {
		Activity mine = list("zhangwei", R.id.layout_launch);
		AbsListView rows = (AbsListView) mine.findViewById(R.id.listView);
		// rowTexts gathers only visible TextViews of the row, so each of the three checks fails if
		// the row hides that text.
		List<String> shown = rowTexts(rows, "1号泵月度巡检");
		assertTrue(shown.toString(), shown.contains("1号泵月度巡检-月保养"));
		assertTrue(shown.toString(), shown.contains("月保养/" + string(R.string.repeat_run)));
		assertTrue(shown.toString(), shown.contains("1号水泵-PUMP-01"));

		tapRow(rows, "1号泵月度巡检");
		// The series screen is taken with AppRunner.next straight after the tap, while the run
		// below is waited for through started.
		Activity runs = AppRunner.next();
		assertTrue(runs instanceof IStartUpRepeat);
		AbsListView series = (AbsListView) runs.findViewById(R.id.listView);
		// The seed series has three runs, and index 1 below is the second of them.
		AppRunner.waitFor(() -> series.getAdapter().getCount() == 3);
		assertTrue(AppRunner.texts(runs).contains("发布时间：2026-11-19 08:00"));

		// the second run is in progress: the starter may abort it
		tapRowAt(series, 1);
		Activity run = started();
		assertTrue(String.valueOf(run), run instanceof IStartUpUnderWay);
		waitForText(run, "1号泵月度巡检");
		assertEquals(string(R.string.i_start_upkeep_detail), text(run, R.id.tv_title));
		// The starter's view of a running order offers the cancel button; shown gives null for a
		// button that is absent.
		assertTrue(AppRunner.shown(run, R.id.bottom_cancle) != null);
		assertTrue(AppRunner.texts(run).contains("李娜"));
	}

	@Test
	public void executorSeesCurrentAndDoneOrders_ccSeesTheOrdersCopiedToHim() throws Exception {
		Activity mine = list("lina", R.id.layout_doing);
		assertEquals(string(R.string.upkeep_my_do), text(mine, R.id.tv_title));
		Activity run = openRow(mine, R.id.listView, "1号泵月度巡检");
		assertTrue(String.valueOf(run), run instanceof IStartUpUnderWay);
		waitForText(run, "1号泵月度巡检");
		assertEquals(string(R.string.i_executor_upkeep_detail), text(run, R.id.tv_title));
		assertTrue(AppRunner.shown(run, R.id.bottom_complete) != null);

		mine.findViewById(R.id.history_upkeep).performClick();
		AppRunner.idle();
		// The history page's list exists only after the tab click and idle above; pageList throws
		// an AssertionError if no page of that type has a view yet.
		AbsListView done = pageList(mine, HistoryUpkeepFragment.class, R.id.listView);
		tapRow(done, "1号泵月度巡检");
		Activity completed = started();
		assertTrue(completed instanceof UpkeepComplete);
		waitForText(completed, "正常");

		Activity copied = list("wangqiang", R.id.layout_copy);
		assertEquals(string(R.string.upkeep_my_copy), text(copied, R.id.tv_title));
		Activity follow = openRow(copied, R.id.listView, "1号泵月度巡检");
		waitForText(follow, "1号泵月度巡检");
		assertEquals(string(R.string.copy_to_me_upkeep_detail), text(follow, R.id.tv_title));
		// The copied-to user gets the same order without the complete button.
		assertTrue(AppRunner.shown(follow, R.id.bottom_complete) == null);
	}
}
