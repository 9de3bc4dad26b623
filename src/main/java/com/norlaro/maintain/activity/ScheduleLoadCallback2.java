/*
 * Fills the schedule details screen from the server's first objCollection entry. The parsed
 * Schedule becomes activity.schedule, and the status bar, content, severity mark, expiry date,
 * remaining-character count and reminder controls are set from it. expireState, given at
 * construction, picks the styling: 1 marks the schedule expired and greys the status, 0 clears the
 * flag, and any other value leaves isExpired untouched. Any exception, including one from an empty
 * objCollection, is caught and logged, and the screen keeps whatever it showed.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

class ScheduleLoadCallback2 extends ApiListener {

    final ScheduleDetilsActivity activity;
    private final int expireState;

    ScheduleLoadCallback2(ScheduleDetilsActivity activity, int expireState) {
        this.activity = activity;
        this.expireState = expireState;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject ret) {
        JSONObject jsonObject;
        JSONArray jsonArray;

        try {
            jsonObject = ret.getJSONObject("error");
            if (jsonObject.getInt("code") < 300) {
                jsonArray = ret.getJSONArray("objCollection");
                JSONObject t;
                t = jsonArray.getJSONObject(0);
                Gson gson = new Gson();
                Schedule b = gson.fromJson(t.toString(), Schedule.class);
                activity.schedule = b;

                String expireDate = activity.schedule.getExpireDate();
                if (expireState == 1) {
                    activity.isExpired = true;
                    activity.statusImage.setImageResource(R.drawable.icon_clock_grey);
                    activity.statusText.setText(R.string.hasExpired);
                    activity.statusText.setTextColor(activity.getResources().getColor(R.color.gray));
                    activity.statusLayout.setBackgroundResource(R.color.gray_bg);
                } else if (expireState == 0) {
                    activity.isExpired = false;
                }
                activity.statusLayout.setVisibility(View.VISIBLE);

                // The listener is attached before setChecked. When loading the severity changes
                // the mark, MarkCheckedListener runs and writes the same value back to the
                // schedule.
                activity.mark.setOnCheckedChangeListener(new MarkCheckedListener(this));

                activity.contentText.setText(activity.schedule.getContent());
                activity.mark.setChecked(activity.schedule.getSeverity() == 1);
                // When the server sends no expiry date, the text view keeps its previous text, and
                // expireTime records whatever is shown.
                if (!TextUtil.isEmpty(expireDate))
                    activity.expireDateText.setText(expireDate);
                activity.expireTime = activity.expireDateText.getText().toString();
                Date date = ContextUtil.parseDate(expireDate, "yyyy-MM-dd");
                activity.expireDateText.setTag(date);
                // For example, content of 40 characters shows 140 − 40 = 100, matching
                // ContentLengthWatcher's count.
                activity.textNum.setText(140 - activity.contentText.getText().toString().length() + "");

                // A missing remind time shows 09:00. An isRemind of 1 opens the switch and shows
                // the time row; any other value closes the switch and hides the row.
                activity.remindTimeTV.setText(TextUtil.isEmpty(activity.schedule.getRemindTime()) ? "09:00" : activity.schedule.getRemindTime());
                activity.remindSwitch.setOpened(1 == activity.schedule.getIsRemind());
                activity.remindTimeLayout.setVisibility(1 == activity.schedule.getIsRemind() ? View.VISIBLE : View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
