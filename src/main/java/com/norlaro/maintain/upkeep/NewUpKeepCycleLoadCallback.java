/*
 * Handles the server reply for a chosen maintenance standard. It reads the "data" object, then
 * either locks the cycle field to the standard's cycle or frees it, and rebuilds the check item
 * list under the form. A cycle that is not null is stored on the activity, where the repeat switch
 * later reads it to decide whether the field stays locked. Failures only go through the base
 * listener, so the form keeps whatever cycle and items it had before.
 */
package com.norlaro.maintain.upkeep;

import android.annotation.SuppressLint;
import android.view.View;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.CheckItemEntity;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、获取选中规范的周期，存在周期时，锁定周期输入框
 * 2、同时获取该规范的检查项列表
 */
class NewUpKeepCycleLoadCallback extends ApiListener {

    final NewUpKeep activity;

    NewUpKeepCycleLoadCallback(NewUpKeep activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            JSONObject json = jsonObject.getJSONObject("data");
            // A JSON null cycle comes back from getString as the text "null", so that string means
            // the standard has no fixed cycle and the user may type one.
            if(!"null".equals(json.getString("cycle"))) {
                activity.cycle = json.getString("cycle");
                activity.cycleET.setText(activity.cycle);
                activity.cycleET.setBackground(activity.getResources().getDrawable(R.drawable.translate));
                activity.cycleET.setEnabled(false);
            } else {
                activity.cycleET.setBackground(activity.getResources().getDrawable(R.drawable.draw_grey));
                activity.cycleET.setEnabled(true);
            }
            if (json != null) {
                // Clearing first keeps items from a previously chosen standard out of the list
                // when the user switches standards.
                activity.checkItemList.clear();
                JSONArray array = json.getJSONArray("checkItemList");
                Gson gson = new Gson();
                //当检查项大于0时，显示检查项列表
                if (array.length() > 0) {
                    // The list is only made visible here and never hidden, so it stays shown after
                    // a later standard with no items.
                    activity.normalList.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object2 = array.getJSONObject(i);
                    CheckItemEntity entity = gson.fromJson(object2.toString(), CheckItemEntity.class);
                    activity.checkItemList.add(entity);
                }
                activity.normalAdapter.notifyDataSetChanged();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
