/*
 * Handles one page of the received-task list for a fragment tab, where tab 1 holds underway tasks
 * and tab 3 completed ones. Page 0 first clears that tab's lists. Each record becomes a row map
 * and is filed into a list by its own status; the tab's count label and adapter are refreshed
 * afterwards. Transport failures and error codes call pageminus to restore the page counter, and
 * the refresh layout's loading state and the loading view are reset at the end.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlineRecvLoadCallback extends ApiListener {
  /**
   * Selects the tab; only the values 1 and 3 have cases below.
   */
  private final int tabType;
  private final SwipeRefreshLayout refreshLayout;
  /**
   * Requested page index; 0 marks a fresh first load rather than a load-more.
   */
  private final int page;

  OnlineRecvLoadCallback(OnlineRecvFragment fragment, int tabType,
      SwipeRefreshLayout refreshLayout, int page) {
    this.fragment = fragment;
    this.tabType = tabType;
    this.refreshLayout = refreshLayout;
    this.page = page;
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    super.onFailure(error, msg);
    // 加载失败，恢复页码
    this.fragment.pageminus(tabType);
    refreshLayout.setLoading(false);
    this.fragment.hideLoading();
  }

  @Override
  public void onSuccess(final JSONObject jsondata) {
    try {
      JSONObject errorObj = jsondata.getJSONObject("error");
      final int code = errorObj.getInt("code");
      if (code < 300) {
        // Only page 0 clears, so later pages append. Each tab's record list and row-map list are
        // cleared together to keep their indexes aligned.
        if (page == 0) {
          switch (tabType) {
            case 1:
              this.fragment.underwayList.clear();
              this.fragment.underwayData.clear();
              break;
            case 3:
              this.fragment.completedList.clear();
              this.fragment.completedData.clear();
              break;
          }
        }
        JSONArray datas = jsondata.getJSONArray("objCollection");
        final int num = jsondata.getInt("totalElements");
        final int pages = jsondata.getInt("totalPages");
        // Fewer than 2 total pages disables pull mode; nothing in this callback turns it back on.
        if (pages < 2) {
          refreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
        }
        final int size = datas.length();
        for (int i = 0; i < size; i++) {
          JSONObject dataObj = datas.getJSONObject(i);
          OnlineInfo onlineInfo = new Gson().fromJson(dataObj.toString(), OnlineInfo.class);

          Map<String, Object> map = new HashMap<>();
          // The content key holds the first device's name; a task with no devices gets no content
          // key.
          if (onlineInfo.getDevices() != null && !onlineInfo.getDevices().isEmpty()) {
            map.put("content", onlineInfo.getDevices().iterator().next().getName());
          }
          map.put("title", onlineInfo.getSubject());
          map.put("name", onlineInfo.getSubmitter().getShowName());
          // star is true only when keywords is exactly "1".
          map.put("star", "1".equals(onlineInfo.getKeywords()));
          map.put("isTop", onlineInfo.getUpFlag());
          // The record's status picks the list, not tabType. A status other than 1 or 3 is
          // skipped, and a status-3 record in a tab 1 reply is added to the completed lists while
          // only the underway adapter is refreshed.
          switch (onlineInfo.getStatus())
          {
          case 1: // 进行中
          {
            // Underway rows are dated by publish time, completed rows by finish time; each is
            // split into an MM-dd date key and an HH:mm time key.
            Date date = ContextUtil.parseDate(onlineInfo.getPublishTime(),
                "yyyy-MM-dd HH:mm:ss");
            map.put("date", ContextUtil.formatDate(date,"MM-dd"));
            map.put("time", ContextUtil.formatDate(date,"HH:mm"));
            this.fragment.underwayData.add(map);
            this.fragment.underwayList.add(onlineInfo);
            break;
          }
          case 3: // 已完成
            Date date = ContextUtil.parseDate(onlineInfo.getFinishTime(),"yyyy-MM-dd HH:mm:ss");
            map.put("date", ContextUtil.formatDate(date,"MM-dd"));
            map.put("time", ContextUtil.formatDate(date,"HH:mm"));
            this.fragment.completedData.add(map);
            this.fragment.completedList.add(onlineInfo);
            break;
        }
        }

        switch (tabType)
        {
        case 1: // 进行中
          // The label shows the server's totalElements, not the number of rows loaded so far.
          this.fragment.underwayNum.setText(String.format(this.fragment.numformat, num));
          this.fragment.underwayAdapter.notifyDataSetChanged();
          break;
        case 3: // 已完成
          this.fragment.completedNum.setText(String.format(this.fragment.numformat, num));
          this.fragment.completedAdapter.notifyDataSetChanged();
          break;
        }
      }
      else
      {
        // A 404 shows a no-more toast and sets the label to the rows already held; other codes of
        // 300 or above only restore the page.
        if (code == 404)
        {
          this.fragment.activity.showToast(R.string.no_more);
          switch (tabType)
          {
          case 1:
            this.fragment.underwayNum.setText(String.format(this.fragment.numformat, this.fragment.underwayData.size()));
            break;
          case 3: // 已完成
            this.fragment.completedNum.setText(String.format(this.fragment.numformat, this.fragment.completedData.size()));
            break;
          }
        }
        // 加载失败，恢复页码
        this.fragment.pageminus(tabType);
      }
    } catch (JSONException e) {
      // A JSONException logs only and does not restore the page.
      e.printStackTrace();
    }
    // Reached after success, after an error code and after a JSONException, so the loading state
    // is reset in each of these cases.
    refreshLayout.setLoading(false);
    this.fragment.hideLoading();
  }

  final OnlineRecvFragment fragment;
}
