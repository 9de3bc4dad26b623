package com.norlaro.maintain.approval;

import static com.norlaro.maintain.approval.ApprovalDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.approval.activity.ApprovalLeaveActivity;
import com.norlaro.maintain.approval.activity.MyDeclareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MaintainServer;

/** J1: a leave request, from the home "+" menu to "my declarations" and the server. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {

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
		Activity types = open(form.findViewById(R.id.tv_leave));
		tapRow((ListView) types.findViewById(R.id.leave_type_listView), "病假");
		back(form, types);
		pickDateTime(form, R.id.leave_tv_start_time, 1, 9, 0);
		pickDateTime(form, R.id.leave_tv_end_time, 2, 18, 0);
		type(form, R.id.leave_ed_count_days, "2");
		type(form, R.id.leave_explain, "发烧");
		addApprover(form, R.id.leave_gridview, "李娜");
		chooseCc(form, R.id.tv_leave_copy, "王强");
		attach(form, R.id.leave_add_files, "病历.pdf");
		submit(form, R.id.leave_confirms);

		waitForToast(string(R.string.new_leave_ok));
		Activity mine = AppRunner.next();
		assertTrue(mine instanceof MyDeclareActivity);
		AppRunner.waitFor(() -> AppRunner.texts(mine).contains("病假两天"));
		JsonObject d = newest(server);
		assertEquals("1001", d.get("creatorId").getAsString());
		assertEquals(0, d.get("type").getAsInt());
		assertEquals("SICK_LEAVE", d.getAsJsonObject("fields").get("type").getAsString());
		assertEquals("1002", d.getAsJsonArray("steps").get(0).getAsJsonObject().get("approverId").getAsString());
		assertEquals("[\"1003\"]", d.get("cc").toString());
		assertEquals(1, d.getAsJsonArray("files").size());
	}
}
