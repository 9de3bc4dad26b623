/*
 * Saves edits to a maintenance task. The dialog closes, then the detail screen builds the plan
 * from that dialog. The plan is serialised with Gson and posted as "plan" to maintenance/update,
 * and UpkeepSaveCallback handles the reply.
 */
package com.norlaro.maintain.upkeep;

import android.view.View;

import com.norlaro.maintain.net.SimpleApiClient;
import com.norlaro.maintain.widget.TipDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击保存后，关闭对话框，请求接口更新服务器保养信息
 */
class UpkeepSaveClickListener implements View.OnClickListener {

    final IStartUpkeepDetail detail;
    private final TipDialog dialog;

    UpkeepSaveClickListener(IStartUpkeepDetail detail, TipDialog dialog) {
        this.detail = detail;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SimpleApiClient client = new SimpleApiClient(new UpkeepSaveCallback(this));
        Gson gson = new Gson();
        Map<String, Object> params = new HashMap<>();
        try {
            // The Gson text is parsed so that the map holds a JSONObject rather than a string. If
            // parsing fails, the request still goes out without a "plan" entry.
            params.put("plan", new JSONObject(gson.toJson(detail.getUpkeep(dialog))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.post("maintenance/update", params);
    }

}
