/*
 * Loads the reimbursement record for the details screen. The reply's data object is converted back
 * to text, parsed by Gson into a ReimburseDto stored on the activity, and bindView() is then
 * called.
 */
package com.norlaro.maintain.approval.details;

import com.norlaro.maintain.approval.info.ReimburseDto;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class ReimburseInfoCallback extends ApiListener {
    final ReimburseDetailsActivity activity;
    ReimburseInfoCallback(ReimburseDetailsActivity activity) {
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
            // A reply without a data object throws a JSONException, which is printed, and
            // bindView() is skipped.
            JSONObject dataObj=jsonObject.getJSONObject("data");
            Gson gson=new Gson();
            activity.reimburseDto = gson.fromJson(dataObj.toString(), ReimburseDto.class);
            activity.bindView();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
