/*
 * Drives the schedule screens through the app's own UI as seed users, starting each test from
 * login, and checks both what the screens show and the plan records the server then holds. A test
 * reaches a screen from the home menu or tile and fills or taps views. It waits for asynchronous
 * loads with AppRunner.waitFor or idle, then reads the result back from the views and from the
 * server through plan. The tests cover creating a schedule, the pending and expired tabs with
 * deletion, editing from a detail screen, and an empty expired list.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.MaintainServer;

/** The schedule jobs (J13), from the program's start, against the REST server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		// Fetched again before each test, so plan always reads the server the current app run
		// talks to.
		server = AppRunner.server();
	}

	private JsonObject plan(String content) {
		// Returns the "plans" record whose "content" equals the text; the deletion test expects
		// null once that record is gone.
		return server.find("plans", "content", content);
	}

	@Test
	public void newSchedule_withDateReminderAndMark_contentIsRequired() throws Exception {
		Activity form = Jobs.plus(AppRunner.home("zhangwei", "123456"), R.id.schedule_menu);
		assertTrue(form instanceof NewScheduleActy);
		// Saving with no content must first be refused with the input_content toast, before any
		// field is filled.
		Jobs.click(form, R.id.ans_right);
		Jobs.waitForToast(Jobs.string(R.string.input_content));

		Jobs.type(form, R.id.ans_et_content, "检查河西二号泵站防雷接地");
		// the date picker (the framework's, on Robolectric's clock) must not lag behind the app's "now"
		ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, System.currentTimeMillis() + 60000 - ShadowSystem.currentTimeMillis())));
		Jobs.click(form, R.id.layout_expireTime);
		DatePickerDialog date = (DatePickerDialog) Jobs.dialog();
		// DatePicker months are zero-based, so 4 here is May and the field must read "2099-05-20".
		date.updateDate(2099, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's callback write the chosen date into the form before it is read back.
		AppRunner.idle();
		assertEquals("2099-05-20", Jobs.text(form, R.id.expire_date));
		Jobs.click(form, R.id.remind_time_layout);
		TimePickerDialog time = (TimePickerDialog) Jobs.dialog();
		time.updateTime(8, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRunner.idle();
		assertEquals("08:30", Jobs.text(form, R.id.remind_time));
		// Toggling mark once is what the saved severity of 1 checks, and picking a reminder time
		// is what isRemind 1 checks.
		Jobs.click(form, R.id.mark);
		Jobs.click(form, R.id.ans_right);
		Jobs.waitForToast(Jobs.string(R.string.schedule_save_success));

		JsonObject saved = plan("检查河西二号泵站防雷接地");
		assertEquals("2099-05-20", saved.get("expireDate").getAsString());
		assertEquals(1, saved.get("severity").getAsInt());
		assertEquals(1, saved.get("isRemind").getAsInt());
		assertEquals("08:30", saved.get("remindTime").getAsString());
		// A successful save closes the form and opens the schedule list.
		assertTrue(form.isFinishing());
		assertTrue(Jobs.next() instanceof MyScheduleActivity);
	}

	@Test
	public void browseSchedules_pendingSoonestFirst_expiredOnOpening_deleteSelected() throws Exception {
		Activity list = Jobs.tile(AppRunner.home("zhangwei", "123456"), "日程");
		assertTrue(list instanceof MyScheduleActivity);
		ListView pending = (ListView) list.findViewById(R.id.notShared_listview);
		// Rows arrive asynchronously, so the test waits for a known row before it compares
		// positions.
		AppRunner.waitFor(() -> Jobs.find(pending, "取消的会议") >= 0);
		assertTrue(Jobs.find(pending, "检查城东一号泵站配电柜") < Jobs.find(pending, "提交月度保养报告"));
		// This row belongs to another seed user; it appears for lina in the last test, so it must
		// not show here.
		assertEquals(-1, Jobs.find(pending, "整理巡检记录"));
		Jobs.click(list, R.id.layout_hasShared);
		ListView expired = (ListView) list.findViewById(R.id.hasShared_listview);
		AppRunner.waitFor(() -> Jobs.find(expired, "参加安全培训") >= 0);
		// Switching to the expired tab hides the pending tab's refresh view.
		assertEquals(View.GONE, list.findViewById(R.id.notShared_refresh).getVisibility());

		Jobs.click(list, R.id.layout_notShared);
		// A long press enters selection mode and shows the bottom bar; the next tap selects one
		// row, so the label reads delete_myfile formatted with 1.
		Jobs.longPressRow(pending, 0);
		assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_layout).getVisibility());
		Jobs.tapRow(pending, Jobs.find(pending, "取消的会议"));
		assertEquals(Jobs.string(R.string.delete_myfile, 1), Jobs.text(list, R.id.delete_text));
		Jobs.click(list, R.id.delete_layout);
		Jobs.clickDialog(R.id.dm_tv_ok);
		// Also requires a non-empty adapter, so a list that is briefly empty while reloading does
		// not count as the row being gone.
		AppRunner.waitFor(() -> Jobs.find(pending, "取消的会议") < 0 && pending.getAdapter().getCount() > 0);
		assertNull(plan("取消的会议"));
		assertEquals(View.GONE, list.findViewById(R.id.bottom_layout).getVisibility());
	}

	@Test
	public void editASchedule_fromItsDetail() throws Exception {
		Activity list = Jobs.tile(AppRunner.home("zhangwei", "123456"), "日程");
		ListView pending = (ListView) list.findViewById(R.id.notShared_listview);
		AppRunner.waitFor(() -> Jobs.find(pending, "更换2号水泵轴承") >= 0);
		Jobs.tapRow(pending, Jobs.find(pending, "更换2号水泵轴承"));
		Activity detail = Jobs.next();
		assertTrue(detail instanceof ScheduleDetilsActivity);
		// The detail loads asynchronously; waiting for the expire date ensures the fields are
		// filled before editing starts.
		AppRunner.waitFor(() -> "2099-03-01".equals(Jobs.text(detail, R.id.expire_date)));
		Jobs.click(detail, R.id.al_iv_right);
		Jobs.type(detail, R.id.content, "更换2号水泵轴承并加注润滑脂");
		Jobs.click(detail, R.id.mark);
		Jobs.click(detail, R.id.al_tv_right);
		// The server record is looked up by its new content, which proves the edit was saved
		// rather than a copy left behind.
		AppRunner.waitFor(() -> plan("更换2号水泵轴承并加注润滑脂") != null);
		assertEquals(1, plan("更换2号水泵轴承并加注润滑脂").get("severity").getAsInt());
		AppRunner.waitFor(() -> detail.isFinishing());
		// The list the test started from must show the edited content once the detail screen
		// closes.
		AppRunner.waitFor(() -> Jobs.find(pending, "更换2号水泵轴承并加注润滑脂") >= 0);
	}

	@Test
	public void anEmptyScheduleListShowsAZeroCount() throws Exception {
		// lina has pending schedules but no expired ones, so the expired count must read
		// online_num formatted with 0.
		Activity list = Jobs.tile(AppRunner.home("lina", "123456"), "日程");
		ListView pending = (ListView) list.findViewById(R.id.notShared_listview);
		AppRunner.waitFor(() -> Jobs.find(pending, "整理巡检记录") >= 0);
		AppRunner.waitFor(() -> Jobs.string(R.string.online_num, 0).equals(Jobs.text(list, R.id.hasShared_num)));
		Jobs.click(list, R.id.layout_hasShared);
		assertEquals(0, ((ListView) list.findViewById(R.id.hasShared_listview)).getAdapter().getCount());
	}
}
