/*
 * Checks flows that cross modules: a tapped push notification routed through AutoLoginActivity,
 * home modules that arrive before layout, unregistering the home screen's LoginStatusReceiver, and
 * the Mine tab's contacts entry with and without a company. Tests that need extra data add JSON
 * users or informs to the server's lists before logging in. Results are read from Robolectric
 * shadows of the application: started activities, registered receivers and toasts.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The home page's module tiles, the Mine hub's contacts row and a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

	@Before
	public void setUp() throws Exception {
		// Called for its effect only; the two tests that add records call AppRunner.server() again
		// to get the object.
		AppRunner.server();
	}

	/** The push service's broadcast for a tapped notification carrying the app's message JSON. */
	private static void tapNotification(String message) {
		// Builds the broadcast that PushMessageReceiver reacts to on a notification click. The
		// app's message JSON travels in the extra_extra_custom_content extra.
		Intent click = new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK);
		click.putExtra("extra_extra_custom_content", message);
		RuntimeEnvironment.getApplication().sendBroadcast(click);
	}

	@Test
	public void aTappedNotificationOpensItsScreen_orLoginFirstWhenNobodyIsLoggedIn() throws Exception {
		// With currUser null the tap routes through AutoLoginActivity to LoginActivity flagged
		// ispush. After a login, the same tap reaches AnnouncementDetailActy with '77' as the
		// current extra.
		BaseActivity.currUser = null; // a fresh process: nobody is logged in
		AppRunner.toLogin();
		tapNotification("{msgType:5, obj:'77'}");
		assertTrue(AppRunner.awaitNext() instanceof AutoLoginActivity);
		Activity login = AppRunner.awaitNext();
		assertTrue(login instanceof LoginActivity);
		assertTrue(login.getIntent().getBooleanExtra("ispush", false));

		AppRunner.home("zhangwei", "123456");
		tapNotification("{msgType:5, obj:'77'}");
		assertTrue(AppRunner.awaitNext() instanceof AutoLoginActivity);
		Activity detail = AppRunner.awaitNext();
		assertTrue(detail instanceof AnnouncementDetailActy);
		assertEquals("77", detail.getIntent().getStringExtra("current"));
	}

	@Test
	public void modulesThatArriveBeforeTheHomePageIsLaidOut_stillShowAsTiles() throws Exception {
		// Logs in without letting AppRunner open the home screen. The started intent is captured
		// and the activity is built by hand, so create() runs alone first.
		AppRunner.login(AppRunner.toLogin(), "zhangwei", "123456", false);
		Intent[] started = new Intent[1];
		AppRunner.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		ActivityController<MaintainHomeActivity> controller = Robolectric.buildActivity(MaintainHomeActivity.class, started[0]).create();
		// The module list must fill before start, postCreate, resume and visible lay the grid out;
		// that is the order under test.
		AppRunner.waitFor(() -> !controller.get().list.isEmpty());
		controller.start().postCreate(null).resume().visible();
		AppRunner.idle();
		// More than 3 tiles means the modules that arrived early still reached the grid adapter.
		assertTrue(((GridView) controller.get().findViewById(R.id.gridview)).getAdapter().getCount() > 3);
	}

	@Test
	public void closingTheHomeScreenUnregistersItsLoginReceiver() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		// closed once the home page has its tiles and news, so no reply comes after it
		AppRunner.waitFor(() -> ((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount() > 0
				&& ((ViewGroup) home.findViewById(R.id.trade_layout)).getChildCount() > 0
				&& ((ViewGroup) home.findViewById(R.id.exhibition_layout)).getChildCount() > 0);
		// Waiting on all three containers means every home request has been answered before the
		// close.
		Jobs.close(home);
		// After pause, stop and destroy, no receiver still registered on the application may be a
		// LoginStatusReceiver.
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(receiver.getBroadcastReceiver() instanceof LoginStatusReceiver);
		}
	}

	@Test
	public void contactsWithoutACompanyShowTheNotice() throws Exception {
		// The added user has type 1 and no company field, and it is added before logging in.
		backend.MaintainServer server = AppRunner.server();
		server.list("users").add(com.google.gson.JsonParser.parseString(
				"{id:'1091', username:'loner', password:'123456', mobile:'13800000091', ming:'独行', type:1}"));
		MaintainHomeActivity home = AppRunner.home("loner", "123456");
		// rb_lore switches to the Mine tab, and idle lets it settle before contacts_layout is
		// clicked.
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle();
		home.findViewById(R.id.contacts_layout).performClick();
		assertTrue(AppRunner.next() instanceof NotCompanyActivity);
	}

	@Test
	public void agreeingToACompanysInvitation_makesTheInviteeAMember() throws Exception {
		backend.MaintainServer server = AppRunner.server();
		server.list("users").add(com.google.gson.JsonParser.parseString(
				"{id:'1092', username:'xinren', password:'123456', mobile:'13800000092', ming:'新人', type:1}"));
		// The invitation has approver 1092, company_id 1 and status 0. It is stored in informs and
		// also embedded whole in the msgType 1 push message.
		com.google.gson.JsonElement invitation = com.google.gson.JsonParser.parseString("{id:'1192', type:1, status:0, view_status:1,"
				+ " comments:'张伟邀请您加入华东泵站运维有限公司', submit_time:'2026-12-14 09:00:00', submitter:1001, sub_name:'张伟',"
				+ " approver:1092, appr_name:'新人', company_id:1, usertype:1}");
		server.list("informs").add(invitation);
		AppRunner.home("xinren", "123456");
		AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), AutoLoginActivity.class)
				.putExtra("message", "{msgType:1, obj:" + invitation + "}"));
		Activity detail = Jobs.next();
		assertTrue(detail instanceof SystemInfromationDetailActy);
		// agree is clicked only once AppRunner.shown finds it, and accepting must toast
		// operate_success.
		AppRunner.waitFor(() -> AppRunner.shown(detail, R.id.agree) != null);
		Jobs.click(detail, R.id.agree);
		Jobs.waitForToast(Jobs.string(R.string.operate_success));

		// After a fresh login, contacts_layout now opens ContactsActivity instead of
		// NotCompanyActivity.
		MaintainHomeActivity home = AppRunner.home("xinren", "123456");
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle();
		home.findViewById(R.id.contacts_layout).performClick();
		assertTrue(AppRunner.next() instanceof ContactsActivity);
	}
}
