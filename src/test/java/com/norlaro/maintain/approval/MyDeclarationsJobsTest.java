/*
 * Drives the "my declarations" screens end to end as a logged-in user, against the in-process
 * backend that `AppRunner.server()` hands out. Each test starts at the home screen, opens the
 * declaration list, filters it, and opens a declaration's detail. From the detail it may withdraw
 * the declaration and resubmit it through the prefilled form, then checks both the screens and the
 * declaration stored on the server. The `resend` helper holds the shared withdraw-then-resubmit
 * path that the last two tests build on.
 */
package com.norlaro.maintain.approval;

import static com.norlaro.maintain.approval.ApprovalDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.approval.activity.MyBussDelActy;
import com.norlaro.maintain.approval.activity.MyExpenDelActy;
import com.norlaro.maintain.approval.activity.MyLeaveDelActy;
import com.norlaro.maintain.approval.activity.MyPurDeclDetails;
import com.norlaro.maintain.approval.activity.MySpareCollarActy;
import com.norlaro.maintain.approval.activity.MyUsualDelActy;
import com.norlaro.maintain.approval.anew.EvectionActivity;
import com.norlaro.maintain.approval.anew.LeaveActivity;
import com.norlaro.maintain.approval.anew.MyGmActivity;
import com.norlaro.maintain.approval.anew.ProcurementActivity;
import com.norlaro.maintain.approval.anew.ReimbursementActivity;
import com.norlaro.maintain.approval.anew.RepairsActivity;
import com.norlaro.maintain.approval.bean.WorkFlowEntity;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MaintainServer;

/** J7–J8: my declarations — the list and its filters, each type's detail, withdraw, resubmit, a later attachment. */
@RunWith(RobolectricTestRunner.class)
public class MyDeclarationsJobsTest {

