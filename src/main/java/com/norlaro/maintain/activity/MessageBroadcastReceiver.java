/*
 * Broadcast receiver that keeps the message tab in step with app events by dispatching on the
 * intent action. The action_user_loginsb action reveals the message layout and reloads every
 * notice section. Delete and destroy actions hide one unread bubble and reload or reset that
 * section. Update actions push a new message into the matching row. The exit-group action removes
 * the named conversation. The online-task and conversation branches also choose the home tab icon
 * depending on whether any bubble remains.
 */
package com.norlaro.maintain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.database.ContactDbFacade;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.List;

class MessageBroadcastReceiver extends BroadcastReceiver {
    final MessageFragment fragment;

    MessageBroadcastReceiver(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This action arrives as a sticky broadcast and is removed after handling, so receivers
        // registered later do not get it again.
        if ("action_user_loginsb".equals(intent.getAction())) {
            fragment.notLogin.setVisibility(View.GONE);
            fragment.realMessageLayout.setVisibility(View.VISIBLE);
            // One try wraps all the loaders, so the first one that throws prints its trace and the
            // loaders after it are skipped.
            try {
                fragment.initBubble();
                fragment.getWorkNotice();
                fragment.getAlarmNotice();
                fragment.getAnnouncementNotice();
                fragment.getAtMineNotice();
                fragment.getChatNotice();
                fragment.getCxrNotice();
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.removeStickyBroadcast(intent);
        }

        // Each action string is tested in only one branch across the three checks, so an intent
        // runs at most one of them.
        if ("delete_at_mine".equals(intent.getAction())) {
            fragment.atBubble.setVisibility(View.GONE);
            fragment.getAtMineNotice();
        } else if ("destroy_worknotice".equals(intent.getAction())) {
            fragment.workNoticeBubble.setVisibility(View.GONE);
            fragment.getWorkNotice();
        } else if ("destroy_alarmnotice".equals(intent.getAction())) {
            fragment.groupAlarm.setVisibility(View.GONE);
            fragment.getAlarmNotice();
        } else if ("destroy_company_message".equals(intent.getAction())) {
            fragment.messageNoticeBubble.setVisibility(View.GONE);
            fragment.getAnnouncementNotice();
        } else if ("destroy_online_task".equals(intent.getAction())) {
            fragment.projectGroupBubble.setVisibility(View.GONE);
            // This clears the stored online-group flag for the current user, so currUser must be
            // set.
            fragment.bubbleDB.setOnlineGroupBubble(BaseActivity.currUser.getId(), false);
            // With extras, the row shows the message under data. Without any extras, its time and
            // text are cleared.
            if (intent.getExtras() != null) {
                EMMessage lastMsg = intent.getParcelableExtra("data");
                fragment.updataOnlineTask(lastMsg);
            } else {
                fragment.ProjectGroupTime.setText("");
                fragment.ProjectGroup.setText("");
            }

            // The home icon switches to the no-unread drawable only when every bubble is gone.
            // Otherwise it shows the unread drawable.
            if (fragment.BubbleAllGone()) {
                fragment.homeBubble.setCompoundDrawablesWithIntrinsicBounds(null, fragment.notBubbleMessage, null, null);
            } else {
                fragment.homeBubble.setCompoundDrawablesWithIntrinsicBounds(null, fragment.hasBubbleMessage, null, null);
            }
        } else if ("destroy_conversation".equals(intent.getAction())) {
            fragment.groupChatBubble.setVisibility(View.GONE);
            fragment.bubbleDB.setSingleBubble(BaseActivity.currUser.getId(), false);
            if (intent.getExtras() != null) {
                EMMessage lastMsg = intent.getParcelableExtra("data");
                // A missing data message leaves the chat row as it was rather than clearing it.
                if (lastMsg != null) {
                    fragment.updataSingleChat(lastMsg);
                }
            } else {
                fragment.GroupChatTime.setText("");
                fragment.GroupChat.setText("");
            }

            if (fragment.BubbleAllGone()) {
                fragment.homeBubble.setCompoundDrawablesWithIntrinsicBounds(null, fragment.notBubbleMessage, null, null);
            } else {
                fragment.homeBubble.setCompoundDrawablesWithIntrinsicBounds(null, fragment.hasBubbleMessage, null, null);
            }
        } else if ("updata_cxr".equals(intent.getAction())) {
            fragment.cxrBubble.setVisibility(View.GONE);
            fragment.getCxrNotice();
        }

        if ("updata_message".equals(intent.getAction())) {
            // A new message always sets the unread home icon before the fragment routes the
            // message.
            fragment.homeBubble.setCompoundDrawablesWithIntrinsicBounds(null, fragment.hasBubbleMessage, null, null);
            EMMessage message = intent.getParcelableExtra("message");
            fragment.onReceiveMessage(message);
        } else if ("updata_single".equals(intent.getAction())) {
            EMMessage lastMsg = intent.getParcelableExtra("message");
            fragment.updataSingleChat(lastMsg);
        } else if ("updata_online".equals(intent.getAction())) {
            EMMessage lastMsg = intent.getParcelableExtra("message");
            fragment.updataOnlineTask(lastMsg);
        } else if ("transfer_exit_group".equals(intent.getAction())) {
            // Each conversation whose user name equals the id in data is deleted through the chat
            // manager, and its new-friend record is removed from the contact database.
            String conversationId = intent.getStringExtra("data");
            List<EMConversation> conversationList = fragment.loadConversationList();
            for (int i = 0; i < conversationList.size(); i++) {
                if (conversationList.get(i).getUserName().equals(conversationId)) {
                    EMChatManager.getInstance().deleteConversation(conversationList.get(i).getUserName(), true);
                    ContactDbFacade db = new ContactDbFacade(context);
                    db.deleteNewFriendMsg(conversationList.get(i).getUserName());
                }
            }
        }
    }
}
