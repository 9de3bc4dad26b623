/*
 * Handles the sign-in or sign-out response. The toast and the isOnClickSign flag follow the
 * activity's type: 0 signs in and sets the flag false, 1 signs out and sets it true. The "data"
 * object is then parsed into a Sign and appended to signList. ivRigSign and ivLeftSign are shown,
 * ivSignNot is hidden and rc is turned white.
 */
package com.norlaro.maintain.repairs.repair;

import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.Sign;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class SignResponseCallback extends ApiListener {
    final RepairDatailsActivity activity;

    SignResponseCallback(RepairDatailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {

        // A type other than 0 or 1 shows no toast and leaves the flag alone, but the data is still
        // parsed.
        if(activity.type == 0){
            activity.showToast("签到成功");
            activity.isOnClickSign = false;
        }
        if(activity.type == 1){
            activity.showToast("签退成功");
            activity.isOnClickSign = true;
        }

        try {
            // If "data" is missing, the exception is printed and the list stays the same. The
            // toast and flag change above have already happened.
            JSONObject json = response.getJSONObject("data");
            Gson gson = new Gson();
            activity. signInfo = gson.fromJson(json.toString(), Sign.class);
            activity.ivRigSign.setVisibility(View.VISIBLE);
            activity.ivLeftSign.setVisibility(View.VISIBLE);
            activity.ivSignNot.setVisibility(View.GONE);
            //变成白色
            activity.rc.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.signList.add(activity.signInfo);
            activity.signAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