	/**
	 * Backend whose stored declarations the tests read back through `declaration(server, …)` and
	 * `status(server, …)` to confirm what the screens sent.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	@Test
	public void typeFilterShowsOnlyThatType_andEachTypeOpensItsDetail() throws Exception {
		// Logs in from the home screen as the given account and opens its declaration list.
		Activity mine = myDeclarations(home("zhangwei"));
		ListView list = (ListView) mine.findViewById(R.id.declare_listView);
		// The list loads asynchronously, so it must have rows before a filter is applied and rows
		// are read.
		AppRunner.waitFor(() -> list.getAdapter().getCount() > 0);
		// One row per declaration type: the filter label, the subject of a declaration of that
		// type, the detail class that subject must open, and a text that only appears once that
		// detail has loaded.
		String[][] types = {
				{"请假", "事假半天", MyLeaveDelActy.class.getName(), "办理证件"},
				{"出差", "南通泵站调试出差", MyBussDelActy.class.getName(), "新泵站设备调试"},
				{"报销", "十一月办公用品报销", MyExpenDelActy.class.getName(), "打印纸、墨盒"},
				{"备件领用", "控制柜接触器更换", MySpareCollarActy.class.getName(), "交流接触器"},
				{"采购", "采购润滑脂", MyPurDeclDetails.class.getName(), "润滑脂"},
				{"通用", "申请更换巡检车轮胎", MyUsualDelActy.class.getName(), "轮胎磨损严重"}};
		for (String[] type : types) {
			filter(mine, R.id.approval_type, type[0]);
			// Every row left after filtering must carry the chosen type; an empty list would pass
			// this loop without checking anything.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				assertEquals(type[0], ((WorkFlowEntity) list.getAdapter().getItem(i)).getTypeEnum().getDescription());
			}
			// The subject picks the row, and its type decides which detail activity opens; the
			// next line checks that class by name.
			Activity detail = openDeclaration(list, type[1]);
			assertEquals(type[2], detail.getClass().getName());
			// Waits on the type-specific text rather than the subject, because the subject may
			// already be shown before the detail data arrives.
			AppRunner.waitFor(() -> AppRunner.texts(detail).contains(type[3]));
			String shown = AppRunner.texts(detail).toString();
			// The detail must show the subject together with the applicant's name and both
			// approvers' names; the joined text is the failure message.
			assertTrue(shown, shown.contains(type[1]) && shown.contains("张伟") && shown.contains("李娜") && shown.contains("王强"));
			// Closes this detail so that the next type starts again from the list screen, which
			// stays open.
			detail.finish();
		}
	}

	@Test
	public void attachLaterThenWithdrawAndResubmit_restartsTheApproval() throws Exception {
		// Creates a fresh leave declaration with one approver and returns the declaration list it
		// lands on.
		Activity mine = declareLeave(home("zhangwei"), "病假-撤回重报", "李娜");
		Activity detail = openDeclaration((ListView) mine.findViewById(R.id.declare_listView), "病假-撤回重报");
		assertTrue(detail instanceof MyLeaveDelActy);
		AppRunner.waitFor(() -> AppRunner.texts(detail).contains("病假"));
		// A declaration still in approval shows the underway image; after the withdraw it must
		// switch to the withdrawn one.
		assertEquals(R.drawable.approval_detail_underway, shownImage(detail, R.id.type_image));
		attach(detail, R.id.bottom_file, "诊断证明.pdf");
		// The attachment added later is stored on the server at once, before any resubmit, so the
		// files array grows to one entry.
		AppRunner.waitFor(() -> declaration(server, "病假-撤回重报").getAsJsonArray("files").size() == 1);

		// Withdrawing asks for confirmation in a dialog, and only its OK button carries the
		// withdraw out.
		detail.findViewById(R.id.withdraw_decaler).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_ok).performClick();
		AppRunner.waitFor(() -> shownImage(detail, R.id.type_image) == R.drawable.approval_detail_reback);
		// Status code 3 is the one the withdrawn filter matches below, where every row shown must
		// have code 3.
		assertEquals(3, status(server, "病假-撤回重报"));
		assertTrue(text(detail, R.id.annul_time).endsWith("撤回)"));
		// A withdrawn declaration can't be withdrawn again, so the button is hidden.
		assertEquals(android.view.View.GONE, detail.findViewById(R.id.withdraw_decaler).getVisibility());
		ListView list = (ListView) mine.findViewById(R.id.declare_listView);
		filter(mine, R.id.approval_progress, "已撤回");
		assertTrue(subjects(list).contains("病假-撤回重报"));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals(3, ((WorkFlowEntity) list.getAdapter().getItem(i)).getStatusEnum().getCode());
		}

		// On a withdrawn detail the right-hand title button resubmits: the detail closes and a
		// prefilled new-leave form opens.
		detail.findViewById(R.id.iv_right).performClick();
		AppRunner.waitFor(() -> detail.isFinishing());
		Activity again = AppRunner.next();
		assertTrue(again instanceof LeaveActivity);
		assertEquals("病假-撤回重报", text(again, R.id.leave_title));
		assertEquals("病假", text(again, R.id.tv_leave));
		// Changes only the day count, so the checks that follow can tell the updated field apart
		// from the values that were kept.
		type(again, R.id.leave_ed_count_days, "1.5");
		submit(again, R.id.leave_confirms);
		submitted(again, R.string.new_leave_ok);
		JsonObject d = declaration(server, "病假-撤回重报");
		// After the resubmit the status is back to 0, the first step keeps the approver picked
		// when the leave was declared, and the earlier attachment is still there.
		assertEquals(0, d.get("status").getAsInt());
		assertEquals("1.5", d.getAsJsonObject("fields").get("days").getAsString());
		assertEquals("1002", d.getAsJsonArray("steps").get(0).getAsJsonObject().get("approverId").getAsString());
		assertEquals(1, d.getAsJsonArray("files").size());
		// the list reloads under its 已撤回 filter: the declaration is in approval again
		AppRunner.waitFor(() -> !((com.norlaro.maintain.widget.SwipeRefreshLayout) mine.findViewById(R.id.refresh_layout)).isLoading());
		assertFalse(subjects(list).contains("病假-撤回重报"));
	}

	@Test
	public void eachOtherTypeCanBeWithdrawnAndResentPrefilled() throws Exception {
		Activity mine = myDeclarations(home("zhangwei"));
		ListView list = (ListView) mine.findViewById(R.id.declare_listView);
		// Each case gives the type filter, the subject, the form class that resubmitting must
		// open, the form's title field id and its submit button id.
		Object[][] cases = {
				{"出差", "常州泵站验收出差", EvectionActivity.class, R.id.evection_title, R.id.evection_confirms},
				{"报销", "十月通讯费报销", ReimbursementActivity.class, R.id.reimburse_title, R.id.reimburse_confirms},
				{"备件领用", "领用轴承", RepairsActivity.class, R.id.repairs_title, R.id.repairs_confirms},
				{"采购", "采购安全帽", ProcurementActivity.class, R.id.app_title, R.id.approval_confirms},
				{"通用", "申请办公电脑", MyGmActivity.class, R.id.gm_title, R.id.gm_confirms}};
		for (Object[] c : cases) {
			String title = (String) c[1];
			filter(mine, R.id.approval_type, (String) c[0]);
			Activity detail = openDeclaration(list, title);
			AppRunner.waitFor(() -> AppRunner.texts(detail).contains(title));
			detail.findViewById(R.id.withdraw_decaler).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_ok).performClick();
			AppRunner.waitFor(() -> shownImage(detail, R.id.type_image) == R.drawable.approval_detail_reback);
			// The withdraw must reach the server as status 3 before the form is reopened.
			assertEquals(3, status(server, title));
			detail.findViewById(R.id.iv_right).performClick();
			AppRunner.waitFor(detail::isFinishing);
			Activity again = AppRunner.next();
			assertEquals(c[2], again.getClass());
			assertEquals(title, text(again, (Integer) c[3]));
			submit(again, (Integer) c[4]);
			// The form closing is the sign that the submit was accepted; the server status is
			// checked only after that.
			AppRunner.waitFor(again::isFinishing);
			assertEquals(0, status(server, title));
		}
	}

	@Test
	public void resentPurchase_aLoneDecimalPointInAnAddedLinesPriceCountsAsZero() throws Exception {
		// Withdraws the purchase and opens its prefilled form, whose existing lines total 250.00.
		Activity again = resend("采购", "采购安全帽");
		assertTrue(again instanceof ProcurementActivity);
		// Adds an empty detail line to the form; it becomes child 0 of the added-lines container.
		again.findViewById(R.id.add_ll_layout).performClick();
		android.view.View line = ((android.widget.LinearLayout) again.findViewById(R.id.ll_add)).getChildAt(0);
		((android.widget.TextView) line.findViewById(R.id.add_name_title)).setText("安全绳");
		((android.widget.TextView) line.findViewById(R.id.add_app_standard)).setText("10m");
		((android.widget.TextView) line.findViewById(R.id.add_number_title)).setText("4");
		((android.widget.TextView) line.findViewById(R.id.add_price_title)).setText(".");
		// A price of "." must parse as 0: 4 × 0 = 0, so the total stays at 250.00 instead of
		// failing.
		assertEquals("250.00", text(again, R.id.total_count));
		((android.widget.TextView) line.findViewById(R.id.add_price_title)).setText(".5");
		// A price of ".5" reads as 0.5: 4 × 0.5 = 2.00, so the total becomes 252.00.
		assertEquals("252.00", text(again, R.id.total_count));
		submit(again, R.id.approval_confirms);
		AppRunner.waitFor(again::isFinishing);
		JsonObject d = declaration(server, "采购安全帽");
		assertEquals(0, d.get("status").getAsInt());
		// The added line is expected at index 1 of the stored details and keeps its price of 0.5.
		assertEquals(0.5, d.getAsJsonArray("details").get(1).getAsJsonObject().get("price").getAsDouble(), 0.001);
	}

	@Test
	public void resentSparePartRequest_ccPickerClosedBeforeItsListLoaded_thenAnotherApprover() throws Exception {
		Activity again = resend("备件领用", "领用轴承");
		assertTrue(again instanceof RepairsActivity);
		// 确定 tapped before the people list has loaded: the picker answers without a selection
		Activity picker = open(again.findViewById(R.id.tv_repairs_copy));
		// Answers OK with an empty intent, as the picker does when confirmed before its people
		// list loads.
		picker.setResult(Activity.RESULT_OK, new android.content.Intent());
		picker.finish();
		back(again, picker);
		// An OK without a selection must leave the copy field empty instead of failing.
		assertEquals("", text(again, R.id.tv_repairs_copy));
		addApprover(again, R.id.repairs_gridview, "王强");
		submit(again, R.id.repairs_confirms);
		AppRunner.waitFor(again::isFinishing);
		JsonObject d = declaration(server, "领用轴承");
		assertEquals(0, d.get("status").getAsInt());
		// Step 1 holds the approver added after the picker closed, stored under that person's id.
		assertEquals("1003", d.getAsJsonArray("steps").get(1).getAsJsonObject().get("approverId").getAsString());
	}

	/** 我的申报 → this declaration → withdraw → 重新提交; returns the prefilled form. */
	private Activity resend(String type, String title) throws Exception {
		// Runs the same path as the withdraw cases above, but returns the prefilled form without
		// submitting it so callers can edit it first.
		Activity mine = myDeclarations(home("zhangwei"));
		ListView list = (ListView) mine.findViewById(R.id.declare_listView);
		filter(mine, R.id.approval_type, type);
		Activity detail = openDeclaration(list, title);
		AppRunner.waitFor(() -> AppRunner.texts(detail).contains(title));
		detail.findViewById(R.id.withdraw_decaler).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_ok).performClick();
		AppRunner.waitFor(() -> shownImage(detail, R.id.type_image) == R.drawable.approval_detail_reback);
		detail.findViewById(R.id.iv_right).performClick();
		AppRunner.waitFor(detail::isFinishing);
		return AppRunner.next();
	}

	@Test
	public void reimbursementAmountWithThreeDecimals_showsRoundedInItsDetail() throws Exception {
		// Opens a new reimbursement form straight from the home screen's menu item.
		Activity form = newDeclaration(home("zhangwei"), R.id.reimburse_menu);
		type(form, R.id.reimburse_title, "停车费报销");
		type(form, R.id.reimburse_type, "停车费");
		// An amount with three decimals; its detail must show it rounded to two decimals, 12.345 →
		// 12.35.
		type(form, R.id.reimburse_money, "12.345");
		addApprover(form, R.id.reimburse_gridview, "李娜");
		submit(form, R.id.reimburse_confirms);
		submitted(form, R.string.new_reimburse_ok);
		// Once the submit succeeds, the next activity is the declaration list, from which the new
		// declaration's detail is opened.
		Activity detail = openDeclaration((ListView) AppRunner.next().findViewById(R.id.declare_listView), "停车费报销");
		assertTrue(detail instanceof MyExpenDelActy);
		AppRunner.waitFor(() -> AppRunner.texts(detail).contains("停车费"));
		assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).contains("12.35"));
	}
}
