/*
 * Checks the loaded online record's project against the projects the server returns, then fills
 * the project, device and share views. A match is found by comparing project names. With no match,
 * a hint dialog with a single OK button is shown, and ProjectResetClickListener clears the
 * project, device and selected users. With a match, the record's first device, its share users and
 * its project are copied into activity fields. The project and device ids are also kept in
 * firstProId and firstDeviceId. The share names are shown joined by commas.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.TipDialog;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProjectCheckCallback extends ApiListener {
    
    final OnlineEditActivity activity;
    
    ProjectCheckCallback(OnlineEditActivity acty) {
        this.activity = acty;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }
    
    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (response.getJSONObject("error").getInt("code") < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                // Stays false for an empty list, so an empty reply also leads to the no-rights
                // dialog.
                boolean projectCheck = false;
                int num = objCollection.length();
                for (int p = 0; p < num; p++) {
                    JSONObject pInfo = objCollection.getJSONObject(p);
                    Project pObj = new Gson().fromJson(pInfo.toString(), Project.class);
                    // Compares the record's project name with each returned name and stops at the
                    // first match; a null name on the record side throws before any match is
                    // possible.
                    if (this.activity.onlineInfo.getProject().getName().equals(pObj.getName())) {
                        projectCheck = true;
                        break;
                    }
                }
                if (!projectCheck) {
                    TipDialog dialog = new TipDialog(this.activity);
                    dialog.setTipTextRes(R.string.hint);
                    dialog.setContentText(R.string.have_no_right);
                    dialog.setContentText2("请重新选择项目。");
                    // Only the OK button remains, so the reset listener is the only way out of the
                    // dialog.
                    dialog.hideNoButtonNow();
                    dialog.setOkButtonText("确定", new ProjectResetClickListener(this, dialog));
                    dialog.show();
                    // Returns before any field is filled, so project, device and share views keep
                    // their old contents.
                    return;
                }
                if (!(this.activity.onlineInfo.getDevices() == null || this.activity.onlineInfo.getDevices().isEmpty())) {
                    // Takes whatever element the devices collection's iterator returns first; if
                    // the list is empty or null, device keeps its previous value.
                    this.activity.device = this.activity.onlineInfo.getDevices().iterator().next();
                }
                if (this.activity.onlineInfo.getShareusers() != null) {
                    // A new list is built and the share users copied into it, so selectUsers does
                    // not share the record's collection.
                    this.activity.selectUsers = new ArrayList<>();
                    this.activity.selectUsers.addAll(this.activity.onlineInfo.getShareusers());
                }
                this.activity.project = this.activity.onlineInfo.getProject();
                // firstProId and firstDeviceId hold the ids as loaded, next to the editable
                // selections.
                this.activity.firstProId = this.activity.project.getId();
                this.activity.projectText.setText(this.activity.project.getName());
                // Device views are filled only when a device is known, so a record without devices
                // leaves those views untouched.
                if (this.activity.device != null) {
                    this.activity.devicecodeDV.setText(this.activity.device.getDeviceNo());
                    this.activity.objectText.setText(this.activity.device.getName());
                    this.activity.firstDeviceId = this.activity.device.getId();
                }
                StringBuffer sb = new StringBuffer();
                // Runs only for a non-empty list, which guarantees at least one name and one
                // comma, so deleteCharAt below has a character to remove.
                if (!(this.activity.onlineInfo.getShareusers() == null || this.activity.onlineInfo.getShareusers().isEmpty())) {
                    // selectUsers was just filled from the same non-empty list, so its size is the
                    // number of shared users.
                    this.activity.shareNum.setText(String.format(this.activity.numFormat, this.activity.selectUsers.size()));
                    for (UserInfo user : this.activity.onlineInfo.getShareusers()) {
                        sb.append(user.getShowName());
                        sb.append(",");
                    }
                    // Removes the trailing comma: users A and B build "A,B," and show as "A,B".
                    sb.deleteCharAt(sb.length() - 1);
                    this.activity.onlineShare.setText(sb.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
