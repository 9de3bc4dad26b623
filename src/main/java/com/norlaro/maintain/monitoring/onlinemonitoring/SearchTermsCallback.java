/*
 * Joins the "name" of each element in "data" with hyphens and shows the result in searchTermsTV.
 * An empty array leaves the label unchanged.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchTermsCallback extends ApiListener {
    final MonitorDeviceActy activity;

    SearchTermsCallback(MonitorDeviceActy activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        MonitorDeviceActy.loadingDialog.dismiss();
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            StringBuffer terms = new StringBuffer();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    terms.append(jsonArray.getJSONObject(i)
                            .getString("name"));
                    terms.append("-");
                }
                // Drops the trailing hyphen, so names "A" and "B" build "A-B-" and then "A-B".
                // This runs only when the array is non-empty, so the buffer is never empty here.
                terms.deleteCharAt(terms.length() - 1);
                activity.searchTermsTV.setText(terms.toString());
            }

        } catch (JSONException e) {
            // On a malformed response, the label is not set and the loading dialog is closed.
            MonitorDeviceActy.loadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
