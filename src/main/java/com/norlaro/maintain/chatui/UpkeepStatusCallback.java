/*
 * Handles the status lookup for a maintenance item that a chat message refers to. The status code
 * in data.status picks the detail screen and the message's role attribute picks the TYPE extra.
 * The detail screen is started together with an UpkeepComment screen through startActivities, with
 * the comment screen on top.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.IStartUpUnderWay;
import com.norlaro.maintain.upkeep.IStartUpkeepDetail;
import com.norlaro.maintain.upkeep.UpkeekBreakOff;
import com.norlaro.maintain.upkeep.UpkeepComment;
import com.norlaro.maintain.upkeep.UpkeepComplete;
import com.norlaro.maintain.upkeep.UpkeepToConfirm;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class UpkeepStatusCallback extends ApiListener {
    final AtMineItemClickListener owner;
    private final EMMessage message;

    UpkeepStatusCallback(AtMineItemClickListener chatActivityOwner, EMMessage message) {
        this.owner = chatActivityOwner;
        this.message = message;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject t) {
        try {
            JSONObject data = t.getJSONObject("data");

            JSONObject status = data.getJSONObject("status");
            // The code arrives as a string and is parsed to int; for example, "2" selects
            // UpkeepToConfirm.
            int code = Integer.valueOf(status.getString("code"));
            //状态（待确认:2  已解决:3 进行中:1 挂起:5 待开始:0）
            Intent intent = null;
            // A code without a case, such as 4, leaves intent null, and then no screen is started.
            switch (code) {
                case 0:
                    //待开始
                    intent = new Intent(owner.activity, IStartUpkeepDetail.class);
                    break;
                case 1:
                    //进行中
                    intent = new Intent(owner.activity, IStartUpUnderWay.class);
                    break;
                case 2:
                    //待确认
                    intent = new Intent(owner.activity, UpkeepToConfirm.class);
                    break;
                case 3:
                    //已解决
                    intent = new Intent(owner.activity, UpkeepComplete.class);
                    break;
                case 5:
                    //挂起
                    intent = new Intent(owner.activity, UpkeekBreakOff.class);
                    break;
            }

            if (intent != null) {
                try {
                    // Roles 1 to 4 map to TYPE values. Any other role, or a role that is not a
                    // number, leaves TYPE unset, but the screens still open.
                    switch (Integer.valueOf(message.getStringAttribute("role"))) {
                        case 1:
                            intent.putExtra("TYPE", "i_start_up");
                            break;
                        case 2:
                            intent.putExtra("TYPE", "i_executor");
                            break;
                        case 3:
                            intent.putExtra("TYPE", "i_confirm");
                            break;
                        case 4:
                            intent.putExtra("TYPE", "copy_to_me");
                            break;

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }

                try {
                    // If subjectId cannot be read, role is not put either, because both extras
                    // share one try.
                    intent.putExtra("id", message.getStringAttribute("subjectId"));
                    intent.putExtra("role", message.getStringAttribute("role"));
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }

                // The comment screen gets type, chatSessionId parsed as a long, and subjectId.
                Intent intent2 = new Intent(owner.activity, UpkeepComment.class);

                try {
                    intent2.putExtra("type", message.getStringAttribute("type"));
                    intent2.putExtra("chatSessionId", Long.parseLong(message.getStringAttribute("chatSessionId")));
                    intent2.putExtra("id", String.valueOf(message.getStringAttribute("subjectId")));
                    // In this array order the detail screen sits under the comment screen; a
                    // failed attribute read above skips starting both.
                    Intent[] intents = {intent, intent2};
                    owner.activity.startActivities(intents);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            // A missing data, status or code key ends here with only a log, and nothing is
            // started.
            e.printStackTrace();
        }
    }
}
