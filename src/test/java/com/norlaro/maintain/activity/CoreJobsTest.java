package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Mine hub's contacts row and a tapped push notification. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.server();
	}

	/** The push service's broadcast for a tapped notification carrying the app's message JSON. */
	private static void tapNotification(String message) {
		Intent click = new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK);
		click.putExtra("extra_extra_custom_content", message);
		RuntimeEnvironment.getApplication().sendBroadcast(click);
	}

	@Test
	public void aTappedNotificationOpensItsScreen_orLoginFirstWhenNobodyIsLoggedIn() throws Exception {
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
	public void contactsWithoutACompanyShowTheNotice() throws Exception {
		backend.MaintainServer server = AppRunner.server();
		server.list("users").add(com.google.gson.JsonParser.parseString(
				"{id:'1091', username:'loner', password:'123456', mobile:'13800000091', ming:'独行', type:1}"));
		MaintainHomeActivity home = AppRunner.home("loner", "123456");
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle();
		home.findViewById(R.id.contacts_layout).performClick();
		assertTrue(AppRunner.next() instanceof NotCompanyActivity);
	}
}
