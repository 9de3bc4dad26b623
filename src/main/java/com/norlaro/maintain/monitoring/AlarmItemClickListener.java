/*
 * Turns a tap on an alarm row into a detail request: the tapped chat message supplies alarm,
 * device and rule ids, which are stored on the activity before queryUntreatedAlarm builds its URL
 * from the alarm id.
 */
package com.norlaro.maintain.monitoring;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

/**
 * 报警列表的点击监听
 */
class AlarmItemClickListener implements AdapterView.OnItemClickListener {
    final AlarmRemindActivity activity;
    AlarmItemClickListener(AlarmRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long arg3) {
        EMMessage message = activity.messages.get(position);
        try {
            activity.mId = message.getStringAttribute("alarmId");  //报警Id
            activity.deviceId = message.getStringAttribute("deviceId");
            activity.ruleId = message.getStringAttribute("ruleId");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        activity.queryUntreatedAlarm();
    }
}
