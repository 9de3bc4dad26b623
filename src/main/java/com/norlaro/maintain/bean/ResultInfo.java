/*
 * Holds the message of one request result, fixed at construction, and offers a static parser that
 * maps a users JSON reply to a list of UserInfo.
 */
package com.norlaro.maintain.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次请求的结果，由 net.ApiCallBack 从服务器回复生成：message 取回复中的 "message"，没有时取
 * error.msg。
 */
public class ResultInfo {

	private String message;

	public ResultInfo(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * 解析 maintenance/query/users 的回复：data 数组中每项的 id、nickName（作为 name）和
	 * name（作为 ming）。解析出错时返回已读到的用户。
	 */
	public static List<UserInfo> getUserList(String content) {
		List<UserInfo> userList = new ArrayList<UserInfo>();
		try {
			// A reply that is not a JSON object or has no data array throws here, so the result is
			// an empty list.
			JSONArray array = new JSONObject(content).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				UserInfo userInfo = new UserInfo();
				// getString throws when a key is absent, e.g. item 2 lacking nickName yields only
				// items 0 and 1.
				userInfo.setId(item.getString("id"));
				userInfo.setName(item.getString("nickName"));
				userInfo.setMing(item.getString("name"));
				userList.add(userInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userList;
	}
}
