/*
 * Loads the evection record for the details screen. The reply's data object is turned back into
 * text and parsed by Gson into a TripInfo, stored as businessInfo, after which bindView() runs on
 * the activity.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.approval.info.TripInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class EvectionInfoCallback extends ApiListener {
    final EvectionDetailsActivity activity;
    EvectionInfoCallback(EvectionDetailsActivity activity) {
        super();
        this.activity=activity;
    }
    @Override
    public void onFailure(HttpException e, String err) {
        super.onFailure(e, err);
    }
    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // Without a data object a JSONException is printed and bindView() is not called.
            JSONObject dataObj=jsonObject.getJSONObject("data");
            Gson gson=new Gson();
            activity.businessInfo = gson.fromJson(dataObj.toString(), TripInfo.class);
            activity.bindView();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
