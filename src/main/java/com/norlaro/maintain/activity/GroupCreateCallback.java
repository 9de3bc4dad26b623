/*
 * Chat SDK send callback for the group-creation message. Errors and progress are ignored. On
 * success it stores the message's send time in the conversation ext field and hands the group to
 * CreateGroupRunnable on the UI thread.
 */
package com.norlaro.maintain.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;

class GroupCreateCallback implements EMCallBack
{
  private final EMMessage message;
  private final EMGroup group;

  GroupCreateCallback(OnlineUnderwayActivity activity, EMMessage msg, EMGroup chatgroup)
  {
    this.activity = activity;
    this.message = msg;
    this.group = chatgroup;
  }

  @Override
  public void onError(int arg0, String arg1)
  {
  }

  @Override
  public void onProgress(int arg0, String arg1)
  {
  }

  @Override
  public void onSuccess() {
    // This stores the message time in milliseconds as text, the form that
    // ConversationExtTimeComparator parses.
    this.activity.conversation.setExtField(String.valueOf(this.message.getMsgTime()));
    // The runnable touches views and the task record, so it is posted to the UI thread.
    this.activity.runOnUiThread(new CreateGroupRunnable(this, this.group));
  }

  final OnlineUnderwayActivity activity;
}
