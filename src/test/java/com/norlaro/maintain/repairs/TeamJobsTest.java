/*
 * Covers two team flows on repairs orders. In the first, the leader lina dispatches an order from
 * 我的派工 and then replaces the repairman. In the second, the repairman wangqiang takes an order from
 * 我的维修 and signs in and out on site. GPS is switched with Robolectric's LocationManager shadow,
 * and the location is supplied through the baidu.location system property, which tearDown clears
 * again. The pick helper returns the question its confirmation dialog asked, so the tests can
 * check the wording and then read the stored repairs record.
 */
package com.norlaro.maintain.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.repairs.repair.RepairDatailsActivity;
import com.norlaro.maintain.repairs.task.SerPersonActy;
import com.norlaro.maintain.repairs.task.TaskDatailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.MaintainServer;

/** J5 the leader dispatches (我的派工), J6 the repairman takes the order and signs in and out on site (我的维修). */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	@After
	public void tearDown() {
		// System properties are shared by the whole JVM, so the location set during the test is
		// cleared and cannot reach later tests.
		System.clearProperty("baidu.location");
	}

	private JsonObject order(String id) {
		return server.find("repairs", "id", id);
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Picks a person on the person screen the details opened, and confirms the dialog that asks. */
	private static String pick(Activity details, String name) throws Exception {
		Screens.Opened<SerPersonActy> people = Screens.opened(details);
		ListView users = (ListView) people.screen.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> users.getAdapter() != null);
		Screens.tapRow(users, name);
		// The question is read before confirm() closes the dialog; dm_tv_content is looked up from
		// the dialog window's root view.
		String question = Screens.text(Screens.dialog().getWindow().getDecorView().getRootView().findViewById(R.id.dm_tv_content));
		Screens.confirm();
		// Delivers the picker's result to the details, which then reload.
		people.back();
		return question;
	}

	@Test
	public void theLeaderDispatchesToARepairmanThenChangesHim() throws Exception {
		// lina opens BX-2025-002 through the hub's 我的派工 row (rl_my_tasking).
		TaskDatailsActivity details = Screens.details(Screens.list(Screens.hub("lina"), R.id.rl_my_tasking), "BX-2025-002");
		Screens.tap(details, R.id.rl_bottom_racty_tasking);
		assertEquals("派工给王强吗?", pick(details, "王强"));
		// Dispatching stores subState 11 and repairman 1003 (王强).
		assertEquals(11, order("502").get("subState").getAsInt());
		assertEquals("1003", order("502").get("repairman").getAsString());

		// After the reload the change-person button replaces the dispatch button.
		AppRunner.waitFor(() -> shown(details, R.id.rl_bottom_task_chperson));
		assertEquals(View.GONE, details.findViewById(R.id.rl_bottom_racty_tasking).getVisibility());
		Screens.tap(details, R.id.rl_bottom_task_chperson);
		assertEquals("确定将维修人替换为李娜吗?", pick(details, "李娜"));
		// The replacement stores 李娜 as repairman 1002.
		assertEquals("1002", order("502").get("repairman").getAsString());
	}

	@Test
	public void theRepairmanTakesTheOrderThenSignsInAndOutOnSite_onlyWithGps() throws Exception {
		RepairDatailsActivity details = Screens.details(Screens.list(Screens.hub("wangqiang"), R.id.rl_my_maintain), "BX-2025-003");
		Screens.tap(details, R.id.rl_bottom_racty_order_receiving);
		Screens.confirm();
		AppRunner.waitFor(() -> shown(details, R.id.iv_seeks_repairs));
		// Taking the order stores state 2, and the sign button appears.
		assertEquals(2, order("503").get("state").getAsInt());
		assertEquals(View.GONE, details.findViewById(R.id.rl_bottom_racty_order_receiving).getVisibility());

		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, tapping sign only shows the no-GPS dialog, which confirm() dismisses.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Screens.tap(details, R.id.iv_seeks_repairs);
		assertEquals("暂未连接GPS定位,", Screens.text(Screens.dialog().getWindow().getDecorView().findViewById(R.id.dm_tv_content)));
		Screens.confirm();

		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The address part of this value is what the sign record's addr holds, as checked below.
		System.setProperty("baidu.location", "31.9535,118.8399,南京市江宁区东山街道");
		Screens.tap(details, R.id.iv_seeks_repairs);
		// dialog_picture signs in, stored as type 0.
		Screens.tapInDialog(R.id.dialog_picture);
		AppRunner.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonArray signs = order("503").getAsJsonArray("signs");
		assertEquals(1, signs.size());
		assertEquals(0, signs.get(0).getAsJsonObject().get("type").getAsInt());
		assertEquals("南京市江宁区东山街道", signs.get(0).getAsJsonObject().get("addr").getAsString());

		// signed in: only signing out answers now
		Screens.tap(details, R.id.iv_seeks_repairs);
		// Once signed in, dialog_picture leaves the dialog open; only dialog_takephoto answers.
		Screens.tapInDialog(R.id.dialog_picture);
		assertTrue(Screens.dialog().isShowing());
		Screens.tapInDialog(R.id.dialog_takephoto);
		AppRunner.waitFor(() -> "签退成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, order("503").getAsJsonArray("signs").size());
		// The sign-out is appended as a second record, with type 1.
		assertEquals(1, order("503").getAsJsonArray("signs").get(1).getAsJsonObject().get("type").getAsInt());
		// The reloaded details show the signed address.
		assertTrue(String.join(",", AppRunner.texts(details)).contains("南京市江宁区东山街道"));
	}
}
