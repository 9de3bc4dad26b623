/*
 * Exercises comments, @mentions, the recipients' screen and the person card by driving the real
 * activities. The helpers inspectionLog and announcement walk from login to a loaded detail
 * screen. The tests then open CommentActy, type through CommentInputDialog and check what the
 * server stored via lastComment. A chosen mention shows in the input as an ImageSpan over the raw
 * token @[id]\b, and that raw token is what is stored and later rendered back. Further tests cover
 * an empty comment, the keyboard after cancelling, a failed first load fetched again by pull-up,
 * and a push for an item with no comments.
 */
package com.norlaro.maintain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.google.gson.JsonElement;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.widget.CommentInputDialog;
import com.norlaro.maintain.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.MaintainServer;

/** Comments and @mentions (J14), the recipients' list (J15) and a person's card, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

	/**
	 * Assigned in setUp and read by lastComment.
	 */
	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	/**
	 * Scans every comment record and overwrites msg on each match, so it returns the last match in
	 * list order for that session id. It returns null when nothing matches, which lets tests poll
	 * until it is non-null.
	 */
	private String lastComment(long session) {
		String msg = null;
		for (JsonElement e : server.list("comments")) {
			if (e.getAsJsonObject().get("sessionId").getAsLong() == session) {
				msg = e.getAsJsonObject().get("msg").getAsString();
			}
		}
		return msg;
	}

	/** As wangqiang: 日志 → shared with me → 城东一号泵站巡检日志, its detail loaded. */
	private static Activity inspectionLog() throws Exception {
		Activity logs = Jobs.tile(AppRunner.home("wangqiang", "123456"), "日志");
		ListView toMe = (ListView) logs.findViewById(R.id.sharedLog_listview);
		// The wait covers the shared-to-me rows arriving; the later wait on ldl_tv_logName makes
		// sure the detail's fields are loaded before callers touch them.
		AppRunner.waitFor(() -> Jobs.find(toMe, "城东一号泵站巡检日志") >= 0);
		Jobs.tapRow(toMe, Jobs.find(toMe, "城东一号泵站巡检日志"));
		Activity detail = Jobs.next();
		AppRunner.waitFor(() -> "城东一号泵站巡检日志".equals(Jobs.text(detail, R.id.ldl_tv_logName)));
		return detail;
	}

	/**
	 * Follows the same path through the 公告 tile. title is both the row text to tap and the detail
	 * title to wait for.
	 */
	private static Activity announcement(String user, String title) throws Exception {
		Activity announcements = Jobs.tile(AppRunner.home(user, "123456"), "公告");
		ListView current = (ListView) announcements.findViewById(R.id.schedule_listview);
		AppRunner.waitFor(() -> Jobs.find(current, title) >= 0);
		Jobs.tapRow(current, Jobs.find(current, title));
		Activity detail = Jobs.next();
		AppRunner.waitFor(() -> title.equals(Jobs.text(detail, R.id.title)));
		return detail;
	}

	@Test
	public void mentionAColleagueInAnAnnouncementComment_theCountFollows() throws Exception {
		Activity detail = announcement("lina", "冬季设备防冻通知");
		// On an announcement detail, layout_others opens ChooseAtActy, the person picker.
		Jobs.click(detail, R.id.layout_others);
		Activity choose = Jobs.next();
		assertTrue(choose instanceof ChooseAtActy);
		ListView people = (ListView) choose.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> Jobs.find(people, "王强") >= 0);
		// Exactly one row may contain 李娜, so that name is listed once in the picker.
		assertEquals(1, Jobs.rows(people).stream().filter(row -> row.contains("李娜")).count());
		Jobs.tapRow(people, Jobs.find(people, "王强"));
		assertEquals("王强", Jobs.text(choose, R.id.choose_content));
		Jobs.click(choose, R.id.tv_confirm);
		// Confirming finishes the picker and starts CommentActy, which opens the input dialog
		// without a tap; that is why the test waits for the dialog.
		assertTrue(choose.isFinishing());

		Activity comments = Jobs.next();
		assertTrue(comments instanceof CommentActy);
		AppRunner.waitFor(() -> Jobs.dialog(CommentInputDialog.class) != null);
		Dialog input = Jobs.dialog(CommentInputDialog.class);
		EditText text = (EditText) input.findViewById(R.id.cbc_et_edittext);
		// The picked person is already in the text as a single ImageSpan before anything is typed.
		assertEquals(1, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
		text.append("请检查防冻措施");
		input.findViewById(R.id.commit).performClick();
		// The comment is expected under session 702. The stored msg is the token @[1003]\b
		// followed directly by the typed text.
		AppRunner.waitFor(() -> lastComment(702) != null);
		assertEquals("@[1003]\b请检查防冻措施", lastComment(702));

		ListView list = (ListView) comments.findViewById(R.id.ac_lv_listView);
		AppRunner.waitFor(() -> Jobs.find(list, "李娜") >= 0);
		// The row by 李娜 renders the stored token back as one ImageSpan.
		TextView content = (TextView) Jobs.row(list, Jobs.find(list, "李娜")).findViewById(R.id.ic_tv_content);
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);

		// leaving the comments tells the announcement its new count
		Jobs.close(comments);
		// Jobs.close runs pause, stop and destroy on the comment screen; only then must the
		// detail's reply_text read R.string.reply with 1.
		assertEquals(Jobs.string(R.string.reply, 1), Jobs.text(detail, R.id.reply_text));
	}

	@Test
	public void deletingOneCharacterOfAMention_deletesTheWholeMention() throws Exception {
		Activity detail = announcement("lina", "冬季设备防冻通知");
		Jobs.click(detail, R.id.layout_others);
		Activity choose = Jobs.next();
		ListView people = (ListView) choose.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> Jobs.find(people, "王强") >= 0);
		Jobs.tapRow(people, Jobs.find(people, "王强"));
		Jobs.click(choose, R.id.tv_confirm);
		Jobs.next();
		AppRunner.waitFor(() -> Jobs.dialog(CommentInputDialog.class) != null);
		EditText text = (EditText) Jobs.dialog(CommentInputDialog.class).findViewById(R.id.cbc_et_edittext);
		// The raw text is the 8 characters @[1003]\b, with ']' at index 6 and '\b' at index 7.
		// delete(6, 7) removes only ']', yet the expected result is "\b": the rest of the token
		// and its ImageSpan go with it, and the trailing \b stays.
		assertEquals("@[1003]\b", text.getText().toString());
		// a backspace at the mention's end
		text.getText().delete(6, 7);
		assertEquals("\b", text.getText().toString());
		assertEquals(0, text.getText().getSpans(0, text.length(), ImageSpan.class).length);
	}

	@Test
	public void commentOnALog_anEmptyCommentIsRefused_aMentionOpensThePersonsCard() throws Exception {
		Activity detail = inspectionLog();

		// On a log detail, ldl_tv_addName opens SharedObjectActy listing the recipients. It is
		// finished so that the next started screen is the comments.
		Jobs.click(detail, R.id.ldl_tv_addName);
		Activity recipients = Jobs.next();
		assertTrue(recipients instanceof SharedObjectActy);
		assertTrue(AppRunner.texts(recipients).containsAll(java.util.Arrays.asList("张伟", "王强")));
		recipients.finish();

		Jobs.click(detail, R.id.layout_reply);
		Activity comments = Jobs.next();
		ListView list = (ListView) comments.findViewById(R.id.ac_lv_listView);
		AppRunner.waitFor(() -> Jobs.find(list, "收到，请继续观察2号水泵温度。") >= 0);
		// Clicking et_edittext opens CommentInputDialog. Committing it empty must only toast
		// comment_prompt.
		Jobs.click(comments, R.id.et_edittext);
		Dialog input = Jobs.dialog(CommentInputDialog.class);
		input.findViewById(R.id.commit).performClick();
		assertEquals(Jobs.string(R.string.comment_prompt), ShadowToast.getTextOfLatestToast());
		((EditText) input.findViewById(R.id.cbc_et_edittext)).setText("控制柜已复查");
		input.findViewById(R.id.commit).performClick();
		AppRunner.waitFor(() -> Jobs.find(list, "控制柜已复查") >= 0);
		// Comments on this log are stored under session 501.
		assertEquals("控制柜已复查", lastComment(501));

		// Keeps the last row whose content contains the mention token @[1001].
		int mention = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (Jobs.text(Jobs.row(list, i), R.id.ic_tv_content).contains("@[1001]")) {
				mention = i;
			}
		}
		TextView content = (TextView) Jobs.row(list, mention).findViewById(R.id.ic_tv_content);
		// Mentions in a row render as ClickableSpans. Calling the first span's onClick directly
		// must open ViewPersonIm for that person, whose telephone loads asynchronously.
		ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		spans[0].onClick(content);
		Activity card = Jobs.next();
		assertTrue(card instanceof ViewPersonIm);
		AppRunner.waitFor(() -> "13800000001".equals(Jobs.text(card, R.id.telephone)));
		assertEquals("华东泵站运维有限公司", Jobs.text(card, R.id.company));
	}

	@Test
	public void hideTheKeyboard_thenCancelTheComment_theKeyboardStaysHidden() throws Exception {
		Activity detail = inspectionLog();
		Jobs.click(detail, R.id.layout_reply);
		Activity comments = Jobs.next();
		Jobs.click(comments, R.id.et_edittext);
		Dialog input = Jobs.dialog(CommentInputDialog.class);
		// The keyboard is hidden first and back then dismisses the dialog; the check is that
		// dismissing does not show the keyboard again.
		InputMethodManager keyboard = (InputMethodManager) comments.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(input.findViewById(R.id.cbc_et_edittext).getWindowToken(), 0);
		input.onBackPressed();
		AppRunner.idle();
		assertTrue(!input.isShowing());
		assertTrue(!shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void commentsThatFailedToLoad_comeWithTheNextPull() throws Exception {
		Activity detail = inspectionLog();
		// The network is off before the comment screen opens, so the first load fails with the
		// connection_failure toast. Once isLoading is false, the network comes back and a pull-up
		// must fetch the comments.
		AppRunner.network(false);
		Jobs.click(detail, R.id.layout_reply);
		Activity comments = Jobs.next();
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) comments.findViewById(R.id.hasShared_refresh);
		Jobs.waitForToast(Jobs.string(R.string.connection_failure));
		AppRunner.waitFor(() -> !refresh.isLoading());
		AppRunner.network(true);
		AppRunner.pullUp(refresh);
		ListView list = (ListView) comments.findViewById(R.id.ac_lv_listView);
		AppRunner.waitFor(() -> Jobs.find(list, "收到，请继续观察2号水泵温度。") >= 0);
	}

	@Test
	public void aCommentPushOfAnItemGoneMeanwhile_showsNoComments() throws Exception {
		// Someone must be logged in so that AutoLoginActivity forwards to the target screen; in
		// CoreJobsTest, with nobody logged in, the same route leads to LoginActivity.
		AppRunner.home("lina", "123456");
		// Starts AutoLoginActivity with message JSON as a tapped push would. The CommentActy it
		// leads to must settle on a count of 0 through R.string.comment.
		AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), AutoLoginActivity.class)
				.putExtra("message", "{msgType:6, obj:999, chatType:'2', typeId:'199'}"));
		Activity comments = Jobs.next();
		assertTrue(comments instanceof CommentActy);
		AppRunner.waitFor(() -> Jobs.string(R.string.comment, 0).equals(Jobs.text(comments, R.id.ac_tv_comment)));
	}
}
