/*
 * Creates a private group from CreateChatActy's checkList with a generated name. It then posts 19
 * with the group, or 20 on any exception, to activity.handler, and CreateChatHandler finishes the
 * work there.
 */
package com.norlaro.maintain.chatui;

import android.os.Message;

import com.norlaro.maintain.bean.UserInfo;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class CreateGroupTask implements Runnable {
    final CreateChatActy activity;

    CreateGroupTask(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] members = new String[activity.checkList.size()];
        // group name: first four member names, then an ellipsis
        String groupName = "";
        // With members A to F, indexes 0 to 3 give A、B、C、D and index 4 appends 。。。 once, so the
        // name is A、B、C、D。。。 and E and F are left out of it.
        for (int i = 0; i < activity.checkList.size(); i++) {
            UserInfo userInfo = activity.checkList.get(i);
            members[i] = userInfo.getId();
            if (i == 0) {
                groupName = userInfo.getChatName();
            } else if (i < 4) {
                groupName = groupName + "、" + userInfo.getChatName();
            } else if (i == 4) {
                groupName += "。。。";
            }
        }
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        // The description passed to the group is the JSON text {"desc":"0"}.
        json.put("desc", "0");
        String argu = json.toJSONString();
        EMGroup group = null;
        try {

            group = EMGroupManager.getInstance().createPrivateGroup(groupName, argu, members, true);

            Message msg = new Message();
            msg.what = 19;
            msg.obj = group;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 20;
            activity.handler.sendMessage(msg);
        }
        // This runs whether or not creation succeeded and drops currUser from checkList; remove
        // does nothing if currUser is absent.
        activity.checkList.remove(CreateChatActy.currUser);

    }
}
