/*
 * Handles the server reply to an avatar upload: when the error code is below 300, it joins the
 * uuid and extname of the first objCollection entry with a dot and stores the result as the
 * activity user's avatar; otherwise it shows a server-error toast.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback extends ApiListener {
	AvatarUploadCallback(PersonalDataActy personalDataActy) {
		outer = personalDataActy;
	}

	final PersonalDataActy outer;

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			int code = result.getJSONObject("error").getInt("code");
			if (code < 300) {
				JSONArray array = result.getJSONArray("objCollection");
				// An empty objCollection makes getJSONObject(0) throw a JSONException, which is
				// only printed, so the avatar stays unchanged.
				JSONObject object = array.getJSONObject(0);
				StringBuffer data = new StringBuffer();
				String uuid = object.getString("uuid");
				String extname = object.getString("extname");
				// For uuid "ab12" and extname "png" the stored avatar becomes "ab12.png".
				data.append(uuid).append(".").append(extname);
				outer.user.setAvatar(data.toString());
				String avatar = PersonalDataActy.currUser.getAvatar();
			} else {
				outer.showToast(R.string.server_error);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
