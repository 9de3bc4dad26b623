/*
 * Exercises the chat features from the home screen onward, using the chat SDK's `EMChatManager` as
 * the message store and the in-process backend for uploads. Tests reach a chat through `chatWith`,
 * which goes through the messages tab and the contacts picker. They type or pick content, inject
 * incoming messages with `receiveMessage`, and check both the shown views and the SDK's stored
 * conversations. Conversations are keyed by user or group id, and the own account's id is used as
 * the receipt of injected messages. `tearDown` restores the default time zone captured when the
 * test instance was created and stops the chat runner after every test.
 */
package com.norlaro.maintain.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.activity.ChooseAtActy;
import com.norlaro.maintain.activity.MaintainHomeActivity;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.photoview.PhotoView;
import com.norlaro.maintain.widget.SwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.TimeZone;

import backend.MaintainServer;

/** The chat jobs (J1, J3-J5, J7, J9): chatting with a colleague or a group, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	private MaintainServer server;
	/**
	 * JUnit creates a new instance for each test, so this captures the default zone before every
	 * test, and `tearDown` can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/** The shared pictures screen sets the whole process's time zone; the next tests get theirs back. */
	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		ChatRunner.stopAll();
	}

	/**
	 * Newest message stored for a conversation id, which is either a colleague's id or a group's
	 * id such as "2001".
	 */
	private static EMMessage last(String conversation) {
		return EMChatManager.getInstance().getConversation(conversation).getLastMessage();
	}

	/** Messages tab "+" → enterprise contacts → one colleague → the chat with them. */
	static SessionActivity chatWith(MaintainHomeActivity home, String name) throws Exception {
		// The messages tab's right-hand button opens the create-chat screen, and its enterprise
		// item opens the contacts picker.
		ChatRunner.messageTab(home).findViewById(R.id.iv_right).performClick();
		Activity create = AppRunner.awaitNext();
		create.findViewById(R.id.layout_enterprise).performClick();
		Activity choose = AppRunner.next();
		ChatRunner.tap(choose.findViewById(R.id.plistview), name);
		choose.findViewById(R.id.tv_confirm).performClick();
		// Confirming a single colleague in the picker is expected to open the chat screen itself.
		return (SessionActivity) AppRunner.next();
	}

	static void send(Activity chat, String text) {
		ChatRunner.type(chat, R.id.et_sendmessage, text);
		chat.findViewById(R.id.btn_send).performClick();
		// Waits only until the text is shown in the chat, not until it is delivered, so callers
		// that need delivery wait for `SUCCESS` on their own.
		AppRunner.waitFor(() -> ChatRunner.find(chat, text) != null);
	}

	@Test
	public void chatWithAColleague_theTextGoesOut_theReplyShowsInTheChatAndOnTheMessagesTab() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		SessionActivity chat = chatWith(home, "李娜");
		assertEquals("李娜", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

		send(chat, "明早去城东泵站吗");
		// The conversation is keyed by the colleague's id, and the message counts as sent only
		// once its status reaches `SUCCESS`.
		AppRunner.waitFor(() -> last("1002").status == EMMessage.Status.SUCCESS);
		assertEquals("明早去城东泵站吗", ((TextMessageBody) last("1002").getBody()).getMessage());
		// Outgoing messages carry the sender's display name in the "usernick" attribute.
		assertEquals("张伟", last("1002").getStringAttribute("usernick", null));

		// The reply needs the sender's nickname set before it is delivered, because the messages
		// tab previews it as "name：text".
		EMMessage reply = ChatRunner.receiveText("1002", null, "好的，八点见");
		reply.setAttribute("usernick", "李娜");
		EMChatManager.getInstance().receiveMessage(reply);
		AppRunner.waitFor(() -> ChatRunner.find(chat, "好的，八点见") != null);

		// Leaving the chat returns to the home screen, whose messages tab must show the reply's
		// preview.
		chat.onBackPressed();
		View tab = ChatRunner.messageTab(home);
		AppRunner.waitFor(() -> ChatRunner.find(tab, "李娜：好的，八点见") != null);
		tab.findViewById(R.id.group_chat_layout).performClick();
		Activity conversations = AppRunner.next();
		ChatRunner.tap(conversations, "好的，八点见");
		assertEquals("李娜", ((TextView) AppRunner.next().findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void myGroups_openTheGroupChat_mentionAMember() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle();
		AppRunner.shown(home, R.id.message_layout).performClick();
		Activity groups = AppRunner.next();
		// The member count appears only once the group list has loaded, so the test waits for it
		// before tapping the group.
		AppRunner.waitFor(() -> ChatRunner.find(groups, "3人") != null);
		ChatRunner.tap(groups, "运维部");
		SessionActivity chat = (SessionActivity) AppRunner.next();
		assertEquals("运维部", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
		input.getText().append("请");
		// Appending "@" through the Editable, as typing would, is expected to open the mention
		// picker.
		input.getText().append("@");
		Activity at = AppRunner.awaitNext();
		assertTrue(at instanceof ChooseAtActy);
		ChatRunner.tap(at.findViewById(R.id.plistview), "王强");
		at.findViewById(R.id.tv_confirm).performClick();
		// Feeds the picker's result back into the chat screen, which inserts the mention before
		// the rest of the text is appended.
		ChatRunner.returnResult(chat, at);
		input.getText().append("检查二号泵");
		chat.findViewById(R.id.btn_send).performClick();

		AppRunner.waitFor(() -> last("2001").status == EMMessage.Status.SUCCESS);
		// The sent body keeps the mention as the member's id in brackets followed by a space.
		assertEquals("请@[1003] 检查二号泵", ((TextMessageBody) last("2001").getBody()).getMessage());
		// The push extension is a JSON string; the regex extracts its "em_push_title" value, which
		// spells the mention with the member's name instead of the id.
		assertEquals("请@王强 检查二号泵",
				last("2001").getStringAttribute("em_apns_ext", "").replaceAll(".*\"em_push_title\":\"([^\"]*)\".*", "$1"));
		// shown as "@王强" once the name is known
		AppRunner.waitFor(() -> {
			CharSequence shown = ChatRunner.find(chat, "请@[1003] 检查二号泵").getText();
			// Exactly one ImageSpan in the shown text means the bracketed id is drawn as the
			// single name tag.
			return ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length == 1;
		});
	}

	/** Taps an item of the menu a long press on a message opened. */
	private static void menu(View list, String message, String item) {
		ChatRunner.press(list, message);
		ChatRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
	}

	private static File picture(Activity activity, String name) throws Exception {
		File file = new File(activity.getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 40×30 JPEG; the viewer check at the end relies on this width of 40.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** "More" → an item that asks the system for a file → the system picker hands back this file. */
	private static void pick(Activity chat, int item, File file) {
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(item).performClick();
		// Takes the request the chat sent for a file and answers it as the system picker would,
		// with the file's URI.
		Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
		shadowOf(chat).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// Lets the chat handle the result before the caller checks what was sent.
		AppRunner.idle();
	}

	private static void waitSent(String conversation, EMMessage.Type type) {
		// Requires both the message type and the status, so an earlier message that was already
		// sent can't satisfy the wait.
		AppRunner.waitFor(() -> last(conversation).getType() == type && last(conversation).status == EMMessage.Status.SUCCESS);
	}

	@Test
	public void sendAPictureAFileTheLocationAndAVideo_uploadTheFile_openAReceivedPicture() throws Exception {
		// The latitude and the address asserted after the location is sent come from this
		// property.
		System.setProperty("baidu.location", "32.0397,118.7789,南京市江宁区科创路8号");
		SessionActivity chat = chatWith(ChatRunner.home("zhangwei"), "王强");

		File pump = picture(chat, "pump.jpg");
		pick(chat, R.id.btn_picture, pump);
		waitSent("1003", EMMessage.Type.IMAGE);
		// The image message points at the picked file's path itself.
		assertEquals(pump.getPath(), ((ImageMessageBody) last("1003").getBody()).getLocalUrl());

		File report = new File(chat.getFilesDir(), "巡检报告.pdf");
		try (FileOutputStream out = new FileOutputStream(report)) {
			out.write("report".getBytes());
		}
		pick(chat, R.id.btn_file, report);
		waitSent("1003", EMMessage.Type.FILE);
		assertEquals("巡检报告.pdf", ((NormalFileMessageBody) last("1003").getBody()).getFileName());
		File drawings = new File(chat.getFilesDir(), "图纸.dwg");
		try (RandomAccessFile big = new RandomAccessFile(drawings, "rw")) {
			// 10 × 1024 × 1024 + 1 = 10485761 bytes, one byte over the limit, so the pick must be
			// refused with a toast.
			big.setLength(10 * 1024 * 1024 + 1);
		}
		pick(chat, R.id.btn_file, drawings);
		assertEquals("文件不能大于10M", ShadowToast.getTextOfLatestToast());
		// The refused file sends nothing, so the last file message is still the report.
		assertEquals("巡检报告.pdf", ((NormalFileMessageBody) last("1003").getBody()).getFileName());
		// the file also goes to the server, recorded as sent in this chat
		AppRunner.waitFor(() -> ChatRunner.find(chat, "上传") != null);
		// The server records an uploaded file under the message's send time, used here as the
		// lookup key.
		String sent = String.valueOf(last("1003").getMsgTime());
		ChatRunner.tap(chat, "上传");
		AppRunner.waitFor(() -> server.find("files", "msgTime", sent) != null);
		assertEquals("1003", server.find("files", "msgTime", sent).get("chatTarget").getAsString());
		// 6 is the byte length of "report", the content written to the file above.
		assertEquals(6, server.find("files", "msgTime", sent).get("size").getAsInt());

		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_location).performClick();
		Activity map = AppRunner.next();
		// The send button is enabled only once the map screen has a location.
		AppRunner.waitFor(() -> map.findViewById(R.id.btn_location_send).isEnabled());
		map.findViewById(R.id.btn_location_send).performClick();
		ChatRunner.returnResult(chat, map);
		waitSent("1003", EMMessage.Type.LOCATION);
		assertEquals(32.0397, ((LocationMessageBody) last("1003").getBody()).getLatitude(), 1e-6);
		assertTrue(ChatRunner.find(chat, "南京市江宁区科创路8号") != null);

		// the video picker lists the device's videos and records new ones (camera): only its result can run here
		File clip = new File(chat.getFilesDir(), "leak.mp4");
		try (FileOutputStream out = new FileOutputStream(clip)) {
			out.write(new byte[2048]);
		}
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_video).performClick();
		Intent videos = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(ImageGridActivity.class.getName(), videos.getComponent().getClassName());
		// The duration is given in milliseconds: 8000 ms becomes a video length of 8 seconds.
		shadowOf(chat).receiveResult(videos, Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()).putExtra("dur", 8000));
		waitSent("1003", EMMessage.Type.VIDEO);
		assertEquals(8, ((VideoMessageBody) last("1003").getBody()).getLength());

		EMMessage photo = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
		photo.setFrom("1003");
		photo.setReceipt("1001");
		// as the chat service delivers a picture: the picture, and its thumbnail fetched beside it
		photo.addBody(new ImageMessageBody(picture(chat, "valve.jpg")));
		picture(chat, "thvalve.jpg");
		EMChatManager.getInstance().receiveMessage(photo);
		ListView list = (ListView) chat.findViewById(R.id.list);
		// The received photo must be the last row and scrolled into view, so that the last child
		// view is its row.
		AppRunner.waitFor(() -> list.getAdapter().getItem(list.getCount() - 1) == photo
				&& list.getLastVisiblePosition() == list.getCount() - 1);
		AppRunner.idle();
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_sendPicture).performClick();
		Activity viewer = AppRunner.next();
		assertTrue(viewer instanceof ShowBigImageActivity);
		// The viewer is handed the full picture's URI, not the thumbnail's.
		assertTrue(String.valueOf(viewer.getIntent().getParcelableExtra("uri")).endsWith("valve.jpg"));
		// Opening a received picture is expected to acknowledge it.
		assertTrue(photo.isAcked);
		PhotoView big = (PhotoView) viewer.findViewById(R.id.image);
		AppRunner.waitFor(() -> big.getDrawable() != null);
		// The viewer loads the full 40-pixel-wide picture made above.
		assertEquals(40, big.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void forwardAMessage_findTheGroupBySearching() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		// Receiving a message in group "2001" gives that group a conversation before anything is
		// forwarded.
		EMChatManager.getInstance().receiveMessage(ChatRunner.receiveText("1002", "2001", "泵房钥匙在谁那"));
		SessionActivity chat = chatWith(home, "王强");
		send(chat, "钥匙在值班室");
		AppRunner.waitFor(() -> last("1003").status == EMMessage.Status.SUCCESS);

		menu(chat.findViewById(R.id.list), "钥匙在值班室", "转发");
		Activity choose = AppRunner.next();
		assertTrue(choose instanceof ChooseChatActy);
		// Searching with these Latin letters is expected to find the group by its Chinese name.
		ChatRunner.type(choose, R.id.edit_search, "yunwei");
		choose.findViewById(R.id.tv_serach).performClick();
		AppRunner.idle();
		ChatRunner.tap(choose, "运维部");
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		// Forwarding closes the chooser and shows a success toast at once; delivery is checked
		// after that.
		assertTrue(choose.isFinishing());
		AppRunner.waitFor(() -> last("2001").status == EMMessage.Status.SUCCESS);
		assertEquals("钥匙在值班室", ((TextMessageBody) last("2001").getBody()).getMessage());
		assertEquals(EMMessage.ChatType.GroupChat, last("2001").getChatType());
	}

	@Test
	public void forwardScreen_opensBesideAGoneGroupsChat_searchesAfterTheSystemRebuildsIt() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		EMChatManager.getInstance().receiveMessage(ChatRunner.receiveText("1002", "2001", "泵房钥匙在谁那"));
		// a chat of a group this device no longer has
		EMChatManager.getInstance().receiveMessage(ChatRunner.receiveText("1002", "2999", "临时群的旧消息"));
		SessionActivity chat = chatWith(home, "王强");
		send(chat, "钥匙在值班室");
		menu(chat.findViewById(R.id.list), "钥匙在值班室", "转发");
		// Takes the chooser's start intent instead of letting it run, so a controller can build
		// the screen and recreate it.
		Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<ChooseChatActy> screen = Robolectric.buildActivity(ChooseChatActy.class, forward).setup();
		AppRunner.idle();
		// e.g. turned sideways: the screen is built again from its saved state
		screen.recreate();
		AppRunner.idle();
		ChooseChatActy choose = screen.get();
		ChatRunner.type(choose, R.id.edit_search, "yunwei");
		choose.findViewById(R.id.tv_serach).performClick();
		AppRunner.idle();
		ChatRunner.tap(choose, "运维部");
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
		AppRunner.waitFor(() -> last("2001").status == EMMessage.Status.SUCCESS);
		assertEquals("钥匙在值班室", ((TextMessageBody) last("2001").getBody()).getMessage());
	}

	@Test
	public void recallAMessageWithinTenMinutes_notLater_aColleaguesRecallShowsToo() throws Exception {
		SessionActivity chat = chatWith(ChatRunner.home("zhangwei"), "王强");
		View list = chat.findViewById(R.id.list);
		send(chat, "发错群了");
		AppRunner.waitFor(() -> last("1003").status == EMMessage.Status.SUCCESS);
		String id = last("1003").getMsgId();
		// the menu's "resend" item recalls the message
		menu(list, "发错群了", "重发");
		AppRunner.waitFor(() -> ChatRunner.find(chat, "你撤回了一条消息") != null);
		assertTrue(EMChatManager.getInstance().getMessage(id).getBooleanAttribute("em_revoke", false));

		send(chat, "昨天的记录");
		AppRunner.waitFor(() -> last("1003").status == EMMessage.Status.SUCCESS);
		// eleven minutes later
		last("1003").setMsgTime(System.currentTimeMillis() - 11 * 60 * 1000);
		menu(list, "昨天的记录", "重发");
		AppRunner.waitFor(() -> "不能撤回发送时间超过10分钟的消息".equals(ShadowToast.getTextOfLatestToast()));
		// A refused recall leaves the message in the chat.
		assertTrue(ChatRunner.find(chat, "昨天的记录") != null);

		EMMessage wrong = ChatRunner.receiveText("1003", null, "三号泵坏了");
		EMChatManager.getInstance().receiveMessage(wrong);
		AppRunner.waitFor(() -> ChatRunner.find(chat, "三号泵坏了") != null);
		// A colleague's recall arrives as a command message with the recall action, naming the
		// target message's id in an attribute.
		EMMessage recall = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
		recall.setFrom("1003");
		recall.setReceipt("1001");
		recall.addBody(new CmdMessageBody("em_revoke"));
		recall.setAttribute("em_revoke_messageId", wrong.getMsgId());
		EMChatManager.getInstance().receiveMessage(recall);
		AppRunner.waitFor(() -> ChatRunner.find(chat, "对方撤回了一条消息") != null);
		// The recalled message is replaced by the notice and no longer shown.
		assertTrue(ChatRunner.find(chat, "三号泵坏了") == null);
	}

	@Test
	public void aColleagueRecallsAMessageIDeleted_nothingNewShows() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		SessionActivity chat = chatWith(home, "王强");
		EMMessage wrong = ChatRunner.receiveText("1003", null, "四号阀门漏水");
		EMChatManager.getInstance().receiveMessage(wrong);
		menu(chat.findViewById(R.id.list), "四号阀门漏水", "删除");
		ChatRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		AppRunner.waitFor(() -> ChatRunner.find(chat, "四号阀门漏水") == null);
		EMMessage recall = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
		recall.setFrom("1003");
		recall.setReceipt("1001");
		recall.addBody(new CmdMessageBody("em_revoke"));
		recall.setAttribute("em_revoke_messageId", wrong.getMsgId());
		// The recall targets a message that was already deleted from this device.
		EMChatManager.getInstance().receiveMessage(recall);
		// Absence is what gets checked, so the test runs pending work first instead of waiting on
		// a condition that would hold at once.
		AppRunner.idle();
		assertTrue(ChatRunner.find(chat, "对方撤回了一条消息") == null);
		chat.onBackPressed();
		// The messages tab must not show a preview line for this colleague either.
		assertTrue(ChatRunner.find(ChatRunner.messageTab(home), "王强：") == null);
	}

	@Test
	public void chatSettings_muteTheColleague_seeSharedPicturesAndFiles_clearTheHistory() throws Exception {
		SessionActivity chat = chatWith(ChatRunner.home("zhangwei"), "王强");
		pick(chat, R.id.btn_picture, picture(chat, "meter.jpg"));
		waitSent("1003", EMMessage.Type.IMAGE);
		File sheet = new File(chat.getFilesDir(), "保养记录.xls");
		try (FileOutputStream out = new FileOutputStream(sheet)) {
			out.write("sheet".getBytes());
		}
		pick(chat, R.id.btn_file, sheet);
		waitSent("1003", EMMessage.Type.FILE);

		chat.findViewById(R.id.iv_right).performClick();
		Activity settings = AppRunner.next();
		assertTrue(settings instanceof ChatSettingActivity);
		AppRunner.waitFor(() -> ChatRunner.find(settings, "王强") != null);
		// Turning the switch on mutes the colleague by adding their id to the SDK's
		// notification-disabled users.
		AppRunner.tap(settings.findViewById(R.id.disturb_switch));
		assertTrue(((SwitchView) settings.findViewById(R.id.disturb_switch)).isOpened());
		assertTrue(EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled().contains("1003"));

		settings.findViewById(R.id.single_pic).performClick();
		Activity pictures = AppRunner.next();
		assertTrue(pictures instanceof GroupPicActy);
		// The shared-pictures screen must list at least the picture sent above.
		assertTrue(((GridView) pictures.findViewById(R.id.gridView)).getAdapter().getCount() > 0);
		settings.findViewById(R.id.single_file).performClick();
		Activity files = AppRunner.next();
		assertTrue(ChatRunner.find(files, "保养记录.xls") != null);

		settings.findViewById(R.id.clear_message).performClick();
		ChatRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		// Clearing empties the stored conversation and, through it, the open chat's list.
		AppRunner.waitFor(() -> EMChatManager.getInstance().getConversation("1003").getAllMsgCount() == 0);
		AppRunner.waitFor(() -> ((ListView) chat.findViewById(R.id.list)).getCount() == 0);
		// Turning the switch off again removes the id from the muted users.
		AppRunner.tap(settings.findViewById(R.id.disturb_switch));
		assertFalse(EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled().contains("1003"));
	}

	@Test
	public void pinAChat_logOut_theNextAccountHasItsOwnPins() throws Exception {
		MaintainHomeActivity home = ChatRunner.home("zhangwei");
		chatWith(home, "王强").findViewById(R.id.iv_right).performClick();
		SwitchView pin = (SwitchView) AppRunner.next().findViewById(R.id.chat_switch);
		// Taps only when the switch is off, because a single tap would turn an already open switch
		// off.
		if (!pin.isOpened()) {
			AppRunner.tap(pin);
		}
		assertTrue(pin.isOpened());
		home.findViewById(R.id.rb_lore).performClick();
		AppRunner.idle();
		// The login item logs the account out, so the next account can log in.
		home.findViewById(R.id.login_layout).performClick();
		AppRunner.awaitNext();
		chatWith(ChatRunner.home("lina"), "王强").findViewById(R.id.iv_right).performClick();
		// The second account's chat with the same colleague starts unpinned, so pins belong to
		// each account separately.
		assertFalse(((SwitchView) AppRunner.next().findViewById(R.id.chat_switch)).isOpened());
	}

	@Test
	public void customerService_muteItInTheChatSettings() throws Exception {
		View tab = ChatRunner.messageTab(ChatRunner.home("lina"));
		tab.findViewById(R.id.cxr_layout).performClick();
		SessionActivity chat = (SessionActivity) AppRunner.next();
		assertEquals("客服", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
		chat.findViewById(R.id.iv_right).performClick();
		Activity settings = AppRunner.next();
		assertTrue(settings instanceof CXRSetActivity);
		SwitchView mute = (SwitchView) settings.findViewById(R.id.disturb_switch);
		// The starting state isn't fixed, so each check compares against it: one tap flips it and
		// a second tap restores it.
		boolean before = mute.isOpened();
		AppRunner.tap(mute);
		// The customer service chat is muted under the id "crwb_admin".
		assertEquals(!before, EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled().contains("crwb_admin"));
		assertEquals(!before, mute.isOpened());
		AppRunner.tap(mute);
		assertEquals(before, EMChatManager.getInstance().getChatOptions().getUsersOfNotificationDisabled().contains("crwb_admin"));
	}
}
