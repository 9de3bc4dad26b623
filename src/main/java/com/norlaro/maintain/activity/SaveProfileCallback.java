/*
 * Completes a profile save. When the error code is below 300, it parses the returned user into the
 * shared currUser and broadcasts action_update_name with the head bitmap and the name. It then
 * shows a success toast, stores the avatar name under "image" in the default preferences and
 * finishes the activity. Otherwise it shows a connection-failure toast.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class SaveProfileCallback extends ApiListener {

	SaveProfileCallback(PersonalDataActy personalDataActy) {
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
				JSONObject jsonObject = result.getJSONArray("objCollection")
						.getJSONObject(0);
				Gson gson = new Gson();
				UserInfo u1 = gson.fromJson(jsonObject.toString(),
						UserInfo.class);
				PersonalDataActy.currUser = u1;
				Intent intent = new Intent("action_update_name");
				intent.putExtra("bitmap", outer.headbitmap);
				// The name is getXing() followed directly by getMing(), the same way the profile
				// screen fills its name field.
				intent.putExtra("name", u1.getXing() + u1.getMing());
				outer.sendBroadcast(intent);
				outer.showToast(R.string.operate_success);
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(outer);
				SharedPreferences.Editor editor = preferences.edit();
				// A null avatar is stored as an empty string, so the key is written even when no
				// avatar is set.
				editor.putString(
						"image",
						PersonalDataActy.currUser.getAvatar() == null ? ""
								: PersonalDataActy.currUser
										.getAvatar());
				editor.commit();
				outer.finish();
			} else {
				outer.showToast(R.string.connection_failure);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
