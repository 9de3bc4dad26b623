package com.norlaro.maintain.map;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the map screen's header with two project counts from the count response. onSuccess formats
 * data.companyProject with country_project_num and data.userProject with company_project_num,
 * appends both to the buffer from MonitorMapActy.initData, and sets projectTV to the combined
 * text.
 */
class ProjectCountCallback extends ApiListener {
    final MonitorMapActy acty;
    private final StringBuffer buffer;

    ProjectCountCallback(MonitorMapActy monitorMapActy, StringBuffer buffer) {
        this.buffer = buffer;
        acty = monitorMapActy;
    }

    @Override
    public void onFailure(HttpException e, String responseMsg) {
        super.onFailure(e, responseMsg);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            buffer.append(String.format(acty.getResources().getString(R.string.country_project_num), jsonObject.getJSONObject("data").getString("companyProject")));
            // If the second key is missing, the first count is already in the buffer but projectTV
            // is left unchanged.
            acty.projectTV.setText(buffer.append(String.format(acty.getResources().getString(R.string.company_project_num), jsonObject.getJSONObject("data").getString("userProject"))).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
