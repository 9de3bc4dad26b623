/*
 * Drives the group-chat screens under Robolectric against an in-process backend, and checks both
 * what the screens show and what the chat service's groups and the server's records hold
 * afterwards. Each test logs in through ChatRunner.home, which first sends screens left open by
 * earlier tests to the background. tearDown does the same, so that one test's screens stop taking
 * chat events during the next test. serverGroup writes each group twice, once into the server's
 * "groups" list and once into the chat service, both under one id. The helpers chain the
 * navigation: openGroup reaches a chat, settings reaches its settings screen, and tile and ok act
 * there. command builds the group commands as the network would deliver them.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlaro.maintain.chatui.session.SessionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import backend.MaintainServer;

/** The group jobs (J2, J6, J8): making a group chat, my groups, the group's settings and membership. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

	/**
	 * Shared by every test in the class, so each serverGroup call gets a new id: the first is
	 * 2101, then 2102, and so on.
	 */
	private static final AtomicInteger groupIds = new AtomicInteger(2100);

	/**
	 * Fetched in setUp before each test. Tests read its lists afterwards to see what the app's
	 * requests wrote.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	@After
	public void tearDown() {
		// Pauses and stops whatever this test left open, so those screens take no chat events in
		// the next test.
		ChatRunner.stopAll();
	}

	/** A group the app's server keeps (its record and the chat service's group), like the seed's 2001. */
	private String serverGroup(String name, String owner, String... members) {
		// A new number per call, so groups made by different tests never share an id, even when an
		// earlier test's group is still stored.
		String id = String.valueOf(groupIds.incrementAndGet());
		JsonObject record = new JsonObject();
		record.addProperty("id", id);
		record.addProperty("name", name);
		record.addProperty("owner", owner);
		// Only the members passed after the owner go into "members"; the owner is stored
		// separately under "owner".
		JsonArray others = new JsonArray();
		for (String member : members) {
			others.add(member);
		}
		record.add("members", others);
		server.list("groups").add(record);
		// Registers the same id, name, owner and members with the chat service, so the app's
		// screens and its server calls see one group. The description is passed as the JSON text
		// {"desc":"0"}.
		EMGroupManager.getInstance().putServerGroup(id, name, "{\"desc\":\"0\"}", owner, Arrays.asList(members));
		return id;
	}

	private static EMGroup group(String id) {
		// Reads the chat service's copy (serverGroup), as opposed to the device's getGroup.
		// aGroupMadeWhileIAmLoggedIn shows that this copy can exist while getGroup is still null,
		// and the dissolve test expects it to be null afterwards.
		return EMGroupManager.getInstance().serverGroup(id);
	}

	/** Mine → My groups → the group → its chat. */
	private static SessionActivity openGroup(MaintainHomeActivity home, String name) throws Exception {
		home.findViewById(R.id.rb_lore).performClick();
		// Runs the looper so the Mine tab's content is laid out before shown looks for the My
		// groups entry in it.
		AppRunner.idle();
		AppRunner.shown(home, R.id.message_layout).performClick();
		Activity groups = AppRunner.next();
		ChatRunner.tap(groups, name);
		// Tapping the group's row in My groups starts the chat, which is the next screen started.
		return (SessionActivity) AppRunner.next();
	}

	/** The chat's settings icon → the group's settings, with its members shown. */
	private static GroupSettingActy settings(SessionActivity chat) throws Exception {
		chat.findViewById(R.id.iv_right).performClick();
		// The settings icon starts the settings screen, which is taken as the next started screen.
		GroupSettingActy settings = (GroupSettingActy) AppRunner.next();
		// Members load after the screen opens. tile picks children of this grid, so the grid must
		// have rows first.
		AppRunner.waitFor(() -> ((AbsListView) settings.findViewById(R.id.gridView)).getCount() > 0);
		return settings;
	}

	/** Taps the add ("1") or remove tile of the member grid. */
	private static void tile(GroupSettingActy settings, boolean add) {
		AbsListView grid = (AbsListView) settings.findViewById(R.id.gridView);
		// Walks the adapter's items in settings.list. With add true, it picks the first item whose
		// issue is "1". With add false, it picks the first item whose issue is non-null and not
		// "1". Items with a null issue are never picked.
		for (int i = 0; i < settings.list.size(); i++) {
			String issue = settings.list.get(i).getIssue();
			if (issue != null && issue.equals("1") == add) {
				// Turns an adapter position into the index of a visible child. For example, item 5
				// with first visible position 2 is child 3. The position is passed as both
				// position and id.
				grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
				return;
			}
		}
		throw new AssertionError("no tile");
	}

	private static void ok() {
		// Must come after the dialog is shown. It confirms the most recently shown dialog by
		// tapping its 确定 text.
		ChatRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
	}

	@Test
	public void startAGroupChatWithTwoColleagues() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		// The Messages tab's right icon starts group creation. awaitNext waits for that screen to
		// start.
		ChatRunner.messageTab(home).findViewById(R.id.iv_right).performClick();
		Activity create = AppRunner.awaitNext();
		create.findViewById(R.id.layout_enterprise).performClick();
		Activity choose = AppRunner.next();
		ChatRunner.tap(choose.findViewById(R.id.plistview), "李娜");
		ChatRunner.tap(choose.findViewById(R.id.plistview), "王强");
		choose.findViewById(R.id.tv_confirm).performClick();
		SessionActivity chat = (SessionActivity) AppRunner.awaitNext();

		String title = ((TextView) chat.findViewById(R.id.tv_title)).getText().toString();
		// The title joins the chosen members and then the creator with 、, in the order shown.
		assertEquals("李娜、王强、张伟", title);
		String id = chat.getIntent().getStringExtra("groupId");
		// The creator (1001) owns the new group, and the service group holds all three ids.
		assertEquals("1001", group(id).getOwner());
		assertTrue(group(id).getMembers().containsAll(Arrays.asList("1001", "1002", "1003")));
		AppRunner.waitFor(() -> ChatRunner.find(chat, "张伟发起了群聊") != null);
		// Creating the group leaves a message flagged is_create_group in the group's conversation.
		// That message must have been sent successfully, not just shown.
		EMMessage started = EMChatManager.getInstance().getConversation(id).getLastMessage();
		assertTrue(started.getBooleanAttribute("is_create_group", false));
		assertEquals(EMMessage.Status.SUCCESS, started.status);
	}

	@Test
	public void ownerRemovesAndAddsMembers_renamesTheGroup() throws Exception {
		String id = serverGroup("抢修组", "1001", "1002");
		SessionActivity chat = openGroup(ChatRunner.home("zhangwei"), "抢修组");
		GroupSettingActy settings = settings(chat);

		// (in this order, the member removed gets none of the group's later commands)
		tile(settings, false);
		Activity remove = AppRunner.next();
		// The remove tile opens the member-removal screen; removal happens only after the dialog
		// is confirmed.
		assertTrue(remove instanceof DeleteMemberActy);
		ChatRunner.tap(remove.findViewById(R.id.member_list), "李娜");
		remove.findViewById(R.id.delete_member).performClick();
		ok();
		// The removal screen's result reaches settings only through returnResult. After it, the
		// service drops 1002 and the grid redraws without that name.
		ChatRunner.returnResult(settings, remove);
		AppRunner.waitFor(() -> !group(id).getMembers().contains("1002"));
		AppRunner.waitFor(() -> ChatRunner.find(settings, "李娜") == null);

		tile(settings, true);
		Activity add = AppRunner.next();
		ChatRunner.tap(add.findViewById(R.id.plistview), "王强");
		add.findViewById(R.id.tv_confirm).performClick();
		ChatRunner.returnResult(settings, add);
		AppRunner.waitFor(() -> group(id).getMembers().contains("1003"));
		AppRunner.waitFor(() -> ChatRunner.find(settings, "王强") != null);
		// One member removed and one added leaves the service group at 2 members.
		assertEquals(2, group(id).getMembers().size());

		settings.findViewById(R.id.change_name).performClick();
		// The rename dialog's text field; ok then confirms the new name.
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dm_tv_content);
		name.setText("抢修一组");
		ok();
		AppRunner.waitFor(() -> "抢修一组".equals(group(id).getGroupName()));
		// The chat is still open under settings, and its title must follow the new name.
		AppRunner.waitFor(() -> ChatRunner.find(chat, "抢修一组") != null);
	}

	@Test
	public void myGroups_aGroupThatGrewShowsAllItsAvatarsOnReturn() throws Exception {
		String id = serverGroup("检修组", "1001", "1002");
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle();
		AppRunner.shown(home, R.id.message_layout).performClick();
		// Reads the start request and builds the screen with a controller, instead of using
		// AppRunner.next. The test can then stop the My groups screen and later restart it, as
		// leaving and coming back to it would.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(
				Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup();
		Activity groups = screen.get();
		ChatRunner.tap(groups, "检修组");
		// Stops the list while the chat is on top, so its later return runs onRestart, onStart and
		// onResume.
		screen.pause().stop();
		GroupSettingActy settings = settings((SessionActivity) AppRunner.next());
		tile(settings, true);
		Activity add = AppRunner.next();
		ChatRunner.tap(add.findViewById(R.id.plistview), "王强");
		add.findViewById(R.id.tv_confirm).performClick();
		ChatRunner.returnResult(settings, add);
		// Checks the device's copy (getGroup), not the service's, because the list is drawn from
		// what the device holds.
		AppRunner.waitFor(() -> EMGroupManager.getInstance().getGroup(id).getMembers().size() == 3);

		// Returning to the list must redraw the group's row: its count reads "3人" and a third
		// avatar view exists.
		screen.restart().start().resume();
		AppRunner.waitFor(() -> ChatRunner.find(groups, "检修组") != null);
		View row = (View) ChatRunner.find(groups, "检修组").getParent();
		AppRunner.waitFor(() -> ChatRunner.find(row, "3人") != null);
		assertTrue(row.findViewById(R.id.iv_avatar3) != null);
	}

	@Test
	public void ownerHandsTheGroupToAMemberAndLeaves() throws Exception {
		// The owner 1001 has two members, so ownership can go to 1003 and 1001 can still leave.
		String id = serverGroup("夜班组", "1001", "1002", "1003");
		SessionActivity chat = openGroup(ChatRunner.home("zhangwei"), "夜班组");
		GroupSettingActy settings = settings(chat);

		settings.findViewById(R.id.assign_owner).performClick();
		Activity owners = AppRunner.next();
		assertTrue(owners instanceof CosNewOweActy);
		ChatRunner.tap(owners.findViewById(R.id.choose_owner_listview), "王强");
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_checkbox)).setChecked(true);
		ok();
		AppRunner.waitFor(owners::isFinishing);
		// The new owner is set both on the service group and in the server's record. 1001 is no
		// longer among the members.
		assertEquals("1003", group(id).getOwner());
		assertFalse(group(id).getMembers().contains("1001"));
		assertEquals("1003", server.find("groups", "id", id).get("owner").getAsString());

		ChatRunner.returnResult(settings, owners);
		// Handing the result back closes settings at once; the chat closes a little later.
		assertTrue(settings.isFinishing());
		AppRunner.waitFor(chat::isFinishing);
	}

	@Test
	public void ownerDissolvesAGroup_aMemberFindsItGoneAtLogin_andLeavesAnother() throws Exception {
		String gone = serverGroup("临时组", "1001", "1002");
		String kept = serverGroup("巡检组", "1001", "1002", "1003");
		// A text message and a create command for the group reach the device before login, so the
		// group has a conversation on this device.
		EMChatManager.getInstance().receiveMessage(ChatRunner.receiveText("1001", gone, "明天解散本群"));
		EMMessage made = command(gone, "create_group_cmd_message", "1001,1002", true);
		made.setFrom("1001");
		EMChatManager.getInstance().receiveMessage(made);
		SessionActivity chat = openGroup(ChatRunner.home("zhangwei"), "临时组");
		settings(chat).findViewById(R.id.dissolve_group).performClick();
		ok();
		AppRunner.waitFor(chat::isFinishing);
		// Dissolving closes the chat and removes the group from the chat service.
		assertNull(group(gone));

		// lina, away meanwhile, gets none of the dissolved group's messages at her next login
		SessionActivity linaChat = openGroup(ChatRunner.home("lina"), "巡检组");
		// The login as 1002 must not restore a conversation for the dissolved group.
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(gone));
		settings(linaChat).findViewById(R.id.delete_back).performClick();
		ok();
		AppRunner.waitFor(linaChat::isFinishing);
		// Leaving takes 1002 out of the kept group and leaves two members.
		assertEquals(2, group(kept).getMembers().size());
		assertFalse(group(kept).getMembers().contains("1002"));
	}

	@Test
	public void memberChangeCommandsUpdateTheGroupOnThisDevice() throws Exception {
		String id = serverGroup("调度组", "1002", "1001");
		ChatRunner.home("zhangwei");
		// Loads the group onto the device, then holds the device's object in local. A text message
		// comes first, so the conversation's last message is known.
		EMGroupManager.getInstance().getGroupFromServer(id);
		EMChatManager.getInstance().receiveMessage(ChatRunner.receiveText("1002", id, "拉新同事进群"));
		EMGroup local = EMGroupManager.getInstance().getGroup(id);

		// (a user no test logs in as: the chat service's group is the same object as this device's)
		EMChatManager.getInstance().receiveMessage(command(id, "group_member_changed", "1099,1098", true));
		AppRunner.idle();
		// The first command adds both ids in the comma-separated list (idAdd true). The second
		// removes only 1098 (idAdd false).
		assertTrue(local.getMembers().containsAll(Arrays.asList("1099", "1098")));
		EMChatManager.getInstance().receiveMessage(command(id, "group_member_changed", "1098", false));
		AppRunner.idle();
		assertFalse(local.getMembers().contains("1098"));
		assertTrue(local.getMembers().contains("1099"));
		// the commands are not chat messages
		assertEquals("拉新同事进群", ((TextMessageBody) EMChatManager.getInstance().getConversation(id).getLastMessage().getBody()).getMessage());
	}

	@Test
	public void aGroupMadeWhileIAmLoggedIn_itsCommandsComeBeforeThisDeviceLoadsIt() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		String id = serverGroup("抢修组", "1002", "1001");
		// The group exists on the service, but this device has not loaded it yet.
		assertNull(EMGroupManager.getInstance().getGroup(id));
		EMChatManager.getInstance().receiveMessage(command(id, "create_group_cmd_message", "1002,1001", true));
		// The service gains 1003 before the member-change command about it arrives.
		group(id).addMember("1003");
		EMChatManager.getInstance().receiveMessage(command(id, "group_member_changed", "1003", true));
		AppRunner.idle();

		// the group comes with all its members when it is opened
		SessionActivity chat = openGroup(home, "抢修组");
		// Whatever the early commands did, opening the group must leave the device's copy with all
		// three members.
		assertTrue(EMGroupManager.getInstance().getGroup(id).getMembers().containsAll(Arrays.asList("1001", "1002", "1003")));
		assertEquals(id, chat.getIntent().getStringExtra("groupId"));
	}

	@Test
	public void aMemberRemovedMeanwhileUploadsAGroupFile_theRowSaysItFailed() throws Exception {
		String id = serverGroup("资料组", "1002", "1001");
		// The group's owner is 1002, so removing 1001 on the service below reflects the owner's
		// action.
		GroupSettingActy settings = settings(openGroup(ChatRunner.home("zhangwei"), "资料组"));
		settings.findViewById(R.id.group_file).performClick();
		Activity files = AppRunner.next();
		// the owner removes me while the group's files are open
		group(id).removeMember("1001");
		File sheet = new File(files.getFilesDir(), "值班表.xls");
		try (FileOutputStream out = new FileOutputStream(sheet)) {
			out.write("sheet".getBytes());
		}
		files.findViewById(R.id.tv_right).performClick();
		// The upload dialog's entry starts a picker for a result. The test answers it with the
		// file just written.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo).performClick();
		Intent request = shadowOf(files).getNextStartedActivityForResult().intent;
		shadowOf(files).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
		AppRunner.idle();
		// Confirms the upload. The server then refuses it because the user is no longer a member.
		ok();
		AppRunner.waitFor(() -> ChatRunner.find(files, "上传失败") != null);
		// and still once the list is drawn again
		ChatRunner.tap(files, "今天");
		// Tapping the 今天 entry twice draws the list again, and the failed row must keep saying so.
		ChatRunner.tap(files, "今天");
		AppRunner.waitFor(() -> ChatRunner.find(files, "上传失败") != null);
	}

	/**
	 * Builds a command from 1002 into the group (the receipt). Its "groupId" attribute carries the
	 * comma-separated member ids the command is about, not the group's id. idAdd tells whether
	 * those ids join or leave.
	 */
	private static EMMessage command(String group, String action, String ids, boolean add) {
		EMMessage cmd = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
		cmd.setFrom("1002");
		cmd.setReceipt(group);
		cmd.setChatType(EMMessage.ChatType.GroupChat);
		cmd.addBody(new CmdMessageBody(action));
		cmd.setAttribute("groupId", ids);
		cmd.setAttribute("idAdd", add);
		return cmd;
	}
}
