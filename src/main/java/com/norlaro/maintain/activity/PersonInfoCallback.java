/*
 * Shows a person's profile from a user query reply. With a code below 300, it decodes the first
 * record into the activity's userInfo, sets the title and creates BitmapUtils if needed. It loads
 * the avatar when one is set, then fills the name, sex, phone, birthday, company, department,
 * position and address views. Any exception is printed, and views set before it keep their new
 * values.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONObject;

class PersonInfoCallback extends ApiListener {
	final ViewPersonIm activity;

	PersonInfoCallback(ViewPersonIm activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String s) {
		super.onFailure(e, s);
	}

	@Override
	public void onSuccess(JSONObject data) {
		try {
			JSONObject error = data.getJSONObject("error");
			int status = error.getInt("code");
			if (status >= 300) {
				return;
			}
			JSONArray objArray = data.getJSONArray("objCollection");
			JSONObject obj = objArray.getJSONObject(0);
			Gson gson = new Gson();
			this.activity.userInfo = gson.fromJson(obj.toString(),
					UserInfo.class);
			this.activity.setStTitle(this.activity.userInfo.getShowName());
			// BitmapUtils is created once and reused on later replies.
			if (this.activity.bitmapUtils == null) {
				this.activity.bitmapUtils = new BitmapUtils(this.activity);
			}
			// With no avatar path, the head image keeps whatever it already shows.
			if ((this.activity.userInfo != null)
					&& (!TextUtil.isEmpty(this.activity.userInfo.getAvatar()))) {
				// Both the loading placeholder and the failure placeholder use the round head
				// drawable.
				this.activity.bitmapUtils
						.configDefaultLoadingImage(R.drawable.circular_head);
				this.activity.bitmapUtils
						.configDefaultLoadFailedImage(R.drawable.circular_head);
				// Avatar paths are relative: the full URL is ServerConfig.baseUrl followed by the
				// avatar value.
				this.activity.bitmapUtils
						.display(this.activity.headImage,
								ServerConfig.baseUrl
										+ this.activity.userInfo.getAvatar());
			}
			this.activity.userNameTV.setText(this.activity.userInfo.getMing());
			// Sex code "1" shows the man label; any other value, including null, shows the woman
			// label.
			if ("1".equals(this.activity.userInfo.getSex())) {
				this.activity.sexTV.setText(this.activity.getResources()
						.getString(R.string.man));
			} else {
				this.activity.sexTV.setText(this.activity.getResources()
						.getString(R.string.woman));
			}
			this.activity.telephoneTV.setText(this.activity.userInfo
					.getPhone1());
			this.activity.birthTV.setText(this.activity.userInfo.getBirthday());
			// Company, department and position are only set when a company object exists;
			// otherwise those views keep their old text.
			if (this.activity.userInfo.getCompany() != null) {
				this.activity.companyTV.setText(this.activity.userInfo
						.getCompany().getName());
				this.activity.apartmentTV.setText(this.activity.userInfo
						.getDept());
				this.activity.positionTV.setText(this.activity.userInfo
						.getPositon());
			}
			this.activity.locationTV
					.setText(this.activity.userInfo.getAddress());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
