/*
 * Handles one page of the log list request. A success code replaces the rows on page 0 or appends
 * to them on later pages, maps each log into a row holding date, time, title, content, submitter
 * and flags, and updates the count label. A failure and a 404 both step the fragment's page back
 * by one, so the same page is requested again next time. The loading indicators are hidden on
 * every path.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.MyLog;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志页面配置
 */
class LogPageCallback extends ApiListener{
	
	private final SwipeRefreshLayout layout;
	final LogFragment fragment;
	
	LogPageCallback(LogFragment fragment,SwipeRefreshLayout layout){
		this.fragment=fragment;
		this.layout=layout;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error,msg);
		fragment.pageminus(1);
		fragment.sharedLogRefresh.setLoading(false);
		fragment.hideLoading();
	}


	@Override
	public void onSuccess(JSONObject json) {
		try {
			JSONObject error=json.getJSONObject("error");
			int code=error.getInt("code");
			if(code<300){
				// logpage 0 means a fresh load, so both the row maps and logList are cleared; the
				// click listeners rely on the two staying index-aligned.
				if(fragment.logpage == 0){
					fragment.sharedLogData.clear();
					fragment.logList.clear();
				}
				JSONArray jsonArray=json.getJSONArray("objCollection");
				int totalElements=json.getInt("totalElements");
				int totalPages =json.getInt("totalPages");
				// Only the single-page case changes the mode here; with more pages the layout
				// keeps whatever mode it already had.
				if(totalPages<2){
					layout.setMode(Mode.DISABLED);
				}
				Gson gson =new Gson();
				for(int position=0;position<jsonArray.length();position++){
					final MyLog sharedLog=gson.fromJson(jsonArray.getJSONObject(position).toString(), MyLog.class);
					Map<String, Object> map = new HashMap<String, Object>();
					// The share time is parsed once and then split: a share time ending in
					// 14:05:30 gives a time column of "14:05" and a date column holding the month
					// and day.
					Date date=ContextUtil.parseDate(sharedLog.getShareTime(), "yyyy-MM-dd HH:mm:ss");
					map.put("date", ContextUtil.formatDate(date, "MM-dd"));
					map.put("time", ContextUtil.formatDate(date, "HH:mm"));
					map.put("title", sharedLog.getSubject());
					map.put("content", sharedLog.getContent());
					map.put("name", sharedLog.getSubmitter().getShowName());
					// Severity is compared as the string "1" here.
					map.put("star", ("1".equals(sharedLog.getSeverity()))?true:false);
					map.put("isTop", sharedLog.getUpFlag());
					fragment.sharedLogData.add(map);
					fragment.logList.add(sharedLog);
				}
				fragment.logNum.setText(String.format(fragment.numformat, totalElements));;
				fragment.sharedLogAdapter.notifyDataSetChanged();
			}else if (code == 404) {
				// On a 404 the count shows the number of rows already loaded instead of a server
				// total.
				fragment.logNum.setText(String.format(fragment.numformat, fragment.logList.size()));
				fragment.pageminus(1);
				fragment.activity.showToast(R.string.no_more);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.sharedLogRefresh.setLoading(false);//上拉加载更多控件消失
		fragment.hideLoading();
	}
}
