/*
 * Handles one page of a repair list fetched for OnlineMyFragment. tab selects the list (0 draft, 1
 * underway, 3 completed), and reset decides whether that list is emptied first. Each returned item
 * becomes an OnlineInfo plus a row map for the adapter, and then the count label and adapter are
 * updated. Every outcome, failure included, ends by stopping the refresh layout's loading state
 * and the fragment's loading indicator.
 */
package com.norlaro.maintain.activity;

import android.widget.Toast;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取上线报修列表的回调接口
class OnlineListLoadCallback extends ApiListener {

    final OnlineMyFragment fragment;
    private final int tab;
    private final SwipeRefreshLayout refreshLayout;
    /**
     * Zero means the page replaces the tab's list; any other value appends to it.
     */
    private final int reset;

    OnlineListLoadCallback(OnlineMyFragment fragment, int tab, SwipeRefreshLayout refreshLayout, int
            reset) {
        this.fragment = fragment;
        this.tab = tab;
        this.refreshLayout = refreshLayout;
        this.reset = reset;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        // A network failure calls pageminus for this tab, the same call that error codes make
        // below.
        fragment.pageminus(tab);
        refreshLayout.setLoading(false);
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = result.getJSONObject("error").getInt("code");
            if (code >= 300) {
                // A 404 means there are no more pages. The count label then shows how many rows
                // are held locally.
                if (code == 404) {
                    Toast.makeText(fragment.getActivity(), R.string.no_more, Toast.LENGTH_SHORT).show();
                    switch (tab) {
                        case 0:
                            fragment.draftNum.setText(String.format(fragment.numformat, fragment.draftData.size
                            	()));
                            break;
                        case 1:
                            fragment.underwayNum.setText(String.format(fragment.numformat, fragment.underwayData
                            	.size()));
                            break;
                        case 3:
                            fragment.completedNum.setText(String.format(fragment.numformat, fragment
                            	.completedData.size()));
                            break;
                    }
                }
                // Every error code, 404 included, reaches pageminus.
                fragment.pageminus(tab);
            } else {
                // 获取所有数据
                if (reset == 0) {
                    if (tab == 0) {
                        // Each list and its data list are parallel: index i in both describes the
                        // same item. ActionReceiver relies on this when it edits a draft in place.
                        fragment.draftList.clear();
                        fragment.draftData.clear();
                    } else if (tab == 1) {
                        fragment.underwayList.clear();
                        fragment.underwayData.clear();
                    } else if (tab == 3) {
                        fragment.completedList.clear();
                        fragment.completedData.clear();
                    }
                }
                JSONArray array = result.getJSONArray("objCollection");
                int totalElements = result.getInt("totalElements");
                int totalPages = result.getInt("totalPages");
                // With fewer than two pages there is nothing more to pull, so the pull gesture is
                // disabled. Otherwise, pulling from the end loads the next page.
                if (totalPages < 2) {
                    refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
                } else {
                    refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
                }
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = array.getJSONObject(i);
                    Gson gson = new Gson();
                    OnlineInfo info = gson.fromJson(object.toString(), OnlineInfo.class);
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The row's content is the first device's name. When there are no devices, the
                    // key is absent.
                    if (info.getDevices() != null && !info.getDevices().isEmpty()) {
                        map.put("content", info.getDevices().iterator().next().getName());
                    }
                    map.put("title", info.getSubject());
                    map.put("name", "");
                    // star is true only when keywords is exactly "1".
                    map.put("star", "1".equals(info.getKeywords()) ? true : false);
                    map.put("isTop", info.getUpFlag());
                    Date date = null;
                    // Each item goes to the list for its own status, not for the requested tab.
                    // Its date comes from the matching timestamp (created, published or finished),
                    // shown as MM-dd and HH:mm. Items with any other status are dropped.
                    switch (info.getStatus()) {
                        case 0:
                            date = ContextUtil.parseDate(info.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                            map.put("date", ContextUtil.formatDate(date, "MM-dd"));
                            map.put("time", ContextUtil.formatDate(date, "HH:mm"));
                            fragment.draftData.add(map);
                            fragment.draftList.add(info);
                            break;
                        case 1:
                            date = ContextUtil.parseDate(info.getPublishTime(), "yyyy-MM-dd HH:mm:ss");
                            map.put("date", ContextUtil.formatDate(date, "MM-dd"));
                            map.put("time", ContextUtil.formatDate(date, "HH:mm"));
                            fragment.underwayData.add(map);
                            fragment.underwayList.add(info);
                            break;
                        case 3:
                            date = ContextUtil.parseDate(info.getFinishTime(), "yyyy-MM-dd HH:mm:ss");
                            map.put("date", ContextUtil.formatDate(date, "MM-dd"));
                            map.put("time", ContextUtil.formatDate(date, "HH:mm"));
                            fragment.completedData.add(map);
                            fragment.completedList.add(info);
                            break;
                    }
                }
                switch (tab) {
                    case 0:
                        // The label shows the server's totalElements, not the number of rows held
                        // locally.
                        fragment.draftNum.setText(String.format(fragment.numformat, totalElements));
                        fragment.draftAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        fragment.underwayNum.setText(String.format(fragment.numformat, totalElements));
                        fragment.underwayAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        fragment.completedNum.setText(String.format(fragment.numformat, totalElements));
                        fragment.completedAdapter.notifyDataSetChanged();
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after success, error codes and JSON errors alike.
        refreshLayout.setLoading(false);
        fragment.hideLoading();
    }
}
