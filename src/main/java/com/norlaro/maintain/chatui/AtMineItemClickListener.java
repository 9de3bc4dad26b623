/*
 * Opens the screens behind a tapped entry in the mentions list, reading everything it needs from
 * the tapped chat message's string attributes. The numeric "type" attribute picks a branch. Most
 * branches build a detail intent and a comment intent and launch them together, so the comment
 * screen sits on top of the detail screen. Type 5 and roles 2 and 5 of type 6 instead hand off to
 * a network callback or to methods on AtMineActivity, which do the launching themselves.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.AnnouncementDetailActy;
import com.norlaro.maintain.activity.CommentActy;
import com.norlaro.maintain.activity.LogDetilsActivity;
import com.norlaro.maintain.activity.OnlineCompletedActivity;
import com.norlaro.maintain.activity.OnlineReceUnderwayActy;
import com.norlaro.maintain.activity.OnlineUnderwayActivity;
import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.repairs.mycopy.CopyDatailsActivity;
import com.norlaro.maintain.repairs.myrepairs.MyMaintainDatails;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

class AtMineItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tap position indexes activity.messages directly, so that list must stay in the same
		// order as the adapter feeding the list view.
		EMMessage message = activity.messages
				.get(position);
		// Only EaseMobException from the attribute reads is caught and printed. A non-numeric
		// type, status, role or id throws NumberFormatException out of the handler instead.
		try {
			Intent intent = new Intent();
			Intent intent2 = new Intent();
			// startActivities stacks these in array order. intent2, the detail screen, ends up
			// underneath, and intent, the comment screen, is shown, so backing out of comments
			// lands on the details.
			Intent[] intents = { intent2, intent };
			// Types other than 1, 2, 3, 5 and 6 match no branch, and the tap then starts nothing.
			if (1 == Integer.valueOf(message
					.getStringAttribute("type"))) {
				intent.setClass(activity, CommentActy.class);
				// Status "3" goes to the completed screen. Any other status picks an underway
				// screen by comparing the message's owner with the current user.
				if ("3".equals(message
						.getStringAttribute("status"))) {

					intent2.setClass(activity,
							OnlineCompletedActivity.class);
				} else {
					if (AtMineActivity.currUser
							.getId()
							.equals(message
									.getStringAttribute("owner"))) {
						intent2.setClass(activity,
								OnlineUnderwayActivity.class);
					} else {
						intent2.setClass(activity,
								OnlineReceUnderwayActy.class);
						intent2.putExtra("isRecv", true);
					}
				}
				// Type 1 passes subjectId as a long under "data", while type 2 below passes the
				// raw string under the same key, so the two detail screens read different extra
				// types.
				intent2.putExtra("data", Long.parseLong(message
						.getStringAttribute("subjectId")));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("type",
						message.getStringAttribute("type"));
				intent.putExtra(
						"chatSessionId",
						Long.parseLong(message
								.getStringAttribute("chatSessionId")));
				intent.putExtra("id", String.valueOf(message
						.getStringAttribute("subjectId")));
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				activity.startActivities(intents);
			} else if (2 == Integer
					.valueOf(message.getStringAttribute("type"))) {
				intent.setClass(activity, CommentActy.class);
				intent2.setClass(activity, LogDetilsActivity.class);
				intent2.putExtra("data",
						message.getStringAttribute("subjectId"));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("type",
						message.getStringAttribute("type"));
				intent.putExtra(
						"chatSessionId",
						Long.parseLong(message
								.getStringAttribute("chatSessionId")));
				intent.putExtra("id", String.valueOf(message
						.getStringAttribute("subjectId")));
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				activity.startActivities(intents);
			} else if (3 == Integer.valueOf(message
					.getStringAttribute("type"))) {
				intent.setClass(activity, CommentActy.class);
				intent2.setClass(activity, AnnouncementDetailActy.class);
				// The announcement screen takes the id under "current" rather than "data".
				intent2.putExtra("current", message.getStringAttribute("subjectId"));
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("type",
						message.getStringAttribute("type"));
				intent.putExtra(
						"chatSessionId",
						Long.parseLong(message
								.getStringAttribute("chatSessionId")));
				intent.putExtra("id", String.valueOf(message
						.getStringAttribute("subjectId")));
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				activity.startActivities(intents);
			}else if (5 == Integer.valueOf(message
					.getStringAttribute("type"))) {
				
				// Type 5 only sets the comment target here; the rest happens in
				// UpkeepStatusCallback once the maintenance query answers.
				intent.setClass(activity, UpkeepComment.class);
				SimpleApiClient client = new SimpleApiClient(new UpkeepStatusCallback(this, message));
				final Map<String, String> params = new HashMap<String, String>();
				params.put("role", message.getStringAttribute("role"));
				client.getWithParams(String.format("maintenance/query/%s", Long.parseLong(message
						.getStringAttribute("subjectId"))),
						params);
				
				
			}else if (6 == Integer.valueOf(message
					.getStringAttribute("type"))) {
				// Roles 1 and 4 launch the screen pair here. Roles 2 and 5 pass the message with
				// its subjectId and userId to activity methods that do their own launching. Any
				// other role starts nothing.
				switch (Integer.valueOf(message.getStringAttribute("role"))) {
				case 1:
					intent.setClass(activity, UpkeepComment.class);
					intent2.setClass(activity, MyMaintainDatails.class);
					intent2.putExtra("id", String.valueOf(message
							.getStringAttribute("subjectId")));
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("id", String.valueOf(message
							.getStringAttribute("subjectId")));
					intent.putExtra(
							"chatSessionId",
							Long.parseLong(message
									.getStringAttribute("chatSessionId")));
					intent.putExtra("type",
							message.getStringAttribute("subjectId"));

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					activity.startActivities(intents);
					break;
				case 2: {
					String subjectId = message.getStringAttribute("subjectId");
					String chatNumber = message.getStringAttribute("userId");
					activity.getRepairUserId(message, 2,
							subjectId, chatNumber);
					break;
				}
				case 4:
					intent.setClass(activity, UpkeepComment.class);
					intent2.setClass(activity, CopyDatailsActivity.class);
					intent2.putExtra("id", String.valueOf(message
							.getStringAttribute("subjectId")));
					intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("id", String.valueOf(message
							.getStringAttribute("subjectId")));
					intent.putExtra(
							"chatSessionId",
							Long.parseLong(message
									.getStringAttribute("chatSessionId")));
					intent.putExtra("type",
							message.getStringAttribute("subjectId"));

					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					activity.startActivities(intents);
					break;
				case 5: {
					String subjectId = message.getStringAttribute("subjectId");
					String chatNumber = message.getStringAttribute("userId");
					activity.getRepairUserIds(message, 5,
							subjectId, chatNumber);
					break;
				}
				}
			} 
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
	}

	final AtMineActivity activity;

	AtMineItemClickListener(AtMineActivity activity) {
		this.activity = activity;
	}
}
