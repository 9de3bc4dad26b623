/*
 * Robolectric tests of the real-time task screens, reached from the home screen's 在线 tile or its
 * plus menu: browsing received and own tasks, creating, drafting, editing and publishing tasks,
 * closing one with a result, starting a task's chat group, adding attachments, and the failures
 * when the chat service is logged out or the server has deleted a task. Helpers share the steps:
 * fillPickers runs the project, device and recipient pickers and feeds each result back to the
 * form, tab and list reach the pages of the task ViewPager, and addTask copies a seed task on the
 * server. Checks read the realtime records through task, where the tests expect status 0 for a
 * draft, 1 once published and 3 after closing.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MaintainServer;

/** The real-time («在线») task jobs (J6-J11) and their pickers (J18), from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTaskJobsTest {

	/**
	 * Set before each test; task and addTask read and change its realtime list.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	private JsonObject task(String subject) {
		// Null when no record has this subject, which the draft-delete test relies on.
		return server.find("realtime", "subject", subject);
	}

	private static OnlineActivity online(String user) throws Exception {
		// Logs in and opens the 在线 tile, cast because that tile must start OnlineActivity.
		return (OnlineActivity) Jobs.tile(AppRunner.home(user, "123456"), "在线");
	}

	/** The view of one tab of the task lists (0 mine, 1 received). */
	private static View tab(OnlineActivity online, int index) {
		ViewPager pager = (ViewPager) online.findViewById(R.id.online_viewpager);
		// Reads the page's view through the pager's adapter, so index 0 and 1 follow the pager's
		// page order.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	private static ListView list(View tab, int id) {
		return (ListView) tab.findViewById(id);
	}

	/** Opens a row of a list once it shows, and the screen it starts. */
	private static Activity open(ListView list, String title) throws Exception {
		// Lists fill after a server reply, so the row is waited for before its index is used.
		AppRunner.waitFor(() -> Jobs.find(list, title) >= 0);
		Jobs.tapRow(list, Jobs.find(list, title));
		return Jobs.next();
	}

	/** Picks a project, then (optionally) a device of one of its system tabs, then the recipients. */
	private static void fillPickers(Activity form, String project, int systemTab, String device, String person) throws Exception {
		// Project picker: a row tap plus returnResult hands the choice back, and the form must
		// then show the project name.
		Jobs.click(form, R.id.choose_project);
		Activity projects = Jobs.next();
		assertTrue(projects instanceof ChooseProjectActivity);
		Jobs.tapRow((ListView) projects.findViewById(R.id.project_listview), waitRow(projects, R.id.project_listview, project));
		Jobs.returnResult(form, projects);
		assertEquals(project, Jobs.text(form, R.id.project_Text));
		// A null device skips the device picker, as the draft test does.
		if (device != null) {
			Jobs.click(form, R.id.choose_object);
			ChooseObjectActivity objects = (ChooseObjectActivity) Jobs.next();
			((RadioButton) objects.findViewById(systemTab)).performClick();
			AppRunner.idle();
			ViewPager pager = (ViewPager) objects.findViewById(R.id.object_viewpager);
			// Each system page holds its devices in a list with the id hvac_listview.
			ListView devices = list(((FragmentPagerAdapter) pager.getAdapter()).getItem(systemTab).getView(), R.id.hvac_listview);
			AppRunner.waitFor(() -> Jobs.find(devices, device) >= 0);
			Jobs.tapRow(devices, Jobs.find(devices, device));
			Jobs.returnResult(form, objects);
			assertEquals(device, Jobs.text(form, R.id.object_Text));
		}
		if (person != null) {
			// Recipients: tv_confirm ends the choice, and the form's share field must then show
			// the chosen name.
			Jobs.click(form, R.id.online_share);
			Activity people = Jobs.next();
			ListView names = (ListView) people.findViewById(R.id.plistview);
			Jobs.tapRow(names, waitRow(people, R.id.plistview, person));
			Jobs.click(people, R.id.tv_confirm);
			Jobs.returnResult(form, people);
			assertEquals(person, Jobs.text(form, R.id.online_share));
		}
	}

	/** Logs the chat service out, publishes the screen's task with a chat group, and waits for the failure toast. */
	private static void publishWithAGroupWhileTheChatServiceIsOff(Activity screen) {
		// Waits for a logged-in chat user so the logout below ends a live session.
		AppRunner.waitFor(() -> com.easemob.chat.EMChatManager.getInstance().getCurrentUser() != null);
		com.easemob.chat.EMChatManager.getInstance().logout();
		// iv_right opens the publish dialog; its dialog_checkbox asks for a chat group with the
		// task.
		Jobs.click(screen, R.id.iv_right);
		((CheckBox) Jobs.dialog().findViewById(R.id.dialog_checkbox)).setChecked(true);
		Jobs.clickDialog(R.id.dm_tv_ok);
		// With the chat service logged out, the expected outcome is the connection_failure toast.
		Jobs.waitForToast(Jobs.string(R.string.connection_failure));
	}

	private static int waitRow(Activity screen, int listId, String text) {
		// Looks the list up on the given screen and returns the row index once the text shows.
		ListView list = (ListView) screen.findViewById(listId);
		AppRunner.waitFor(() -> Jobs.find(list, text) >= 0);
		return Jobs.find(list, text);
	}

	@Test
	public void browseTasks_receivedByDefault_mineInThreeLists_deleteADraft() throws Exception {
		OnlineActivity online = online("zhangwei");
		// Received tasks are tab 1 and fill without a tab tap, being the default.
		ListView received = list(tab(online, 1), R.id.underway_listview);
		AppRunner.waitFor(() -> Jobs.find(received, "进水闸门卡滞") >= 0);
		// A row shows date, time, subject and sender, in that order.
		assertEquals("[12-14, 10:10, 进水闸门卡滞, 李娜]", Jobs.rowTexts(received, Jobs.find(received, "进水闸门卡滞")).toString());

		// online_my_textview switches to tab 0, whose page holds the draft, underway and completed
		// lists.
		Jobs.click(online, R.id.online_my_textview);
		View mine = tab(online, 0);
		ListView drafts = list(mine, R.id.draft_listview);
		AppRunner.waitFor(() -> Jobs.find(drafts, "控制柜除尘") >= 0);
		assertTrue(Jobs.rowTexts(drafts, Jobs.find(drafts, "控制柜除尘")).contains("控制柜"));
		// A long press on a draft offers delete, which must remove both the row and the server
		// record.
		Jobs.longPressRow(drafts, Jobs.find(drafts, "作废的草稿"));
		Jobs.clickDialog(R.id.layout_delete);
		AppRunner.waitFor(() -> Jobs.find(drafts, "作废的草稿") < 0);
		assertNull(task("作废的草稿"));

		// underway_tab switches lists; only the shown list's refresh view stays visible.
		mine.findViewById(R.id.underway_tab).performClick();
		ListView underway = list(mine, R.id.underway_listview);
		AppRunner.waitFor(() -> Jobs.find(underway, "1号水泵异响处理") >= 0);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.underway_refresh).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.draft_refresh).getVisibility());
	}

	@Test
	public void createATask_withProjectDeviceRecipientAndFile_andPublishIt() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		// The plus menu's online_menu item must start NewOnlineActivity.
		Activity form = Jobs.plus(home, R.id.online_menu);
		assertTrue(form instanceof NewOnlineActivity);
		Jobs.type(form, R.id.new_online_title, "1号水泵振动偏大");
		Jobs.type(form, R.id.online_detail, "振动值超过报警线，请检查地脚螺栓。");
		// Ticks mark; the saved record's keywords is expected to be "1".
		Jobs.click(form, R.id.mark);
		// System page 2 with the named device; picking it also fills device_code.
		fillPickers(form, "城东一号泵站", 2, "1号水泵", "李娜");
		assertEquals("SB-0001", Jobs.text(form, R.id.device_code));
		// Attaches vibration.txt through add_attachment; it must show in the form's attachment
		// list.
		Jobs.attach(form, R.id.add_attachment, (ListView) form.findViewById(R.id.attachment_list), "vibration.txt", "振动记录");

		Jobs.click(form, R.id.iv_right);
		// With a recipient chosen, the publish dialog shows its chat option.
		assertTrue(Jobs.dialog().findViewById(R.id.chat).isShown());
		Jobs.clickDialog(R.id.dm_tv_ok);
		// The record must exist with status 1; its files arrive afterwards, so their count is
		// waited on separately.
		AppRunner.waitFor(() -> task("1号水泵振动偏大") != null && task("1号水泵振动偏大").get("status").getAsInt() == 1);
		JsonObject saved = task("1号水泵振动偏大");
		// Ids are stored as strings: project 1, device 101, recipient 1002.
		assertEquals("1", saved.get("projectId").getAsString());
		assertEquals("[\"101\"]", saved.get("devices").toString());
		assertEquals("[\"1002\"]", saved.get("shareusers").toString());
		assertEquals("1", saved.get("keywords").getAsString());
		AppRunner.waitFor(() -> saved.getAsJsonArray("files").size() == 1);
		Jobs.waitForToast(Jobs.string(R.string.operate_success));
		assertTrue(form.isFinishing());
	}

	@Test
	public void publishATaskWithAChatGroup_opensTheGroupChat() throws Exception {
		Activity form = Jobs.plus(AppRunner.home("zhangwei", "123456"), R.id.online_menu);
		Jobs.type(form, R.id.new_online_title, "控制柜跳闸");
		fillPickers(form, "河西二号泵站", 3, "控制柜", "王强");
		Jobs.click(form, R.id.iv_right);
		((CheckBox) Jobs.dialog().findViewById(R.id.dialog_checkbox)).setChecked(true);
		Jobs.clickDialog(R.id.dm_tv_ok);
		// groupId is set on the record once the chat group exists.
		AppRunner.waitFor(() -> task("控制柜跳闸") != null && task("控制柜跳闸").has("groupId"));
		JsonObject saved = task("控制柜跳闸");
		assertEquals(1, saved.get("status").getAsInt());
		assertEquals("[\"1003\"]", saved.get("shareusers").toString());
		AppRunner.waitFor(() -> form.isFinishing());
		// the group chat opens over the list of task groups
		Intent chat = Jobs.startedIntent();
		assertEquals("com.norlaro.maintain.chatui.session.SessionActivity", chat.getComponent().getClassName());
		assertEquals(saved.get("groupId").getAsString(), chat.getStringExtra("groupId"));
		// chatType 2 is asked for; the default 0 would mean the extra was never set.
		assertEquals(2, chat.getIntExtra("chatType", 0));
		// The next started intent must be the task-group list.
		assertEquals(OnlineTaskGroupActy.class.getName(), Jobs.startedIntent().getComponent().getClassName());
	}

	@Test
	public void publishANewTaskWithAChatGroup_whileTheChatServiceIsOff_saysTheGroupFailed() throws Exception {
		NewOnlineActivity form = (NewOnlineActivity) Jobs.plus(AppRunner.home("zhangwei", "123456"), R.id.online_menu);
		Jobs.type(form, R.id.new_online_title, "控制柜跳闸");
		fillPickers(form, "河西二号泵站", 3, "控制柜", "王强");
		publishWithAGroupWhileTheChatServiceIsOff(form);
		// The failure must also close the form's loading dialog, read from its field.
		assertTrue(!form.loadingDialog.isShowing());
	}

	@Test
	public void aTaskNeedsATitleAndAProject_withoutRecipientsItIsKeptAsADraft() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		Activity form = Jobs.plus(home, R.id.online_menu);
		// An empty title gives complete_required; a title with no project then gives
		// complete_project.
		Jobs.click(form, R.id.iv_right);
		Jobs.waitForToast(Jobs.string(R.string.complete_required));
		Jobs.type(form, R.id.new_online_title, "泵房照明检修");
		Jobs.click(form, R.id.iv_right);
		Jobs.waitForToast(Jobs.string(R.string.complete_project));

		// Project only, with no device and no recipients.
		fillPickers(form, "河西二号泵站", 0, null, null);
		Jobs.click(form, R.id.iv_right);
		Jobs.clickDialog(R.id.dm_tv_ok);
		Jobs.waitForToast(Jobs.string(R.string.operate_success));
		JsonObject draft = task("泵房照明检修");
		// Without recipients it is kept as a draft, status 0, under project 2, and the form gives
		// way to OnlineActivity.
		assertEquals(0, draft.get("status").getAsInt());
		assertEquals("2", draft.get("projectId").getAsString());
		assertTrue(Jobs.next() instanceof OnlineActivity);
	}

	@Test
	public void editADraft_addARecipient_andPublishIt() throws Exception {
		OnlineActivity online = online("zhangwei");
		Jobs.click(online, R.id.online_my_textview);
		// 格栅清污 is a seed draft; its row must open OnlineEditActivity, which fills the form from
		// the server.
		Activity edit = open(list(tab(online, 0), R.id.draft_listview), "格栅清污");
		assertTrue(edit instanceof OnlineEditActivity);
		AppRunner.waitFor(() -> "城东一号泵站".equals(Jobs.text(edit, R.id.project_Text)));
		assertEquals("进水格栅杂物较多。", Jobs.text(edit, R.id.online_detail));
		Jobs.type(edit, R.id.online_detail, "进水格栅杂物较多，需人工清污。");
		Jobs.click(edit, R.id.online_share);
		Activity people = Jobs.next();
		Jobs.tapRow((ListView) people.findViewById(R.id.plistview), waitRow(people, R.id.plistview, "李娜"));
		Jobs.click(people, R.id.tv_confirm);
		Jobs.returnResult(edit, people);

		Jobs.click(edit, R.id.iv_right);
		Jobs.clickDialog(R.id.dm_tv_ok);
		Jobs.waitForToast(Jobs.string(R.string.operate_success));
		JsonObject published = task("格栅清污");
		assertEquals(1, published.get("status").getAsInt());
		// The saved content must be the edited text and the recipients must hold 1002.
		assertEquals("进水格栅杂物较多，需人工清污。", published.get("content").getAsString());
		assertEquals("[\"1002\"]", published.get("shareusers").toString());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void publishADraftWithAChatGroup_whileTheChatServiceIsOff_saysTheGroupFailed() throws Exception {
		OnlineActivity online = online("zhangwei");
		Jobs.click(online, R.id.online_my_textview);
		OnlineEditActivity edit = (OnlineEditActivity) open(list(tab(online, 0), R.id.draft_listview), "格栅清污");
		AppRunner.waitFor(() -> "城东一号泵站".equals(Jobs.text(edit, R.id.project_Text)));
		Jobs.click(edit, R.id.online_share);
		Activity people = Jobs.next();
		Jobs.tapRow((ListView) people.findViewById(R.id.plistview), waitRow(people, R.id.plistview, "李娜"));
		Jobs.click(people, R.id.tv_confirm);
		Jobs.returnResult(edit, people);
		publishWithAGroupWhileTheChatServiceIsOff(edit);
		assertTrue(!edit.loadingDialog.isShowing());
		// The edit screen stays open after the failure.
		assertTrue(!edit.isFinishing());
	}

	@Test
	public void closeMyUnderwayTask_aResultIsRequired() throws Exception {
		OnlineActivity online = online("zhangwei");
		Jobs.click(online, R.id.online_my_textview);
		View mine = tab(online, 0);
		mine.findViewById(R.id.underway_tab).performClick();
		// The task is one of the user's own underway tasks.
		Activity detail = open(list(mine, R.id.underway_listview), "出水管阀门渗漏");
		assertTrue(detail instanceof OnlineUnderwayActivity);
		AppRunner.waitFor(() -> "出水管阀门渗漏".equals(Jobs.text(detail, R.id.online_title)));
		assertEquals("城东一号泵站", Jobs.text(detail, R.id.project_name));
		assertEquals("2号水泵", Jobs.text(detail, R.id.device_name));
		assertEquals("WB20261211205", Jobs.text(detail, R.id.online_code));
		assertEquals("李娜", Jobs.text(detail, R.id.online_share));

		// «发起聊天»: a chat group of the task's people, bound to the task
		Jobs.click(detail, R.id.online_right);
		// layout_one in the online_right menu creates the group and opens its chat.
		Jobs.clickDialog(R.id.layout_one);
		AppRunner.waitFor(() -> task("出水管阀门渗漏").has("groupId"));
		Intent chat = Jobs.startedIntent();
		assertEquals("com.norlaro.maintain.chatui.session.SessionActivity", chat.getComponent().getClassName());
		assertEquals(task("出水管阀门渗漏").get("groupId").getAsString(), chat.getStringExtra("groupId"));

		Jobs.click(detail, R.id.online_right);
		Jobs.clickDialog(R.id.layout_two);
		// Closing with an empty result shows a prompt dialog, dismissed with ok.
		assertEquals("请填写维保结果", Jobs.text(Jobs.dialog().getWindow().getDecorView(), R.id.dm_tv_content));
		Jobs.clickDialog(R.id.dm_tv_ok);
		Jobs.type(detail, R.id.result, "已更换法兰垫片，无渗漏。");
		Jobs.click(detail, R.id.online_right);
		Jobs.clickDialog(R.id.layout_two);
		Jobs.clickDialog(R.id.dm_tv_ok);
		// With a result, closing sets status 3 and the task moves to the completed list.
		AppRunner.waitFor(() -> task("出水管阀门渗漏").get("status").getAsInt() == 3);
		assertEquals("已更换法兰垫片，无渗漏。", task("出水管阀门渗漏").get("result").getAsString());
		ListView completed = list(mine, R.id.completed_listview);
		AppRunner.waitFor(() -> Jobs.find(completed, "出水管阀门渗漏") >= 0);
	}

	@Test
	public void aChatForMyTaskDeletedMeanwhile_doesNotOpen() throws Exception {
		// A status 1 copy of a seed task; its groupId is removed so starting a chat must make a
		// new group.
		addTask("出水管阀门渗漏", "进水泵振动", 1);
		task("进水泵振动").remove("groupId");
		OnlineActivity online = online("zhangwei");
		Jobs.click(online, R.id.online_my_textview);
		View mine = tab(online, 0);
		mine.findViewById(R.id.underway_tab).performClick();
		Activity detail = open(list(mine, R.id.underway_listview), "进水泵振动");
		AppRunner.waitFor(() -> "进水泵振动".equals(Jobs.text(detail, R.id.online_title)));
		// Removed after the detail has loaded, so the group request meets a missing task and
		// server_error is toasted.
		server.list("realtime").remove(task("进水泵振动"));
		Jobs.click(detail, R.id.online_right);
		Jobs.clickDialog(R.id.layout_one);
		Jobs.waitForToast(Jobs.string(R.string.server_error));
		assertTrue(!detail.isFinishing());
	}

	@Test
	public void aReceivedUnderwayTask_showsItsDetail_andTakesAnAttachment() throws Exception {
		OnlineActivity online = online("lina");
		Activity detail = open(list(tab(online, 1), R.id.underway_listview), "1号水泵异响处理");
		assertTrue(detail instanceof OnlineReceUnderwayActy);
		AppRunner.waitFor(() -> "1号水泵异响处理".equals(Jobs.text(detail, R.id.online_title)));
		assertEquals("张伟", Jobs.text(detail, R.id.user_name));
		assertEquals("1号水泵", Jobs.text(detail, R.id.device_name));
		// The seed task has mark ticked; reply_text formats a reply count of 1.
		assertTrue(((CheckBox) detail.findViewById(R.id.mark)).isChecked());
		assertEquals(Jobs.string(R.string.reply, 1), Jobs.text(detail, R.id.reply_text));
		Jobs.attach(detail, R.id.layout_attachment, (ListView) detail.findViewById(R.id.attachlistview), "noise.txt", "异响录音说明");
		// The attachment must be added to the server record's files.
		AppRunner.waitFor(() -> task("1号水泵异响处理").getAsJsonArray("files").size() == 1);
	}

	@Test
	public void aCompletedTask_showsItsResult_andTakesAnAttachment() throws Exception {
		OnlineActivity online = online("zhangwei");
		Jobs.click(online, R.id.online_my_textview);
		View mine = tab(online, 0);
		mine.findViewById(R.id.completed_tab).performClick();
		Activity detail = open(list(mine, R.id.completed_listview), "2号水泵密封更换");
		assertTrue(detail instanceof OnlineCompletedActivity);
		// The detail loads from the server, so the test waits for the result text first.
		AppRunner.waitFor(() -> "已更换机械密封，试运行无渗漏。".equals(Jobs.text(detail, R.id.result)));
		assertEquals("李娜,王强", Jobs.text(detail, R.id.online_share));
		Jobs.attach(detail, R.id.layout_attachment, (ListView) detail.findViewById(R.id.attachlistview), "seal.txt", "密封更换记录");
		AppRunner.waitFor(() -> task("2号水泵密封更换").getAsJsonArray("files").size() == 1);
	}

	/** Adds to the server a copy of a seed task under another subject, with this status. */
	private void addTask(String copyOf, String subject, int status) {
		// deepCopy leaves the seed task unchanged; server.nextId gives the copy its own id.
		JsonObject copy = task(copyOf).deepCopy();
		copy.addProperty("id", String.valueOf(server.nextId("realtime", "id", 201)));
		copy.addProperty("subject", subject);
		copy.addProperty("status", status);
		// Added to the live list, so screens that load afterwards show it.
		server.list("realtime").add(copy);
	}

	/**
	 * Opens a task of a list that the server deleted after the list showed it: the screen shows the
	 * server's message and no loading, and a message of a chat group arriving then leaves it up.
	 */
	private void openDeletedTask(ListView list, String subject, Class<? extends Activity> screen, String from) throws Exception {
		AppRunner.waitFor(() -> Jobs.find(list, subject) >= 0);
		// Deleted only after the row shows, so the list holds a task the server no longer has.
		server.list("realtime").remove(task(subject));
		Activity detail = open(list, subject);
		assertTrue(screen.isInstance(detail));
		// The server's 任务不存在 message is toasted and no dialog remains, so loading has ended.
		Jobs.waitForToast("任务不存在");
		assertNull(Jobs.dialog());

		// A group message from the given user to group 2001 arrives while the screen is up; it
		// must not finish the screen.
		com.easemob.chat.EMMessage message = com.easemob.chat.EMMessage.createReceiveMessage(com.easemob.chat.EMMessage.Type.TXT);
		message.setFrom(from);
		message.setReceipt("2001");
		message.setChatType(com.easemob.chat.EMMessage.ChatType.GroupChat);
		message.addBody(new com.easemob.chat.TextMessageBody("泵房钥匙在谁那"));
		com.easemob.chat.EMChatManager.getInstance().receiveMessage(message);
		AppRunner.idle();
		assertTrue(!detail.isFinishing());
	}

	@Test
	public void myUnderwayTaskDeletedMeanwhile_showsTheServerMessage() throws Exception {
		// A status 1 copy under a new subject, so the deletion leaves the seed task in place.
		addTask("1号水泵异响处理", "1号水泵漏油", 1);
		OnlineActivity online = online("zhangwei");
		Jobs.click(online, R.id.online_my_textview);
		View mine = tab(online, 0);
		mine.findViewById(R.id.underway_tab).performClick();
		openDeletedTask(list(mine, R.id.underway_listview), "1号水泵漏油", OnlineUnderwayActivity.class, "1002");
	}

	@Test
	public void aReceivedTaskDeletedMeanwhile_showsTheServerMessage() throws Exception {
		// The received side: the sender's copy is opened by the recipient, whose chat message
		// comes from 1003.
		addTask("1号水泵异响处理", "2号水泵漏油", 1);
		openDeletedTask(list(tab(online("lina"), 1), R.id.underway_listview), "2号水泵漏油", OnlineReceUnderwayActy.class, "1003");
	}

	@Test
	public void myCompletedTaskDeletedMeanwhile_showsTheServerMessage() throws Exception {
		// A completed copy, status 3, opened from the completed list.
		addTask("2号水泵密封更换", "3号水泵漏油", 3);
		OnlineActivity online = online("zhangwei");
		Jobs.click(online, R.id.online_my_textview);
		View mine = tab(online, 0);
		mine.findViewById(R.id.completed_tab).performClick();
		openDeletedTask(list(mine, R.id.completed_listview), "3号水泵漏油", OnlineCompletedActivity.class, "1002");
	}
}
