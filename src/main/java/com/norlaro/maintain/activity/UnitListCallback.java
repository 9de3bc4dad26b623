/*
 * Adds one page of units to ChooseUnit's list. For a code under 300, Gson parses the entries, they
 * are appended and the adapter is refreshed; any other code shows a fixed toast. A failed request
 * steps unit.page back, undoing the increment made before loading, so the same page is requested
 * again.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单位列表回调
 */
class UnitListCallback extends ApiListener {

    final ChooseUnit unit;

    UnitListCallback(ChooseUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        unit.page--;
        unit.refreshLayout.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObject = response.getJSONObject("error");
            int code = errorObject.getInt("code");
            if (code < 300) {
                JSONArray data = response.getJSONArray("objCollection");
                UnitInfo unitInfo;
                Gson gson = new Gson();
                int size = data.length();
                for (int i = 0; i < size; i++) {
                    unitInfo = new UnitInfo();
                    JSONObject object = data.getJSONObject(i);
                    unitInfo = gson.fromJson(object.toString(), UnitInfo.class);
                    unit.list.add(unitInfo);
                }
                unit.adapter.notifyDataSetChanged();
            } else {
                // An error code leaves unit.page raised, unlike a request failure.
                unit.showToast("已无更多数据");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        unit.refreshLayout.setLoading(false);
    }

}
