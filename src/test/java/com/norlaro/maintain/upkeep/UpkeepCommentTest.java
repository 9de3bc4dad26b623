/*
 * Tests comments on the upkeep order titled 2号泵出水阀保养 (task 9014). The executor lina picks 张伟 in
 * UpkeepChooseAt, which hands over to UpkeepComment with the mention already in the input as a
 * single ImageSpan. After sending, the stored message begins with @[1001] and a \b separator, and
 * the mention shows as a span in the thread, both at once and after reopening. The second test
 * checks that backspacing into a mention removes the whole mention at once.
 */
package com.norlaro.maintain.upkeep;

import static com.norlaro.maintain.upkeep.UpkeepDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.upkeep.dialog.CommentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MaintainServer;

/** J11 comments and @-mentions on an order. */
@RunWith(RobolectricTestRunner.class)
public class UpkeepCommentTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = UpkeepDriver.server();
	}

	@Test
	public void executorMentionsTheConfirmerOnAnOrder_theCommentsShowIt() throws Exception {
		Activity run = openRow(list("lina", R.id.layout_doing), R.id.listView, "2号泵出水阀保养");
		// Passing the screen's String.valueOf as the message names the actual screen if the check
		// fails.
		assertTrue(String.valueOf(run), run instanceof IStartUpUnderWay);
		waitForText(run, "2号泵出水阀保养");

		// @: the people of the order to choose from, then the comments with the mention typed in
		Activity choose = open(run.findViewById(R.id.bottom_at));
		assertTrue(String.valueOf(choose), choose instanceof UpkeepChooseAt);
		tapRow((AbsListView) choose.findViewById(R.id.plistview), "张伟");
		assertEquals("张伟", text(choose, R.id.choose_content));
		choose.findViewById(R.id.tv_confirm).performClick();
		// Confirming the choice closes UpkeepChooseAt, which then starts the comment screen.
		assertTrue(choose.isFinishing());
		Activity comments = AppRunner.next();
		assertTrue(String.valueOf(comments), comments instanceof UpkeepComment);
		// The input dialog is shown after the screen opens, so the test waits for it.
		AppRunner.waitFor(() -> Comments.input() != null);
		CommentDialog input = Comments.input();
		EditText typed = input.getInputView();
		// The chosen person arrives as exactly one ImageSpan before any text is typed.
		assertEquals(1, typed.getText().getSpans(0, typed.length(), ImageSpan.class).length);
		typed.append("出水阀已保养，请确认");
		input.findViewById(R.id.commit).performClick();

		// Comments are filed under the order's chatsessionId.
		long session = task(server, 9014).get("chatsessionId").getAsLong();
		AppRunner.waitFor(() -> Comments.last(server, session) != null);
		// The mention is stored as @[1001] (张伟's id) followed by \b and then the typed text.
		assertEquals("@[1001]\b出水阀已保养，请确认", Comments.last(server, session));
		ListView thread = (ListView) comments.findViewById(R.id.ac_lv_listView);
		AppRunner.waitFor(() -> Comments.row(thread, "出水阀已保养，请确认") != null);
		TextView content = Comments.row(thread, "出水阀已保养，请确认");
		// Shown in the thread, the mention is again a single ImageSpan.
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);

		// 评论: the order's comments, opened again, hold it
		comments.finish();
		// bottom_reply opens the same comment screen without a mention, and it must load the saved
		// comment.
		Activity again = open(run.findViewById(R.id.bottom_reply));
		assertTrue(String.valueOf(again), again instanceof UpkeepComment);
		ListView list = (ListView) again.findViewById(R.id.ac_lv_listView);
		AppRunner.waitFor(() -> Comments.row(list, "出水阀已保养，请确认") != null);
	}

	@Test
	public void backspaceIntoAMentionDeletesTheWholeMention() throws Exception {
		Activity run = openRow(list("lina", R.id.layout_doing), R.id.listView, "2号泵出水阀保养");
		waitForText(run, "2号泵出水阀保养");
		Activity choose = open(run.findViewById(R.id.bottom_at));
		tapRow((AbsListView) choose.findViewById(R.id.plistview), "张伟");
		choose.findViewById(R.id.tv_confirm).performClick();
		AppRunner.next();
		AppRunner.waitFor(() -> Comments.input() != null);
		EditText typed = Comments.input().getInputView();
		assertEquals(1, typed.getText().getSpans(0, typed.length(), ImageSpan.class).length);

		// the keyboard's backspace, twice: the separator, then into the mention
		InputConnection keyboard = typed.onCreateInputConnection(new EditorInfo());
		// Each call deletes one character before the cursor: first the separator, then the next
		// one reaches the mention.
		keyboard.deleteSurroundingText(1, 0);
		keyboard.deleteSurroundingText(1, 0);
		AppRunner.idle();
		// Nothing is left, so the second delete removed the whole mention rather than one of its
		// characters.
		assertEquals("", typed.getText().toString());
	}
}
