/*
 * Drives the app's alarm screens under Robolectric against the shared MaintainServer, whose
 * monitoring sections are copied before each test and put back after it. The helpers build the
 * paths the tests share. alarmManagement goes from the home tile to the alarm list and waits for
 * its first tab to fill, handledAlarmsOf moves to the second tab and narrows it by project, and
 * filter walks the filter screen and its project chooser, handing each result back by hand. push
 * turns a server alarm into a received chat message, which is what fills the inbox. Rows are
 * compared as the visible texts of a row joined by "|", and clearing is also checked on the server
 * record.
 */
package com.norlaro.maintain.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.monitoring.AlarmManagement.AlarmDetailsActivity;
import com.norlaro.maintain.monitoring.AlarmManagement.AlarmManagementActivity;
import com.norlaro.maintain.monitoring.AlarmManagement.AlarmMonitorChooseActivity;
import com.norlaro.maintain.monitoring.AlarmManagement.FiltrateActivity;
import com.norlaro.maintain.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Alarms: the pushed alarm inbox, current and handled alarms with filter and search, an alarm's detail and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

	/**
	 * Copy of the monitoring sections, taken in setUp. One server serves the whole run, so an
	 * alarm added or cleared here would otherwise still be there in the next test.
	 */
	private JsonObject seed;

	@Before
	public void setUp() throws Exception {
		// The server call comes first, so keep() copies the sections before this test changes any
		// of them.
		AppRunner.server();
		seed = Monitoring.keep();
	}

	@After
	public void tearDown() {
		// restore puts in fresh copies of the kept sections, so the seed itself never becomes the
		// live data.
		Monitoring.restore(seed);
	}

	/** The alarm service's push of an alarm to the phone: a chat message from alarm_sender. */
	private static void push(String alarmId) {
		// The alarm is read from the server, then its monitored device by deviceId, then that
		// device's "devices" record by its "device" field, whose name goes into content1. The
		// inbox row ends with a level label, then subject, content1 and content2.
		JsonObject alarm = Monitoring.find("alarms", "id", alarmId);
		JsonObject device = Monitoring.find("monitorDevices", "id", alarm.get("deviceId").getAsString());
		// Built as a received message from alarm_sender, the sender whose conversation the inbox
		// shows and whose notifications aw_right toggles.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("alarm_sender");
		message.addBody(new TextMessageBody(alarm.get("nameCn").getAsString()));
		message.setAttribute("level", alarm.get("level").getAsString());
		message.setAttribute("subject", alarm.get("nameCn").getAsString());
		message.setAttribute("content1", Monitoring.find("devices", "id", device.get("device").getAsString()).get("name").getAsString());
		message.setAttribute("content2", alarm.get("desc").getAsString());
		message.setAttribute("createTime", alarm.get("alarmTime").getAsString());
		// The inbox test expects the detail it opens to get this same id as its logId extra.
		message.setAttribute("alarmId", alarmId);
		message.setAttribute("deviceId", alarm.get("deviceId").getAsString());
		message.setAttribute("ruleId", alarm.get("ruleId").getAsString());
		// Delivered through the chat manager as if it had arrived, so it lands in the alarm_sender
		// conversation the inbox reads.
		EMChatManager.getInstance().receiveMessage(message);
	}

	/**
	 * Page 0 is the current-alarm tab and page 1 the handled tab. Both hold a list with the same
	 * id, so the list is looked up inside the chosen fragment's view.
	 */
	private static ListView alarmList(Activity management, int page) {
		List<Fragment> pages = ((FragmentActivity) management).getSupportFragmentManager().getFragments();
		return (ListView) pages.get(page).getView().findViewById(R.id.listView);
	}

	private static List<String> rows(ListView list) {
		return Monitoring.rows(list);
	}

	private static AlarmManagementActivity alarmManagement() throws Exception {
		Activity hub = Monitoring.fromHome("监控");
		// layout_doings on the monitoring hub opens the alarm screen.
		hub.findViewById(R.id.layout_doings).performClick();
		AlarmManagementActivity management = (AlarmManagementActivity) AppRunner.next();
		// Waiting for at least one row keeps later reads from seeing the list before its first
		// load.
		AppRunner.waitFor(() -> alarmList(management, 0).getAdapter().getCount() > 0);
		return management;
	}

	/** The history tab filtered by a project that has one handled alarm. */
	private static AlarmManagementActivity handledAlarmsOf(String project) throws Exception {
		AlarmManagementActivity management = alarmManagement();
		// history_alarm switches to the handled tab, and level 0 leaves the level unpicked.
		// Waiting for "1条" means the filtered reply is in, so the project passed must have exactly
		// one handled alarm.
		management.findViewById(R.id.history_alarm).performClick();
		filter(management, 0, project);
		AppRunner.waitFor(() -> "1条".equals(Monitoring.text(management, R.id.filtrate_results_alarm)));
		return management;
	}

	/** Filter screen: a level (by its row id, or 0 for none) and a project picked in the project/system chooser. */
	private static void filter(AlarmManagementActivity management, int level, String project) throws Exception {
		// iv_right opens the filter screen. level is the view id of a level row, such as
		// R.id.rl_malfunction or R.id.rl_alarm.
		management.findViewById(R.id.iv_right).performClick();
		FiltrateActivity filter = (FiltrateActivity) AppRunner.next();
		if (level != 0) {
			filter.findViewById(level).performClick();
		}
		filter.findViewById(R.id.rl_layout_alarm).performClick();
		AlarmMonitorChooseActivity chooser = (AlarmMonitorChooseActivity) AppRunner.next();
		ExpandableListView levels = (ExpandableListView) chooser.findViewById(R.id.listView);
		// The chooser loads its first level on its own. Tapping before that one group is there
		// would make tapChild throw for want of a row.
		AppRunner.waitFor(() -> levels.getExpandableListAdapter().getGroupCount() == 1);
		Monitoring.tapChild(levels, 0, project);
		// A second group appears once the project pick has been handled, so confirm comes only
		// after it.
		AppRunner.waitFor(() -> levels.getExpandableListAdapter().getGroupCount() == 2);
		chooser.findViewById(R.id.confirm).performClick();
		// Robolectric does not pass a finished screen's result to its caller, so each result is
		// handed back here. The chooser's result goes to the filter screen before that screen's
		// own confirm, and then the filter screen's result goes to the alarm screen.
		Monitoring.returnTo(filter, chooser);
		filter.findViewById(R.id.contrim).performClick();
		Monitoring.returnTo(management, filter);
	}

	@Test
	public void pushedAlarmsListInTheInbox_aCurrentOneOpensItsDetail_aClearedOneIsReportedCleared() throws Exception {
		MaintainHomeActivity home = Monitoring.home();
		// The chat user may appear only after the home screen is up. Clearing the conversation
		// keeps pushes from earlier tests out of the two rows checked below.
		AppRunner.waitFor(() -> EMChatManager.getInstance().getCurrentUser() != null);
		EMChatManager.getInstance().clearConversation("alarm_sender");
		// 503 is pushed first and 505 second, and the rows come in that order: 168A (503, already
		// handled), then 163A (505, still current).
		push("503");
		push("505");
		home.findViewById(R.id.rb_message).performClick();
		AppRunner.idle();
		AppRunner.shown(home, R.id.group_alarm_layout).performClick();
		Activity inbox = AppRunner.next();
		List<String> rows = Monitoring.rows(inbox, R.id.listView);
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).endsWith("警告|A相电流偏高|控制柜|A相电流168A，高于预警值160A"));
		assertTrue(rows.get(1), rows.get(1).endsWith("警告|A相电流偏高|控制柜|A相电流163A，高于预警值160A"));

		// Tapping the current alarm opens its detail only after a reply, hence nextScreen rather
		// than next.
		Monitoring.tapRow(inbox, R.id.listView, "163A");
		Activity detail = Monitoring.nextScreen();
		assertTrue(detail instanceof AlarmDetailsActivity);
		assertEquals("505", detail.getIntent().getStringExtra("logId"));
		AppRunner.waitFor(() -> "控制柜".equals(Monitoring.text(detail, R.id.alarm_tv_deviceName)));

		// The handled alarm opens nothing: a toast reports it cleared, and no screen has been
		// started.
		Monitoring.tapRow(inbox, R.id.listView, "168A");
		AppRunner.waitFor(() -> "该报警已解除".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// aw_right toggles muting of alarm_sender. The first press adds it to the users with
		// notifications off, and the second takes it out again.
		inbox.findViewById(R.id.aw_right).performClick();
		assertTrue(EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled().contains("alarm_sender"));
		inbox.findViewById(R.id.aw_right).performClick();
		assertFalse(EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled().contains("alarm_sender"));
		// The chat conversation is not among the sections restore puts back, so it is deleted
		// here.
		EMChatManager.getInstance().deleteConversation("alarm_sender", false);
	}

	@Test
	public void currentAlarmsShowNewestFirst_aFilterByLevelAndProjectNarrowsThem() throws Exception {
		AlarmManagementActivity management = alarmManagement();
		// The three current alarms come newest first. Each row is subject, description, project,
		// device and time.
		assertEquals(Arrays.asList(
				"A相电流偏高|A相电流163A，高于预警值160A|河西二号泵站|控制柜|2026-12-15 11:00:00",
				"出口压力过高|出口压力0.84MPa，超过上限0.80MPa|城东一号泵站|1号水泵|2026-12-15 08:40:05",
				"电机过热|电机绕组温度125℃，超过限值120℃|城东一号泵站|2号水泵|2026-12-14 07:55:00"), rows(alarmList(management, 0)));
		assertEquals("3条", Monitoring.text(management, R.id.tv_count_alarm));

		// The level rl_malfunction with this project leaves only its 电机过热 alarm. tv_alarm_result
		// shows the level label and the project joined by "-".
		filter(management, R.id.rl_malfunction, "城东一号泵站");
		AppRunner.waitFor(() -> "1条".equals(Monitoring.text(management, R.id.tv_filter_result)));
		assertEquals(Arrays.asList("电机过热|电机绕组温度125℃，超过限值120℃|城东一号泵站|2号水泵|2026-12-14 07:55:00"),
				rows(alarmList(management, 0)));
		assertEquals("故障-城东一号泵站", Monitoring.text(management, R.id.tv_alarm_result));
	}

	@Test
	public void currentAlarmsThatFailedToLoad_comeWithTheNextPull() throws Exception {
		// eight older current alarms more: eleven in all, ten on the first page
		for (int day = 1; day <= 8; day++) {
			// Each copy is of alarm 502 with a new id and an earlier day, so all eight sort after
			// the seeded current alarms.
			JsonObject alarm = Monitoring.find("alarms", "id", "502").deepCopy();
			// Ids run from 511 for day 1 to 518 for day 8.
			alarm.addProperty("id", 510 + day);
			// The loop stops at 8, so "0" plus the day always gives a two-digit day. The day-1
			// copy is the oldest and is expected last.
			alarm.addProperty("alarmTime", "2026-12-0" + day + " 07:55:00");
			Monitoring.server().list("alarms").add(alarm);
		}
		AlarmManagementActivity management = alarmManagement();
		ListView list = alarmList(management, 0);
		assertEquals(10, list.getAdapter().getCount());
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) ((FragmentActivity) management).getSupportFragmentManager()
				.getFragments().get(0).getView().findViewById(R.id.refresh_layout);
		// the user scrolls to the end of the list and pulls it up
		list.setSelection(9);
		AppRunner.idle();
		// With the network off, the pull fails with the connection_failure toast. Waiting until
		// loading stops lets the second pull start on its own.
		AppRunner.network(false);
		AppRunner.pullUp(refresh);
		AppRunner.waitFor(() -> management.getString(R.string.connection_failure).equals(ShadowToast.getTextOfLatestToast()));
		AppRunner.waitFor(() -> !refresh.isLoading());
		AppRunner.network(true);
		AppRunner.pullUp(refresh);
		// The pull after the failed one still brings the eleventh row, so the failed page is not
		// skipped.
		AppRunner.waitFor(() -> list.getAdapter().getCount() == 11);
		assertTrue(rows(list).get(10), rows(list).get(10).endsWith("2026-12-01 07:55:00"));
	}

	@Test
	public void theAlarmScreenMadeAgainByTheSystemShowsItsTabs() throws Exception {
		AlarmManagementActivity management = alarmManagement();
		// as Android does on a rotation: the screen's state is saved, and the screen and its tabs are made again from it
		Bundle state = new Bundle();
		// A first instance is set up, its state saved into the bundle, and then it is paused,
		// stopped and destroyed.
		Robolectric.buildActivity(AlarmManagementActivity.class, management.getIntent()).setup().saveInstanceState(state).pause().stop().destroy();
		// The second instance starts from that bundle, so its tabs come back from saved state. Its
		// list must still load and count three.
		AlarmManagementActivity again = Robolectric.buildActivity(AlarmManagementActivity.class, management.getIntent()).setup(state).get();
		AppRunner.waitFor(() -> alarmList(again, 0).getAdapter().getCount() > 0);
		assertEquals("3条", Monitoring.text(again, R.id.tv_count_alarm));
	}

	@Test
	public void handledAlarmsOfAProjectAreShown_andSearchedByName() throws Exception {
		// This project's only handled alarm is the 168A one, and in the handled tab a row also
		// shows the level label.
		AlarmManagementActivity management = handledAlarmsOf("河西二号泵站");
		assertEquals(Arrays.asList("A相电流偏高|警告|A相电流168A，高于预警值160A|河西二号泵站|控制柜|2026-12-13 16:20:00"),
				rows(alarmList(management, 1)));
		assertEquals("河西二号泵站", Monitoring.text(management, R.id.tv_filtrate_content));

		// iv_seek_alarm opens the search box. "压力" matches nothing in the filtered project, so the
		// count reads "0条" and the term is shown back.
		management.findViewById(R.id.iv_seek_alarm).performClick();
		Monitoring.search(management, R.id.edit_search_alarm, "压力", EditorInfo.IME_ACTION_SEARCH);
		AppRunner.waitFor(() -> "0条".equals(Monitoring.text(management, R.id.tv_search_results)));
		assertEquals("压力", Monitoring.text(management, R.id.tv_search_alarms));
	}

	@Test
	public void anEmptySearchShowsNone_aLaterFilterStillFindsTheHandledAlarms() throws Exception {
		AlarmManagementActivity management = handledAlarmsOf("河西二号泵站");

		management.findViewById(R.id.iv_seek_alarm).performClick();
		// An empty term shows "无" as the term and leaves the one handled alarm counted.
		Monitoring.search(management, R.id.edit_search_alarm, "", EditorInfo.IME_ACTION_SEARCH);
		AppRunner.waitFor(() -> "无".equals(Monitoring.text(management, R.id.tv_search_alarms)));
		assertEquals("1条", Monitoring.text(management, R.id.tv_search_results));

		// A filter after the search still applies: rl_alarm with the other project finds its one
		// handled pressure alarm, and the level and project are shown joined by "-".
		filter(management, R.id.rl_alarm, "城东一号泵站");
		AppRunner.waitFor(() -> "报警-城东一号泵站".equals(Monitoring.text(management, R.id.tv_filtrate_content)));
		assertEquals(Arrays.asList("出口压力过高|报警|出口压力0.86MPa，超过上限0.80MPa|城东一号泵站|1号水泵|2026-12-12 09:12:30"),
				rows(alarmList(management, 1)));
		assertEquals("1条", Monitoring.text(management, R.id.filtrate_results_alarm));
	}

	@Test
	public void anAlarmsDetailShowsItsDeviceCurveAndHistory_clearingItMovesItToTheHandled() throws Exception {
		AlarmManagementActivity management = alarmManagement();
		// This row is alarm 504, as the server check after clearing shows.
		Monitoring.tapRow(alarmList(management, 0), "出口压力过高");
		AlarmDetailsActivity detail = (AlarmDetailsActivity) AppRunner.next();
		AppRunner.waitFor(() -> "出口压力过高".equals(Monitoring.text(detail, R.id.alarm_tv_variables)));
		// The fields are, in order: time, project, system, model, device name, device number and
		// location.
		assertEquals(Arrays.asList("2026-12-15 08:40:05", "城东一号泵站", "供水系统-1号机组", "KQL150", "1号水泵", "BZ01-P01", "离心泵"),
				Arrays.asList(Monitoring.text(detail, R.id.alarm_tv_time), Monitoring.text(detail, R.id.alarm_tv_project),
						Monitoring.text(detail, R.id.now_system), Monitoring.text(detail, R.id.alarm_tv_model),
						Monitoring.text(detail, R.id.alarm_tv_deviceName), Monitoring.text(detail, R.id.alarm_tv_deviceNo),
						Monitoring.text(detail, R.id.alarm_tv_location)));
		WebView curve = (WebView) detail.findViewById(R.id.wv_name);
		// The curve page is loaded from the app's local request base with the alarm's ruleId, 601
		// here.
		assertEquals(detail.getString(R.string.requesturl_local) + "page/monitor/mobile/alarm_curve.html?ruleId=601",
				shadowOf(curve).getLastLoadedUrl());
		// Fetched the way the web engine would, with the app's cookies. The page names the device
		// and the alarm and lists this alarm's time and an earlier alarm's time.
		String page = Monitoring.page(shadowOf(curve).getLastLoadedUrl());
		assertTrue(page, page.contains("1号水泵 出口压力过高") && page.contains("2026-12-15 08:40:05") && page.contains("2026-12-12 09:12:30"));
		// the page has loaded (the web engine tells the WebView's client)
		shadowOf(curve).getWebViewClient().onPageFinished(curve, shadowOf(curve).getLastLoadedUrl());

		// btn_alarms fills a list of two rows, each a time to the minute and a level label.
		detail.findViewById(R.id.btn_alarms).performClick();
		AppRunner.waitFor(() -> ((ListView) detail.findViewById(R.id.list_alarm_detail)).getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("2026-12-15 08:40|报警", "2026-12-12 09:12|报警"), Monitoring.rows(detail, R.id.list_alarm_detail));

		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_alarm_relieve).getVisibility());
		// Clearing asks for confirmation, and the dialog's ok button sends it.
		detail.findViewById(R.id.tv_alarm_relieve).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_ok).performClick();
		// The detail finishes once clearing is done. The server record then holds handler 1001,
		// and the current tab drops from three rows to two without this alarm.
		AppRunner.waitFor(detail::isFinishing);
		JsonObject alarm = Monitoring.find("alarms", "id", "504");
		assertEquals("1001", alarm.get("handlerId").getAsString());
		AppRunner.waitFor(() -> rows(alarmList(management, 0)).size() == 2);
		assertFalse(String.join(",", rows(alarmList(management, 0))).contains("出口压力过高"));
	}

	@Test
	public void anAlarmClearedMeanwhileBySomeoneElseStaysTheirs_andTheDetailStaysOpen() throws Exception {
		AlarmManagementActivity management = alarmManagement();
		// The 电机过热 row is alarm 502.
		Monitoring.tapRow(alarmList(management, 0), "电机过热");
		AlarmDetailsActivity detail = (AlarmDetailsActivity) AppRunner.next();
		AppRunner.waitFor(() -> "电机过热".equals(Monitoring.text(detail, R.id.alarm_tv_variables)));
		WebView curve = (WebView) detail.findViewById(R.id.wv_name);
		// Robolectric's WebView loads no page, so its client is told the page finished, as in the
		// clearing test.
		shadowOf(curve).getWebViewClient().onPageFinished(curve, shadowOf(curve).getLastLoadedUrl());
		// lina clears it on her phone
		JsonObject alarm = Monitoring.find("alarms", "id", "502");
		// Setting a handler and a handle time on the server record after the detail has loaded
		// makes the alarm already cleared by someone else when this user clears it.
		alarm.addProperty("handlerId", "1002");
		alarm.addProperty("handleTime", "2026-12-15 12:00:00");

		detail.findViewById(R.id.tv_alarm_relieve).performClick();
		// awaitReply waits for the loading dialog to open and then close, so the reply has been
		// handled before the checks below.
		Monitoring.awaitReply(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_ok).performClick());
		// The detail stays open, and the server record keeps the other handler and time.
		assertFalse(detail.isFinishing());
		assertEquals("1002", alarm.get("handlerId").getAsString());
		assertEquals("2026-12-15 12:00:00", alarm.get("handleTime").getAsString());
	}
}
