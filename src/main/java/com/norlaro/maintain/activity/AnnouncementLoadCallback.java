/*
 * Turns one page of announcement history from an API response into list rows for AnnouncementActy.
 * onSuccess reads the status code nested under "error". When page is 0 it first clears the
 * activity's row maps and bean list. It then maps each entry of "objCollection" to a row map and
 * appends the parsed bean to historyList in the same iteration, so the two lists stay
 * index-aligned. The refresh layout's pull mode follows "totalPages", and both success and failure
 * end by clearing the loading state of the activity's history refresh view.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Announment;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AnnouncementLoadCallback extends ApiListener {
    final AnnouncementActy activity;
    private final int page;
    private final SwipeRefreshLayout refreshLayout;

    AnnouncementLoadCallback(AnnouncementActy activity, int page, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.page = page;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
        // Clearing the loading flag here lets another pull start after a failed request.
        activity.historyAnnounceRefresh.setLoading(false);
    }

    @Override
    public void onSuccess(JSONObject t) {
        try {
            JSONObject responseObj = t.getJSONObject("error");
            int code = responseObj.getInt("code");
            // Any code below 300 counts as success; 404 only shows a no-more toast and leaves the
            // rows already shown untouched.
            if (code < 300) {
                // Page 0 is a fresh load, so old rows are dropped before appending; later pages
                // append to what is shown.
                if (page == 0) {
                    activity.historyData.clear();
                    activity.historyList.clear();
                }
                JSONArray jArray = t.getJSONArray("objCollection");
                Announment announcementBean = new Announment();
                announcementBean.setChatSessionId(Long
                        .parseLong(AnnouncementActy.currUser.getId()));

                int totalElements = t.getInt("totalElements");
                int totalPages = t.getInt("totalPages");
                // With one page or none there is nothing further to pull, so pulling is disabled;
                // from two pages on, pulling from the end loads more.
                if (totalPages < 2) {
                    refreshLayout.setMode(Mode.DISABLED);
                } else {
                    refreshLayout.setMode(Mode.PULL_FROM_END);
                }
                Gson gson = new Gson();
                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject obj = jArray.getJSONObject(i);
                    announcementBean = gson.fromJson(obj.toString(), Announment.class);
                    Map<String, Object> map = new HashMap<String, Object>();
                    String date = activity.getMonthDay(announcementBean.getCreateTime());
                    String time = activity.getHourSecond(announcementBean
                            .getCreateTime());
                    map.put("id", announcementBean.getId());
                    map.put("date", date);
                    map.put("time", time);
                    map.put("title", announcementBean.getSubject());
                    map.put("content", announcementBean.getContent());
                    UserInfo userInfo = announcementBean.getSubmitter();
                    // Submitters of type 2 are shown under the activity's admin label instead of
                    // their own display name.
                    if (userInfo.getType() == 2) {
                        map.put("name", activity.admin);
                    } else {
                        map.put("name", userInfo.getShowName());
                    }
                    // The star flag is true only when the integer severity is exactly 1.
                    map.put("star", (1 == announcementBean.getSeverity()));
                    map.put("isTop", announcementBean.getUpFlag());
                    activity.historyData.add(map);
                    activity.historyAdapter.notifyDataSetChanged();
                    activity.historyList.add(announcementBean);
                }
                // The count label shows the server's total element count, not the number of rows
                // loaded so far.
                activity.historynumTV.setText(String.format(activity.numformat, totalElements));
            } else if (code == 404) {
                activity.showToast(R.string.no_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.historyAnnounceRefresh.setLoading(false);
    }
}
