/*
 * Bottom-anchored, full-width dialog for typing a chat comment of up to 400 characters and posting
 * it to a chat session. The constructor wires up a text watcher, a focus listener and a cancel
 * listener. The text watcher handles the counter, deletion of whole mentions and the @ trigger.
 * These listeners read and write this dialog's package-private fields. addMentions rewrites each
 * user's id as @[id], and insertMentions puts that id in the text, drawn as an image of @name when
 * there is room. Clicking commit posts the text, and CommentSendCallback handles the reply.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * 评论输入对话框
 */
public class CommentInputDialog extends Dialog implements View.OnClickListener {

    private TextView commitButton;
    EditText inputEdit;
    TextView sumText;
    String sumFormat;
    String type;
    Context context;
    long chatSessionId;
    /**
     * Starts at -1; CommentTextWatcher sets it to -3 when typing @ opens the user picker.
     */
    int atStatus = -1;
    /**
     * Sent as the id extra to the user picker; stays 0 until setTargetId is called.
     */
    int targetId;
    /**
     * When null, a successful send opens CommentActy; otherwise onComment(0) is called instead.
     */
    CommentCallback callback;
    private List<UserInfo> mentionedUsers = new ArrayList<>();
    /**
     * Filled by beforeTextChanged with the image spans an edit overlaps, and drained by
     * afterTextChanged, which deletes their text.
     */
    final ArrayList<ImageSpan> mentionSpans = new ArrayList<>();

    public CommentInputDialog(Context context, long chatSessionId, String type) {
        super(context, R.style.customDialog);
        this.context = context;
        this.chatSessionId = chatSessionId;
        this.type = type;
        setContentView(R.layout.comment_bottom_change);
        commitButton = (TextView) findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        sumText = (TextView) findViewById(R.id.text_sum);
        sumFormat = context.getResources().getString(R.string.text_sum);
        // Shows the full 400-character allowance before anything is typed.
        sumText.setText(String.format(sumFormat, 400));
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the dialog span the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        inputEdit = (EditText) findViewById(R.id.cbc_et_edittext);
        inputEdit.setOnFocusChangeListener(new CommentFocusListener(this));
        inputEdit.addTextChangedListener(new CommentTextWatcher(this, context, type));
        this.setOnCancelListener(new CommentCancelListener(this));
    }

    private void insertMentions(List<UserInfo> userInfos) {
        for (int i = 0; i < userInfos.size(); i++) {
            // The span covers the whole @[id] text, so the raw id is what goes into the content
            // while the user sees the @name image.
            SpannableString spannableString = new SpannableString(userInfos.get(i).getId());
            // 添为ImageSapn
            Bitmap mentionBitmap = ContextUtil.createTextBitmap(context, "@" + userInfos.get(i).getShowName(),
                    ContextUtil.spToPx(context, 14.0F), R.color.black_at);
            BitmapDrawable mentionBitmapDrawable = new BitmapDrawable(context.getResources(), mentionBitmap);
            mentionBitmapDrawable.setBounds(0, 0, mentionBitmap.getWidth(), mentionBitmap.getHeight());
            ImageSpan userMentionSpan = new ImageSpan(mentionBitmapDrawable);
            spannableString.setSpan(userMentionSpan, 0, userInfos.get(i).getId().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Uses the image form only when the remaining room exceeds the id length plus 4; e.g.
            // with 380 characters typed and id @[12345] (8 characters), 20 > 12, so the span is
            // inserted; otherwise plain @name text goes in.
            if (400 - inputEdit.getText().length() > userInfos.get(i).getId().length() + 4) {
                if (inputEdit.getSelectionStart() == inputEdit.getText().length()) {
                    inputEdit.append(spannableString);
                    inputEdit.append("\b");
                } else {
                    // Each insert reads the cursor afresh, so the \b goes wherever the cursor is
                    // after the mention.
                    inputEdit.getText().insert(inputEdit.getSelectionStart(), spannableString);
                    inputEdit.getText().insert(inputEdit.getSelectionStart(), "\b");
                }
            } else {
                if (inputEdit.getSelectionStart() == inputEdit.getText().length()) {
                    inputEdit.append("@" + userInfos.get(i).getShowName());
                    // A \b follows every mention, in both the image form and the text form.
                    inputEdit.append("\b");
                } else {
                    inputEdit.getText().insert(inputEdit.getSelectionStart(), "@" + userInfos.get(i).getShowName());
                    inputEdit.getText().insert(inputEdit.getSelectionStart(), "\b");
                }
            }
        }
    }

    /**
     * Only hides, so it closes an open keyboard and leaves a closed one closed.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public EditText getInputEdit() {
        return inputEdit;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setCommentCallback(CommentCallback callback) {
        this.callback = callback;
    }

    public void addMentions(ArrayList<UserInfo> userInfos) {
        // Clears the users from any earlier call, so only this batch is inserted.
        mentionedUsers.clear();
        for (int i = 0; i < userInfos.size(); i++) {
            UserInfo userInfo = new UserInfo();
            // The list's own object is used, so the caller's UserInfo objects get their ids
            // rewritten in place.
            userInfo = userInfos.get(i);
            // 给userid前后加上中括号
            userInfo.setId(new StringBuffer().append("@").append("[").append(userInfo.getId()).append("]")
                    .toString());
            // 添加到mentionedUsers
            mentionedUsers.add(userInfo);
        }
        // Inserts the rewritten users at the cursor.
        insertMentions(mentionedUsers);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                String content;
                content = inputEdit.getText().toString();
                // Empty text only shows a prompt toast and keeps the dialog open.
                if (TextUtil.isEmpty(content)) {
                    ToastUtil.showToast(R.string.comment_prompt);
                } else {
                    // The dialog closes and the keyboard is hidden before the request is sent,
                    // whatever its outcome.
                    this.dismiss();
                    hideKeyboard();
                    ApiClient apiClient = new ApiClient(new CommentSendCallback(this));
                    Map<String, Object> params = new HashMap<>();
                    params.put("msg", content);
                    params.put("type", type);
                    // Posts msg and type to chatsession/<chatSessionId>/send; e.g. session 42 goes
                    // to chatsession/42/send.
                    apiClient.post(String.format("chatsession/%s/send", chatSessionId), params);
                }
                break;
        }
    }

}
