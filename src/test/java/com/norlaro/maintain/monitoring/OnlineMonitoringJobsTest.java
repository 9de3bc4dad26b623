/*
 * Drives the online monitoring screens under Robolectric. A project is picked, its device list is
 * searched, filtered and paged, and a device's screen is checked for its live values, controls,
 * parameter edits and curve, along with switching to another device. The monitoring sections of
 * the shared server are copied in setUp and restored in tearDown. Tests that need live data start
 * an IotHub on that server and point the static MQTT_SERVERURL at it. Robolectric only records
 * service starts, so runStartedService builds the MQTTService the app asked for, and tearDown
 * destroys every such service, stops the hub and puts the URL back. devicesOf and device carry a
 * test from the home tile to a project's device list and on to one device's screen.
 */
package com.norlaro.maintain.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.monitoring.onlinemonitoring.FilterActy;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorChooseProject;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorDeviceActy;
import com.norlaro.maintain.monitoring.onlinemonitoring.MonitorLineChartActy;
import com.norlaro.maintain.monitoring.onlinemonitoring.OnLineMonitoringActiviy;
import com.norlaro.maintain.monitoring.onlinemonitoring.SwitchDeviceActy;
import com.norlaro.maintain.monitoring.record.weight.WheelView;
import com.norlaro.maintain.mqtt.MQTTConstant;
import com.norlaro.maintain.mqtt.MQTTService;
import com.norlaro.maintain.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import iothub.IotHub;

