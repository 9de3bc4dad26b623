/*
 * Handles the backend reply to the "im/groups" query that OnlineGroupHandler sends. For each
 * returned group it updates the chat SDK's cached group with its member count and member list. It
 * adds the group to the fragment's onlinelist when the description's "desc" field is "1". It then
 * binds a new GroupListAdapter on onlinelist if the fragment is still attached, and this happens
 * after a rejected or unparseable reply too.
 */
package com.norlaro.maintain.chatui.fragment;

import com.alibaba.fastjson.JSON;
import com.norlaro.maintain.chatui.adapter.GroupListAdapter;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.TextUtil;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

 class OnlineGroupCallback extends ApiListener {
	OnlineGroupCallback(OnlineGroupHandler onlineGroupHandler) {
		super();
		this.handler = onlineGroupHandler;
	}
	final OnlineGroupHandler handler;
	@Override
	public void onFailure(HttpException e, String errorMsg) {
		
		super.onFailure(e, errorMsg);

	}

	@Override
	public void onSuccess(JSONObject data) {
		try {
			// Codes of 300 and above add nothing, so the cleared onlinelist is bound empty.
			if (data.getJSONObject("error").getInt("code") < 300) {
				JSONArray objCollection = data
					.getJSONArray("objCollection");
				for(int i=0;i<objCollection.length();i++){
					try {
					JSONObject object = objCollection.getJSONObject(i);

					EMGroup group = EMGroupManager.getInstance().getGroup(
						object.getString("id"));
					group.setAffiliationsCount(object.getInt("affiliations_count"));
					// Backslashes are removed before parsing, so escaped JSON text can be read.
					// Affiliation entries with an empty member are left out.
					com.alibaba.fastjson.JSONArray affiliations = JSON.parseArray(object.getString("affiliations").replaceAll("\\\\", ""));
					List<String> member = new ArrayList<String>();
					for(int j=0;j<affiliations.size();j++){
						if(!TextUtil.isEmpty(affiliations.getJSONObject(j).getString("member"))){
							member.add(affiliations.getJSONObject(j).getString("member"));
						}
					}	
					//获取owner
					member.add(group.getOwner());
					// Existing members are removed from the end backwards, then the new list,
					// ending with the owner, is set.
					if(group.getMembers() == null || group.getMembers().size() == 0){
						group.setMembers(member);
					}else{
						List<String> members = group.getMembers();				
						for(int j=members.size()-1;j>=0;j--){
							group.removeMember(members.get(j));
						}
						group.setMembers(member);
					}

					// The description must be JSON. An exception while handling one group skips
					// only that group; the loop goes on with the remaining groups.
					com.alibaba.fastjson.JSONObject desc = JSON.parseObject(group.getDescription());
					if("1".equals(desc.getString("desc"))){
						handler.fragment.onlinelist.add(group);
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}		
			}	
		} catch (Exception e) {

			// Reached only for failures outside the per-group try, such as a missing "error" or
			// "objCollection" field.
			e.printStackTrace();
		}

		// Runs after both tries, so every outcome of onSuccess rebinds the view. It is skipped
		// once getActivity is null.
		if (handler.fragment.getActivity() != null) {
			handler.fragment.adapter = new GroupListAdapter(handler.fragment.getActivity(), handler.fragment.onlinelist, handler.fragment.sendMsg, handler.fragment.getActivity());
			handler.fragment.listView.setAdapter(handler.fragment.adapter);
		}
	}

}
