/*
 * Opens the screen that matches a task's current status after UpkeepItemClickListener has fetched
 * it from the server. The status code in data picks the activity. Every branch passes TYPE as
 * i_start_up and the row's id, and only the fallback detail screen also receives the raw code as
 * type.
 */
package com.norlaro.maintain.upkeep;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class UpkeepStatusCallback extends ApiListener {

    final UpkeepItemClickListener parent;

    private final int position;

    UpkeepStatusCallback(UpkeepItemClickListener parent, int position) {

        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONObject tempObject = json.getJSONObject("data");
            String taskStatus = tempObject.getString("code");
            Intent intent = null;
            // Codes 1, 2, 3 and 5 each have their own screen; any other code, 4 included, goes to
            // IStartUpkeepDetail.
            if ("1".equals(taskStatus)) {
                //执行中
                intent = new Intent(parent.upkeep, IStartUpUnderWay.class);
            } else if ("2".equals(taskStatus)) {
                //待确认
                intent = new Intent(parent.upkeep, UpkeepToConfirm.class);
            } else if ("3".equals(taskStatus)) {
                //已完成
                intent = new Intent(parent.upkeep, UpkeepComplete.class);
            } else if ("5".equals(taskStatus)) {
                //已中止
                intent = new Intent(parent.upkeep, UpkeekBreakOff.class);
            } else {
                //其他
                intent = new Intent(parent.upkeep, IStartUpkeepDetail.class);
                intent.putExtra("type", taskStatus);
            }
            intent.putExtra("TYPE", "i_start_up");
            // The id is read from the list by the position captured at click time, so the list
            // must still hold that row when the reply arrives.
            intent.putExtra("id", parent.upkeep.list.get(position).get("id"));
            parent.upkeep.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
