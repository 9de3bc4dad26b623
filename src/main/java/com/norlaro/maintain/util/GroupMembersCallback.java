/*
 * Applies member lists from the server to the chat SDK's local groups after SessionHandler
 * requests them. For each returned group it sets the affiliations count and parses the
 * affiliations string with fastjson. It keeps each non-empty member, appends the owner, clears the
 * group's current members and installs the new list. A code of 300 or more is ignored. An
 * exception stops the loop with a stack trace, leaving later groups untouched.
 */
package com.norlaro.maintain.util;

import com.norlaro.maintain.net.ApiListener;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GroupMembersCallback extends ApiListener {
    final SessionHandler handler;

    GroupMembersCallback(SessionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            JSONObject result = json.getJSONObject("error");
            if (result.getInt("code") < 300) {
                JSONArray groups = json.getJSONArray("objCollection");
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject chatGroup = groups.getJSONObject(i);
                    EMGroup group = EMGroupManager.getInstance().getGroup(
                            chatGroup.getString("id"));
                    int count = chatGroup.getInt("affiliations_count");
                    group.setAffiliationsCount(count);
                    // All backslashes are stripped before fastjson parses the string, so escaped
                    // quotes become plain ones.
                    String datas = chatGroup.getString("affiliations")
                            .replaceAll("\\\\", "");
                    com.alibaba.fastjson.JSONArray chi = com.alibaba.fastjson.JSON
                            .parseArray(datas);
                    List<String> originMembers = new ArrayList<>();

                    for (int k = 0; k < chi.size(); k++) {
                        if (!TextUtil.isEmpty(
                                chi.getJSONObject(k).getString("member")))
                            originMembers.add(
                                    chi.getJSONObject(k).getString("member"));
                    }
                    originMembers.add(group.getOwner());
                    if (group.getMembers() != null) {
                        List<String> members = group.getMembers();
                        // Walks backwards, so that if removal shrinks this same list, the indices
                        // still to visit stay valid.
                        for (int k = members.size() - 1; k >= 0; k--) {
                            group.removeMember(members.get(k));
                        }
                    }
                    group.setMembers(originMembers);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
