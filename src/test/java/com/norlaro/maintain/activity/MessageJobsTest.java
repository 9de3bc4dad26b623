/*
 * Robolectric tests of the app's message screens: the industry news list and one article shown in
 * a WebView, a system inform opened from a push intent that must be marked read and then agreed,
 * and a chat message received while another screen is open that must later show in the home
 * screen's messages tab. Each test logs in through AppRunner and drives screens with Jobs.
 * Assertions check both the screens and the JSON records of the MaintainServer backend.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import backend.MaintainServer;

/** News (J20), system messages reached from a push (J22) and the base screen's chat relay (J23). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * Set before each test; records returned by find and list are watched while the app works, so
	 * changes the app makes through its requests show up in them.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	@Test
	public void industryNews_listThenReadOne() throws Exception {
		MaintainHomeActivity home = AppRunner.home("wangqiang", "123456");
		// The trade_more view of the home screen must start NewsActivity, checked just below.
		AppRunner.shown(home, R.id.trade_more).performClick();
		Activity news = Jobs.next();
		assertTrue(news instanceof NewsActivity);
		ListView list = (ListView) news.findViewById(R.id.news_listview);
		// The list fills only after a server reply, so the test waits for one known title before
		// relying on row positions.
		AppRunner.waitFor(() -> Jobs.find(list, "城市排水设施建设加快") >= 0);
		// Fixes the order: this title must be the first row, index 0.
		assertEquals(0, Jobs.find(list, "泵站智能运维成为行业趋势"));
		Jobs.tapRow(list, Jobs.find(list, "节能水泵改造案例分享"));
		Activity detail = Jobs.next();
		assertTrue(detail instanceof NewsDetailActivity);
		// The Robolectric shadow records the last loadDataWithBaseURL call, so the HTML handed to
		// the WebView can be searched as text.
		String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		// The page is passed as the failure message so a miss prints it; both the body text and
		// the title must be in it.
		assertTrue(page, page.contains("改造后能耗下降百分之十五。"));
		assertTrue(page, page.contains("节能水泵改造案例分享"));
	}

	@Test
	public void aJoinRequestFromAPush_isMarkedRead_andAgreed() throws Exception {
		// Logs in as the approver; the home screen itself is not used further.
		AppRunner.home("zhangwei", "123456");
		// The push payload is built from the server's inform record: msgType 1 and a deep copy
		// under obj, so the payload doesn't share the record that is watched below.
		JsonObject inform = server.find("informs", "id", "1101");
		JsonObject push = new JsonObject();
		push.addProperty("msgType", 1);
		push.add("obj", inform.deepCopy());
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), AutoLoginActivity.class).putExtra("message", push.toString());
		// Starts AutoLoginActivity with the push in the message extra, as a notification tap
		// would; it must lead to SystemInfromationDetailActy.
		AppRunner.start(tap);
		Activity detail = Jobs.next();
		assertTrue(detail instanceof SystemInfromationDetailActy);
		assertEquals("李娜申请加入华东泵站运维有限公司", Jobs.text(detail, R.id.ii_rl_content));
		assertEquals("2026-12-14", Jobs.text(detail, R.id.time));
		// Opening the detail must set view_status to 1 on the server record, marking it read.
		AppRunner.waitFor(() -> inform.get("view_status").getAsInt() == 1);
		// the pending message is fetched again: its loading dialog closes with the reply
		AppRunner.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppRunner.shown(detail, R.id.agree) != null && AppRunner.shown(detail, R.id.refuse) != null);

		// Agreeing must set the request's status to 1 and make agree2 visible.
		Jobs.click(detail, R.id.agree);
		Jobs.waitForToast(Jobs.string(R.string.operate_success));
		assertEquals(1, inform.get("status").getAsInt());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.agree2).getVisibility());
		JsonObject reply = null;
		// The app adds a reply inform; it is found by approver 1002, and the loop keeps the last
		// match.
		for (JsonElement e : server.list("informs")) {
			if (e.getAsJsonObject().get("approver").getAsLong() == 1002) {
				reply = e.getAsJsonObject();
			}
		}
		assertEquals("张伟已同意您的邀请", reply.get("comments").getAsString());
		assertEquals(5, reply.get("status").getAsInt());
	}

	@Test
	public void aChatMessageArrivingOnAnyScreen_showsInTheMessagesTab() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		// Opens the logs tile so the message arrives while a screen other than home is in front.
		Activity logs = Jobs.tile(home, "日志");
		// A received one-to-one text from user 1002 to 1001, handed straight to the chat manager
		// as if the service had delivered it.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("1002");
		message.setReceipt("1001");
		message.setChatType(EMMessage.ChatType.Chat);
		message.addBody(new TextMessageBody("下午三点到泵站碰头"));
		EMChatManager.getInstance().receiveMessage(message);
		// Runs the queued main-looper work that receiving the message posts.
		AppRunner.idle();

		// Back on the logs screen must finish it and leave home in front.
		Jobs.click(logs, R.id.iv_left);
		assertTrue(logs.isFinishing());
		Jobs.click(home, R.id.rb_message);
		// The tab fills asynchronously, so the wait needs group_chat shown and holding the new
		// text.
		AppRunner.waitFor(() -> AppRunner.shown(home, R.id.group_chat) != null
				&& Jobs.text(home, R.id.group_chat).contains("下午三点到泵站碰头"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.group_chat_bubble).getVisibility());
	}
}