/** Online monitoring: a project's monitored devices, the group filter, a device's live view and control, its curve, switching device. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMonitoringJobsTest {

	/**
	 * Copy of the monitoring sections. Tests here change device values, add devices and log
	 * operations on the shared server.
	 */
	private JsonObject seed;
	/**
	 * Null unless a test starts a hub, and tearDown stops it only in that case.
	 */
	private IotHub hub;
	/**
	 * Every service runStartedService builds is kept here so tearDown can destroy each one and
	 * none outlives its test.
	 */
	private final List<ServiceController<MQTTService>> services = new ArrayList<ServiceController<MQTTService>>();
	/**
	 * MQTT_SERVERURL is static, and tests point it at their own hub or socket. The value seen when
	 * this instance is made is written back in tearDown.
	 */
	private final String brokerUrl = MQTTConstant.MQTT_SERVERURL;

	@Before
	public void setUp() throws Exception {
		AppRunner.server();
		seed = Monitoring.keep();
	}

	@After
	public void tearDown() throws Exception {
		// the app's services stop (as Android does once they are stopped), then the hub
		for (ServiceController<MQTTService> service : services) {
			service.destroy();
		}
		if (hub != null) {
			hub.stop();
		}
		// Written back before restore, so the next test starts with the URL it had before.
		MQTTConstant.MQTT_SERVERURL = brokerUrl;
		Monitoring.restore(seed);
	}

	/** Runs the service the app has asked Android to start (Robolectric only records the request). */
	private void runStartedService() {
		// Waits for the app to ask for the service, then takes that request off the queue.
		AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// create and startCommand run the service's onCreate and onStartCommand on this thread.
		// The no-answer test times exactly this call.
		services.add(Robolectric.buildService(MQTTService.class, intent).create().startCommand(0, 1));
	}

	/** From the home tile through the project picker to the project's device list. */
	private static OnLineMonitoringActiviy devicesOf(String project) throws Exception {
		Activity hub = Monitoring.fromHome("监控");
		// layout_launchs opens the project picker. The device list opens only after a reply, hence
		// nextScreen, and the wait ensures at least one device row.
		hub.findViewById(R.id.layout_launchs).performClick();
		Activity choose = AppRunner.next();
		assertTrue(choose instanceof MonitorChooseProject);
		Monitoring.tapRow(choose, R.id.listView, project);
		OnLineMonitoringActiviy online = (OnLineMonitoringActiviy) Monitoring.nextScreen();
		AppRunner.waitFor(() -> ((ListView) online.findViewById(R.id.listView)).getAdapter().getCount() > 0);
		return online;
	}

	/**
	 * Reads the resource id the row's type image was made from, so it can be compared with
	 * R.drawable ids.
	 */
	private static int icon(ListView list, int row) {
		return icon(list.getAdapter().getView(row, null, list), R.id.type_image);
	}

	private static int icon(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The row of a shown list whose texts hold text. */
	private static View shownRow(Activity activity, int listId, String text) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (String.join("|", Monitoring.texts(list.getChildAt(i))).contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The failure lists the rows the list did have.
		throw new AssertionError("no row " + text + " in " + Monitoring.rows(activity, listId));
	}

	/**
	 * The device's values object on the server, where a command or parameter sent from the phone
	 * is kept under its key.
	 */
	private static String valueOf(String thingId, String key) {
		return Monitoring.find("monitorDevices", "thingId", thingId).getAsJsonObject("values").get(key).getAsString();
	}

	@Test
	public void aDeviceShowsWhatItReports_isSwitchedAndSetFromThePhone_andTheOperationsAreLogged() throws Exception {
		// The hub runs against the shared server. The broker URL is set before the device screen
		// opens so that the service it asks for connects to this hub.
		hub = IotHub.start(AppRunner.server());
		MQTTConstant.MQTT_SERVERURL = hub.url();
		MonitorDeviceActy device = device(devicesOf("城东一号泵站"), "1号水泵");
		runStartedService();
		// The update time label gets a time after its prefix once a first report has come in.
		AppRunner.waitFor(() -> Monitoring.text(device, R.id.updata_time_text).startsWith("更新时间：2"));
		// The first login is left out, and after it the pump's login is the only one.
		assertEquals(Arrays.asList("norlaro-iot/pump-d1"), hub.logins.subList(1, hub.logins.size()));
		assertEquals("1号水泵/BZ01-P01", Monitoring.text(device, R.id.current_device));
		assertEquals("KQL150", Monitoring.text(device, R.id.current_model));
		assertEquals("供水系统-1号机组", Monitoring.text(device, R.id.search_terms));
		// Status rows show names only, and their state is in the icon: running and remote control
		// here.
		assertEquals(Arrays.asList("运行状态", "控制方式"), Monitoring.rows(device, R.id.status_listView));
		assertEquals(R.drawable.monitor_device_details_run, icon(shownRow(device, R.id.status_listView, "运行状态"), R.id.image));
		assertEquals(R.drawable.monitor_device_details_remote, icon(shownRow(device, R.id.status_listView, "控制方式"), R.id.image));
		// Grid rows show the value with its unit and then the name. Parameter rows show the name
		// and then the value with its unit.
		assertEquals(Arrays.asList("0.52MPa|出口压力", "356.8m³/h|瞬时流量"), Monitoring.rows(device, R.id.gridView));
		assertEquals(Arrays.asList("压力上限|0.80MPa", "运行频率|50.00Hz"), Monitoring.rows(device, R.id.paramter_listView));
		assertTrue(device.findViewById(R.id.operation).isEnabled());

		// operation opens a dialog of commands. Picking 启停 opens a second dialog titled with it,
		// and confirm sends its 停止 choice.
		device.findViewById(R.id.operation).performClick();
		Monitoring.tapRow(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.listView, "启停");
		Dialog run = ShadowDialog.getLatestDialog();
		assertEquals("启停", ((TextView) run.findViewById(R.id.title)).getText().toString());
		Monitoring.tapRow(run.findViewById(android.R.id.content), R.id.listView, "停止");
		run.findViewById(R.id.confirm).performClick();
		// The log entry names the command taken. The server then holds run_cmd "0", and the entry
		// records creator 1001 and deviceId 101, the pump's monitorDevices id.
		AppRunner.waitFor(() -> Monitoring.find("operationLogs", "content", "切换启停为停止") != null);
		assertEquals("0", valueOf("pump-d1", "run_cmd"));
		JsonObject log = Monitoring.find("operationLogs", "content", "切换启停为停止");
		assertEquals("1001", log.get("creator_id").getAsString());
		assertEquals(101, log.get("deviceId").getAsLong());

		// The parameter row's image opens an edit dialog showing the current value with its unit,
		// and the new value is typed without one.
		shownRow(device, R.id.paramter_listView, "压力上限").findViewById(R.id.image).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("0.80MPa", ((TextView) edit.findViewById(R.id.original_value_text)).getText().toString());
		((EditText) edit.findViewById(R.id.present_value_edit)).setText("0.85");
		edit.findViewById(R.id.dm_tv_ok).performClick();
		// The log gives the old and new values with units, while the server keeps the bare "0.85".
		AppRunner.waitFor(() -> Monitoring.find("operationLogs", "content", "压力上限由0.80MPa改为0.85MPa") != null);
		assertEquals("0.85", valueOf("pump-d1", "pressure_upper"));
	}

	@Test
	public void aProjectListsItsMonitoredDevices_searchFindsOneByNumber() throws Exception {
		OnLineMonitoringActiviy online = devicesOf("城东一号泵站");
		ListView list = (ListView) online.findViewById(R.id.listView);
		// Rows show name, number and model. The first pump's icon shows it online and the second's
		// shows it offline.
		assertEquals(Arrays.asList("1号水泵|BZ01-P01|KQL150", "2号水泵|BZ01-P02|KQL150"), Monitoring.rows(online, R.id.listView));
		assertEquals(R.drawable.monitor_device_online, icon(list, 0));
		assertEquals(R.drawable.monitor_device_unline, icon(list, 1));

		// search_image opens the search box. send presses the send action, and the number part
		// "P02" finds the one matching device.
		online.findViewById(R.id.search_image).performClick();
		Monitoring.send(online, R.id.search_text, "P02");
		AppRunner.waitFor(() -> "1条".equals(Monitoring.text(online, R.id.monitor_search_results)));
		assertEquals(Arrays.asList("2号水泵|BZ01-P02|KQL150"), Monitoring.rows(online, R.id.listView));
		assertEquals("P02", Monitoring.text(online, R.id.monitor_search_terms));
	}

	@Test
	public void theFilterNarrowsTheListToASubsystem() throws Exception {
		OnLineMonitoringActiviy online = devicesOf("城东一号泵站");
		online.findViewById(R.id.filter).performClick();
		FilterActy filter = (FilterActy) AppRunner.next();
		ExpandableListView levels = (ExpandableListView) filter.findViewById(R.id.listView);
		// The first level loads on its own as one group holding the project's systems.
		AppRunner.waitFor(() -> levels.getExpandableListAdapter().getGroupCount() == 1);
		// texts reads headers and children in order: the group header, then its two systems.
		assertEquals(Arrays.asList("系统", "供水系统", "排水系统"), Monitoring.texts(levels));
		Monitoring.tapChild(levels, 0, "供水系统");
		// Picking a system adds a second group that holds its subsystems.
		AppRunner.waitFor(() -> levels.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals(Arrays.asList("系统", "供水系统", "排水系统", "子系统", "1号机组", "2号机组"), Monitoring.texts(levels));
		// Picking a subsystem sends a request with a loading dialog, so awaitReply lets it be
		// handled before confirm.
		Monitoring.awaitReply(() -> Monitoring.tapChild(levels, 1, "2号机组"));
		filter.findViewById(R.id.confirm).performClick();
		// Once the result is handed back, the list narrows to the one pump of that subsystem. The
		// terms show project, system and subsystem joined by "-".
		Monitoring.returnTo(online, filter);
		AppRunner.waitFor(() -> "1条".equals(Monitoring.text(online, R.id.monitor_search_results)));
		assertEquals(Arrays.asList("2号水泵|BZ01-P02|KQL150"), Monitoring.rows(online, R.id.listView));
		assertEquals("城东一号泵站-供水系统-2号机组", Monitoring.text(online, R.id.monitor_search_terms));
	}

	@Test
	public void aNumberWithAHashIsSearchedAsTyped() throws Exception {
		// The second pump's number gets a "#" on the server before the list loads.
		Monitoring.find("monitorDevices", "id", "102").addProperty("deviceNo", "BZ01-2#");
		OnLineMonitoringActiviy online = devicesOf("城东一号泵站");
		online.findViewById(R.id.search_image).performClick();
		Monitoring.send(online, R.id.search_text, "2#");
		// The wait is for any count at all, and the check comes after it. A wrong count then fails
		// at the check rather than as a wait that never ends.
		AppRunner.waitFor(() -> Monitoring.text(online, R.id.monitor_search_results).endsWith("条"));
		assertEquals("1条", Monitoring.text(online, R.id.monitor_search_results));
		assertEquals(Arrays.asList("2号水泵|BZ01-2#|KQL150"), Monitoring.rows(online, R.id.listView));
	}

	@Test
	public void theFiltersSubsystemCanBeChangedOrUnpicked() throws Exception {
		OnLineMonitoringActiviy online = devicesOf("城东一号泵站");
		online.findViewById(R.id.filter).performClick();
		FilterActy filter = (FilterActy) AppRunner.next();
		ExpandableListView levels = (ExpandableListView) filter.findViewById(R.id.listView);
		AppRunner.waitFor(() -> levels.getExpandableListAdapter().getGroupCount() == 1);
		Monitoring.tapChild(levels, 0, "供水系统");
		AppRunner.waitFor(() -> levels.getExpandableListAdapter().getGroupCount() == 2);
		Monitoring.awaitReply(() -> Monitoring.tapChild(levels, 1, "2号机组"));
		// the cross of the picked subsystem unpicks it; then the other one is picked
		levels.getExpandableListAdapter().getChildView(1, 1, false, null, levels).findViewById(R.id.cross).performClick();
		// Picking it again and then 1号机组 each go through a reply. The shown texts stay the same,
		// but the terms and the list follow the last pick.
		Monitoring.awaitReply(() -> Monitoring.tapChild(levels, 1, "2号机组"));
		Monitoring.awaitReply(() -> Monitoring.tapChild(levels, 1, "1号机组"));
		assertEquals(Arrays.asList("系统", "供水系统", "排水系统", "子系统", "1号机组", "2号机组"), Monitoring.texts(levels));
		filter.findViewById(R.id.confirm).performClick();
		Monitoring.returnTo(online, filter);
		AppRunner.waitFor(() -> "城东一号泵站-供水系统-1号机组".equals(Monitoring.text(online, R.id.monitor_search_terms)));
		AppRunner.waitFor(() -> "1条".equals(Monitoring.text(online, R.id.monitor_search_results)));
		assertEquals(Arrays.asList("1号水泵|BZ01-P01|KQL150"), Monitoring.rows(online, R.id.listView));
	}

	@Test
	public void aPullOnASearchedList_bringsOnlyMoreOfItsMatches() throws Exception {
		// ten more pumps: the project's list and the device switcher have a second page
		for (int i = 1; i <= 10; i++) {
			// Copies of pump 101 get ids 111 to 120 and numbers BZ01-X1 to BZ01-X10, so the
			// project has twelve devices. None of the new numbers holds "P02".
			JsonObject pump = Monitoring.find("monitorDevices", "id", "101").deepCopy();
			pump.addProperty("id", 110 + i);
			pump.addProperty("deviceNo", "BZ01-X" + i);
			Monitoring.server().list("monitorDevices").add(pump);
		}
		OnLineMonitoringActiviy online = devicesOf("城东一号泵站");
		online.findViewById(R.id.search_image).performClick();
		Monitoring.send(online, R.id.search_text, "P02");
		AppRunner.waitFor(() -> "1条".equals(Monitoring.text(online, R.id.monitor_search_results)));
		SwipeRefreshLayout onlineRefresh = (SwipeRefreshLayout) online.findViewById(R.id.refresh);
		// A pull up on the searched list asks for more, and the list and the count must still hold
		// only the one match.
		AppRunner.pullUp(onlineRefresh);
		AppRunner.waitFor(() -> !onlineRefresh.isLoading());
		assertEquals(Arrays.asList("2号水泵|BZ01-P02|KQL150"), Monitoring.rows(online, R.id.listView));
		assertEquals("1条", Monitoring.text(online, R.id.monitor_search_results));

		MonitorDeviceActy device = device(online, "2号水泵");
		device.findViewById(R.id.iv_right).performClick();
		SwitchDeviceActy switcher = (SwitchDeviceActy) AppRunner.next();
		ListView devices = (ListView) switcher.findViewById(R.id.listView);
		// The switcher's first page holds ten devices. Searching "P02" leaves one, and the pull
		// must not add devices that don't match.
		AppRunner.waitFor(() -> devices.getAdapter().getCount() == 10);
		Monitoring.send(switcher, R.id.edit_search, "P02");
		AppRunner.waitFor(() -> devices.getAdapter().getCount() == 1);
		SwipeRefreshLayout switcherRefresh = (SwipeRefreshLayout) switcher.findViewById(R.id.refresh);
		AppRunner.pullUp(switcherRefresh);
		AppRunner.waitFor(() -> !switcherRefresh.isLoading());
		assertEquals(1, devices.getAdapter().getCount());
		assertTrue(Monitoring.rows(devices).get(0), Monitoring.rows(devices).get(0).contains("BZ01-P02"));
	}

	@Test
	public void aHubThatDoesNotAnswer_holdsNoScreenWhileTheServiceStarts() throws Exception {
		// a hub that takes the connection but answers nothing, and drops it after 30 s
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		silent.setSoTimeout(30000);
		// The latch lets the test end the hold early. Otherwise the thread keeps the accepted
		// connection for up to 30 s.
		CountDownLatch over = new CountDownLatch(1);
		Thread quiet = new Thread(() -> {
			// Both sockets close when the thread leaves, whether a connection came, accept timed
			// out or the wait ran out.
			try (ServerSocket server = silent; Socket connection = server.accept()) {
				over.await(30, TimeUnit.SECONDS);
			} catch (Exception e) {
				// no connection came, or the test is over
			}
		});
		quiet.start();
		try {
			MQTTConstant.MQTT_SERVERURL = "tcp://127.0.0.1:" + silent.getLocalPort();
			device(devicesOf("城东一号泵站"), "1号水泵");
			AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
			// The clock starts after the service request has been seen, so only building and
			// starting the service is timed.
			long start = System.currentTimeMillis();
			runStartedService();
			// Android reports a service whose start takes more than 20 s as not responding
			long took = System.currentTimeMillis() - start;
			assertTrue(took + " ms", took < 20000);
		} finally {
			// Releases the thread and waits for it, so the socket is closed before the next test.
			over.countDown();
			quiet.join();
		}
	}

	/** From the device list to the screen of a device (its data points loaded). */
	private static MonitorDeviceActy device(OnLineMonitoringActiviy online, String name) throws Exception {
		Monitoring.tapRow(online, R.id.listView, name);
		MonitorDeviceActy device = (MonitorDeviceActy) AppRunner.next();
		AppRunner.waitFor(() -> Monitoring.text(device, R.id.search_terms).length() > 0);
		return device;
	}

	private static String curve(Activity chart) {
		return shadowOf((WebView) chart.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void anOperatingValuesCurveShowsTodayAndAnotherValueOrStartCanBePicked() throws Exception {
		MonitorDeviceActy device = device(devicesOf("城东一号泵站"), "1号水泵");
		// Tapping a grid value opens its curve screen, titled with the value's name.
		Monitoring.tapRow(device, R.id.gridView, "出口压力");
		MonitorLineChartActy chart = (MonitorLineChartActy) AppRunner.next();
		assertEquals("出口压力历史运行情况", Monitoring.text(chart, R.id.tv_title));
		// By default the curve starts at today's midnight, and its end is whatever end_time shows.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String url = curve(chart);
		assertTrue(url, url.startsWith(chart.getString(R.string.requesturl_local) + "page/monitor/mobile/curve.html?"));
		// The URL carries device id 101, the value's key and unit, its name percent-encoded, and
		// the time range.
		assertTrue(url, url.contains("deviceId=101") && url.contains("key=outlet_pressure") && url.contains("unit=MPa")
				&& url.contains("nameCn=%E5%87%BA%E5%8F%A3%E5%8E%8B%E5%8A%9B") && url.contains("fromTime=" + today + " 00:00:00")
				&& url.contains("toTime=" + Monitoring.text(chart, R.id.end_time)));
		// Fetched with the app's cookies, the page names the device and the value and has a table
		// cell with a reading.
		String page = Monitoring.page(url);
		assertTrue(page, page.contains("1号水泵 出口压力") && page.contains("<td>0.5268</td>"));

		// The menu behind iv_right lists the device's values. Picking 瞬时流量 reloads the curve with
		// key flow and its encoded unit.
		chart.findViewById(R.id.iv_right).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		Monitoring.tapRow(menu, R.id.listView, "瞬时流量");
		assertTrue(curve(chart), curve(chart).contains("key=flow") && curve(chart).contains("unit=m%C2%B3%2Fh"));

		// Only the hour, minute and second wheels go to their first item, so the date stays today
		// and the start becomes midnight. The reload keeps the flow key.
		chart.findViewById(R.id.start_time_layout).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int wheel : new int[] {R.id.hourwheel, R.id.minutewheel, R.id.secondwheel}) {
			((WheelView) picker.findViewById(wheel)).setCurrentItem(0);
		}
		picker.findViewById(R.id.layout_picker).performClick();
		assertEquals(today + " 00:00:00", Monitoring.text(chart, R.id.start_time));
		assertTrue(curve(chart), curve(chart).contains("key=flow") && curve(chart).contains("fromTime=" + today + " 00:00:00"));
	}

	@Test
	public void anotherDeviceOfTheGroupIsPickedAndShown() throws Exception {
		MonitorDeviceActy device = device(devicesOf("城东一号泵站"), "1号水泵");
		device.findViewById(R.id.iv_right).performClick();
		SwitchDeviceActy switcher = (SwitchDeviceActy) AppRunner.next();
		// The switcher lists the two pumps of the group, with the current group as its terms.
		AppRunner.waitFor(() -> ((ListView) switcher.findViewById(R.id.listView)).getAdapter().getCount() == 2);
		assertEquals("供水系统-1号机组", Monitoring.text(switcher, R.id.search_terms));
		Monitoring.tapRow(switcher, R.id.listView, "2号水泵");
		// Picking a row finishes the switcher. Handing back its result makes the device screen
		// show the second pump and its group.
		AppRunner.waitFor(switcher::isFinishing);
		Monitoring.returnTo(device, switcher);
		AppRunner.waitFor(() -> Monitoring.text(device, R.id.current_device).equals("2号水泵/BZ01-P02"));
		AppRunner.waitFor(() -> Monitoring.text(device, R.id.search_terms).equals("供水系统-2号机组"));
		// The second pump is shown offline in the list. Here its values show "－－" and its controls
		// are disabled.
		assertEquals(Arrays.asList("－－|出口压力", "－－|瞬时流量"), Monitoring.rows(device, R.id.gridView));
		assertFalse(device.findViewById(R.id.operation).isEnabled());
	}

	@Test
	public void aPutMessageChangesNothingShown_aReportOfTheDeviceGoingOfflineLocksItsControls() throws Exception {
		hub = IotHub.start(AppRunner.server());
		MQTTConstant.MQTT_SERVERURL = hub.url();
		MonitorDeviceActy device = device(devicesOf("城东一号泵站"), "1号水泵");
		runStartedService();
		AppRunner.waitFor(() -> Monitoring.text(device, R.id.updata_time_text).startsWith("更新时间：2"));
		// The pressure cell is kept as a view, so its text after the messages is what the screen
		// shows.
		View pressure = shownRow(device, R.id.gridView, "出口压力");

		JsonObject changed = new JsonObject();
		changed.add("outlet_pressure", JsonParser.parseString("{\"val\":\"0.61\"}"));
		// A "put" message with a new pressure goes out with id r1, then a "get" message with
		// cr_device_status "1" with id r2. The wait below is for the second message's effect.
		hub.send("pump-d1", "put", "r1", changed);
		JsonObject offline = new JsonObject();
		offline.addProperty("cr_device_status", "1");
		hub.send("pump-d1", "get", "r2", offline);
		AppRunner.waitFor(() -> !device.findViewById(R.id.operation).isEnabled());
		// The put leaves the shown pressure as it was. The status report marks the device offline:
		// controls are disabled, and both the update icon and the parameter edit icon change.
		assertEquals("0.52MPa", ((TextView) pressure.findViewById(R.id.value)).getText().toString());
		assertEquals(R.drawable.monitor_device_unline, icon(device.getWindow().getDecorView(), R.id.updata_time_type_image));
		assertEquals(R.drawable.minitor_change_paramter_outline, icon(shownRow(device, R.id.paramter_listView, "压力上限"), R.id.image));
	}

	@Test
	public void aCurveStartAfterTheEndOrOverAMonthBackIsRefused() throws Exception {
		MonitorDeviceActy device = device(devicesOf("城东一号泵站"), "1号水泵");
		Monitoring.tapRow(device, R.id.gridView, "出口压力");
		MonitorLineChartActy chart = (MonitorLineChartActy) AppRunner.next();
		String shown = curve(chart);
		// The current start text and curve URL are kept, to show that refused picks change
		// neither.
		String start = Monitoring.text(chart, R.id.start_time);

		chart.findViewById(R.id.start_time_layout).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.hourwheel)).setCurrentItem(23);
		((WheelView) picker.findViewById(R.id.minutewheel)).setCurrentItem(59);
		((WheelView) picker.findViewById(R.id.secondwheel)).setCurrentItem(59);
		// With the wheels at 23:59:59, the start lies after the end shown, and a toast refuses it.
		picker.findViewById(R.id.layout_picker).performClick();
		assertEquals("起始时间不能大于截止时间", ShadowToast.getTextOfLatestToast());

		chart.findViewById(R.id.start_time_layout).performClick();
		picker = (AlertDialog) ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.yearwheel)).setCurrentItem(0);
		// The first year on the wheel lies more than a month back, and a toast of its own refuses
		// it.
		picker.findViewById(R.id.layout_picker).performClick();
		assertEquals("起始时间只能为一个月内", ShadowToast.getTextOfLatestToast());
		assertEquals(start, Monitoring.text(chart, R.id.start_time));
		assertEquals(shown, curve(chart));
	}
}
