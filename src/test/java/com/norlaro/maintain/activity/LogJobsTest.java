/*
 * Covers the work-log screens end to end: creating a log from the home "+" menu, browsing the
 * shared-to-me and own folding lists, editing, reading a shared log, pinning, deleting, and logs
 * removed from the server between listing and opening. Each test logs in through AppRunner and
 * drives the screens with Jobs. It then checks the notes, files and pinnedBy data in the
 * MaintainServer, and count derives the expected header numbers from that same data. Picker
 * screens hand their choice back through Jobs.returnResult, and confirmation dialogs are answered
 * with Jobs.clickDialog on dm_tv_ok.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.MaintainServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The work-log jobs (J1-J5), from the program's start, against the REST server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogJobsTest {

	/**
	 * Assigned in setUp and read by note, count and the assertions.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/**
	 * Returns the first note with this subject; tests poll it for non-null after saving.
	 */
	private JsonObject note(String subject) {
		return server.find("notes", "subject", subject);
	}

	@Test
	public void writeANewLog_aTitleIsRequired_sharedWithAColleague_withAnAttachment() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		Activity newLog = Jobs.plus(home, R.id.record_menu);
		assertTrue(newLog instanceof NewLogActivity);
		// Saving before a title is typed must only toast please_input_title_content.
		Jobs.click(newLog, R.id.iv_right);
		assertEquals(Jobs.string(R.string.please_input_title_content), ShadowToast.getTextOfLatestToast());
		Jobs.type(newLog, R.id.ael_et_title, "泵房渗水处理");
		Jobs.type(newLog, R.id.ael_et_content, "泵房东墙渗水，已封堵。");
		// One click ticks mark, which the saved note records as severity "1".
		Jobs.click(newLog, R.id.mark);

		Jobs.click(newLog, R.id.ldl_tv_addName);
		Activity pick = Jobs.next();
		assertTrue(pick instanceof ShareUserActivity);
		ListView people = (ListView) pick.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> Jobs.find(people, "李娜") >= 0);
		Jobs.tapRow(people, Jobs.find(people, "李娜"));
		Jobs.click(pick, R.id.tv_confirm);
		// The picker's choice reaches newLog only through returnResult, which replays the picker's
		// result code and intent to it.
		Jobs.returnResult(newLog, pick);
		assertEquals("李娜", Jobs.text(newLog, R.id.ldl_tv_addName));

		// attach returns only after the file row shows upload success, so the file is on the
		// server before saving.
		Jobs.attach(newLog, R.id.ldl_iv_attachment, (ListView) newLog.findViewById(R.id.an_lv_listView), "seep.txt", "渗水照片说明");
		Jobs.click(newLog, R.id.iv_right);
		// Saving asks for confirmation; after dm_tv_ok the screen finishes and LogActivity starts.
		Jobs.clickDialog(R.id.dm_tv_ok);
		Jobs.waitForToast("新建日志成功");

		JsonObject saved = note("泵房渗水处理");
		// A shared log is stored with isShare "1", shareusers ["1002"] and a files array of ids
		// that resolve through the files collection.
		assertEquals("1", saved.get("isShare").getAsString());
		assertEquals("1", saved.get("severity").getAsString());
		assertEquals("[\"1002\"]", saved.get("shareusers").toString());
		assertEquals(1, saved.getAsJsonArray("files").size());
		assertEquals("seep.txt", server.find("files", "id", saved.getAsJsonArray("files").get(0).getAsString()).get("name").getAsString());
		assertTrue(newLog.isFinishing());
		assertTrue(Jobs.next() instanceof LogActivity);
	}

	/** The number of logs the server holds for a user: shared to them, or theirs with isShare. */
	private int count(String userId, String isShare) {
		int n = 0;
		for (JsonElement e : server.list("notes")) {
			JsonObject note = e.getAsJsonObject();
			boolean mine = userId.equals(note.get("submitterId").getAsString());
			boolean toMe = note.getAsJsonArray("shareusers").contains(new JsonPrimitive(userId));
			if (isShare == null ? toMe && "1".equals(note.get("isShare").getAsString())
					: mine && isShare.equals(note.get("isShare").getAsString())) {
				n++;
			}
		}
		return n;
	}

	private static LogActivity logs(String user) throws Exception {
		// Opens the 日志 tile as the given user with the password all these tests use.
		return (LogActivity) Jobs.tile(AppRunner.home(user, "123456"), "日志");
	}

	@Test
	public void browseLogs_sharedToMeByShareTime_mineInTwoFoldingLists() throws Exception {
		LogActivity logs = logs("zhangwei");
		ListView toMe = (ListView) logs.findViewById(R.id.sharedLog_listview);
		// At least two rows must be present before the header count and positions are read.
		Jobs.waitForRows(toMe, 2);
		assertEquals("(" + count("1001", null) + ")", Jobs.text(logs, R.id.sharedLog_num));
		int lina = Jobs.find(toMe, "城东一号泵站巡检日志");
		int wang = Jobs.find(toMe, "控制柜维修记录");
		// The expected order puts 控制柜维修记录 above 城东一号泵站巡检日志.
		assertTrue(wang >= 0 && lina > wang);
		assertEquals("[12-10, 09:00, 城东一号泵站巡检日志, 李娜]", Jobs.rowTexts(toMe, lina).toString());

		// log_my_textview switches to the user's own logs, with the unshared list first.
		// layout_hasShared then opens the shared list and hides the unshared list's refresh
		// container.
		Jobs.click(logs, R.id.log_my_textview);
		ListView notShared = (ListView) logs.findViewById(R.id.notShared_listview);
		Jobs.waitForRows(notShared, 1);
		assertTrue(Jobs.find(notShared, "配电房月度检查") >= 0);
		assertEquals("(" + count("1001", "0") + ")", Jobs.text(logs, R.id.notShared_num));
		Jobs.click(logs, R.id.layout_hasShared);
		ListView shared = (ListView) logs.findViewById(R.id.hasShared_listview);
		AppRunner.waitFor(() -> Jobs.find(shared, "水泵保养总结") >= 0);
		assertEquals(View.GONE, logs.findViewById(R.id.notShared_refresh).getVisibility());

		Jobs.tapRow(shared, Jobs.find(shared, "水泵保养总结"));
		Activity detail = Jobs.next();
		assertTrue(detail instanceof MylogDetailActy);
		AppRunner.waitFor(() -> AppRunner.texts(detail).contains("本月完成两台水泵的例行保养。"));
		assertTrue(AppRunner.texts(detail).contains("李娜"));
	}

	@Test
	public void editAnUnsharedLog_thenShareIt() throws Exception {
		LogActivity logs = logs("zhangwei");
		Jobs.click(logs, R.id.log_my_textview);
		ListView notShared = (ListView) logs.findViewById(R.id.notShared_listview);
		// An unshared own log opens EditLogActivity, and the content field filling shows that the
		// note has loaded.
		AppRunner.waitFor(() -> Jobs.find(notShared, "河西二号泵站周检") >= 0);
		Jobs.tapRow(notShared, Jobs.find(notShared, "河西二号泵站周检"));
		Activity edit = Jobs.next();
		assertTrue(edit instanceof EditLogActivity);
		AppRunner.waitFor(() -> "控制柜指示灯正常。".equals(Jobs.text(edit, R.id.ael_et_content)));

		// ael_iv_right is tapped once before any typing and again after the changes, when the
		// dm_tv_ok dialog confirms the save.
		Jobs.click(edit, R.id.ael_iv_right);
		Jobs.type(edit, R.id.ael_et_content, "控制柜指示灯正常，柜门密封条老化。");
		Jobs.click(edit, R.id.ldl_tv_addName);
		Activity pick = Jobs.next();
		ListView people = (ListView) pick.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> Jobs.find(people, "王强") >= 0);
		Jobs.tapRow(people, Jobs.find(people, "王强"));
		Jobs.click(pick, R.id.tv_confirm);
		Jobs.returnResult(edit, pick);
		assertEquals("王强", Jobs.text(edit, R.id.ldl_tv_addName));
		Jobs.click(edit, R.id.ael_iv_right);
		Jobs.clickDialog(R.id.dm_tv_ok);
		Jobs.waitForToast("修改日志成功");

		// Note 105 is the edited log: its content is replaced, isShare is now "1" and its share
		// list holds only 1003.
		JsonObject note = server.find("notes", "id", "105");
		assertEquals("控制柜指示灯正常，柜门密封条老化。", note.get("content").getAsString());
		assertEquals("1", note.get("isShare").getAsString());
		assertEquals("[\"1003\"]", note.get("shareusers").toString());
		assertTrue(edit.isFinishing());
		ListView shared = (ListView) logs.findViewById(R.id.hasShared_listview);
		// The lists behind the edit screen update: the log leaves notShared and appears in
		// hasShared.
		AppRunner.waitFor(() -> Jobs.find(shared, "河西二号泵站周检") >= 0 && Jobs.find(notShared, "河西二号泵站周检") < 0);
	}

	@Test
	public void readALogSharedToMe_addAnAttachment_openItsComments() throws Exception {
		LogActivity logs = logs("zhangwei");
		ListView toMe = (ListView) logs.findViewById(R.id.sharedLog_listview);
		AppRunner.waitFor(() -> Jobs.find(toMe, "城东一号泵站巡检日志") >= 0);
		Jobs.tapRow(toMe, Jobs.find(toMe, "城东一号泵站巡检日志"));
		Activity detail = Jobs.next();
		// A log shared to this user opens LogDetilsActivity. The time reads as yyyy.MM.dd HH:mm
		// and recipients are joined by commas.
		assertTrue(detail instanceof LogDetilsActivity);
		AppRunner.waitFor(() -> "城东一号泵站巡检日志".equals(Jobs.text(detail, R.id.ldl_tv_logName)));
		assertEquals("李娜", Jobs.text(detail, R.id.ldl_tv_issuser));
		assertEquals("2026.12.10 09:00", Jobs.text(detail, R.id.ldl_tv_issueTimeone));
		assertEquals("张伟,王强", Jobs.text(detail, R.id.ldl_tv_addName));
		assertTrue(((CheckBox) detail.findViewById(R.id.mark)).isChecked());

		Jobs.attach(detail, R.id.layout_attachment, (ListView) detail.findViewById(R.id.al_lv_listView), "temp.txt", "轴承温度记录");
		// Attaching from the detail updates note 101 on the server, so the wait is for its files
		// array to reach one entry.
		AppRunner.waitFor(() -> server.find("notes", "id", "101").getAsJsonArray("files").size() == 1);

		Jobs.click(detail, R.id.layout_reply);
		Activity comments = Jobs.next();
		assertTrue(comments instanceof CommentActy);
		ListView list = (ListView) comments.findViewById(R.id.ac_lv_listView);
		AppRunner.waitFor(() -> Jobs.find(list, "收到，请继续观察2号水泵温度。") >= 0);
	}

	@Test
	public void pinALogSharedToMe_thenDeleteAnUnsharedLog() throws Exception {
		LogActivity logs = logs("zhangwei");
		ListView toMe = (ListView) logs.findViewById(R.id.sharedLog_listview);
		AppRunner.waitFor(() -> Jobs.find(toMe, "城东一号泵站巡检日志") >= 0);
		Jobs.longPressRow(toMe, Jobs.find(toMe, "城东一号泵站巡检日志"));
		// dialog_top shows the current state: R.string.top before pinning and cancle_top after.
		// Each layout_top tap toggles 1001 in pinnedBy and moves the row to 0 or back down.
		assertEquals(Jobs.string(R.string.top), Jobs.text(Jobs.dialog().getWindow().getDecorView(), R.id.dialog_top));
		Jobs.clickDialog(R.id.layout_top);
		AppRunner.waitFor(() -> Jobs.find(toMe, "城东一号泵站巡检日志") == 0);
		assertTrue(server.find("notes", "id", "101").getAsJsonArray("pinnedBy").contains(new JsonPrimitive("1001")));
		Jobs.longPressRow(toMe, 0);
		assertEquals(Jobs.string(R.string.cancle_top), Jobs.text(Jobs.dialog().getWindow().getDecorView(), R.id.dialog_top));
		Jobs.clickDialog(R.id.layout_top);
		AppRunner.waitFor(() -> Jobs.find(toMe, "城东一号泵站巡检日志") > 0);
		assertEquals(0, server.find("notes", "id", "101").getAsJsonArray("pinnedBy").size());

		Jobs.click(logs, R.id.log_my_textview);
		ListView notShared = (ListView) logs.findViewById(R.id.notShared_listview);
		AppRunner.waitFor(() -> Jobs.find(notShared, "临时记录") >= 0);
		// layout_delete removes note 106 from the server and its row from the list.
		Jobs.longPressRow(notShared, Jobs.find(notShared, "临时记录"));
		Jobs.clickDialog(R.id.layout_delete);
		AppRunner.waitFor(() -> Jobs.find(notShared, "临时记录") < 0);
		assertEquals(null, server.find("notes", "id", "106"));
	}

	@Test
	public void deleteTheLastUnsharedLog_theListIsEmpty() throws Exception {
		// Adds an unshared note for 1002. Deleting it must leave the header at (0), so it has to
		// be that user's only unshared note.
		server.list("notes").add(com.google.gson.JsonParser.parseString(
				"{id:'191', submitterId:'1002', subject:'草稿记录', isShare:'0', createTime:'2026-12-15 08:00:00'}"));
		LogActivity logs = logs("lina");
		Jobs.click(logs, R.id.log_my_textview);
		ListView notShared = (ListView) logs.findViewById(R.id.notShared_listview);
		AppRunner.waitFor(() -> Jobs.find(notShared, "草稿记录") >= 0);
		Jobs.longPressRow(notShared, Jobs.find(notShared, "草稿记录"));
		Jobs.clickDialog(R.id.layout_delete);
		AppRunner.waitFor(() -> Jobs.find(notShared, "草稿记录") < 0 && "(0)".equals(Jobs.text(logs, R.id.notShared_num)));
	}

	@Test
	public void aLogDeletedMeanwhile_itsDetailOpensNothing() throws Exception {
		server.list("notes").add(com.google.gson.JsonParser.parseString("{id:'192', submitterId:'1002', subject:'出水阀检查',"
				+ " content:'阀门正常。', isShare:'1', shareusers:['1003'], createTime:'2026-12-15 08:00:00', shareTime:'2026-12-15 08:10:00'}"));
		LogActivity logs = logs("wangqiang");
		ListView toMe = (ListView) logs.findViewById(R.id.sharedLog_listview);
		AppRunner.waitFor(() -> Jobs.find(toMe, "出水阀检查") >= 0);
		// Removed after the list shows it, so opening it finds nothing. The detail toasts no_more,
		// and reply, others and addName start no screen; addName shows the no-share-range toast.
		server.list("notes").remove(note("出水阀检查")); // its writer deletes it meanwhile
		Jobs.tapRow(toMe, Jobs.find(toMe, "出水阀检查"));
		Activity detail = Jobs.next();
		Jobs.waitForToast(Jobs.string(R.string.no_more));
		Jobs.click(detail, R.id.layout_reply);
		Jobs.click(detail, R.id.layout_others);
		Jobs.click(detail, R.id.ldl_tv_addName);
		assertEquals("没有共享范围", ShadowToast.getTextOfLatestToast());
		// A null next() shows that none of the three taps started a screen.
		assertEquals(null, AppRunner.next());
	}

	@Test
	public void anUnsharedLogDeletedMeanwhile_backLeavesItsEditScreen() throws Exception {
		server.list("notes").add(com.google.gson.JsonParser.parseString("{id:'193', submitterId:'1001', subject:'进水口清污',"
				+ " content:'格栅已清理。', severity:'0', isShare:'0', shareusers:[], createTime:'2026-12-15 09:00:00'}"));
		LogActivity logs = logs("zhangwei");
		Jobs.click(logs, R.id.log_my_textview);
		ListView notShared = (ListView) logs.findViewById(R.id.notShared_listview);
		AppRunner.waitFor(() -> Jobs.find(notShared, "进水口清污") >= 0);
		// As above, but for an own unshared log: the edit screen toasts no_more and ael_iv_left
		// must still finish it.
		server.list("notes").remove(note("进水口清污")); // deleted meanwhile on another device
		Jobs.tapRow(notShared, Jobs.find(notShared, "进水口清污"));
		Activity edit = Jobs.next();
		Jobs.waitForToast(Jobs.string(R.string.no_more));
		Jobs.click(edit, R.id.ael_iv_left);
		assertTrue(edit.isFinishing());
	}

	@Test
	public void theNewLogScreenRestoredWithNobodyLoggedIn_opensTheLogin() throws Exception {
		BaseActivity.currUser = null; // a fresh process, restored on the new-log screen
		// With currUser null, NewLogActivity finishes at once and starts LoginActivity.
		Activity newLog = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), NewLogActivity.class));
		assertTrue(newLog.isFinishing());
		assertTrue(Jobs.next() instanceof LoginActivity);
	}

	@Test
	public void aMarkTickedUntickedAndTickedAgain_isSavedAsImportant() throws Exception {
		Activity newLog = Jobs.plus(AppRunner.home("zhangwei", "123456"), R.id.record_menu);
		Jobs.type(newLog, R.id.ael_et_title, "3号泵巡检");
		// Three clicks leave mark ticked, and the saved severity must follow that final state,
		// "1".
		Jobs.click(newLog, R.id.mark);
		Jobs.click(newLog, R.id.mark);
		Jobs.click(newLog, R.id.mark);
		assertTrue(((CheckBox) newLog.findViewById(R.id.mark)).isChecked());
		Jobs.click(newLog, R.id.iv_right);
		Jobs.clickDialog(R.id.dm_tv_ok);
		AppRunner.waitFor(() -> note("3号泵巡检") != null);
		assertEquals("1", note("3号泵巡检").get("severity").getAsString());
	}
}
