/*
 * Drives the reporter zhangwei from the home screen into one of their own orders and acts on it:
 * confirming a repair and rating it, sending it back, withdrawing and reissuing it, aborting it,
 * and changing the person in charge. Each test taps through the Screens helpers and then reads the
 * stored repairs record to check its state, subState and other fields. It then waits for the
 * details screen to reload into the matching bottom bar. Orders are found by order number on
 * screen but by record id on the server, so BX-2025-001 is checked as id 501. Each screen opened
 * for a result is closed with Opened.back, which hands its result back to the details screen.
 */
package com.norlaro.maintain.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.repairs.launchrepairs.AnewLaunchRepairsActivity;
import com.norlaro.maintain.repairs.launchrepairs.ChooseCopyProActivity;
import com.norlaro.maintain.repairs.myrepairs.MyMaintainDatails;
import com.norlaro.maintain.repairs.task.SerPersonActy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.MaintainServer;

/** J4, the reporter's actions on their own orders (我的报修 → the order). */
@RunWith(RobolectricTestRunner.class)
public class ReporterJobsTest {

	/**
	 * Set again before each test; every check on stored orders reads through it.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/**
	 * Looks an order up by its id field, not by the order number the screens show.
	 */
	private JsonObject order(String id) {
		return server.find("repairs", "id", id);
	}

	/**
	 * Logs in as zhangwei and goes through the hub's 我的报修 row to the list. It taps the row showing
	 * orderNo and returns once the details screen shows that same number.
	 */
	private static MyMaintainDatails open(String orderNo) throws Exception {
		return Screens.details(Screens.list(Screens.hub("zhangwei"), R.id.rl_my_repairs), orderNo);
	}

