/*
 * Handles the reply to one search: each element of data.rows becomes a DeviceBean through Gson and
 * joins the fragment's list, then the loading dialog closes, loading ends and the adapter
 * refreshes. Building a callback marks it newest for its watcher and raises the search count that
 * CentralizedLoadCallback reads.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.repairs.info.DeviceBean;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

class CentralizedSearchCallback extends ApiListener {
    // Most recently created callback per watcher; only its response fills the list.
    private static final Map<CentralizedSearchWatcher, CentralizedSearchCallback> LATEST =
            new WeakHashMap<CentralizedSearchWatcher, CentralizedSearchCallback>();

    // Searches begun so far; a load page asked for before the latest one is dropped.
    static int latestGeneration;

    final CentralizedSearchWatcher watcher;

    CentralizedSearchCallback(CentralizedSearchWatcher watcher) {
        this.watcher = watcher;
        // Registered at creation, so when two searches overlap the older callback no longer finds
        // itself here; the weak keys let an entry go once its watcher is unreferenced.
        LATEST.put(watcher, this);
        latestGeneration++;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        watcher.fragment.loadingDialog.dismiss();
        watcher.fragment.adapter.notifyDataSetChanged();
        super.onFailure(error, msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A superseded reply returns before touching the list, the dialog or the loading state,
        // leaving all three to the newest reply.
        if (LATEST.get(watcher) != this) {
            return;
        }
        try {
            // Search responses carry the data.rows page that the paged load reads too.
            JSONArray array = response.getJSONObject("data").getJSONArray("rows");
            if (array.length() > 0) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    DeviceBean bean = new DeviceBean();
                    bean = gson.fromJson(array.getJSONObject(i).toString(), DeviceBean.class);
                    watcher.fragment.list.add(bean);
                }
            }
        } catch (JSONException e) {
            // A malformed reply lands here and still clears the dialog below.
            e.printStackTrace();
        }
        watcher.fragment.loadingDialog.dismiss();
        watcher.fragment.refreshLV.setLoading(false);
        watcher.fragment.adapter.notifyDataSetChanged();
    }
}
