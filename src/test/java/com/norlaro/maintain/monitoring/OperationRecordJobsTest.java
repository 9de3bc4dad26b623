/*
 * Drives a project's operation-record screens against the test server. Each test opens the record
 * list through the monitoring hub and then opens the filter screen from that list. setUp starts
 * the server and keeps the object that Monitoring.keep returns. tearDown passes that object back
 * to Monitoring.restore after each test. pickTime sets one time row through the wheel dialog, and
 * the tests check both the filtered list and the filter's refusal of bad input.
 */
package com.norlaro.maintain.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.monitoring.record.OperatingFiltrateDateilsActivity;
import com.norlaro.maintain.monitoring.record.OperatingRecordActivity;
import com.norlaro.maintain.monitoring.record.weight.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Operation records of a project: the list, and the filter by time, operator and system. */
@RunWith(RobolectricTestRunner.class)
public class OperationRecordJobsTest {

	private JsonObject seed;

	@Before
	public void setUp() throws Exception {
		AppRunner.server();
		seed = Monitoring.keep();
	}

	@After
	public void tearDown() {
		Monitoring.restore(seed);
	}

	/**
	 * Reaches the list through the hub's tile and the project's row on the screen that opens. It
	 * returns only once the list adapter holds a row, so callers never assert on a list that has
	 * not loaded yet.
	 */
	private static OperatingRecordActivity records(String project) throws Exception {
		Activity hub = Monitoring.fromHome("监控");
		hub.findViewById(R.id.layout_copys).performClick();
		Monitoring.tapRow(AppRunner.next(), R.id.listView, project);
		OperatingRecordActivity records = (OperatingRecordActivity) Monitoring.nextScreen();
		AppRunner.waitFor(() -> ((ListView) records.findViewById(R.id.operating_list)).getAdapter().getCount() > 0);
		return records;
	}

	/** Picks a time on a time row's wheels (year, month, day, hour, minute, second) and confirms it. */
	static void pickTime(Activity screen, int row, int... time) {
		screen.findViewById(row).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		int[] wheels = {R.id.yearwheel, R.id.monthwheel, R.id.daywheel, R.id.hourwheel, R.id.minutewheel, R.id.secondwheel};
		// Item 0 of each wheel holds the value listed here, so the item index is the wanted value
		// minus that first value. For example, 2026 is year item 13, December is month item 11 and
		// hour 0 is item 0. The time array needs at least six values or the loop throws.
		int[] first = {2013, 1, 1, 0, 0, 0};
		for (int i = 0; i < wheels.length; i++) {
			((WheelView) picker.findViewById(wheels[i])).setCurrentItem(time[i] - first[i]);
		}
		picker.findViewById(R.id.layout_picker).performClick();
	}

	@Test
	public void aProjectsOperationsShowNewestFirst_aFilterByTimeAndOperatorNarrowsThem() throws Exception {
		OperatingRecordActivity records = records("城东一号泵站");
		String zhangwei = Monitoring.nameOf("1001");
		// Rows come newest first: the 12-11 change sits above the 12-10 start. Each row joins
		// operator, time, device and action with '|'.
		assertEquals(Arrays.asList(
				Monitoring.nameOf("1002") + "|2026-12-11 14:05:12|1号水泵/BZ01-P01|压力上限由0.75MPa改为0.80MPa",
				zhangwei + "|2026-12-10 09:30:00|1号水泵/BZ01-P01|切换启停为启动"), Monitoring.rows(records, R.id.operating_list));

		records.findViewById(R.id.iv_right).performClick();
		OperatingFiltrateDateilsActivity filter = (OperatingFiltrateDateilsActivity) AppRunner.next();
		pickTime(filter, R.id.rl_start, 2026, 12, 10, 0, 0, 0);
		pickTime(filter, R.id.rl_end, 2026, 12, 12, 23, 59, 59);
		assertEquals("2026-12-10 00:00:00", Monitoring.text(filter, R.id.oper_start_tv));
		filter.findViewById(R.id.layout_person).performClick();
		Activity operators = AppRunner.next();
		Monitoring.tapRow(operators, R.id.plistview, zhangwei);
		// The filter screen gets back the operator the user tapped only after the chooser screen
		// is closed.
		Monitoring.returnTo(filter, operators);
		assertEquals(zhangwei, Monitoring.text(filter, R.id.tv_operator));
		filter.findViewById(R.id.tv_oper_confirm).performClick();
		Monitoring.returnTo(records, filter);

		// The results label changes once the filtered query returns, so the test waits for it
		// before reading the rows.
		AppRunner.waitFor(() -> "1条".equals(Monitoring.text(records, R.id.monitor_search_results)));
		assertEquals(Arrays.asList(zhangwei + "|2026-12-10 09:30:00|1号水泵/BZ01-P01|切换启停为启动"), Monitoring.rows(records, R.id.operating_list));
		// The terms label puts the time range and the operator on separate lines, joined by
		// "\r\n". trim drops any padding around them.
		assertEquals("2026-12-10 00:00:00~2026-12-12 23:59:59\r\n" + zhangwei, Monitoring.text(records, R.id.monitor_search_terms).trim());
	}

	@Test
	public void theRecordFilterNeedsACondition_andRefusesAnEndBeforeTheStart() throws Exception {
		OperatingRecordActivity records = records("城东一号泵站");
		records.findViewById(R.id.iv_right).performClick();
		OperatingFiltrateDateilsActivity filter = (OperatingFiltrateDateilsActivity) AppRunner.next();
		// With no condition chosen, confirming leaves the filter open.
		filter.findViewById(R.id.tv_oper_confirm).performClick();
		assertFalse(filter.isFinishing());

		pickTime(filter, R.id.rl_start, 2026, 12, 12, 8, 0, 0);
		// This end is two days before the start, so the end row is rejected with a toast and left
		// empty.
		pickTime(filter, R.id.rl_end, 2026, 12, 10, 8, 0, 0);
		assertEquals("截止时间不能小于起始时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", Monitoring.text(filter, R.id.oper_end_tv));
	}
}
