/*
 * Watches the comment input so that mentions delete as a whole, the length stays at most 400, and
 * typing @ opens the user picker. beforeTextChanged records in the dialog's mentionSpans every
 * image span the pending change overlaps. afterTextChanged removes those spans and deletes their
 * remaining text, then caps the text and updates the counter. onTextChanged starts ChooseAtActy
 * when the inserted text is exactly one @ or fullwidth ＠.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import com.norlaro.maintain.activity.ChooseAtActy;
import com.norlaro.maintain.util.ToastUtil;
import com.ershun.maintain.R;

/**
 * 监听@号
 */
 /**
 * CommentInputDialog addTextChangedListener(android.text.TextWatcher) listener.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentInputDialog dialog;
    private final Context context;
    private final String type;

    CommentTextWatcher(CommentInputDialog dialog, Context context, String type) {
        this.dialog = dialog;
        this.context = context;
        this.type = type;
    }

    @Override
    public void afterTextChanged(Editable editText) {
        Editable text = this.dialog.inputEdit.getEditableText();
        // Copies and clears the list first, because deleting text below fires this watcher again,
        // and that pass must not see the same spans.
        ImageSpan[] spans = this.dialog.mentionSpans.toArray(new ImageSpan[0]);
        this.dialog.mentionSpans.clear();
        for (ImageSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // A detached span gives -1 for both ends, and an emptied span gives equal ends; in
            // either case nothing is deleted.
            if (start != end) {
                text.delete(start, end);
            }
        }
        this.dialog.mentionSpans.clear();
        // Over 400 characters, the text is cut back to its first 400 and the counter turns the
        // warning colour; setText gets a String here, so spans are dropped.
        if (this.dialog.inputEdit.getText().length() > 400) {
            ToastUtil.showToast("最多输入400个字");
            this.dialog.inputEdit.setText(this.dialog.inputEdit.getText().toString().subSequence(0, 400));
            this.dialog.sumText.setTextColor(this.context.getResources().getColor(R.color.exit_text));
        } else {
            this.dialog.sumText.setTextColor(this.context.getResources().getColor(R.color.system_color));
        }
        // The counter shows the remaining room, e.g. 400 - 385 = 15.
        this.dialog.sumText.setText(String.format(this.dialog.sumFormat, 400 - this.dialog.inputEdit.getText().length()));
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Only changes that start inside the current text are checked, so a plain append at the
        // end skips the span search.
        if (text.length() > start) {
            int end = start + count;
            Editable attributeEditText = this.dialog.inputEdit.getEditableText();
            ImageSpan[] attributeSpans = attributeEditText.getSpans(start, end, ImageSpan.class);
            for (ImageSpan span : attributeSpans) {
                int attributeStart = attributeEditText.getSpanStart(span);
                int attributeEnd = attributeEditText.getSpanEnd(span);
                // getSpans also returns spans that only touch the range, so this keeps true
                // overlaps only; e.g. when [5,6) is deleted, a span at [2,5) is skipped and one at
                // [3,6) is kept.
                if (attributeStart < end && attributeEnd > start) {
                    this.dialog.mentionSpans.add(span);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence editText, int start, int before, int count) {
        // Fires only when the text is under 400, something was inserted and the inserted text is
        // exactly one @ of either width; pasting "@bob" does not fire it.
        if (this.dialog.inputEdit.getText().length() < 400 && count != 0 && (this.dialog.inputEdit.getText()
                .toString().substring(start, start + count).toString().equalsIgnoreCase("@") || dialog.inputEdit
                .getText().toString().substring(start, start + count).toString().equalsIgnoreCase("＠"))) {
            Intent intent = new Intent(this.context, ChooseAtActy.class);
            intent.putExtra("type", this.type);
            intent.putExtra("id", String.valueOf(this.dialog.targetId));
            this.context.startActivity(intent);
            // Marks that the dialog closed for the picker, just before dismissing it.
            this.dialog.atStatus = -3;
            this.dialog.dismiss();
        }
    }
}
