/*
 * Appends one page of upkeep tasks to the list screen. Each entry of data.rows becomes a string
 * map holding the id, title, status code as firstType, type code as secondType, device name and
 * number, isRepeat and statusUpdateTime. The adapter is redrawn once after the loop, and the
 * loading indicator is turned off on success and on failure.
 */
package com.norlaro.maintain.upkeep;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpkeepListCallback extends ApiListener {

    final IStartUpkeep upkeep;

    UpkeepListCallback(IStartUpkeep upkeep) {
        this.upkeep = upkeep;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The page counter was advanced when this request was sent, so a failure steps it back and
        // the next load asks for the same page again.
        upkeep.page--;
        upkeep.refresh.setLoading(false);
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {

        try {
            JSONObject tempObject = json.getJSONObject("data");
            JSONArray array = tempObject.getJSONArray("rows");
            if (array.length() > 0) {
                JSONObject task;
                for (int i = 0; i < array.length(); i++) {
                    task = array.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", String.valueOf(task.getInt("id")));
                    map.put("title", task.getString("title"));
                    map.put("firstType", String.valueOf(task.getJSONObject("status").getInt("code")));
                    // type may be JSON null, whose toString is the text null; secondType is then
                    // left out of the map.
                    if (!"null".equals(task.get("type").toString())) {
                        map.put("secondType", task.getJSONObject("type").getString("code"));
                    }
                    map.put("deviceName", task.getString("deviceName"));
                    map.put("deviceNo", task.getString("deviceNo"));
                    map.put("isRepeat", task.getString("isRepeat"));
                    map.put("statusUpdateTime", task.getString("statusUpdateTime"));
                    upkeep.list.add(map);
                }
                upkeep.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after a parse error too, so a malformed reply still ends the loading state.
        upkeep.refresh.setLoading(false);
    }
}
