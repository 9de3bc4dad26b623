/*
 * Called after a comment posts successfully; the shown caller passes 0.
 */
package com.norlaro.maintain.widget;

public interface CommentCallback {
    void onComment(int flag);
}
