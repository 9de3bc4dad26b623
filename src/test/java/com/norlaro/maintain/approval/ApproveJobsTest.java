/*
 * Runs the approver's side of the app. It opens the pending and handled tabs of the approval hub,
 * opens declarations from their lists, agrees or refuses through the comment dialog, and checks
 * the resulting status and step comments on the test server. The declaration status reads 0 while
 * it is still in approval, 1 once agreed and 2 once refused, and each approver step keeps its own
 * status and comments. Approvers act in the order they were added, so a later approver is held
 * back until the earlier ones have decided.
 */
package com.norlaro.maintain.approval;

import static com.norlaro.maintain.approval.ApprovalDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.approval.activity.MyBussDelActy;
import com.norlaro.maintain.approval.details.BackupDetailsActivity;
import com.norlaro.maintain.approval.details.EvectionDetailsActivity;
import com.norlaro.maintain.approval.details.GmDetailsActivity;
import com.norlaro.maintain.approval.details.LeaveDetailsActivity;
import com.norlaro.maintain.approval.details.ProcurementDetailsActivity;
import com.norlaro.maintain.approval.details.ReimburseDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.MaintainServer;

/** J9–J10: approving or refusing what waits for me, in the approvers' order; what was CC'd to me. */
@RunWith(RobolectricTestRunner.class)
public class ApproveJobsTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/** The approver's agree (or refuse) button → the comment dialog → OK. */
	private static void decide(Activity detail, int buttonId, String comment) {
		// The decision is only recorded after both the button click and the dialog's OK. The
		// comment is written straight into the dialog's content view, and an empty string is
		// passed where no comment is needed.
		detail.findViewById(buttonId).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.dia_dm_tv_content)).setText(comment);
		dialog.findViewById(R.id.dia_dm_tv_ok).performClick();
	}

	@Test
	public void theApproverAgreesToEachTypeOfDeclaration_andItMovesToApproved() throws Exception {
		Activity tabs = open(hub(home("lina")).findViewById(R.id.layout_doings));
		ListView pending = page(tabs, 0);
		// Each row holds the subject, the detail activity that subject must open, and that
		// activity's agree button id, which differs per type. It ends with a text that only
		// appears once that detail has loaded.
		Object[][] cases = {
				{"事假半天", LeaveDetailsActivity.class, R.id.bottom_file, "办理证件"},
				{"南通泵站调试出差", EvectionDetailsActivity.class, R.id.evec_bottom_file, "南通"},
				{"十一月办公用品报销", ReimburseDetailsActivity.class, R.id.rei_bottom_file, "办公用品"},
				{"控制柜接触器更换", BackupDetailsActivity.class, R.id.back_bottom_file, "交流接触器"},
				{"采购润滑脂", ProcurementDetailsActivity.class, R.id.procurment_bottom_file, "润滑脂"},
				{"申请更换巡检车轮胎", GmDetailsActivity.class, R.id.gm_bottom_file, "轮胎磨损严重"}};
		for (Object[] c : cases) {
			String title = (String) c[0];
			Activity detail = openDeclaration(pending, title);
			assertEquals(c[1], detail.getClass());
			// Waiting for the loaded text before deciding keeps the click from landing on a detail
			// whose data has not arrived yet.
			AppRunner.waitFor(() -> AppRunner.texts(detail).contains(c[3]));
			assertTrue(AppRunner.texts(detail).contains("张伟"));
			decide(detail, (Integer) c[2], "同意，尽快办理");
			AppRunner.waitFor(detail::isFinishing);
			JsonObject d = declaration(server, title);
			// With a single approver, agreeing completes the declaration: the status becomes 1 and
			// the comment is stored on step 0.
			assertEquals(1, d.get("status").getAsInt());
			assertEquals("同意，尽快办理", d.getAsJsonArray("steps").get(0).getAsJsonObject().get("comments").getAsString());
			// Waiting for the subject to leave the pending list keeps the next case from tapping a
			// stale row.
			AppRunner.waitFor(() -> !subjects(pending).contains(title) && pending.getAdapter().getCount() >= 0);
		}
		// Switching to the handled tab and idling lets its page at index 1 load before the test
		// looks for two of the agreed subjects.
		tabs.findViewById(R.id.has_approvaled).performClick();
		AppRunner.idle();
		ListView done = page(tabs, 1);
		AppRunner.waitFor(() -> subjects(done).containsAll(java.util.Arrays.asList("事假半天", "采购润滑脂")));
	}

	@Test
	public void approversGoInOrder_aLaterOneWaits_aRefusalEndsTheDeclaration() throws Exception {
		// Two approvers are added in order, and the later one opens the declaration first to show
		// that they must wait.
		Activity mine = declareLeave(home("zhangwei"), "病假-两级审批", "李娜", "王强");

		Activity second = open(hub(home("wangqiang")).findViewById(R.id.layout_doings));
		Activity early = openDeclaration(page(second, 0), "病假-两级审批");
		AppRunner.waitFor(() -> AppRunner.texts(early).contains("病假"));
		// The app answers with a dialog naming the earlier approver instead of recording a
		// decision. Step 0 therefore keeps status 0 and the detail stays open.
		decide(early, R.id.bottom_file, "");
		AppRunner.idle();
		assertEquals("李娜还未审批,您暂时无法操作", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dia_dm_tv_content)).getText().toString());
		assertFalse(early.isFinishing());
		assertEquals(0, declaration(server, "病假-两级审批").getAsJsonArray("steps").get(0).getAsJsonObject().get("status").getAsInt());

		Activity first = open(hub(home("lina")).findViewById(R.id.layout_doings));
		Activity detail = openDeclaration(page(first, 0), "病假-两级审批");
		AppRunner.waitFor(() -> AppRunner.texts(detail).contains("病假"));
		decide(detail, R.id.bottom_file, "");
		AppRunner.waitFor(detail::isFinishing);
		// After the first agreement the declaration as a whole is still in approval (0), because a
		// later step is still open.
		assertEquals(0, status(server, "病假-两级审批"));

		Activity last = open(hub(home("wangqiang")).findViewById(R.id.layout_doings));
		Activity refuse = openDeclaration(page(last, 0), "病假-两级审批");
		// The later approver's detail now shows the earlier agreement. On this screen the
		// withdraw_decaler button is the one that refuses.
		AppRunner.waitFor(() -> AppRunner.texts(refuse).contains("已同意"));
		decide(refuse, R.id.withdraw_decaler, "人手不足");
		AppRunner.waitFor(refuse::isFinishing);
		JsonObject d = declaration(server, "病假-两级审批");
		// A refusal at step 1 ends the whole declaration with status 2 and keeps the reason on
		// that step.
		assertEquals(2, d.get("status").getAsInt());
		assertEquals("人手不足", d.getAsJsonArray("steps").get(1).getAsJsonObject().get("comments").getAsString());

		// The submitter then sees the refusal icon, the refused label and no withdraw button on
		// the detail.
		Activity mineAgain = myDeclarations(home("zhangwei"));
		Activity result = openDeclaration((ListView) mineAgain.findViewById(R.id.declare_listView), "病假-两级审批");
		AppRunner.waitFor(() -> AppRunner.texts(result).contains("人手不足"));
		assertEquals(R.drawable.approval_detail_refuse, shownImage(result, R.id.type_image));
		assertTrue(AppRunner.texts(result).contains(string(R.string.has_refuse)));
		assertEquals(View.GONE, result.findViewById(R.id.withdraw_decaler).getVisibility());
	}

	@Test
	public void ccListsSplitIntoInApprovalAndFinished_andOpenReadOnly() throws Exception {
		// The CC lists open from the hub's copies entry. The in-approval page (0) and the finished
		// page (1) must not share a subject.
		Activity tabs = open(hub(home("lina")).findViewById(R.id.layout_copys));
		ListView inApproval = page(tabs, 0);
		AppRunner.waitFor(() -> subjects(inApproval).contains("扬州泵站抢修出差"));
		assertFalse(subjects(inApproval).contains("维修班工具柜更换"));
		tabs.findViewById(R.id.has_approvaled).performClick();
		AppRunner.idle();
		ListView finished = page(tabs, 1);
		AppRunner.waitFor(() -> subjects(finished).contains("维修班工具柜更换"));
		assertFalse(subjects(finished).contains("扬州泵站抢修出差"));

		// Back on the pending tab, a CC'd declaration opens in MyBussDelActy with neither the
		// withdraw nor the agree button visible.
		tabs.findViewById(R.id.approval_pending).performClick();
		AppRunner.idle();
		Activity detail = openDeclaration(inApproval, "扬州泵站抢修出差");
		assertTrue(detail instanceof MyBussDelActy);
		AppRunner.waitFor(() -> AppRunner.texts(detail).contains("扬州"));
		assertTrue(AppRunner.texts(detail).contains("王强"));
		assertEquals(View.GONE, detail.findViewById(R.id.withdraw_decaler).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.bottom_file).getVisibility());
	}
}
