/*
 * Fills in each of the six new-declaration forms as the submitter, submits it, and checks two
 * things: the next screen (the submitter's own declarations) and the newest declaration on the
 * test server. The type codes asserted on the server are 0 leave, 1 business trip, 2
 * reimbursement, 3 spare parts, 4 purchase and 5 general. Approvers and CC are checked by the user
 * ids the form sends. Forms with extra rows have their running total checked before submit, and
 * the last tests show how a lone decimal point, or a default locale that writes decimals with a
 * comma, affects those totals. typeIn fills a field inside an added row, and chooseProject picks a
 * project on the picker screen.
 */
package com.norlaro.maintain.approval;

import static com.norlaro.maintain.approval.ApprovalDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.approval.activity.ApprovalLeaveActivity;
import com.norlaro.maintain.approval.activity.ApprivalDeclareActivity;
import com.norlaro.maintain.approval.activity.ApprovalReimbursementActivity;
import com.norlaro.maintain.approval.activity.ApprovalRepairsConsumingActivity;
import com.norlaro.maintain.approval.activity.EvectionDeclareActivity;
import com.norlaro.maintain.approval.activity.GmActivity;
import com.norlaro.maintain.approval.activity.MyDeclareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MaintainServer;

/** J1–J6: the six new-declaration forms, from the home "+" menu to "my declarations" and the server. */
@RunWith(RobolectricTestRunner.class)
public class DeclareJobsTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	@Test
	public void leaveRequestWithApproverCcAndAttachment_reachesTheServerAndMyDeclarations() throws Exception {
		Activity form = newDeclaration(home("zhangwei"), R.id.leave_menu);
		assertTrue(form instanceof ApprovalLeaveActivity);
		type(form, R.id.leave_title, "病假两天");
		// The leave type is picked on its own screen, and going back returns to the form, which
		// then sends that type.
		Activity types = open(form.findViewById(R.id.tv_leave));
		tapRow((ListView) types.findViewById(R.id.leave_type_listView), "病假");
		back(form, types);
		// A start on day 1 at 9:00 and an end on day 2 at 18:00 keep the time order the form
		// requires.
		pickDateTime(form, R.id.leave_tv_start_time, 1, 9, 0);
		pickDateTime(form, R.id.leave_tv_end_time, 2, 18, 0);
		type(form, R.id.leave_ed_count_days, "2");
		type(form, R.id.leave_explain, "发烧");
		addApprover(form, R.id.leave_gridview, "李娜");
		chooseCc(form, R.id.tv_leave_copy, "王强");
		attach(form, R.id.leave_add_files, "病历.pdf");
		submit(form, R.id.leave_confirms);

		submitted(form, R.string.new_leave_ok);
		// After the success message the app moves on to the submitter's own declarations, where
		// the new title must appear.
		Activity mine = AppRunner.next();
		assertTrue(mine instanceof MyDeclareActivity);
		AppRunner.waitFor(() -> AppRunner.texts(mine).contains("病假两天"));
		JsonObject d = newest(server);
		// These are the ids the server sees: 1001 for the submitter, 1002 for the approver chosen
		// here and 1003 for the CC person. The sick-leave choice is sent as SICK_LEAVE.
		assertEquals("1001", d.get("creatorId").getAsString());
		assertEquals(0, d.get("type").getAsInt());
		assertEquals("SICK_LEAVE", d.getAsJsonObject("fields").get("type").getAsString());
		assertEquals("1002", d.getAsJsonArray("steps").get(0).getAsJsonObject().get("approverId").getAsString());
		assertEquals("[\"1003\"]", d.get("cc").toString());
		assertEquals(1, d.getAsJsonArray("files").size());
	}

	@Test
	public void businessTripWithASecondLeg_sumsTheDaysAndSendsBothLegs() throws Exception {
		Activity form = newDeclaration(home("zhangwei"), R.id.evection_menu);
		assertTrue(form instanceof EvectionDeclareActivity);
		type(form, R.id.evection_title, "苏州泵站巡检出差");
		type(form, R.id.ed_travel_ocation, "苏州");
		pickDate(form, form.findViewById(R.id.tv_start_time), 1);
		pickDate(form, form.findViewById(R.id.tv_end_time), 2);
		type(form, R.id.ed_count_days, "2");
		form.findViewById(R.id.add_evection_layout).performClick();
		View leg = ((LinearLayout) form.findViewById(R.id.evection_ll_add)).getChildAt(0);
		// The first added leg is labelled (2) because the main leg counts as the first.
		assertEquals("(2)", ((android.widget.TextView) leg.findViewById(R.id.evection_details)).getText().toString());
		((android.widget.TextView) leg.findViewById(R.id.ed_travel_ocations)).setText("无锡");
		pickDate(form, leg.findViewById(R.id.tv_start_times), 3);
		pickDate(form, leg.findViewById(R.id.tv_end_times), 3);
		((android.widget.TextView) leg.findViewById(R.id.add_ed_count_days)).setText("1.5");
		// The total is 2 days on the main leg plus 1.5 on the added leg, 3.5. The same 3.5 is sent
		// as fields.totalDays, with both legs in details.
		assertEquals("3.5", text(form, R.id.evec_total_count));
		addApprover(form, R.id.evection_gridview, "李娜");
		chooseCc(form, R.id.tv_evection_copy, "王强");
		attach(form, R.id.ev_add_files, "行程单.xlsx");
		submit(form, R.id.evection_confirms);

		submitted(form, R.string.new_evection_ok);
		Activity mine = AppRunner.next();
		AppRunner.waitFor(() -> AppRunner.texts(mine).contains("苏州泵站巡检出差"));
		JsonObject d = newest(server);
		assertEquals(1, d.get("type").getAsInt());
		assertEquals("3.5", d.getAsJsonObject("fields").get("totalDays").getAsString());
		assertEquals(2, d.getAsJsonArray("details").size());
		assertEquals("无锡", d.getAsJsonArray("details").get(1).getAsJsonObject().get("address").getAsString());
		assertEquals(1, d.getAsJsonArray("files").size());
	}

	/**
	 * Sets the text of a view looked up inside an added row rather than on the activity, because
	 * several rows can carry the same child ids.
	 */
	private static void typeIn(View row, int id, String text) {
		((android.widget.TextView) row.findViewById(id)).setText(text);
	}

	/** Taps a project in the project picker (选择泵站) opened from this field. */
	private static void chooseProject(Activity form, int fieldId, String name) throws Exception {
		// Waits until the picker list has rows before tapping, since it can still be empty when
		// the screen opens. It then goes back to the form.
		Activity projects = open(form.findViewById(fieldId));
		ListView list = (ListView) projects.findViewById(R.id.select_listview);
		AppRunner.waitFor(() -> list.getAdapter().getCount() > 0);
		tapRow(list, name);
		back(form, projects);
	}

	@Test
	public void reimbursementWithTwoItems_totalsTheAmounts() throws Exception {
		Activity form = newDeclaration(home("zhangwei"), R.id.reimburse_menu);
		assertTrue(form instanceof ApprovalReimbursementActivity);
		type(form, R.id.reimburse_title, "十二月差旅报销");
		type(form, R.id.reimburse_type, "交通费");
		type(form, R.id.reimburse_money, "120.5");
		form.findViewById(R.id.add_sement_layout).performClick();
		View item = ((LinearLayout) form.findViewById(R.id.reimburse_ll_add)).getChildAt(0);
		typeIn(item, R.id.add_reimburse_type, "住宿费");
		typeIn(item, R.id.add_reimburse_money, "300");
		// 120.5 + 300 gives 420.50. The form shows two decimals, while the server receives 420.5
		// and keeps the added item at details index 1.
		assertEquals("420.50", text(form, R.id.reimburse_count));
		addApprover(form, R.id.reimburse_gridview, "李娜");
		chooseCc(form, R.id.tv_reimburse_copy, "王强");
		attach(form, R.id.reimburse_add_files, "发票.jpg");
		submit(form, R.id.reimburse_confirms);

		submitted(form, R.string.new_reimburse_ok);
		Activity mine = AppRunner.next();
		AppRunner.waitFor(() -> AppRunner.texts(mine).contains("十二月差旅报销"));
		JsonObject d = newest(server);
		assertEquals(2, d.get("type").getAsInt());
		assertEquals(420.5, d.getAsJsonObject("fields").get("amount").getAsDouble(), 0.001);
		assertEquals("住宿费", d.getAsJsonArray("details").get(1).getAsJsonObject().get("type").getAsString());
		assertEquals(1, d.getAsJsonArray("files").size());
	}

	@Test
	public void sparePartRequestForAProject_sendsTheMaterials() throws Exception {
		Activity form = newDeclaration(home("zhangwei"), R.id.backup_menu);
		assertTrue(form instanceof ApprovalRepairsConsumingActivity);
		// The field shows the chosen project's name, but it is the project id 1 that is sent.
		chooseProject(form, R.id.tv_theil_project, "城东一号泵站");
		assertEquals("城东一号泵站", text(form, R.id.tv_theil_project));
		type(form, R.id.repairs_title, "更换机械密封");
		type(form, R.id.ed_device_purpose, "1号水泵检修");
		type(form, R.id.repairs_name_title, "机械密封");
		type(form, R.id.repairs_buy_number, "2");
		type(form, R.id.repairs_units, "套");
		// The added material row is sent at details index 1, behind the main material, which is
		// why quantity 10 is read from index 1.
		form.findViewById(R.id.add_ll_repairs_layout).performClick();
		View item = ((LinearLayout) form.findViewById(R.id.repairs_ll_add)).getChildAt(0);
		typeIn(item, R.id.add_repairs_name_title, "O型圈");
		typeIn(item, R.id.add_repairs_buy_number, "10");
		addApprover(form, R.id.repairs_gridview, "李娜");
		chooseCc(form, R.id.tv_repairs_copy, "王强");
		attach(form, R.id.repairs_add_files, "密封规格.docx");
		submit(form, R.id.repairs_confirms);

		submitted(form, R.string.new_repairs_ok);
		Activity mine = AppRunner.next();
		AppRunner.waitFor(() -> AppRunner.texts(mine).contains("更换机械密封"));
		JsonObject d = newest(server);
		assertEquals(3, d.get("type").getAsInt());
		assertEquals("1", d.getAsJsonObject("fields").get("projectId").getAsString());
		assertEquals(10, d.getAsJsonArray("details").get(1).getAsJsonObject().get("quantity").getAsInt());
	}

	@Test
	public void purchaseWithPurposesAndTwoLines_totalsPriceTimesQuantity() throws Exception {
		Activity form = newDeclaration(home("zhangwei"), R.id.procurement_menu);
		assertTrue(form instanceof ApprivalDeclareActivity);
		chooseProject(form, R.id.declare_project, "河西二号泵站");
		type(form, R.id.app_title, "采购压力表");
		// Purposes are chosen by tapping the first two rows on the purposes screen and confirming
		// with procurement_right. The form joins them with 、 and sends that same string as
		// fields.purpose.
		Activity purposes = open(form.findViewById(R.id.app_procurements));
		ListView purposeList = (ListView) purposes.findViewById(R.id.procurement_listview);
		AppRunner.idle();
		purposeList.getChildAt(0).findViewById(R.id.ll_procurement).performClick();
		purposeList.getChildAt(1).findViewById(R.id.ll_procurement).performClick();
		purposes.findViewById(R.id.procurement_right).performClick();
		back(form, purposes);
		assertEquals("项目使用、库存备用", text(form, R.id.app_procurements));
		type(form, R.id.name_title, "压力表");
		type(form, R.id.app_standard, "0-1.6MPa");
		type(form, R.id.price_title, "85.5");
		type(form, R.id.number_title, "4");
		// The main line alone is 85.5 × 4 = 342.00, shown in total_counts.
		assertEquals("342.00", text(form, R.id.total_counts));
		form.findViewById(R.id.add_ll_layout).performClick();
		View line = ((LinearLayout) form.findViewById(R.id.ll_add)).getChildAt(0);
		typeIn(line, R.id.add_name_title, "表接头");
		typeIn(line, R.id.add_app_standard, "M20");
		typeIn(line, R.id.add_price_title, "10");
		typeIn(line, R.id.add_number_title, "5");
		// total_count then adds the extra line: 342 + 10 × 5 = 392.00. It is sent as amount 392.0,
		// with two lines in details.
		assertEquals("392.00", text(form, R.id.total_count));
		addApprover(form, R.id.appvorel_gridview, "李娜");
		chooseCc(form, R.id.declare_tv_copy_range, "王强");
		attach(form, R.id.add_files, "报价单.pdf");
		submit(form, R.id.approval_confirms);

		submitted(form, R.string.new_declare_ok);
		Activity mine = AppRunner.next();
		AppRunner.waitFor(() -> AppRunner.texts(mine).contains("采购压力表"));
		JsonObject d = newest(server);
		assertEquals(4, d.get("type").getAsInt());
		assertEquals("项目使用、库存备用", d.getAsJsonObject("fields").get("purpose").getAsString());
		assertEquals(392.0, d.getAsJsonObject("fields").get("amount").getAsDouble(), 0.001);
		assertEquals(2, d.getAsJsonArray("details").size());
	}

	@Test
	public void generalDeclaration_reachesTheServer() throws Exception {
		// from the approval hub's own "+" menu this time
		hub(home("zhangwei")).findViewById(R.id.iv_right).performClick();
		// The general form opens from the hub's own menu popup rather than from the home menu, and
		// AppRunner.next() picks up the activity it starts.
		popup().findViewById(R.id.gm_menu).performClick();
		Activity form = AppRunner.next();
		assertTrue(form instanceof GmActivity);
		type(form, R.id.gm_title, "申请值班室空调维修");
		chooseProject(form, R.id.gm_project, "城东一号泵站");
		type(form, R.id.gm_explain, "空调不制冷");
		// The server keeps approvers in the order they were added: the first one tapped becomes
		// step 0 (1003) and the second becomes step 1 (1002).
		addApprover(form, R.id.gm_gridview, "王强");
		addApprover(form, R.id.gm_gridview, "李娜");
		Activity ccPicker = open(form.findViewById(R.id.tv_gmcopy_range));
		ListView people = (ListView) ccPicker.findViewById(R.id.plistview);
		// The CC picker offers only people who are not already approvers: the submitter is listed
		// and both approvers are not. The picker is then left with back.
		AppRunner.waitFor(() -> people.getAdapter() != null && people.getVisibility() == View.VISIBLE);
		String offered = AppRunner.texts(ccPicker).toString();
		assertTrue(offered, offered.contains("张伟") && !offered.contains("李娜") && !offered.contains("王强"));
		ccPicker.onBackPressed();
		attach(form, R.id.gm_add_files, "现场照片.png");
		submit(form, R.id.gm_confirms);

		submitted(form, R.string.new_gm_ok);
		Activity mine = AppRunner.next();
		AppRunner.waitFor(() -> AppRunner.texts(mine).contains("申请值班室空调维修"));
		JsonObject d = newest(server);
		assertEquals(5, d.get("type").getAsInt());
		assertEquals("1", d.getAsJsonObject("fields").get("projectId").getAsString());
		assertEquals("1003", d.getAsJsonArray("steps").get(0).getAsJsonObject().get("approverId").getAsString());
		assertEquals("1002", d.getAsJsonArray("steps").get(1).getAsJsonObject().get("approverId").getAsString());
	}

	@Test
	public void aLonePointTypedAsAPurchaseLinePrice_countsAsZeroUntilItsDigitsFollow() throws Exception {
		Activity form = newDeclaration(home("zhangwei"), R.id.procurement_menu);
		// A price of "." on its own must read as 0, so 0 × 4 gives 0.00 instead of failing.
		type(form, R.id.price_title, ".");
		type(form, R.id.number_title, "4");
		assertEquals("0.00", text(form, R.id.total_counts));
		// With 85.5 × 4 = 342 on the main line, an added line priced "." adds nothing (342.00). A
		// price of ".5" × 5 adds 2.5, giving 344.50.
		type(form, R.id.price_title, "85.5");
		form.findViewById(R.id.add_ll_layout).performClick();
		View line = ((LinearLayout) form.findViewById(R.id.ll_add)).getChildAt(0);
		typeIn(line, R.id.add_number_title, "5");
		typeIn(line, R.id.add_price_title, ".");
		assertEquals("342.00", text(form, R.id.total_count));
		typeIn(line, R.id.add_price_title, ".5");
		assertEquals("344.50", text(form, R.id.total_count));
	}

	@Test
	public void aLonePointTypedAsTripDays_countsAsZeroUntilItsDigitsFollow() throws Exception {
		Activity form = newDeclaration(home("zhangwei"), R.id.evection_menu);
		// Days of "." read as 0 (0.0), and ".5" then makes 0.5. An added leg of "." keeps the
		// total at 0.5, and "1.5" brings it to 2.0.
		type(form, R.id.ed_count_days, ".");
		assertEquals("0.0", text(form, R.id.evec_total_count));
		type(form, R.id.ed_count_days, ".5");
		form.findViewById(R.id.add_evection_layout).performClick();
		View leg = ((LinearLayout) form.findViewById(R.id.evection_ll_add)).getChildAt(0);
		typeIn(leg, R.id.add_ed_count_days, ".");
		assertEquals("0.5", text(form, R.id.evec_total_count));
		typeIn(leg, R.id.add_ed_count_days, "1.5");
		assertEquals("2.0", text(form, R.id.evec_total_count));
	}

	@Test
	public void reimbursementTotalOnADeviceWithADecimalComma_isStillSent() throws Exception {
		// The default locale is saved here and restored in finally, so later tests in the same JVM
		// do not run under a German default.
		java.util.Locale before = java.util.Locale.getDefault();
		try {
			// Under GERMANY the default number format writes decimals with a comma. Even so, the
			// shown total stays 120.50 and the server still receives 120.5.
			java.util.Locale.setDefault(java.util.Locale.GERMANY);
			Activity form = newDeclaration(home("zhangwei"), R.id.reimburse_menu);
			type(form, R.id.reimburse_title, "德文系统报销");
			type(form, R.id.reimburse_type, "交通费");
			type(form, R.id.reimburse_money, "120.5");
			assertEquals("120.50", text(form, R.id.reimburse_count));
			addApprover(form, R.id.reimburse_gridview, "李娜");
			submit(form, R.id.reimburse_confirms);
			submitted(form, R.string.new_reimburse_ok);
			assertEquals(120.5, declaration(server, "德文系统报销").getAsJsonObject("fields").get("amount").getAsDouble(), 0.001);
		} finally {
			java.util.Locale.setDefault(before);
		}
	}
}
