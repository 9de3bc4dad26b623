/*
 * Completes saving an online record once its chat group exists. Message 1 stores the EMGroup on
 * OnlineEditActivity and copies the title, detail, project, group id, optional device, mark flag
 * and shared users into onlineInfo. It then serializes onlineInfo with Gson and PUTs it to
 * weibao/realtime behind a loading dialog, with OnlineSubmitCallback handling the reply. Message 2
 * reports a connection failure, and both it and any other code close the loading dialog.
 */
package com.norlaro.maintain.activity;

import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.net.ApiClient;
import com.easemob.chat.EMGroup;
import com.ershun.maintain.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class OnlineEditHandler extends Handler {

    final OnlineEditActivity activity;

    OnlineEditHandler(OnlineEditActivity acty) {
        activity = acty;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Case 1 needs msg.obj to be an EMGroup and project to be non-null, because
                // project's id is read without a check.
                activity.group = (EMGroup) msg.obj;
                ApiClient wbClient = new ApiClient(new OnlineSubmitCallback(this));
                try {
                    Map<String, Object> map = new HashMap<String, Object>();
                    activity.onlineInfo.setSubject(activity.onlieTitle.getText().toString());
                    activity.onlineInfo.setContent(activity.onlieDetail.getText().toString());
                    activity.onlineInfo.setProjId(activity.project.getId());
                    activity.onlineInfo.setProject(activity.project);
                    activity.onlineInfo.setGroupId(activity.group.getGroupId());
                    if (activity.device != null) {
                        Set devices = new HashSet();
                        devices.add(activity.device);
                        activity.onlineInfo.setDevices(devices);
                    } else {
                        activity.onlineInfo.setDevices(null);
                    }
                    // The checkbox is sent in keywords as the string 1 or 0, and status is reset
                    // to 0 on every save.
                    activity.onlineInfo.setKeywords(activity.mark.isChecked() ? "1" : "0");
                    activity.onlineInfo.setStatus(0);
                    Set shareUsers = new HashSet();
                    // selectUsers is changed in place, so the current user also stays out of it
                    // after this save.
                    if (activity.selectUsers != null) {
                        // 将自己移除
                        activity.selectUsers.remove(OnlineEditActivity.currUser);
                        shareUsers.addAll(activity.selectUsers);
                    }
                    activity.onlineInfo.setShareusers(shareUsers);
                    Gson gson = new Gson();
                    String json = gson.toJson(activity.onlineInfo);
                    JSONObject jsonObj = new JSONObject(json);
                    map.put("json", jsonObj);
                    wbClient.setDialog(activity.createLoadingDialog(-1));
                    wbClient.put("weibao/realtime", map);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case 2:
                activity.showToast(R.string.connection_failure);
                activity.loadingDialog.dismiss();
                break;
            default:
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
