/*
 * Takes the reply to a paged load. Gson maps each entry of data.rows to a DeviceInfo, which is
 * appended to the fragment's list before a redraw. On failure it rolls back the page step made
 * before sending. It checks the search box at that moment: if it is empty, page is rolled back,
 * otherwise searchPage. Both paths turn off the list view's loading state.
 */
package com.norlaro.maintain.upkeep.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.upkeep.info.DeviceInfo;
import com.norlaro.maintain.util.TextUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ManageEnergyLoadCallback extends ApiListener {

    final ManageEnergyFragment manageEnergyFragment;

    ManageEnergyLoadCallback(ManageEnergyFragment manageEnergyFragment) {

        this.manageEnergyFragment = manageEnergyFragment;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        // Steps back the page counter, so the next pull asks for the page that failed.
        if (TextUtil.isEmpty(manageEnergyFragment.searchET.getText().toString())) {
            // Paired with ManageEnergyLoadMoreListener's pre-increment. A failed request for page
            // 5 leaves page at 4, and the next pull tries 5 again.
            manageEnergyFragment.page--;
        } else {
            manageEnergyFragment.searchPage--;
        }
        manageEnergyFragment.refreshLV.setLoading(false);
        super.onFailure(e, msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONArray array = json.getJSONObject("data").getJSONArray("rows");
            // Appends only, so an empty page changes nothing and skips the redraw.
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo = gson.fromJson(array.getJSONObject(i).toString(), DeviceInfo.class);
                    manageEnergyFragment.list.add(deviceInfo);
                }
                manageEnergyFragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After the catch, so a reply without data or rows still ends loading.
        manageEnergyFragment.refreshLV.setLoading(false);
    }
}
