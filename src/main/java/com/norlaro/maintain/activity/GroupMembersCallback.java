/*
 * Applies the group details returned by im/groups to the local chat groups. For each returned
 * group it sets the affiliation count, then replaces the member list with the non-empty member
 * names from the affiliations text plus the group owner. The catch sits outside the loop, so any
 * exception ends processing and the groups after the failing one are left as they were.
 */
package com.norlaro.maintain.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupMembersCallback extends ApiListener{
	
	final LoginHandler parent;


	GroupMembersCallback(LoginHandler parent) {
		this.parent =parent;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error,msg);
	}


	@Override
	public void onSuccess(JSONObject json) {
		try {
			JSONObject error=json.getJSONObject("error");
			int code=error.getInt("code");
			if(code<300){
				JSONArray jsonArray=json.getJSONArray("objCollection");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject groupinfo = jsonArray.getJSONObject(i);
					String hid = groupinfo.getString("id");
					EMGroup group = EMGroupManager.getInstance().getGroup(hid);
					group.setAffiliationsCount(groupinfo.getInt("affiliations_count"));
					// The affiliations field is text with escaped characters; removing every
					// backslash lets it parse as a JSON array.
					com.alibaba.fastjson.JSONArray users  = com.alibaba.fastjson.JSON.parseArray(groupinfo.getString("affiliations").replaceAll("\\\\",""));
					List<String> ids = new ArrayList<String>();
					for(int j=0;j<users.size();j++){
						if(!TextUtil.isEmpty(users.getJSONObject(j).getString("member"))){
							ids.add(users.getJSONObject(j).getString("member"));
						}
					}
					// The owner is appended after the listed members.
					ids.add(group.getOwner());
					if(group.getMembers()!=null){
						List<String>mmember = group.getMembers();
						// Removing from the last index down keeps the remaining indexes valid if
						// the list shrinks as members are removed.
						for(int n=mmember.size()-1;n>=0;n--){
							group.removeMember(mmember.get(n));
						}
					}
					group.setMembers(ids);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
