/*
 * Handles the contact-list response for the chat chooser. On a success code it parses each entry
 * with Gson and adds users of type 1 to the activity's userList. Users not yet stored are saved
 * through UserInfoDao, and the current user is saved too if missing. In add-member mode, users
 * already in addMemberList are removed. A SectionBuildTask then rebuilds the sectioned list. A
 * JSON error stops processing and is printed, and no section build runs in that case.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.net.ApiListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactsFetchCallback extends ApiListener{
	final ChooseEpChatActy activity;
	ContactsFetchCallback(ChooseEpChatActy chooseEpChatActy){
		this.activity = chooseEpChatActy;
	}
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			JSONObject jsonObject = response.getJSONObject("error");
			final int code = jsonObject.getInt("code");
			// Codes below 300 count as success; any other code skips the whole update.
			if (code < 300) {
				JSONArray array = response.getJSONArray("objCollection");
				int size = array.length();
				UserInfoDao dao = new UserInfoDao(activity);
				for (int i = 0; i < size; i++) {
					JSONObject object = array.getJSONObject(i);
					UserInfo user = new Gson().fromJson(object.toString(), UserInfo.class);
					// Only type 1 users are offered for selection, but every parsed user is cached
					// in the database, whatever its type.
					if(user.getType()==1){
						activity.userList.add(user);
					}
					// The id check keeps a user already in the database from being saved twice.
					if(!dao.hasUserInfo(user.getId())){
						dao.saveUserInfo(user);
					}
				}
				if(!dao.hasUserInfo(ChooseEpChatActy.currUser.getId())){//数据库中没有自己的信息
					dao.saveUserInfo(ChooseEpChatActy.currUser);
				}
				if(activity.isAddMember){
					for(int i=0;i<activity.addMemberList.size();i++){
						// Matching relies on UserInfo.equals between the parsed users and the
						// entries in addMemberList.
						if(activity.userList.contains(activity.addMemberList.get(i))){
							activity.userList.remove(activity.addMemberList.get(i));
						}
					}
				}
				// The rebuild runs only after the removals, so existing members never show up as
				// rows.
				new SectionBuildTask(activity).execute(activity.userList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
