/*
 * Loads one page of the user's logs into MyLogFragment: the not-shared list for type 0 and the
 * shared list for type 1. Each callback is bound to one page number and one refresh layout. On
 * page 0 the chosen bean list and its row maps are cleared first; each parsed log is then appended
 * to the bean list and its row map to the data list in the same order. On a network failure or a
 * status code of 300 or more, pageminus rolls back the page counter that the load-more listeners
 * incremented before the call. Success, error codes and caught exceptions all end by clearing the
 * loading flag and hiding the loading dialog.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.MyLog;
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

class LogLoadCallback extends ApiListener {
    private final int type;
    final MyLogFragment fragment;
    private final SwipeRefreshLayout refreshLayout;
    private final int page;

    LogLoadCallback(MyLogFragment fragment, int page, int type, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.page = page;
        this.type = type;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        super.onFailure(exception, msg);
        // Undoing the page increment lets the next load-more ask for the same page again.
        fragment.pageminus(type);
        refreshLayout.setLoading(false);
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(JSONObject t) {
        try {
            JSONObject jsonObj = t.getJSONObject("error");
            int code = jsonObj.getInt("code");
            if (code < 300) {

                // Only page 0 clears; later pages append to what is already shown.
                if (page == 0) {
                    switch (type) {
                        case 0:
                            fragment.notSharedList.clear();
                            fragment.notSharedData.clear();
                            break;
                        case 1:
                            fragment.hasSharedList.clear();
                            fragment.hasSharedData.clear();
                            break;

                        default:
                            break;
                    }

                }
                JSONArray jArray = t.getJSONArray("objCollection");

                int totalElements = t.getInt("totalElements");
                int totalPages = t.getInt("totalPages");
                // One page or fewer leaves nothing to pull, so pulling is disabled; a response
                // with totalPages 3, for example, sets pull from the end.
                if (totalPages < 2) {
                    refreshLayout.setMode(Mode.DISABLED);
                } else {
                    refreshLayout.setMode(Mode.PULL_FROM_END);
                }
                // An empty page shows a no-more toast, but the count label and redraw below still
                // run.
                if (jArray.length() == 0) {
                    fragment.activity.showToast(R.string.no_more);
                } else {
                    Gson gson = new Gson();

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject obj = jArray.getJSONObject(i);
                        // Each parsed log is stored in fragment.myLog, so that field ends up
                        // holding the last log of the page.
                        fragment.myLog = gson.fromJson(obj.toString(), MyLog.class);
                        Map<String, Object> map = new HashMap<String, Object>();
                        String date;
                        String time;
                        map.put("id", fragment.myLog.getId());
                        map.put("title", fragment.myLog.getSubject());
                        map.put("content", fragment.myLog.getContent());
                        // Severity is compared as a string here; only "1" sets the star.
                        map.put("star", ("1").equals(fragment.myLog.getSeverity()));
                        map.put("isTop", fragment.myLog.getUpFlag());
                        switch (type) {
                            // Not-shared rows are dated by creation time, while shared rows are
                            // dated by share time.
                            case 0:
                                date = fragment.getMonthDay(fragment.myLog
                                        .getCreateTime());
                                time = fragment.getHourSecond(fragment.myLog
                                        .getCreateTime());
                                map.put("date", date);
                                map.put("time", time);
                                fragment.notSharedList.add(fragment.myLog);

                                fragment.notSharedData.add(map);
                                break;
                            case 1:
                                date = fragment.getMonthDay(fragment.myLog
                                        .getShareTime());
                                time = fragment.getHourSecond(fragment.myLog
                                        .getShareTime());
                                map.put("date", date);
                                map.put("time", time);

                                fragment.hasSharedList.add(fragment.myLog);
                                fragment.hasSharedData.add(map);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The count label shows the server's total, and one adapter redraw follows all of
                // this page's appends.
                switch (type) {
                    case 0:
                        fragment.notSharedNumTV.setText(String.format(
                                fragment.numformat, totalElements));
                        fragment.notSharedAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        fragment.hasSharedNumTV.setText(String.format(
                                fragment.numformat, totalElements));
                        fragment.hasSharedAdapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }

            } else {
                // Only 404 shows the no-more toast, but every code of 300 or more rolls the page
                // back.
                if (code == 404) {
                    fragment.activity.showToast(R.string.no_more);
                }
                fragment.pageminus(type);
            }
        } catch (Exception e) {
            // A caught exception is only printed and does not roll the page back, but loading is
            // still cleared below.
            e.printStackTrace();
        }
        refreshLayout.setLoading(false);
        fragment.hideLoading();
    }
}
