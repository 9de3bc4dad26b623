/*
 * Parses one page of schedules from the server into the doing or expired list chosen by tabType,
 * then updates that tab's counter and adapter. On success, the page count decides whether
 * load-more stays enabled. Failures and non-success codes call pageminus for the tab, and both
 * handlers end by turning the loading indicator off.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class ScheduleLoadCallback extends ApiListener {
    private final SwipeRefreshLayout refreshLayout;
    private final int tabType;
    final MyScheduleActivity activity;

    ScheduleLoadCallback(MyScheduleActivity activity, SwipeRefreshLayout refreshLayout, int tabType) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.tabType = tabType;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        // Calls pageminus for this tab, as the non-success branch does, before stopping the
        // loading indicator.
        activity.pageminus(tabType);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject error = response.getJSONObject("error");
            int code = error.getInt("code");
            if (code < 300) {
                JSONArray dataArray = response.getJSONArray("objCollection");
                int length = dataArray.length();
                int total = response.getInt("totalElements");
                int totalPages = response.getInt("totalPages");
                // Fewer than 2 pages disables load-more; otherwise the mode is set to
                // PULL_FROM_END on every reply, so totalPages 3 turns it back on even after an
                // earlier disable.
                if (totalPages < 2) {
                    refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
                } else {
                    refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
                }

                for (int i = 0; i < length; i++) {
                    JSONObject myfileObj = dataArray.getJSONObject(i);
                    Gson json = new Gson();
                    Schedule schedule = json.fromJson(myfileObj.toString(), Schedule.class);
                    // Here tabType, not a field of the record, picks the list; any other tabType
                    // adds nothing.
                    switch (tabType) {
                        case 0:
                            activity.doingList.add(schedule);
                            break;
                        case 1:
                            // Expired schedules are stamped with status 1 so that
                            // DeleteCompleteCallback can tell them from doing ones in the shared
                            // checkList; doing items keep the status parsed from the JSON.
                            schedule.setStatus(tabType);
                            activity.expiredList.add(schedule);
                            break;
                    }
                }
                switch (tabType) {
                    case 0:
                        // The counter shows the server's totalElements rather than the rows loaded
                        // so far.
                        activity.doingNumTV.setText(String.format(activity.numformat, total));
                        activity.doingAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        activity.expiredNumTV.setText(String.format(activity.numformat, total));
                        activity.expiredAdapter.notifyDataSetChanged();
                        break;
                }
            } else {
                // A 404 means no more data: a toast appears and the counter falls back to the size
                // of the local list.
                if (code == 404) {
                    activity.showToast(R.string.no_more);
                    switch (tabType) {
                        case 0:
                            activity.doingNumTV.setText(String.format(activity.numformat, activity.doingList.size()));
                            break;
                        case 1:
                            activity.expiredNumTV.setText(String.format(activity.numformat, activity.expiredList.size()));
                            break;
                    }
                }
                // Any code of 300 or more calls pageminus for the tab.
                activity.pageminus(tabType);
            }

        } catch (Exception e) {
            // Unlike OnlineLoadCallback, every Exception is caught here, so parsing errors of any
            // kind still reach the loading reset below.
            e.printStackTrace();
        }
        refreshLayout.setLoading(false);
    }
}
