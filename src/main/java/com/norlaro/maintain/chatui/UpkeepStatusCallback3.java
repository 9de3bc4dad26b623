/*
 * Turns an upkeep status reply into navigation. The data.status.code value picks one of five
 * upkeep screens, and the message's role attribute picks a TYPE extra. The message's subjectId and
 * role are passed on as id and role. Status codes other than 0, 1, 2, 3 and 5 open nothing.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.IStartUpUnderWay;
import com.norlaro.maintain.upkeep.IStartUpkeepDetail;
import com.norlaro.maintain.upkeep.UpkeekBreakOff;
import com.norlaro.maintain.upkeep.UpkeepComplete;
import com.norlaro.maintain.upkeep.UpkeepToConfirm;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养状态回调：按状态打开对应页面
 */
class UpkeepStatusCallback3 extends ApiListener {
    /**
     * Supplies the activity used both as the Intent context and to start the screen.
     */
    final MessageItemClickListener owner;
    /**
     * Source of the role and subjectId attributes, read once the status has picked a screen.
     */
    private final EMMessage message;

    UpkeepStatusCallback3(MessageItemClickListener messageItemClickListener, EMMessage message) {
        this.owner = messageItemClickListener;
        this.message = message;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        super.onFailure(httpException, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Intent intent = null;
            // A missing data, status or code key throws JSONException and opens nothing. A
            // non-numeric code makes Integer.valueOf throw NumberFormatException, which this try
            // does not catch.
            switch (Integer.valueOf(response.getJSONObject("data").getJSONObject("status").getString("code"))) {
                case 0:
                    Intent intentIStartUpkeepDetail = new Intent(this.owner.activity, IStartUpkeepDetail.class);
                    intent = intentIStartUpkeepDetail;
                    break;
                case 1:
                    Intent intentIStartUpUnderWay = new Intent(this.owner.activity, IStartUpUnderWay.class);
                    intent = intentIStartUpUnderWay;
                    break;
                case 2: //待确认
                    Intent intentUpkeepToConfirm = new Intent(this.owner.activity, UpkeepToConfirm.class);
                    intent = intentUpkeepToConfirm;
                    break;
                case 3: //"完成"
                    Intent intentUpkeepComplete = new Intent(this.owner.activity, UpkeepComplete.class);
                    intent = intentUpkeepComplete;
                    break;
                case 5: //断开
                    Intent intentUnfinished = new Intent(this.owner.activity, UpkeekBreakOff.class);
                    intent = intentUnfinished;
                    break;
            }
            // Roles 1 to 4 map to TYPE values, and any other number leaves TYPE unset. A
            // non-numeric or unreadable role is only logged, so the screen still opens.
            if (intent != null) {
                try {
                    switch (Integer.valueOf(this.message.getStringAttribute("role"))) {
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

                // Both puts share this try, so if subjectId cannot be read, role is not added
                // either. The screen still starts.
                try {
                    intent.putExtra("id", this.message.getStringAttribute("subjectId"));
                    intent.putExtra("role", this.message.getStringAttribute("role"));
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
            if (intent != null) {
                this.owner.activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
