/*
 * Drives the leave and business-trip forms in the Robolectric-run app against the test server, and
 * checks which submissions a form refuses with a toast and which ones reach the server. Each test
 * fills a form through the statically imported driver helpers and taps confirm. It then compares
 * the latest toast text and searches the server's declarations list by title to see whether
 * anything was stored. setUp fetches the server handle from AppRunner before each test.
 */
package com.norlaro.maintain.approval;

import static com.norlaro.maintain.approval.ApprovalDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.google.gson.JsonElement;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.MaintainServer;

/** The rules the declaration forms rest on: required fields, time order, approvers, extra rows. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalRulesTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/**
	 * Walks every stored declaration and compares its fields.title, so a refused form is shown to
	 * be absent by its title rather than by a count.
	 */
	private boolean onServer(String title) {
		for (JsonElement e : server.list("declarations")) {
			if (title.equals(e.getAsJsonObject().getAsJsonObject("fields").get("title").getAsString())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void leaveNeedsItsEndAfterItsStartAndAnApprover_aRemovedApproverCounts() throws Exception {
		// No start time, end time or approver is set yet, so the first confirm has to stop at the
		// required-fields toast.
		Activity form = newDeclaration(home("zhangwei"), R.id.leave_menu);
		type(form, R.id.leave_title, "年假-规则");
		Activity types = open(form.findViewById(R.id.tv_leave));
		tapRow((ListView) types.findViewById(R.id.leave_type_listView), "年假");
		back(form, types);
		type(form, R.id.leave_ed_count_days, "1");
		form.findViewById(R.id.leave_confirms).performClick();
		assertEquals(string(R.string.complete_required), ShadowToast.getTextOfLatestToast());

		// Day offsets 3 and 2 put the end a day before the start. With every required field now
		// present, the time-order check is the one that refuses the form.
		pickDateTime(form, R.id.leave_tv_start_time, 3, 9, 0);
		pickDateTime(form, R.id.leave_tv_end_time, 2, 18, 0);
		addApprover(form, R.id.leave_gridview, "李娜");
		form.findViewById(R.id.leave_confirms).performClick();
		assertEquals("起始时间不能大于截止时间", ShadowToast.getTextOfLatestToast());

		// Moving the end to day 4 clears the time error, which leaves the approver as the only
		// thing the test removes.
		pickDateTime(form, R.id.leave_tv_end_time, 4, 18, 0);
		GridView grid = (GridView) form.findViewById(R.id.leave_gridview);
		View approver = grid.getChildAt(0);
		assertEquals("李娜", ((TextView) approver.findViewById(R.id.item_tv_name)).getText().toString());
		// A long press on the avatar reveals the delete badge. The click on that badge only takes
		// effect once the main looper has been idled.
		approver.findViewById(R.id.item_head).performLongClick();
		assertEquals(View.VISIBLE, approver.findViewById(R.id.clear_image).getVisibility());
		approver.findViewById(R.id.clear_image).performClick();
		AppRunner.idle();
		assertEquals(1, grid.getAdapter().getCount());
		// Without an approver the form is incomplete again: the same toast appears, the activity
		// stays open, and nothing with this title was stored.
		form.findViewById(R.id.leave_confirms).performClick();
		assertEquals(string(R.string.complete_required), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertFalse(onServer("年假-规则"));
	}

	@Test
	public void anAddedTripLegMustBeComplete_deletingALegRenumbersAndRetotals() throws Exception {
		Activity form = newDeclaration(home("zhangwei"), R.id.evection_menu);
		type(form, R.id.evection_title, "出差-规则");
		type(form, R.id.ed_travel_ocation, "常州");
		pickDate(form, form.findViewById(R.id.tv_start_time), 1);
		pickDate(form, form.findViewById(R.id.tv_end_time), 1);
		type(form, R.id.ed_count_days, "1");
		addApprover(form, R.id.evection_gridview, "王强");
		LinearLayout legs = (LinearLayout) form.findViewById(R.id.evection_ll_add);
		// Two taps add two extra legs, but only the second one is filled in, so the first stays
		// incomplete.
		form.findViewById(R.id.add_evection_layout).performClick();
		form.findViewById(R.id.add_evection_layout).performClick();
		((TextView) legs.getChildAt(1).findViewById(R.id.ed_travel_ocations)).setText("镇江");
		((TextView) legs.getChildAt(1).findViewById(R.id.add_ed_count_days)).setText("2");
		// The total is the main leg's 1 day plus the filled leg's 2 days, and the empty leg adds
		// nothing: 1 + 2 = 3.0.
		assertEquals("3.0", text(form, R.id.evec_total_count));
		form.findViewById(R.id.evection_confirms).performClick();
		assertEquals(string(R.string.complete_required), ShadowToast.getTextOfLatestToast());

		// Deleting the empty first leg goes through a confirmation dialog. The remaining leg then
		// moves to index 0 and is relabelled (2), because the main leg counts as number 1.
		legs.getChildAt(0).findViewById(R.id.ev_add_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_ok).performClick();
		assertEquals(1, legs.getChildCount());
		assertEquals("(2)", ((TextView) legs.getChildAt(0).findViewById(R.id.evection_details)).getText().toString());
		// The surviving leg still has no dates, so the form is still refused.
		form.findViewById(R.id.evection_confirms).performClick();
		assertEquals(string(R.string.complete_required), ShadowToast.getTextOfLatestToast());
		// Once the leg's dates are set the submission goes through. The server keeps the main leg
		// at details index 0 and the added leg at index 1.
		pickDate(form, legs.getChildAt(0).findViewById(R.id.tv_start_times), 2);
		pickDate(form, legs.getChildAt(0).findViewById(R.id.tv_end_times), 3);
		submit(form, R.id.evection_confirms);
		submitted(form, R.string.new_evection_ok);
		assertEquals("镇江", declaration(server, "出差-规则").getAsJsonArray("details").get(1).getAsJsonObject().get("address").getAsString());
		assertTrue(onServer("出差-规则"));
	}
}
