/*
 * Handler that applies results posted by the worker tasks to the group settings screen. It is
 * built with the no-argument constructor, so its messages run on the thread that created it. Code
 * 0 reports a failure, 1 applies a new group name, and 2 and 3 clear the member lists after an add
 * or a remove. Codes 4 and 5 broadcast the exit and finish the screen, and 6 applies the loaded
 * group details. Codes 7 and 8 store a group snapshot and start an avatar request, whose callbacks
 * refill list and leftList. All state is kept in fields of the activity, which each case reads and
 * writes directly.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class GroupSettingHandler extends Handler {
	final GroupSettingActy activity;

	 GroupSettingHandler(GroupSettingActy activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadingDialog.dismiss();
			activity.showToast(R.string.connection_failure);
			break;
		case 1:
			// obj must be the new name that ChangeNameTask puts in the message.
			String newName = msg.obj.toString();
			activity.nameTV.setText(newName);
			activity.nameTwoTV.setText(newName);
			activity.loadingDialog.dismiss();
 
			// The broadcast carries the group id and the new name to other screens. After it,
			// sendChangeGroupNameCMD is called with the same name.
			Intent intent = new Intent("updata_group_name");
			intent.putExtra("groupId", activity.groupId);
			intent.putExtra("groupName", newName);
			activity.sendBroadcast(intent);
			activity.sendChangeGroupNameCMD(newName);
			break;
		case 2:
			// Both lists are emptied before onCallBack so that refilling starts from an empty
			// state. obj is the user list that AddMembersTask received, cast without a type check.
			activity.list.clear();
			activity.leftList.clear();
			activity.onCallBack(true);
			ArrayList<UserInfo> users = (ArrayList<UserInfo>) msg.obj;
			activity.sendGroupChangeCMD(users, true);
			break;
		case 3:
			// Same as case 2 but passes false. obj is the member list from RemoveMembersTask.
			activity.list.clear();
			activity.leftList.clear();
			activity.onCallBack(false);
			users = (ArrayList<UserInfo>) msg.obj;
			activity.sendGroupChangeCMD(users, false);
			break;
		case 4:
			// Cases 4 and 5 do the same work: hide the loading dialog, broadcast delete_exit_group
			// with the group id, and finish the activity.
			activity.loadingDialog.dismiss();
			Intent exitIntent = new Intent("delete_exit_group");
			exitIntent.putExtra("groupId", activity.groupId);
			activity.sendBroadcast(exitIntent);
			activity.finish();
			break;
		case 5:
			activity.loadingDialog.dismiss();
			Intent it = new Intent("delete_exit_group");
			it.putExtra("groupId", activity.groupId);
			activity.sendBroadcast(it);
			activity.finish();
			break;
		case 6:
			// obj must be an EMGroup. The member count label is the size of its member list
			// followed by 人, for example 5人.
			activity.group = (EMGroup) msg.obj;
			activity.memberSizeTV.setText(activity.group.getMembers().size() + "人");
			// The mute switch is set only when the app-wide set of ids with notifications disabled
			// exists; otherwise the switch keeps its current state.
			if (MaintainApplication.notificationDisabledIds != null) {
				activity
						.disturbSwitch
						.setOpened((MaintainApplication.notificationDisabledIds
								.contains(activity.group.getId())));
			}

			// Non-owners lose the assign-owner and dismiss rows and cannot rename the group;
			// owners lose the delete-and-leave row instead. When currUser is null, the else branch
			// runs.
			if (GroupSettingActy.currUser != null
					&& !activity.group.getOwner().equals(GroupSettingActy.currUser.getId())) {
				activity.assignOwnerLayout.setVisibility(View.GONE);
				activity.disGroupLayout.setVisibility(View.GONE);
				activity.changeNameLayout.setEnabled(false);
			} else {
				activity.deleteBackLayout.setVisibility(View.GONE);
			}
			activity.nameTV.setText(activity.group.getGroupName());
			activity.nameTwoTV.setText(activity.group.getGroupName());
			// The group description is parsed as JSON. When its desc field equals "1", all four
			// management rows are hidden and addDelete is emptied, so no add or remove tiles are
			// added later. With exactly 8 members, the expand label is hidden as well.
			if ("1"
					.equals(JSONObject.parseObject(activity.group.getDescription())
							.getString("desc"))) {
				if (activity.group.getMembers().size() == 8) {
					activity.expandTV.setVisibility(View.GONE);
				}
				activity.assignOwnerLayout.setVisibility(View.GONE);
				activity.disGroupLayout.setVisibility(View.GONE);
				activity.deleteBackLayout.setVisibility(View.GONE);
				activity.changeNameLayout.setVisibility(View.GONE);
				activity.addDelete.clear();
			}
			activity.updataUI();
			break;
		case 7:
		    activity.group = (EMGroup) msg.obj;
			// nameList holds the member ids. With 6 or fewer members, the grid is forced back to
			// collapsed and the label is reset to 展开.
			activity.nameList = activity.group.getMembers();
			if (activity.nameList.size() <= 6) {
				activity.isExpand = false;
				activity.expandTV.setText("展开");
			}
			activity.memberSizeTV.setText(activity.group.getMembers().size() + "人");
			// The expanded and collapsed views send the same request and differ only in which
			// callback handles the response.
			if (activity.isExpand) {
				ApiClient mApiClient = new ApiClient(
						new LoadExpandedMembersCallback(this));
				// Builds the ids parameter as a comma-joined list. Each id is followed by a comma
				// and the final comma is removed, so members a, b and c give a,b,c.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < activity.nameList.size(); i++) {
					sb.append(activity.nameList.get(i));
					sb.append(",");
				}
				sb.deleteCharAt(sb.length() - 1);
				Map<String, String> params = new HashMap<String, String>();
				params.put("ids", sb.toString());
				// The users/avatar response goes to the chosen callback, which fills list and
				// leftList.
				mApiClient.getWithQuery("users/avatar", params);
			} else {
				ApiClient mApiClient = new ApiClient(new LoadMembersCallback(this));
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < activity.nameList.size(); i++) {
					sb.append(activity.nameList.get(i));
					sb.append(",");
				}
				sb.deleteCharAt(sb.length() - 1);
				Map<String, String> params = new HashMap<String, String>();
				params.put("ids", sb.toString());
				mApiClient.getWithQuery("users/avatar", params);
			}
			break;
		case 8:
			// Same as case 7, except the response goes to the Refresh callbacks instead of the
			// Load ones.
			activity.group = (EMGroup) msg.obj;
			activity.nameList = activity.group.getMembers();
			if (activity.nameList.size() <= 6) {
				activity.isExpand = false;
				activity.expandTV.setText("展开");
			}
			activity.memberSizeTV.setText(activity.group.getMembers().size() + "人");
			if (activity.isExpand) {
				ApiClient mApiClient = new ApiClient(
						new RefreshExpandedMembersCallback(this));
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < activity.nameList.size(); i++) {
					sb.append(activity.nameList.get(i));
					sb.append(",");
				}
				sb.deleteCharAt(sb.length() - 1);
				Map<String, String> params = new HashMap<String, String>();
				params.put("ids", sb.toString());
				mApiClient.getWithQuery("users/avatar", params);
			} else {
				ApiClient mApiClient = new ApiClient(new RefreshMembersCallback(this));
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < activity.nameList.size(); i++) {
					sb.append(activity.nameList.get(i));
					sb.append(",");
				}
				sb.deleteCharAt(sb.length() - 1);
				Map<String, String> params = new HashMap<String, String>();
				params.put("ids", sb.toString());
				mApiClient.getWithQuery("users/avatar", params);
			}
			break;
		}
	}
}
