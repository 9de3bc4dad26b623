/*
 * Fills one page of the announcement list from a paged reply. On a code below 300, each element of
 * objCollection is parsed into the activity's announment field, flattened into a row map for the
 * adapter and kept in currentnumList, and then the total-count label and the adapter are
 * refreshed. The refresh control's loading state is cleared after success, after an error code and
 * after a failure.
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

/**
 * 公告列表加载回调
 */
class AnnouncementCallback extends ApiListener{

    final AnnouncementActy activity;
	private final SwipeRefreshLayout layout;
	private final int tabType;

	AnnouncementCallback(AnnouncementActy activity, int tabType, SwipeRefreshLayout layout) {
		this.activity = activity;
		this.tabType=tabType;
		this.layout=layout;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error,msg);
		activity.currentannouncementRefresh.setLoading(false);
	}


	@Override
	public void onSuccess(JSONObject json) {
		try {
			final JSONObject error=json.getJSONObject("error");
			int code=error.getInt("code");
			if(code<300){
				// Tab type 0 replaces the list; any other value appends to it, which is how later
				// pages accumulate.
				if(tabType == 0){
					activity.currentData.clear();
					activity.currentnumList.clear();
				}
				JSONArray jsonArray=json.getJSONArray("objCollection");
				int totalElements=json.getInt("totalElements");
				int totalPages =json.getInt("totalPages");
				// For example, totalPages 1 disables pulling, while 3 allows pulling from the end
				// to fetch more.
				if(totalPages<2){
					layout.setMode(Mode.DISABLED);
				}else{
					layout.setMode(Mode.PULL_FROM_END);
				}
				Gson gson =new Gson();
				for(int position=0;position<jsonArray.length();position++){
					JSONObject  items = jsonArray.getJSONObject(position);
					// The activity's announment field is overwritten for each item, so after the
					// loop it holds the last element.
					activity.announment = gson.fromJson(items.toString(), Announment.class);
					Map<String,Object> map =new HashMap<String,Object>();
					String date =activity.getMonthDay(activity.announment.getCreateTime());
					String time =activity.getHourSecond(activity.announment.getCreateTime());
					map.put("id", activity.announment.getId());
					map.put("date", date);
					map.put("time", time);
					map.put("title", activity.announment.getSubject());
					map.put("content", "");//默认内容为空
					UserInfo user = activity.announment.getSubmitter();
					// Submitters of type 2 get the activity's admin text as their displayed name
					// instead of their own.
					if (user.getType() == 2) {
						map.put("name", activity.admin);
					}else{
						map.put("name", user.getShowName());
					}
					// Only severity 1 marks the row as starred.
					map.put("star", (1 == (activity.announment.getSeverity()))? true:false);
					map.put("isTop", activity.announment.getUpFlag());
					activity.currentData.add(map);
					activity.currentnumList.add(activity.announment);
				}
				activity.NowAnnounceNum.setText(String.format(activity.numformat, totalElements));;
				activity.currentAdapter.notifyDataSetChanged();
			}else if(code == 404){
				activity.showToast(R.string.no_more);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.currentannouncementRefresh.setLoading(false);//上拉加载更多控件消失
	}
}
