/*
 * Follows the submitter as they open one of their general declarations, tap @ to pick a
 * participant, and post a comment that carries the mention. The picker leads into the comments
 * screen, whose input dialog is reached through Comments.input(). The server stores the mention as
 * @[id], then a backspace character, then the typed text, and the thread draws it as an image
 * span. Opening the comments again through reply checks that the stored comment still shows.
 */
package com.norlaro.maintain.approval;

import static com.norlaro.maintain.approval.ApprovalDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.norlaro.maintain.AppRunner;
import com.norlaro.maintain.upkeep.Comments;
import com.norlaro.maintain.approval.activity.MyUsualDelActy;
import com.norlaro.maintain.upkeep.UpkeepChooseAt;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.dialog.CommentDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.MaintainServer;

/** J8c discussing a declaration: @ a participant in a comment, then the replies show it. */
@RunWith(RobolectricTestRunner.class)
public class DiscussDeclarationTest {

	private MaintainServer server;

	@Before
	public void setUp() throws Exception {
		server = AppRunner.server();
	}

	@Test
	public void submitterMentionsTheApproverInAComment_theRepliesShowIt() throws Exception {
		Activity mine = myDeclarations(home("zhangwei"));
		Activity detail = openDeclaration((ListView) mine.findViewById(R.id.declare_listView), "申请更换巡检车轮胎");
		assertTrue(String.valueOf(detail), detail instanceof MyUsualDelActy);
		AppRunner.waitFor(() -> AppRunner.texts(detail).contains("轮胎磨损严重"));

		// @: the declaration's other people to choose from, then the comments with the mention typed in
		detail.findViewById(R.id.at).performClick();
		// The picker lists the declaration's other participants, and confirming a choice finishes
		// the picker and opens the comments screen.
		Activity choose = AppRunner.next();
		assertTrue(String.valueOf(choose), choose instanceof UpkeepChooseAt);
		AbsListView people = (AbsListView) choose.findViewById(R.id.plistview);
		AppRunner.waitFor(() -> AppRunner.texts(choose).contains("李娜") && AppRunner.texts(choose).contains("王强"));
		tapRow(people, "李娜");
		choose.findViewById(R.id.tv_confirm).performClick();
		assertTrue(choose.isFinishing());
		Activity comments = AppRunner.next();
		assertTrue(String.valueOf(comments), comments instanceof UpkeepComment);
		AppRunner.waitFor(() -> Comments.input() != null);
		CommentDialog input = Comments.input();
		EditText typed = input.getInputView();
		// The chosen person is already in the input as one image span before any text is typed.
		assertEquals(1, typed.getText().getSpans(0, typed.length(), ImageSpan.class).length);
		typed.append("轮胎已到报废标准，请尽快审批");
		input.findViewById(R.id.commit).performClick();

		// The comments are looked up by the declaration's chatSessionId, read from the server, so
		// the stored text can be checked.
		long session = declaration(server, "申请更换巡检车轮胎").get("chatSessionId").getAsLong();
		AppRunner.waitFor(() -> Comments.last(server, session) != null);
		// 1002 is the id of the person chosen here, the same id the leave test sends for its
		// approver.
		assertEquals("@[1002]\b轮胎已到报废标准，请尽快审批", Comments.last(server, session));
		ListView thread = (ListView) comments.findViewById(R.id.ac_lv_listView);
		AppRunner.waitFor(() -> Comments.row(thread, "轮胎已到报废标准，请尽快审批") != null);
		TextView content = Comments.row(thread, "轮胎已到报废标准，请尽快审批");
		// In the thread, the mention is drawn again as a single image span inside the row's text.
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);

		// 回复: the declaration's comments, opened again, hold it
		comments.finish();
		// The first comments screen is finished, so reply opens a new comments screen that must
		// find the comment again.
		detail.findViewById(R.id.reply).performClick();
		Activity replies = AppRunner.next();
		assertTrue(String.valueOf(replies), replies instanceof UpkeepComment);
		ListView list = (ListView) replies.findViewById(R.id.ac_lv_listView);
		AppRunner.waitFor(() -> Comments.row(list, "轮胎已到报废标准，请尽快审批") != null);
	}
}
