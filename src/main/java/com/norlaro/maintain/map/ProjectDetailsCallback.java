package com.norlaro.maintain.map;

import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills MapProjectDetails from the map/project/{id} response. The data.status flag picks the
 * monitoring label and its colours. Then the project's name, location, address, device count and
 * task count are written, and each alarmCount entry goes to showLast. mainLV is made visible after
 * the try block, so the page appears even when parsing stops early, showing whatever was set
 * before the failing key.
 */
class ProjectDetailsCallback extends ApiListener {
    final MapProjectDetails details;

    ProjectDetailsCallback(MapProjectDetails projectDetails) {

        details = projectDetails;
    }

    @Override
    public void onFailure(HttpException e, String responseMsg) {
        super.onFailure(e, responseMsg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            if(jsonObject.getJSONObject("data").getBoolean("status")) {
                details.titleTV.setText("监控中");
                details.titleTV.setTextColor(details.getResources().getColor(R.color.map_details_text_inmonitor));
            } else {
                details.titleTV.setText("未接入监控");
                details.titleTV.setTextColor(details.getResources().getColor(R.color.white));
                details.titleTV.setBackgroundColor(details.getResources().getColor(R.color.upkeep_grey));
                details.linearLayout.setVisibility(View.GONE);
            }
            JSONObject data = jsonObject.getJSONObject("data").getJSONObject("projectDetails");
            details.projectNameTV.setText(data.getString("name"));
            StringBuffer sb = new StringBuffer();
            // Province and city are joined with no separator.
            sb.append(data.getString("province"));
            sb.append(data.getString("city"));
            details.cityTV.setText(sb.toString());
            details.addressTV.setText(data.getString("address"));
            details.upkeepNumTV.setText(jsonObject.getJSONObject("data").getString("projDevice"));
            details.upkeepTaskNumTV.setText(jsonObject.getJSONObject("data").getString("maintenanceTask"));

            JSONArray array = jsonObject.getJSONObject("data").getJSONArray("alarmCount");
            for (int i = 0; i < array.length(); i++) {
                // Entries without a level key are skipped; for example, {level "3", count "2"}
                // sets faultNumTV to "2".
                if(array.getJSONObject(i).has("level")) {
                    details.showLast(Integer.valueOf(array.getJSONObject(i).getString("level")), array.getJSONObject(i).getString("count"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        details.mainLV.setVisibility(View.VISIBLE);
    }
}
