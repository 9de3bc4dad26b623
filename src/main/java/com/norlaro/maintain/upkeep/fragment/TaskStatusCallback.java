/*
 * Turns a task's status reply into navigation: the data.code string picks which activity to start,
 * and the tapped row of CurrentFragment supplies the task id, along with the fragment's TYPE, as
 * extras.
 */
package com.norlaro.maintain.upkeep.fragment;

import android.content.Intent;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.IStartUpUnderWay;
import com.norlaro.maintain.upkeep.IStartUpkeepDetail;
import com.norlaro.maintain.upkeep.UpkeekBreakOff;
import com.norlaro.maintain.upkeep.UpkeepComplete;
import com.norlaro.maintain.upkeep.UpkeepToConfirm;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class TaskStatusCallback extends ApiListener {

    /**
     * Row index captured at tap time; the row itself is read from fragment.list only when the
     * reply arrives.
     */
    private final int position;
    final CurrentItemClickListener parent;

    TaskStatusCallback(CurrentItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            // getString throws when data or code is absent; the catch below then only prints the
            // trace and nothing is started.
            String code = object.getJSONObject("data").getString("code");
            Intent intent;
            if ("1".equals(code))
                intent = new Intent(parent.fragment.getActivity(), IStartUpUnderWay.class);
            else if ("2".equals(code))
                intent = new Intent(parent.fragment.getActivity(), UpkeepToConfirm.class);
            else if ("3".equals(code))
                intent = new Intent(parent.fragment.getActivity(), UpkeepComplete.class);
            else if ("5".equals(code))
                intent = new Intent(parent.fragment.getActivity(), UpkeekBreakOff.class);
            else {
                // Any code other than 1, 2, 3 or 5 opens the detail screen, which also gets the
                // row's own status code as the type extra.
                intent = new Intent(parent.fragment.getActivity(), IStartUpkeepDetail.class);
                intent.putExtra("type", parent.fragment.list.get(position).getStatus().getCode());
            }
            intent.putExtra("id", String.valueOf(parent.fragment.list.get(position).getId()));
            // Both TYPE and type are set as extra keys in this branch, and extra keys are
            // case-sensitive, so they are separate entries.
            intent.putExtra("TYPE", parent.fragment.TYPE);
            parent.fragment.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
