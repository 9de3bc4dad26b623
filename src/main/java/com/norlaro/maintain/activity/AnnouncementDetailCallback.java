/*
 * Fills the announcement detail screen from a server response. On success, the first entry of
 * objCollection becomes the activity's currentAnnoument and is copied into its reply count, title,
 * content, department, time, number and mark views. After that, getList is called with the
 * announcement id. Failures are left to ApiListener's default handling.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Announment;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AnnouncementDetailCallback extends ApiListener {
    
    final AnnouncementDetailActy activity;
    
    /**
     * The id passed to the activity's getList, but only after the detail has been shown.
     */
    private final String announcementId;
    
    AnnouncementDetailCallback(AnnouncementDetailActy announcementDetailActy, String id) {
        this.activity = announcementDetailActy;
        
        this.announcementId = id;
    }
    
    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // Any code below 300 counts as success, so 0 or 200 passes and 300 or more leaves the
            // screen untouched.
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                Gson convertor = new Gson();
                // Only element 0 is read; an empty array throws JSONException, which is printed
                // and skips everything below.
                this.activity.currentAnnoument = convertor.fromJson(objCollection.getJSONObject(0).toString(), Announment.class);
                // reply_number is a format pattern that gets the message count, as in
                // String.format.
                this.activity.reply_text.setText(String.format(this.activity.reply_number, this.activity.currentAnnoument.getMsgcount()));
                this.activity.titile.setText(this.activity.currentAnnoument.getSubject());
                this.activity.contentTV.setText(this.activity.currentAnnoument.getContent());
                this.activity.apartmentTV.setText(this.activity.currentAnnoument.getDepartment());
                // Cuts the create time at its last colon, so "10:05:30" is shown as "10:05".
                String createTime = this.activity.currentAnnoument.getCreateTime().substring(0, this.activity.currentAnnoument.getCreateTime().lastIndexOf(":"));
                this.activity.timeTV.setText(this.activity.getResources().getString(R.string.send_time, createTime));
                this.activity.code.setText(this.activity.currentAnnoument.getAnonNo());
                // A severity of exactly 1 checks the mark; every other value unchecks it, so the
                // box never keeps an old state.
                if (1 == this.activity.currentAnnoument.getSeverity()) {
                    this.activity.mark.setChecked(true);
                } else {
                    this.activity.mark.setChecked(false);
                }
                this.activity.getList(this.announcementId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
