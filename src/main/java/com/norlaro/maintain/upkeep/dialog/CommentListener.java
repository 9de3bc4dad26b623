/*
 * Callback for a sent comment. CommentSendCallback calls it with 0 right after clearing the input.
 */
package com.norlaro.maintain.upkeep.dialog;

public interface CommentListener {
    /**
     * @param resultCode
     *            值为0表示评论成功
     */
    void onComment(int resultCode);
}
