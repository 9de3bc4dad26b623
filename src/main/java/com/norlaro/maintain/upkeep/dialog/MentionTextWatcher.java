/*
 * Watches CommentDialog's input to manage mentions and the 400-character cap. beforeTextChanged
 * records ImageSpans overlapping the range about to be replaced into the dialog's mentionSpans.
 * afterTextChanged then removes those spans and their leftover text, so an edit inside a mention
 * deletes the whole mention. afterTextChanged also trims the text past 400 and refreshes the
 * remaining-count label, while onTextChanged opens the user picker when a single "@" or "＠" is
 * typed.
 */
package com.norlaro.maintain.upkeep.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

import com.norlaro.maintain.upkeep.UpkeepChooseAt;
import com.norlaro.maintain.util.ToastUtil;
import com.ershun.maintain.R;

/**
 * textWatcher，处理评论输入框
 */

class MentionTextWatcher implements TextWatcher {
    final CommentDialog commentDialog;
    private final Context context;
    private final boolean isApproval;
    private final String repairType;

    MentionTextWatcher(CommentDialog commentDialog, Context context,
            final boolean isApproval, String repair) {
        this.commentDialog = commentDialog;
        this.context = context;
        this.isApproval = isApproval;
        this.repairType = repair;
    }

    @Override
    public void afterTextChanged(Editable e) {
        // 移除被改动的@用户名span及其文字
        final Editable editable = commentDialog.inputView.getEditableText();
        // The list is copied and then cleared because the delete below re-enters this watcher, and
        // the nested afterTextChanged clears mentionSpans. Iterating over the copy keeps this loop
        // unaffected.
        List<ImageSpan> recorded = new ArrayList<ImageSpan>(commentDialog.mentionSpans);
        commentDialog.mentionSpans.clear();
        for (ImageSpan span : recorded) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            // Removing the span before deleting its text stops the nested beforeTextChanged from
            // recording it again. Take "hi @[12]" with its last character deleted: the span now
            // covers 3 to 7, and "@[12" is removed, leaving "hi ". Equal positions mean no text is
            // left to delete.
            editable.removeSpan(span);
            if (start != end)
                editable.delete(start, end);
        }
        commentDialog.mentionSpans.clear();

        if (commentDialog.inputView.getText().length() > 400) {
            ToastUtil.showToast("最多输入400个字");
            // The text is rebuilt from a plain String, so any mention spans are dropped. This
            // setText re-enters the method, which shows 0 and the normal color before the warning
            // color below is applied.
            commentDialog.inputView.setText(commentDialog.inputView.getText()
                    .toString().subSequence(0, 400));
            commentDialog.countView.setTextColor(context.getResources()
                    .getColor(R.color.exit_text));
        } else
            commentDialog.countView.setTextColor(context.getResources()
                    .getColor(R.color.system_color));
        // For example, 385 characters show 15 remaining.
        int count = 400 - commentDialog.inputView.getText().length();
        commentDialog.countView.setText(String.format(commentDialog.countFormat,
                count));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // 检测到删除@字符时直接删除掉
        if (s.length() > start) {
            int end = start + count;
            Editable editable = commentDialog.inputView.getEditableText();
            ImageSpan spans[] = editable.getSpans(start, end, ImageSpan.class);
            for (ImageSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                // getSpans also returns spans that merely touch the range. This strict overlap
                // test drops those, so typing right after a mention does not delete it.
                if ((spanStart < end) && (spanEnd > start)) {
                    commentDialog.mentionSpans.add(span);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 判断用户输入@字符
        if ((commentDialog.inputView.getText().length() < 400)
                && (0 != count)) {
            if (commentDialog.inputView.getText()
                    .toString()
                    .substring(start, start + count)
                    .toString()
                    .equalsIgnoreCase("@")
                    || commentDialog.inputView.getText()
                            .toString()
                            .substring(start, start + count)
                            .toString()
                            .equalsIgnoreCase("＠")) {
                // 弹出选人界面
                Intent temp = new Intent(context, UpkeepChooseAt.class);
                temp.putExtra("id",
                        String.valueOf(commentDialog.repairId));
                temp.putExtra("isApproval", isApproval);
                // 增加类型
                temp.putExtra("repair", repairType);
                context.startActivity(temp);
                // 标记为因@选人而关闭
                commentDialog.resultCode = -3;
                commentDialog.dismiss();
            }
        }
    }
}
