/*
 * Robolectric tests of the Mine tab's screens: company contacts with the call, chat and detail
 * choices of the dialog a row opens and a search that narrows the list, sending feedback, and the
 * my-files screens that list, rename, open and delete a downloaded document or delete entries of a
 * folder. Most tests log in, open a row of the Mine tab through the mine helper and act on the
 * screen it returns. The my-files tests first run downloadWiringDiagram so a file record exists.
 * Results are checked on screen, in the MaintainServer records, in AttachmentDao and on disk.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.database.AttachmentDao;
import com.norlaro.maintain.widget.TelChatDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.MaintainServer;

/** The Mine tab's jobs of this part: company contacts (J16), my files (J19) and feedback (J21). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

	/**
	 * Set before each test; the feedback test reads the record the app stored in it.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/** Taps a row of the Mine tab and opens its screen. */
	static Activity mine(MaintainHomeActivity home, int row) throws Exception {
		// rb_lore switches to the Mine tab; idle lets its page show before the row view is looked
		// up.
		Jobs.click(home, R.id.rb_lore);
		AppRunner.idle();
		AppRunner.shown(home, row).performClick();
		// The screen the row's click started.
		return Jobs.next();
	}

	@Test
	public void companyContacts_callChatOrViewAColleague() throws Exception {
		Activity contacts = mine(AppRunner.home("zhangwei", "123456"), R.id.contacts_layout);
		assertTrue(contacts instanceof ContactsActivity);
		// The title shows the company of the logged-in user.
		assertEquals("华东泵站运维有限公司", Jobs.text(contacts, R.id.tv_message_title));
		ListView list = (ListView) contacts.findViewById(R.id.lv_contacts);
		AppRunner.waitFor(() -> Jobs.find(list, "王强") >= 0);
		// The logged-in user is left out of the list, and one colleague must sort above the other.
		assertTrue(Jobs.find(list, "李娜") >= 0 && Jobs.find(list, "李娜") < Jobs.find(list, "王强") && Jobs.find(list, "张伟") < 0);

		Jobs.tapRow(list, Jobs.find(list, "王强"));
		// layout_tel must start ACTION_DIAL with the colleague's number, which opens the dialer
		// without placing a call.
		Jobs.clickDialog(R.id.layout_tel);
		Intent dial = Jobs.startedIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000003", dial.getDataString());

		// The row is tapped again to get a dialog for the chat choice.
		Jobs.tapRow(list, Jobs.find(list, "王强"));
		Jobs.clickDialog(R.id.layout_chat);
		Intent chat = Jobs.startedIntent();
		// userName carries the colleague's user id and nick the display name.
		assertEquals("1003", chat.getStringExtra("userName"));
		assertEquals("王强", chat.getStringExtra("nick"));

		Jobs.tapRow(list, Jobs.find(list, "李娜"));
		Jobs.clickDialog(R.id.layout_detail);
		Activity card = Jobs.next();
		assertTrue(card instanceof ViewPersonIm);
		// The person card loads from the server, so the test waits for the phone number before
		// checking position and sex.
		AppRunner.waitFor(() -> "13800000002".equals(Jobs.text(card, R.id.telephone)));
		assertEquals("工程师", Jobs.text(card, R.id.position));
		assertEquals(Jobs.string(R.string.woman), Jobs.text(card, R.id.sex));
	}

	@Test
	public void companyContacts_longPressAColleagueToChat() throws Exception {
		Activity contacts = mine(AppRunner.home("zhangwei", "123456"), R.id.contacts_layout);
		ListView list = (ListView) contacts.findViewById(R.id.lv_contacts);
		AppRunner.waitFor(() -> Jobs.find(list, "王强") >= 0);
		// A long press must open the same TelChatDialog that a tap does.
		Jobs.longPressRow(list, Jobs.find(list, "王强"));
		assertTrue(Jobs.dialog(TelChatDialog.class) != null);
		Jobs.clickDialog(R.id.layout_chat);
		Intent chat = Jobs.startedIntent();
		assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1003", chat.getStringExtra("userName"));
		assertEquals("王强", chat.getStringExtra("nick"));
	}

	@Test
	public void feedback_isSent_blankTextIsRefusedByTheServer() throws Exception {
		// Feedback is reached through the settings row of the Mine tab.
		Activity settings = mine(AppRunner.home("lina", "123456"), R.id.setting_layout);
		Jobs.click(settings, R.id.as_rl_feedback);
		Activity feedback = Jobs.next();
		assertTrue(feedback instanceof FeedBackActy);
		// An empty box gives the edittext_content toast.
		Jobs.click(feedback, R.id.btn_send);
		Jobs.waitForToast(Jobs.string(R.string.edittext_content));
		// Only spaces pass that check, but the server refuses them; the app shows
		// connection_failure and keeps the screen open.
		Jobs.type(feedback, R.id.et_suggest, "   ");
		Jobs.click(feedback, R.id.btn_send);
		Jobs.waitForToast(Jobs.string(R.string.connection_failure));
		assertTrue(!feedback.isFinishing());

		Jobs.type(feedback, R.id.et_suggest, "希望日志能按项目筛选。");
		Jobs.click(feedback, R.id.btn_send);
		// On success the screen finishes; the server stores the text as subject with submitterId
		// 1002, the logged-in user's id.
		Jobs.waitForToast("反馈成功！");
		assertTrue(feedback.isFinishing());
		assertEquals("1002", server.find("feedback", "subject", "希望日志能按项目筛选。").get("submitterId").getAsString());
	}

	@Test
	public void aFolderOfMyFiles_deletedFilesLeaveTheList() throws Exception {
		// Logs in only; the folder screen is started directly with a path.
		AppRunner.home("zhangwei", "123456");
		// Two one-byte files in a folder under the external cache directory.
		File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "folder");
		dir.mkdirs();
		Files.write(new File(dir, "a.txt").toPath(), "a".getBytes());
		Files.write(new File(dir, "b.txt").toPath(), "b".getBytes());
		Activity folder = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)
				.putExtra("data", dir.getPath()));
		ListView entries = (ListView) folder.findViewById(R.id.catalog_list);
		// edit turns row taps into checks, so the tap below marks a.txt for deletion.
		Jobs.click(folder, R.id.edit);
		Jobs.tapRow(entries, Jobs.find(entries, "a.txt"));
		Jobs.click(folder, R.id.work_delete);
		// Confirming must remove the file on disk and its row, leaving only b.txt.
		Jobs.clickDialog(R.id.dm_tv_ok);
		assertTrue(!new File(dir, "a.txt").exists());
		assertEquals(-1, Jobs.find(entries, "a.txt"));
		assertEquals(1, entries.getAdapter().getCount());
		Jobs.tapRow(entries, 0); // the list's rows still check as they show
		assertTrue(((CheckBox) Jobs.shownRow(entries, 0).findViewById(R.id.file_checkbox)).isChecked());
	}

	@Test
	public void aDownloadedDocumentIsInMyFiles_renameThenDeleteIt() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		// Downloads the document first so My files has a record of it.
		downloadWiringDiagram(home);

		Activity files = mine(home, R.id.myfile_layout);
		assertTrue(files instanceof MyFileActy);
		ExpandableListView groups = (ExpandableListView) files.findViewById(R.id.myListView);
		AppRunner.waitFor(() -> Jobs.find(groups, "控制柜接线图.txt") >= 0);
		int row = Jobs.find(groups, "控制柜接线图.txt");
		// The row also names its project, formatted through belongto_project.
		assertTrue(Jobs.rowTexts(groups, row).contains(Jobs.string(R.string.belongto_project, "河西二号泵站")));

		// tv_right turns on edit mode; the row tap then checks the file for the rename, open and
		// delete actions below.
		Jobs.click(files, R.id.tv_right);
		Jobs.tapRow(groups, row);
		Jobs.click(files, R.id.TV_rename);
		((EditText) Jobs.dialog().findViewById(R.id.dm_tv_content)).setText("接线图");
		// The new name is typed without extension, and the list must show 接线图.txt, so the rename
		// keeps the .txt extension.
		Jobs.clickDialog(R.id.dm_tv_ok);
		AppRunner.waitFor(() -> Jobs.find(groups, "接线图.txt") >= 0);
		// The rename must also reach the local attachment table, where the record is found by its
		// uuid.
		assertEquals("接线图.txt", new AttachmentDao(files).loadAttachments().stream()
				.filter(f -> "b5152f1768a94df4b21e6e1bb0bba7b7".equals(f.getUuid())).findFirst().get().getFilename());

		// Open must start FileManagerActivity, listing the file under its new name.
		Jobs.click(files, R.id.TV_open);
		Activity folder = Jobs.next();
		assertTrue(folder instanceof FileManagerActivity);
		ListView entries = (ListView) folder.findViewById(R.id.catalog_list);
		AppRunner.waitFor(() -> Jobs.find(entries, "接线图.txt") >= 0);
		// Closed so the delete below acts on the My files screen.
		Jobs.close(folder);

		Jobs.click(files, R.id.TV_delete);
		Jobs.clickDialog(R.id.dm_tv_ok);
		// Delete must drop both the row and the attachment record.
		AppRunner.waitFor(() -> Jobs.find(groups, "接线图.txt") < 0);
		assertTrue(new AttachmentDao(files).loadAttachments().stream().noneMatch(f -> "b5152f1768a94df4b21e6e1bb0bba7b7".equals(f.getUuid())));
	}

	@Test
	public void myFiles_openWithNoFileChecked_opensNothing() throws Exception {
		MaintainHomeActivity home = AppRunner.home("zhangwei", "123456");
		downloadWiringDiagram(home);

		Activity files = mine(home, R.id.myfile_layout);
		ExpandableListView groups = (ExpandableListView) files.findViewById(R.id.myListView);
		AppRunner.waitFor(() -> Jobs.find(groups, "控制柜接线图.txt") >= 0);
		Jobs.click(files, R.id.tv_right); // edit mode, nothing checked yet
		Jobs.click(files, R.id.TV_open);
		// With nothing checked no screen may start, so AppRunner.next has nothing.
		assertEquals(null, AppRunner.next());
		assertTrue(!files.isFinishing());
	}

	@Test
	public void companyContacts_aChangedSearchLooksThroughAllColleaguesAgain() throws Exception {
		Activity contacts = mine(AppRunner.home("zhangwei", "123456"), R.id.contacts_layout);
		ListView list = (ListView) contacts.findViewById(R.id.lv_contacts);
		AppRunner.waitFor(() -> Jobs.find(list, "王强") >= 0);
		// w must keep one colleague and drop the other; replacing it with l must bring the dropped
		// one back and drop the first, so each search filters the full list rather than the last
		// result.
		Jobs.type(contacts, R.id.search_text, "w");
		AppRunner.waitFor(() -> Jobs.find(list, "李娜") < 0 && Jobs.find(list, "王强") >= 0);
		Jobs.type(contacts, R.id.search_text, "l");
		AppRunner.waitFor(() -> Jobs.find(list, "李娜") >= 0);
		assertTrue(Jobs.find(list, "王强") < 0);
	}

	/** Search tab → 项目资料 → 河西二号泵站 → download 控制柜接线图.txt, back on the home screen. */
	private static void downloadWiringDiagram(MaintainHomeActivity home) throws Exception {
		// rb_mall opens the Search tab; project_data_logo appears only once the tab has loaded.
		Jobs.click(home, R.id.rb_mall);
		AppRunner.waitFor(() -> AppRunner.shown(home, R.id.project_data_logo) != null);
		AppRunner.shown(home, R.id.project_data_logo).performClick();
		Activity docs = Jobs.next();
		// The project is chosen on a picker screen whose result returnResult feeds back to the
		// documents screen.
		Jobs.click(docs, R.id.layout_choose);
		Activity choose = Jobs.next();
		ListView projects = (ListView) choose.findViewById(R.id.choose_project_listview);
		AppRunner.waitFor(() -> Jobs.find(projects, "河西二号泵站") >= 0);
		Jobs.tapRow(projects, Jobs.find(projects, "河西二号泵站"));
		Jobs.returnResult(docs, choose);
		// tv_serach lists the documents of the chosen project.
		Jobs.click(docs, R.id.tv_serach);
		ListView list = (ListView) docs.findViewById(R.id.projectIM_listview);
		AppRunner.waitFor(() -> Jobs.find(list, "控制柜接线图.txt") >= 0);
		// Taps the download control in that row; the row's text changing to 查看 marks the download
		// as done.
		Jobs.shownRow(list, Jobs.find(list, "控制柜接线图.txt")).findViewById(R.id.download_text).performClick();
		AppRunner.waitFor(() -> Jobs.rowTexts(list, Jobs.find(list, "控制柜接线图.txt")).contains("查看"));
		// Closes the documents screen so the caller is back on home.
		Jobs.close(docs);
	}
}
