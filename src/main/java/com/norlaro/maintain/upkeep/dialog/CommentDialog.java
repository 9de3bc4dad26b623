/*
 * A bottom-anchored comment box for a chat session, capped at 400 characters, that posts its text
 * to the server. The constructor wires MentionTextWatcher, InputFocusListener and CancelListener
 * to the input. Typing "@" makes the watcher open a user picker and dismiss this dialog;
 * setMentionUsers later inserts the chosen users as image spans. Commit dismisses the dialog,
 * hides the keyboard and posts the text, and CommentSendCallback then clears the input and either
 * reports to commentListener or opens the comment list.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.util.ToastUtil;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDialog extends Dialog implements View.OnClickListener {

	Context context;
	CommentListener commentListener;
	private TextView commitView;
	// 关闭此dialog时的结果
	int resultCode = -1;
	long chatSessionId;
	String countFormat;
	int repairId;
	EditText inputView;
	TextView countView;
	private List<UserInfo> selectedUsers = new ArrayList<UserInfo>();
	/**
	 * Holds the ImageSpans that beforeTextChanged found in the range about to change.
	 * afterTextChanged removes each one together with its remaining text, so a mention is deleted
	 * whole.
	 */
	final ArrayList<ImageSpan> mentionSpans = new ArrayList<ImageSpan>();
	private String chatType = "";

	/**
	 * A non-empty type makes commit send message type "6" instead of "5" and is also passed to the
	 * picker. isApproval only reaches the picker.
	 */
	public CommentDialog(final Context context, long chatSessionId,
			boolean isApproval, String type) {
		super(context, R.style.customDialog);
		this.context = context;
		this.chatSessionId = chatSessionId;
		this.chatType = type;
		setContentView(R.layout.comment_bottom_change);

		// 评论文字提交

		commitView = (TextView) findViewById(R.id.commit);
		commitView.setOnClickListener(this);

		countView = (TextView) findViewById(R.id.text_sum);
		countFormat = context.getResources().getString(R.string.text_sum);
		// Starts at the full 400 remaining; the watcher updates it after each change.
		countView.setText(String.format(countFormat, 400));

		Window dialogWindow = getWindow();
		// Zero decor padding, MATCH_PARENT width and bottom gravity together make the dialog a
		// full-width strip at the bottom of the screen.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		android.view.WindowManager.LayoutParams p = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(p);
		dialogWindow.setGravity(Gravity.BOTTOM);

		inputView = (EditText) findViewById(R.id.cbc_et_edittext);
		inputView.setOnFocusChangeListener(new InputFocusListener(this));
		inputView.addTextChangedListener(new MentionTextWatcher(this, context,
				isApproval, type));

		setOnCancelListener(new CancelListener(this));
	}

	/**
	 * Each user's id, already in the form "@[id]", becomes the text under an ImageSpan that draws
	 * "@" plus the show name. The screen shows the name, while getText() still holds the id
	 * marker.
	 */
	private void insertMentions(List<UserInfo> dataset) {
		for (int i = 0; i < dataset.size(); i++) {
			SpannableString contentSpanString = new SpannableString(dataset
					.get(i).getId());
			Bitmap nameBitmap = ContextUtil.createTextBitmap(context, "@"
					+ dataset.get(i).getShowName(), ContextUtil.spToPx(context,
					14f), R.color.black_at);
			Drawable nameDrawable = new BitmapDrawable(context.getResources(),
					nameBitmap);
			nameDrawable.setBounds(0, 0, nameBitmap.getWidth(),
					nameBitmap.getHeight());
			ImageSpan nameInfo = new ImageSpan(nameDrawable);
			contentSpanString.setSpan(nameInfo, 0, dataset.get(i).getId()
					.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 输入是否到达上限值
			if (400 - inputView.getText().length() > dataset.get(i).getId()
					.length() + 4) {// 确保插入后不会超过上限值
				// Reached only when the marker plus four more characters fits under 400. With 380
				// characters and id "@[12]" (length 5), 20 > 9 passes. At 392 characters, 8 > 9
				// fails, and plain "@name" text with no span is inserted instead.
				if (inputView.getSelectionStart() == inputView.getText()
						.length()) {// 将当前@插入到最后
					inputView.append(contentSpanString);
					inputView.append("\b");// 在@后附一个分隔符
				} else {
					inputView.getText().insert(inputView.getSelectionStart(),
							contentSpanString);
					inputView.getText().insert(inputView.getSelectionStart(),
							"\b");// 在@后附一个分隔符
				}
			} else {
				// This plain-text branch does not check the cap; MentionTextWatcher trims anything
				// past 400 afterwards.
				if (inputView.getSelectionStart() == inputView.getText()
						.length()) {
					inputView.append("@" + dataset.get(i).getShowName());
					inputView.append("\b");// 在@后附一个分隔符
				} else {
					inputView.getText().insert(inputView.getSelectionStart(),
							"@" + dataset.get(i).getShowName());
					inputView.getText().insert(inputView.getSelectionStart(),
							"\b");// 在@后附一个分隔符
				}
			}
		}
	}

	/**
	 * 隐藏软键盘
	 */
	final void hideKeyboard() {
		// Uses the input view's window token, so it acts on the keyboard attached to this dialog's
		// window.
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This only hides the keyboard; a hidden keyboard stays hidden.
		imm.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public EditText getInputView() {
		return inputView;
	}

	/**
	 * Passed to the picker as the "id" extra and stays 0 if never set.
	 */
	public void setRepairId(int id) {
		this.repairId = id;
	}

	public void setCommentListener(CommentListener listener) {
		this.commentListener = listener;
	}

	/**
	 * Rewrites each passed UserInfo's id in place, so the caller's objects change: an id "12"
	 * becomes "@[12]". It then inserts all of them at the cursor.
	 */
	public void setMentionUsers(ArrayList<UserInfo> uss) {
		selectedUsers.clear();
		for (int i = 0; i < uss.size(); i++) {
			UserInfo temp = new UserInfo();
			temp = uss.get(i);
			temp.setId(new StringBuffer().append("@").append("[")
					.append(temp.getId()).append("]").toString());
			selectedUsers.add(temp);
		}
		insertMentions(selectedUsers);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			// getText() yields the id markers under mention spans, so each mention is sent as
			// "@[id]" followed by its "\b" separator.
			String content = inputView.getText().toString();
			if (TextUtil.isEmpty(content)) {
				// Empty input shows a prompt and leaves the dialog open with nothing sent.
				ToastUtil.showToast(R.string.comment_prompt);
				return;
			}
			// The dialog closes and the keyboard is hidden before the request is sent.
			// CommentSendCallback handles the result.
			dismiss();
			hideKeyboard();
			ApiClient apiClient = new ApiClient(new CommentSendCallback(this));
			Map<String, Object> arg = new HashMap<String, Object>();
			arg.put("msg", content);
			// For chatSessionId 42 the request goes to "chatsession/42/send" with type "6" when a
			// chat type was given and "5" otherwise.
			if (!TextUtil.isEmpty(chatType))
				arg.put("type", "6");
			else
				arg.put("type", "5");
			// 发送评论
			apiClient.post(String.format("chatsession/%s/send", chatSessionId),
					arg);
			break;
		default:
			break;
		}
	}

}
