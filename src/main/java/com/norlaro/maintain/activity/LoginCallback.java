/*
 * Handles the account login reply. On a code below 300, the first user in objCollection becomes
 * the shared current user and loginIM is called, leaving the loading dialog open; LoginSuccessTask
 * and LoginFailTask later dismiss it. Codes of 300 and above show the user_password message, and
 * failures and parse errors close the dialog.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户登陆回调
 */
class LoginCallback extends ApiListener{

    final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingDialog.dismiss();
		super.onFailure(error,msg);
	}


	@Override
	public void onSuccess(JSONObject json) {
		try {
			JSONObject error=json.getJSONObject("error");
			int code=error.getInt("code");
			if(code<300){
				JSONArray jsonArray=json.getJSONArray("objCollection");
				// Only the first element is read; an empty array throws and ends in the catch,
				// which closes the dialog.
				JSONObject items=jsonArray.getJSONObject(0);
				Gson gson = new Gson();
				LoginActivity.currUser= gson.fromJson(items.toString(), UserInfo.class);
				activity.loginIM();
			}else if (code == 200) {
				activity.loadingDialog.dismiss();
				JSONObject error2=json.getJSONObject("error");
				activity.showToast(error2.getString("msg"));
			}else{
				activity.showToast(R.string.user_password);
				activity.loadingDialog.dismiss();
			}
		} catch (Exception e) {
			activity.loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

}
