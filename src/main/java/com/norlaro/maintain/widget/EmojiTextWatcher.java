/*
 * Rejects multi-character inserts containing emoji in ContainsEmojiEditText by restoring the text
 * from before the change. beforeTextChanged snapshots the text and the cursor end into lastText
 * and lastLength, unless a restore is in progress. onTextChanged checks the inserted run, sets
 * restoring, puts lastText back and moves the cursor to the end.
 */
package com.norlaro.maintain.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.norlaro.maintain.util.ToastUtil;

/**
 * ContainsEmojiEditText addTextChangedListener(android.text.TextWatcher).
 */
class EmojiTextWatcher implements TextWatcher {
    final ContainsEmojiEditText editText;

    EmojiTextWatcher(ContainsEmojiEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editText) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        if (!this.editText.restoring) {
            // Stores the selection end, not the text length.
            this.editText.lastLength = this.editText.getSelectionEnd();
            this.editText.lastText = text.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (!this.editText.restoring) {
            // Only inserts of 2 or more characters are checked. Setting restoring first makes the
            // restoring setText skip the snapshot and check, and its own onTextChanged resets the
            // flag.
            if (count >= 2 && ContainsEmojiEditText.containsEmoji(text.subSequence(start, start + count).toString())) {
                this.editText.restoring = true;
                ToastUtil.showToast("不支持输入Emoji表情符号");
                this.editText.setText(this.editText.lastText);
                CharSequence text2 = this.editText.getText();
                // The cursor goes to the end of the restored text rather than back to lastLength.
                if (text2 instanceof Spannable) {
                    Selection.setSelection((Spannable) this.editText.getText(), text2.length());
                }
            }
        } else {
            this.editText.restoring = false;
        }
    }
}