	/**
	 * Polls instead of asserting at once, because the toast can appear only after the app's
	 * background work finishes.
	 */
	private static void waitForToast(String text) {
		AppRunner.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Reads the text from the app's own resources, so the checks follow whatever the app shows.
	 */
	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Throws a NullPointerException if the screen's layout has no view with this id.
	 */
	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void confirmTheRepairDoneThenRateIt() throws Exception {
		MyMaintainDatails details = open("BX-2025-001");
		// The same bottom button leads to both confirming and sending back; the dialog choice
		// decides which.
		Screens.tap(details, R.id.rl_bottom_confirm_back);
		// dm_tv_ok takes the confirm path; sendTheRepairBack takes dm_tv_no instead.
		Screens.confirm();
		waitForToast(string(R.string.confirm_finish));
		// Confirming the repair done moves the order to subState 12.
		assertEquals(12, order("501").get("subState").getAsInt());

		// The details reload after the change, and the evaluate button then replaces the
		// confirm/back button.
		AppRunner.waitFor(() -> shown(details, R.id.rl_bottom_evaluate));
		assertFalse(shown(details, R.id.rl_bottom_confirm_back));
		Screens.tap(details, R.id.rl_bottom_evaluate);
		Screens.Opened<Activity> rating = Screens.opened(details);
		// The fourth star is stored as grade "8", as checked below.
		Screens.tap(rating.screen, R.id.iv_elt_four);
		((EditText) rating.screen.findViewById(R.id.et_comment)).setText("维修及时");
		Screens.tap(rating.screen, R.id.btn_send);
		// Hands the rating screen's result back to the details, which triggers the reload awaited
		// at the end.
		rating.back();
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// Rating moves the order from subState 12 to 14.
		assertEquals(14, order("501").get("subState").getAsInt());
		assertEquals("8", order("501").getAsJsonObject("evaluate").get("grade").getAsString());
		assertEquals("维修及时", order("501").getAsJsonObject("evaluate").get("comment").getAsString());
		AppRunner.waitFor(() -> shown(details, R.id.iv_racty_perfect));
	}

	@Test
	public void sendTheRepairBack_onlyWithAReason() throws Exception {
		MyMaintainDatails details = open("BX-2025-005");
		Screens.tap(details, R.id.rl_bottom_confirm_back);
		// The other answer of the dialog that confirm() answers with dm_tv_ok: it opens the
		// send-back form.
		Screens.tapInDialog(R.id.dm_tv_no);
		Screens.Opened<Activity> back = Screens.opened(details);
		// Sending with an empty reason only shows a toast, and the form stays open.
		Screens.tap(back.screen, R.id.btn_send);
		assertEquals("请先输入退回原因...", ShadowToast.getTextOfLatestToast());
		assertFalse(back.screen.isFinishing());

		((EditText) back.screen.findViewById(R.id.ed_back)).setText("振动仍然偏大");
		Screens.tap(back.screen, R.id.btn_send);
		back.back();
		// Sending back stores state 2 with subState 16, along with the reason text.
		assertEquals(2, order("505").get("state").getAsInt());
		assertEquals(16, order("505").get("subState").getAsInt());
		assertEquals("振动仍然偏大", order("505").get("untreadReason").getAsString());
		AppRunner.waitFor(() -> shown(details, R.id.ll_send_back_because));
		// The pattern accepts any time between 我于 and the action, so the check does not depend on
		// the clock.
		assertTrue(Screens.text(details, R.id.tv_back_content).matches("我于.+退回报修单"));
	}

	@Test
	public void withdrawAnOrderThenIssueItAgain() throws Exception {
		MyMaintainDatails details = open("BX-2025-004");
		// Withdrawing also asks for confirmation before anything is sent.
		Screens.tap(details, R.id.rl_bottom_revoking);
		Screens.confirm();
		waitForToast(string(R.string.revok_success));
		// A withdrawn order has subState 15, which is what brings up the reissue button.
		assertEquals(15, order("504").get("subState").getAsInt());

		AppRunner.waitFor(() -> shown(details, R.id.rl_bottom_reissue));
		Screens.tap(details, R.id.rl_bottom_reissue);
		// The reissue form opens prefilled with the order's project and description.
		Screens.Opened<AnewLaunchRepairsActivity> form = Screens.opened(details);
		assertEquals("河西二号泵站", Screens.text(form.screen, R.id.tv_lah_project));
		assertEquals("控制柜指示灯不亮", Screens.text(form.screen, R.id.ced_dsc_malfunction));
		((EditText) form.screen.findViewById(R.id.ced_dsc_malfunction)).setText("控制柜指示灯不亮，按钮无反应");
		Screens.tap(form.screen, R.id.tv_repairs_confirm);
		Screens.confirm();
		form.back();
		// Reissuing returns the same record to state 0 and keeps the edited description.
		assertEquals(0, order("504").get("state").getAsInt());
		assertEquals("控制柜指示灯不亮，按钮无反应", order("504").get("desc").getAsString());
		// The revoke button comes back, so the reissued order can be withdrawn again.
		AppRunner.waitFor(() -> shown(details, R.id.rl_bottom_revoking));
	}

	@Test
	public void aWithdrawnOrderReissuedForAnotherProject_goesToThatProjectsLeaderWithoutTheOldCopyList() throws Exception {
		// an order of the customer-service project 河西二号泵站 that its reporter has withdrawn
		server.list("repairs").add(JsonParser.parseString("{id: '590', chatsessionId: " + server.newSession()
				+ ", creator: '1001', projectId: '2', deviceId: '103', typeId: '2', orderNo: 'BX-2025-090', desc: '控制柜异响',"
				+ " customService: '1002', ccusers: [], files: [], imgs: [], createTime: '2025-12-11 09:00:00', state: 4, subState: 15,"
				+ " compeleteTime: '2025-12-11 10:00:00', nodes: [{node: 0, userId: '1001', time: '2025-12-11 09:00:00'}], signs: [], sheets: []}"));
		// This order is the one added just above, as a withdrawn order (state 4, subState 15) with
		// customService 1002.
		MyMaintainDatails details = open("BX-2025-090");
		// A withdrawn order shows the note before it is reissued.
		assertTrue(shown(details, R.id.ll_send_back_because));
		Screens.tap(details, R.id.rl_bottom_reissue);
		Screens.Opened<AnewLaunchRepairsActivity> form = Screens.opened(details);
		// 王强 is put on the copy list here, yet after reissuing the stored ccusers are checked to
		// be empty.
		Screens.tap(form.screen, R.id.tv_repairs_copy_range);
		Screens.Opened<ChooseCopyProActivity> copy = Screens.opened(form.screen);
		ListView people = (ListView) copy.screen.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> people.getAdapter() != null);
		Screens.tapRow(people, "王强");
		Screens.tap(copy.screen, R.id.tv_confirm);
		copy.back();
		// Moves the order to another project, using the project, device and type pickers from
		// ReportJobsTest.
		ReportJobsTest.chooseProject(form.screen, "城东一号泵站");
		ReportJobsTest.chooseDevice(form.screen, 0, "2号水泵");
		ReportJobsTest.chooseTypeAndLeader(form.screen);
		Screens.tap(form.screen, R.id.tv_repairs_confirm);
		Screens.confirm();
		form.back();
		// After reissue the order's leader is 1002 and customService is absent, because str yields
		// null for it.
		assertEquals("1002", MaintainServer.str(order("590"), "leader"));
		assertNull(MaintainServer.str(order("590"), "customService"));
		assertEquals(0, order("590").getAsJsonArray("ccusers").size());
		// the reloaded order no longer shows the withdrawal note
		AppRunner.waitFor(() -> !shown(details, R.id.rl_bottom_reissue));
		assertFalse(shown(details, R.id.ll_send_back_because));
	}

	@Test
	public void abortARepairInProgress() throws Exception {
		MyMaintainDatails details = open("BX-2025-008");
		// The stop form opens for a result; the reason goes in et_beastop.
		Screens.tap(details, R.id.rl_bottom_stop);
		Screens.Opened<Activity> stop = Screens.opened(details);
		((EditText) stop.screen.findViewById(R.id.et_beastop)).setText("水泵已更换");
		Screens.tap(stop.screen, R.id.btn_send);
		stop.back();
		assertEquals("中止成功", ShadowToast.getTextOfLatestToast());
		// Aborting stores subState 13.
		assertEquals(13, order("508").get("subState").getAsInt());
		// Waits for the reload, because the note text only changes once the details fetch the
		// order again.
		AppRunner.waitFor(() -> Screens.text(details, R.id.tv_back_content).matches("我于.+中止报修单"));
	}

	@Test
	public void changeThePersonInChargeBeforeDispatch() throws Exception {
		MyMaintainDatails details = open("BX-2025-007");
		Screens.tap(details, R.id.rl_bottom_change_person);
		// The person picker opens for a result; the chosen row must then be confirmed in a dialog.
		Screens.Opened<SerPersonActy> people = Screens.opened(details);
		ListView users = (ListView) people.screen.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> users.getAdapter() != null);
		Screens.tapRow(users, "王强");
		Screens.confirm();
		people.back();
		// 王强 is stored as leader 1003, and the reloaded details show his name.
		assertEquals("1003", order("507").get("leader").getAsString());
		AppRunner.waitFor(() -> "王强".equals(Screens.text(details, R.id.tv_datails_services)));
	}
}
