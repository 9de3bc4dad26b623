/*
 * Handles the maintenance/query/{id} reply for a tapped flag-3 upkeep message. data.status.code
 * picks the detail screen, the message's role sets its TYPE extra, and an UpkeepComment screen
 * with the tapped message's type, session id and subject id is stacked above it. Both screens are
 * started together, so Back from the comment screen returns to the detail screen. Status codes
 * without a case open nothing.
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

class UpkeepStatusCallback2 extends ApiListener {
    private final String type;
    private final String chatSessionId;
    private final String subjectId;
    private final EMMessage message;
    final MessageItemClickListener outer;

    UpkeepStatusCallback2(MessageItemClickListener messageItemClickListener, EMMessage message, String type, String chatSessionId, String subjectId) {
        outer = messageItemClickListener;
        this.message = message;
        this.type = type;
        this.chatSessionId = chatSessionId;
        this.subjectId = subjectId;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            Intent intent;
            // Example: status {"code":"2"} selects UpkeepToConfirm and "5" selects UpkeekBreakOff.
            // Code "4", or any other value without a case, leaves intent null, so the block below
            // is skipped and nothing opens.
            switch (Integer.valueOf(data.getJSONObject("status").getString("code"))) {
                case 0:
                    intent = new Intent(outer.activity, IStartUpkeepDetail.class);
                    break;
                case 1:
                    intent = new Intent(outer.activity, IStartUpUnderWay.class);

                    break;
                case 2:
                    intent = new Intent(outer.activity, UpkeepToConfirm.class);

                    break;
                case 3:
                    intent = new Intent(outer.activity, UpkeepComplete.class);

                    break;
                case 5:
                    intent = new Intent(outer.activity, UpkeekBreakOff.class);


                    break;
                default:
                    intent = null;
                    break;
            }
            if (intent != null) {

                try {
                    // Roles 1 to 4 map to TYPE strings; role 5 or any other value leaves TYPE
                    // unset, but the screen still opens. A role that cannot be read or parsed is
                    // printed and ignored for the same reason.
                    switch (Integer.valueOf(message.getStringAttribute("role"))) {
                        //报修人
                        case 1:
                            intent.putExtra("TYPE", "i_start_up");
                            break;
                        //执行人
                        case 2:
                            intent.putExtra("TYPE", "i_executor");
                            break;
                        case 3:
                            intent.putExtra("TYPE", "i_confirm");
                            break;
                          //抄送人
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
                    // The id and role extras are copied from the message as strings. If reading
                    // fails, the error is printed and the screen opens without them.
                    intent.putExtra("id", message.getStringAttribute("subjectId"));
                    intent.putExtra("role", message.getStringAttribute("role"));

                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                // UpkeepComment is last in the array, so it appears on top of the detail screen.
                Intent intent2 = new Intent(outer.activity, UpkeepComment.class);
                intent2.putExtra("type", type);
                // The session id is passed as a long; type and subjectId are the values captured
                // when the tap was handled.
                intent2.putExtra("chatSessionId", Long.parseLong(chatSessionId));
                intent2.putExtra("id", subjectId);
                outer.activity.startActivities(new Intent[]{intent, intent2});
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
