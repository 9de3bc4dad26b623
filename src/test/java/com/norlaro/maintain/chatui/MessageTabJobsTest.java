/*
 * Drives the Messages tab and the screens it opens, feeding messages into the chat service as the
 * network would. The system accounts 100, 101 and 102 send notices whose attributes carry their
 * data, and users send plain texts. The tests check several things: the tab's bubbles and
 * previews, the list screens and the screens they start (read from Robolectric's record of started
 * activities), the server's "informs" records, the attributes the app writes back onto stored
 * messages, and the notifications given while the app is in the background. A company application
 * is written both into the server's informs and as a notice, so the app's status requests have a
 * record to answer from. Several tests fix an order of events, such as a reply that arrives after
 * another tap or after a scroll.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.AnnouncementDetailActy;
import com.norlaro.maintain.activity.CommentActy;
import com.norlaro.maintain.activity.LogDetilsActivity;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.chat.helper.AppContainer;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.monitoring.AlarmRemindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import backend.MaintainServer;

/** The Messages tab's jobs (J10-J13): notices of the system accounts, company messages, messages that wait or come in the background. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabJobsTest {

	/**
	 * Shared by the class's tests. incrementAndGet gives 1901 first, then 1902, so inform ids
	 * never repeat within a run.
	 */
	private static final AtomicInteger informIds = new AtomicInteger(1900);

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		// Before each test. Tests read its "informs" list to see the statuses and replies the app
		// sent.
		server = AppRunner.server();
	}

	@After
	public void tearDown() {
		ChatRunner.stopAll();
	}

	/** A notice the server sends through the chat service from one of its system accounts, to the logged-in user. */
	private static EMMessage notice(String from, String... attributes) {
		// Notices always reach the logged-in user, and only as text.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom(from);
		message.setReceipt(EMChatManager.getInstance().getCurrentUser());
		// The first value becomes the body. For notice("100", "subject", "春节值班安排", ...), the body
		// is 春节值班安排. The arguments must come in name/value pairs, or attributes[i + 1] runs past
		// the end.
		message.addBody(new TextMessageBody(attributes[1]));
		for (int i = 0; i < attributes.length; i += 2) {
			message.setAttribute(attributes[i], attributes[i + 1]);
		}
		// Delivers the notice and returns it, so a test can later read attributes the app writes
		// onto it.
		EMChatManager.getInstance().receiveMessage(message);
		return message;
	}

	private static Set<String> startedScreens() {
		Set<String> screens = new HashSet<String>();
		// getNextStartedActivity removes each intent it returns, so the loop drains the record. A
		// later call sees only screens started after this one.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if (intent.getComponent() != null) {
				// Keys each screen by its class name followed by its extras as text. An example is
				// the log detail screen followed by Bundle[{data=82}].
				screens.add(intent.getComponent().getClassName() + intent.getExtras());
			}
		}
		return screens;
	}

	@Test
	public void workNotice_showsOnTheTab_opensTheAnnouncement_canBeDeleted() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		View tab = ChatRunner.messageTab(home);
		// A type 3 notice from 100 goes to the work notices. Its content carries a mention of 1002
		// and an &nbsp; entity.
		notice("100", "subject", "春节值班安排", "type", "3", "title", "公告", "content", "请@[1002]&nbsp;排班",
				"createTime", "2026-12-15 10:00:00", "subjectId", "71", "chatSessionId", "9", "flag", "0", "role", "0");
		AppRunner.waitFor(() -> ChatRunner.find(tab, "春节值班安排") != null);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.work_notice_bubble).getVisibility());

		tab.findViewById(R.id.work_notice_layout).performClick();
		Activity notices = AppRunner.awaitNext();
		assertTrue(notices instanceof WorkNoticeActy);
		AppRunner.waitFor(() -> {
			// The shown content has the entity turned into a space, and exactly one ImageSpan over
			// the whole text.
			TextView content = ChatRunner.find(notices, "请@[1002] 排班");
			return content != null && ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length == 1;
		});
		ChatRunner.tap(notices, "春节值班安排");
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AnnouncementDetailActy.class.getName(), opened.getComponent().getClassName());
		// Opening the notice passes its subjectId (71) as the "current" extra.
		assertEquals("71", opened.getStringExtra("current"));

		ChatRunner.press(notices.getWindow().getDecorView(), "春节值班安排");
		ChatRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		AppRunner.waitFor(() -> ChatRunner.find(notices, "春节值班安排") == null);
		// Deleting removes the stored messages too, not just the row: no message left in 100's
		// conversation has subjectId 71.
		for (EMMessage left : EMChatManager.getInstance().getConversation("100").getAllMessages()) {
			assertTrue(!"71".equals(left.getStringAttribute("subjectId", null)));
		}
	}

	@Test
	public void mentionedInALogComment_opensTheLogUnderItsComments() throws Exception {
		View tab = ChatRunner.messageTab(ChatRunner.home("lina"));
		// A type 2 notice with flag 3 from 101 counts as a mention, so the mentions bubble must
		// show.
		notice("101", "subject", "巡检日志", "type", "2", "title", "日志", "content", "@[1002] 请看二号泵",
				"createTime", "2026-12-15 11:00:00", "subjectId", "82", "chatSessionId", "10", "flag", "3", "role", "0");
		AppRunner.waitFor(() -> ChatRunner.find(tab, "巡检日志") != null);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.at_mine_bubble).getVisibility());

		tab.findViewById(R.id.at_mine_layout).performClick();
		Activity mentions = AppRunner.awaitNext();
		assertTrue(mentions instanceof AtMineActivity);
		ChatRunner.tap(mentions, "巡检日志");
		// One tap starts two screens, the log detail (data=82) and its comments
		// (chatSessionId=10). So every started screen is collected, not just the last.
		Set<String> screens = startedScreens();
		assertTrue(screens.toString(), screens.contains(LogDetilsActivity.class.getName() + "Bundle[{data=82}]"));
		assertTrue(screens.toString(), screens.stream().anyMatch(s -> s.startsWith(CommentActy.class.getName()) && s.contains("chatSessionId=10")));
	}

	private JsonObject application(String id, String who, String whoId) {
		JsonObject inform = new JsonObject();
		inform.addProperty("id", id);
		inform.addProperty("type", 1);
		inform.addProperty("status", 0);
		inform.addProperty("view_status", 0);
		inform.addProperty("comments", who + "申请加入华东泵站运维有限公司");
		inform.addProperty("submit_time", "2026-12-14 09:00:00");
		// The server record holds the submitter as a number. The notice below carries every field
		// as a string.
		inform.addProperty("submitter", Long.parseLong(whoId));
		inform.addProperty("sub_name", who);
		inform.addProperty("approver", 1001);
		inform.addProperty("appr_name", "张伟");
		inform.addProperty("usertype", 1);
		server.list("informs").add(inform);
		// The notice repeats the record's fields with the same id, so the row and the server's
		// record refer to one application.
		notice("102", "comments", who + "申请加入华东泵站运维有限公司", "id", id, "type", "1", "status", "0",
				"submit_time", "2026-12-14 09:00:00", "submitter", whoId, "sub_name", who, "appr_name", "张伟", "usertype", "1");
		return inform;
	}

	@Test
	public void companyMessages_refuseAnApplication_agreeingWhenAlreadyInACompanyLapses() throws Exception {
		View tab = ChatRunner.messageTab(ChatRunner.home("zhangwei"));
		String refused = String.valueOf(informIds.incrementAndGet());
		String lapsed = String.valueOf(informIds.incrementAndGet());
		JsonObject first = application(refused, "王强", "1003");
		application(lapsed, "李娜", "1002");
		// The tab's preview shows the newest application, with the "[审核消息]：" prefix. The rows in
		// the list use "[审核消息]" without the colon.
		AppRunner.waitFor(() -> ChatRunner.find(tab, "[审核消息]：李娜申请加入华东泵站运维有限公司") != null);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.message_notice_bubble).getVisibility());

		tab.findViewById(R.id.message_notice_layout).performClick();
		Activity messages = AppRunner.next();
		assertTrue(messages instanceof CompanyMessageActivity);
		// The row is two parents up from the text, so taps and lookups stay inside this one
		// application's row.
		View wang = (View) ChatRunner.find(messages, "[审核消息]王强申请加入华东泵站运维有限公司").getParent().getParent();
		ChatRunner.tap(wang, "拒绝");
		AppRunner.waitFor(() -> ChatRunner.find(wang, "已拒绝") != null);
		// Refusing sets the server record's status to 2 and adds a reply inform containing
		// 已拒绝您的邀请.
		assertEquals(2, first.get("status").getAsInt());
		assertTrue(server.list("informs").toString().contains("已拒绝您的邀请"));

		View li = (View) ChatRunner.find(messages, "[审核消息]李娜申请加入华东泵站运维有限公司").getParent().getParent();
		ChatRunner.tap(li, "同意");
		// Agreeing for an applicant already in a company shows that toast. The row then reads 已失效
		// and the server record stays at status 0.
		AppRunner.waitFor(() -> "您已加入企业".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ChatRunner.find(li, "已失效") != null);
		assertEquals(0, server.find("informs", "id", lapsed).get("status").getAsInt());
	}

	@Test
	public void companyMessages_aReplyThatComesAfterAnotherRowsTapKeepsItsOwnAnswer() throws Exception {
		View tab = ChatRunner.messageTab(ChatRunner.home("zhangwei"));
		// ids apart from the other jobs' (the server numbers its replies after the highest one)
		String refused = String.valueOf(server.nextId("informs", "id", 5001));
		application(refused, "陈晨", "1003");
		application(String.valueOf(server.nextId("informs", "id", 5001)), "刘洋", "1002");
		AppRunner.waitFor(() -> ChatRunner.find(tab, "[审核消息]：刘洋申请加入华东泵站运维有限公司") != null);
		tab.findViewById(R.id.message_notice_layout).performClick();
		Activity messages = AppRunner.next();
		View chen = (View) ChatRunner.find(messages, "[审核消息]陈晨申请加入华东泵站运维有限公司").getParent().getParent();
		View liu = (View) ChatRunner.find(messages, "[审核消息]刘洋申请加入华东泵站运维有限公司").getParent().getParent();
		// the second tap comes before the first one's answer
		ChatRunner.find(chen, "拒绝").performClick();
		ChatRunner.find(liu, "同意").performClick();
		// Each row must show its own answer, although both requests were sent before either reply
		// came in.
		AppRunner.waitFor(() -> ChatRunner.find(liu, "已失效") != null && ChatRunner.find(chen, "已拒绝") != null);
		EMMessage chens = EMChatManager.getInstance().getConversation("102").getAllMessages().stream()
				.filter(m -> refused.equals(m.getStringAttribute("id", null))).findFirst().get();
		// The refused row's stored message gets status "6", the status that the status-6 notice in
		// the next test shows as 已拒绝.
		assertEquals("6", chens.getStringAttribute("status", null));
	}

	@Test
	public void companyMessages_aStatusThatComesAfterAScrollLeavesTheRowNowShowingAnotherMessage() throws Exception {
		View tab = ChatRunner.messageTab(ChatRunner.home("zhangwei"));
		// Delivered first, so the five applications below push this already-refused notice toward
		// the top of the list.
		notice("102", "comments", "孙丽申请加入华东泵站运维有限公司", "type", "1", "status", "6", "view_status", "2",
				"submit_time", "2026-12-14 08:00:00", "submitter", "1003", "sub_name", "孙丽", "appr_name", "张伟", "usertype", "1");
		for (String who : new String[] {"钱一", "钱二", "钱三", "钱四", "钱五"}) {
			application(String.valueOf(server.nextId("informs", "id", 6001)), who, "1003");
		}
		AppRunner.waitFor(() -> ChatRunner.find(tab, "[审核消息]：钱五申请加入华东泵站运维有限公司") != null);
		tab.findViewById(R.id.message_notice_layout).performClick();
		ListView list = (ListView) AppRunner.next().findViewById(R.id.message_listview);
		repliesIn();
		// the rows at the bottom ask for their status again, and before the answers the user scrolls up
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// Scrolls up by half the list's height per step, at most 50 steps, until the refused
		// notice's row is in view.
		for (int i = 0; i < 50 && ChatRunner.find(list, "[审核消息]孙丽申请加入华东泵站运维有限公司") == null; i++) {
			list.scrollListBy(-list.getHeight() / 2);
		}
		// Lets the late replies land on rows that now show other messages.
		repliesIn();
		View row = (View) ChatRunner.find(list, "[审核消息]孙丽申请加入华东泵站运维有限公司").getParent().getParent();
		assertTrue(ChatRunner.find(row, "已拒绝") != null);
		// The row showing the refused notice must keep 已拒绝 and must not show the agree button.
		assertNull(ChatRunner.find(row, "同意"));
	}

	/** Runs the main looper until the network's worker threads are idle and their replies are in. */
	private static void repliesIn() {
		// A HttpUtils thread that is blocked or waiting counts as idle; only RUNNABLE ones are
		// waited on. The idle after this runs the replies posted to the main looper.
		AppRunner.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().equals("HttpUtils") && t.getState() == Thread.State.RUNNABLE));
		AppRunner.idle();
	}

	@Test
	public void companyMessages_aRowsButtonActsOnThatRowsMessage() throws Exception {
		View tab = ChatRunner.messageTab(ChatRunner.home("zhangwei"));
		// Takes an id from the server's nextId so that it matches no reply the server has given
		// before.
		String id = String.valueOf(server.nextId("informs", "id", 1101)); // not an id the server gave a reply
		application(id, "赵敏", "1003");
		// an older notice that came later: the rows sort it above the application
		EMMessage older = notice("102", "comments", "系统升级完成", "type", "0", "submit_time", "2026-12-13 09:00:00");
		tab.findViewById(R.id.message_notice_layout).performClick();
		Activity messages = AppRunner.next();
		View row = (View) ChatRunner.find(messages, "[审核消息]赵敏申请加入华东泵站运维有限公司").getParent().getParent();
		EMMessage applied = EMChatManager.getInstance().getConversation("102").getAllMessages().stream()
				.filter(m -> id.equals(m.getStringAttribute("id", null))).findFirst().get();
		ChatRunner.tap(row, "拒绝");
		// Stops waiting as soon as either message gets a status, so an answer written onto the
		// wrong message ends the wait too. The asserts below then tell which one changed.
		AppRunner.waitFor(() -> applied.getStringAttribute("status", "0").equals("6") || older.getStringAttribute("status", null) != null);
		assertNull(older.getStringAttribute("status", null));
		assertEquals("6", applied.getStringAttribute("status", null));
	}

	@Test
	public void companyMessages_aNoticeWithoutAnIdIsDeleted() throws Exception {
		// a system notice (no "id") that came while 张伟 was logged out: it arrives at his login
		ChatRunner.home("lina");
		EMMessage notice = ChatRunner.receiveText("102", null, "系统公告：APP已更新到新版本");
		// Addressed to 1001 while another user is logged in. It must appear when 1001 logs in.
		notice.setReceipt("1001");
		notice.setAttribute("comments", "系统公告：APP已更新到新版本");
		notice.setAttribute("type", "0");
		notice.setAttribute("submit_time", "2026-12-15 08:00:00");
		EMChatManager.getInstance().receiveMessage(notice);
		View tab = ChatRunner.messageTab(ChatRunner.home("zhangwei"));
		tab.findViewById(R.id.message_notice_layout).performClick();
		Activity messages = AppRunner.next();
		// System notices (type 0) show with the "[系统消息]" prefix. A long press opens the dialog
		// with 删除.
		ChatRunner.press(messages.getWindow().getDecorView(), "[系统消息]系统公告：APP已更新到新版本");
		ChatRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		messages.finish();
		tab.findViewById(R.id.message_notice_layout).performClick();
		// Reopening the list after closing it must not bring the deleted notice back.
		assertNull(ChatRunner.find(AppRunner.next(), "[系统消息]系统公告：APP已更新到新版本"));
	}

	@Test
	public void aMessageThatCameWhileLoggedOutShowsAtLogin() throws Exception {
		ChatRunner.home("zhangwei");
		EMMessage waiting = ChatRunner.receiveText("1003", null, "周五交接班");
		// The message is for 1002, but 1001 is logged in, so it is not stored on this device yet.
		waiting.setReceipt("1002");
		waiting.setAttribute("usernick", "王强");
		EMChatManager.getInstance().receiveMessage(waiting);
		assertNull(EMChatManager.getInstance().getMessage(waiting.getMsgId()));

		View tab = ChatRunner.messageTab(ChatRunner.home("lina"));
		// At 1002's login, the preview shows the sender's usernick, a colon, and the text.
		AppRunner.waitFor(() -> ChatRunner.find(tab, "王强：周五交接班") != null);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.group_chat_bubble).getVisibility());
	}

	/** The notification the message with this text gave, or null. */
	private static Notification notification(NotificationManager manager, String text) {
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			// String.valueOf turns a missing ticker into "null" rather than failing. The text is
			// matched as part of the ticker.
			if (String.valueOf(notification.tickerText).contains(text)) {
				return notification;
			}
		}
		return null;
	}

	@Test
	public void aMessageInTheBackgroundNotifies_itsNotificationOpensItsChat_mutedOnesDoNot() throws Exception {
		ChatRunner.home("zhangwei");
		Context app = AppContainer.getInstance().appContext;
		ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> foreground = activities.getRunningAppProcesses();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<String> mutedGroups = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
		// An empty list of running processes makes the app treat itself as in the background. The
		// finally block puts back both this list and the muted groups, so later tests start as
		// before.
		shadowOf(activities).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		try {
			EMChatManager.getInstance().receiveMessage(ChatRunner.receiveText("1002", "2001", "二号泵停机了"));
			AppRunner.waitFor(() -> notification(notifications, "二号泵停机了") != null);
			Intent opens = shadowOf(notification(notifications, "二号泵停机了").contentIntent).getSavedIntent();
			assertEquals(SessionActivity.class.getName(), opens.getComponent().getClassName());
			assertEquals("2001", opens.getStringExtra("groupId"));
			// The notification reopens the group's chat: groupId 2001 and chatType 2.
			assertEquals(2, opens.getIntExtra("chatType", 0));

			EMChatManager.getInstance().getChatOptions().setGroupsOfNotificationDisabled(Arrays.asList("2001"));
			EMChatManager.getInstance().receiveMessage(ChatRunner.receiveText("1003", "2001", "三号泵也停了"));
			EMChatManager.getInstance().receiveMessage(ChatRunner.receiveText("1003", null, "我在泵房"));
			// The muted group's message was received before this one. Its absence is checked only
			// after the later message has notified.
			AppRunner.waitFor(() -> notification(notifications, "我在泵房") != null);
			assertNull(notification(notifications, "三号泵也停了"));
		} finally {
			EMChatManager.getInstance().getChatOptions().setGroupsOfNotificationDisabled(mutedGroups);
			shadowOf(activities).setProcesses(foreground);
		}

		EMMessage alarm = ChatRunner.receiveText("alarm_sender", null, "水位超限");
		// A message from alarm_sender opens the alarm screen rather than a chat.
		assertEquals(AlarmRemindActivity.class.getName(),
				AppContainer.getInstance().getNotificationProvider().createIntent(alarm).getComponent().getClassName());
		EMMessage single = ChatRunner.receiveText("1003", null, "在吗");
		single.setAttribute("usernick", "王强");
		Intent chat = AppContainer.getInstance().getNotificationProvider().createIntent(single);
		// A one-to-one chat's intent carries the sender as userName and its usernick as nick.
		assertEquals("1003", chat.getStringExtra("userName"));
		assertEquals("王强", chat.getStringExtra("nick"));
	}
}
