/*
 * Handles a reply carrying user info for a system message item. If the first record in
 * objCollection has a company, it shows a toast and calls agreeFont with the item id. If not, it
 * sets the inner adapter's item and sends approve reply 5 with a message built from that item.
 * Replies with code 300 or above do nothing.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.Company;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.util.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//加入企业回调
class JoinCompanyCallback extends ApiListener {

    /**
     * Holds a SystemInfoClick; agreeFont, item, sendApproveReply and messageOf live on its own
     * adapter field, hence adapter.adapter.
     */
    final SystemInfoClick adapter;
    private final SystemInformationItem item;   //消息信息
    private final CompanyMessageViewHolder holder;
    private final int position; //当前点击 item 位置

    JoinCompanyCallback(SystemInfoClick adapter, SystemInformationItem item, CompanyMessageViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = response.getJSONObject("error").getInt("code");
            if (code < 300) {
                JSONArray objCollection = response.getJSONArray("objCollection");
                JSONObject jsonObject = objCollection.getJSONObject(0);
                UserInfo userInfo = new Gson().fromJson(jsonObject.toString(), UserInfo.class);
                Company company = userInfo.getCompany();
                if (company != null) {
                    ToastUtil.showToast("您已加入企业");
                    adapter.adapter.agreeFont(item.getId(), holder);
                } else {
                    // item is assigned before sendApproveReply, so that call and anything it reads
                    // from the inner adapter see this item.
                    adapter.adapter.item = item;
                    adapter.adapter.sendApproveReply(5, holder, adapter.adapter.messageOf(item));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
