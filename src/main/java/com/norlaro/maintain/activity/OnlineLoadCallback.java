/*
 * Parses one page of online records from the server, appends them to the activity's tab lists,
 * then updates that tab's counter and adapter. Each record goes to the draft, underway or
 * completed list according to its own status, while tabType only chooses which counter and adapter
 * to update. Display maps and record objects are added in pairs, so one row position indexes both.
 * On a failure or a non-success code, pageminus is called for the tab, and both handlers finish by
 * turning the loading indicator off.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineLoadCallback extends ApiListener {
    /**
     * tabType is 0 for draft, 1 for underway and 3 for completed, the same values as record
     * status; any other value updates no counter.
     */
    private final int tabType;
    private final SwipeRefreshLayout refreshLayout;
    final MyOnlineActivity activity;

    OnlineLoadCallback(MyOnlineActivity myOnlineActivity, int tabType, SwipeRefreshLayout refreshLayout) {
        this.activity = myOnlineActivity;
        this.tabType = tabType;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // Calls pageminus for this tab, which offsets the page increment that
        // OnlineLoadMoreListener made before the request.
        activity.pageminus(tabType);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject errorObj = response.getJSONObject("error");
            int code = errorObj.getInt("code");
            // Codes below 300 mean success; objCollection, totalElements and totalPages are then
            // required, and a missing one jumps to the JSONException handler.
            if (code < 300) {
                JSONArray dataArr = response.getJSONArray("objCollection");
                int totalElement = response.getInt("totalElements");
                int totalPage = response.getInt("totalPages");
                // With fewer than 2 pages, load-more is disabled; this callback never switches the
                // mode back on.
                if (totalPage < 2) {
                    refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
                }
                int len = dataArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = dataArr.getJSONObject(i);
                    Gson json = new Gson();
                    OnlineInfo info = json.fromJson(obj.toString(), OnlineInfo.class);
                    Map<String, Object> map = new HashMap<>();
                    // content is set only when the record has devices, using the first one the
                    // iterator yields; otherwise the key is left absent.
                    if (info.getDevices() != null && !info.getDevices().isEmpty())
                        map.put("content", info.getDevices().iterator().next().getName());
                    map.put("title", info.getSubject());
                    map.put("name", "");
                    // star is a boolean, true only when keywords is exactly "1".
                    map.put("star", "1".equals(info.getKeywords()));
                    // The record's own status picks its list, so a reply for one tab can add rows
                    // to another; statuses other than 0, 1 and 3 are dropped without being added
                    // anywhere.
                    switch (info.getStatus()) {
                        case 0:
                            Date createDate = ContextUtil.parseDate(info.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                            // The create time, stored as yyyy-MM-dd HH:mm:ss, is split into an
                            // MM-dd date and an HH:mm time for the row.
                            map.put("date", ContextUtil.formatDate(createDate, "MM-dd"));
                            map.put("time", ContextUtil.formatDate(createDate, "HH:mm"));
                            activity.draftData.add(map);
                            activity.draftList.add(info);
                            break;
                        case 1:
                            // Underway records may have no publish time; the date and time keys
                            // are then left out rather than parsed.
                            if (!TextUtil.isEmpty(info.getPublishTime())) {
                                Date publishDate = ContextUtil.parseDate(info.getPublishTime(), "yyyy-MM-dd HH:mm:ss");
                                map.put("date", ContextUtil.formatDate(publishDate, "MM-dd"));
                                map.put("time", ContextUtil.formatDate(publishDate, "HH:mm"));
                            }
                            activity.underwayData.add(map);
                            activity.underwayList.add(info);
                            break;
                        case 3:
                            // Completed records are parsed from the finish time without an
                            // emptiness check, unlike underway records.
                            Date finishDate = ContextUtil.parseDate(info.getFinishTime(), "yyyy-MM-dd HH:mm:ss");
                            map.put("date", ContextUtil.formatDate(finishDate, "MM-dd"));
                            map.put("time", ContextUtil.formatDate(finishDate, "HH:mm"));
                            activity.completedData.add(map);
                            activity.completedList.add(info);
                            break;
                    }
                }
                switch (tabType) {
                    case 0:
                        // The counter shows the server's totalElements, not the count loaded so
                        // far; for example, 45 records over 3 pages shows 45 after page one.
                        activity.draftNum.setText(String.format(activity.numformat, totalElement));
                        activity.draftAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        activity.underwayNum.setText(String.format(activity.numformat, totalElement));
                        activity.underwayAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        activity.completedNum.setText(String.format(activity.numformat, totalElement));
                        activity.completedAdapter.notifyDataSetChanged();
                        break;
                }
            } else {
                // A 404 is treated as "no more": a toast appears and the counter falls back to the
                // number of rows held locally.
                if (code == 404) {
                    activity.showToast(R.string.no_more);
                    switch (tabType) {
                        case 0:
                            activity.draftNum.setText(String.format(activity.numformat, activity.draftData.size()));
                            break;
                        case 1:
                            activity.underwayNum.setText(String.format(activity.numformat, activity.underwayData.size()));
                            break;
                        case 3:
                            activity.completedNum.setText(String.format(activity.numformat, activity.completedData.size()));
                            break;
                    }
                }
                // Any non-success code, 404 or not, calls pageminus for the tab.
                activity.pageminus(tabType);
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here, and execution then continues to the loading reset.
            e.printStackTrace();
        }
        // Reached after success, error codes and JSON errors alike, so in those cases the spinner
        // does not stay on.
        refreshLayout.setLoading(false);
    }
}
