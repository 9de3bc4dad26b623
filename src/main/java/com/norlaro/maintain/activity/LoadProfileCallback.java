/*
 * Fills the personal data screen from a profile reply. The first objCollection entry is parsed
 * with Gson into a UserInfo, which becomes both the activity's user and the shared currUser. The
 * avatar, text fields, company fields and sex buttons are then set from it. Error codes of 300 or
 * more only show a connection-failure toast.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiListener;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

class LoadProfileCallback extends ApiListener {

	LoadProfileCallback(PersonalDataActy personalDataActy) {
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

				Gson gson = new Gson();
				JSONObject jsonObject = result.getJSONArray("objCollection")
						.getJSONObject(0);
				outer.user = gson.fromJson(jsonObject.toString(),
						UserInfo.class);

				// Setting the static currUser here lets the province and city callbacks match
				// their lists against this user's province and city.
				PersonalDataActy.currUser = outer.user;

				if (outer.user != null
						&& !TextUtil.isEmpty(outer.user.getAvatar())) {
					outer.getBitmapUtils().configDefaultLoadingImage(
							R.drawable.default_person_head_icon);
					outer.getBitmapUtils().configDefaultLoadFailedImage(
							R.drawable.default_person_head_icon);
					// The image URL is imageBaseUrl followed by the stored avatar name, such as
					// the uuid.extname string set after an upload.
					outer.getBitmapUtils().display(
							outer.headUrl,
							ServerConfig.imageBaseUrl + outer.user.getAvatar());
				}
				outer.nameET.setText(outer.user.getXing()
						+ outer.user.getMing());
				outer.phone.setText(outer.user.getPhone1());
				outer.birth.setText(outer.user.getBirthday());
				outer.addressET.setText(outer.user.getAddress());
				outer.mailET.setText(outer.user.getEmail());
				// When the user has no company, the company, department and job fields keep
				// whatever they showed before.
				if (outer.user.getCompany() != null) {
					outer.company.setText(outer.user.getCompany().getName());
					outer.adress.setText(outer.user.getCompany().getProvince()
							+ outer.user.getCompany().getCity()
							+ outer.user.getCompany().getAddress());
					outer.apartment.setText(outer.user.getDept());
					outer.job.setText(outer.user.getPositon());
				}
				// Any sex value other than "1", including null, checks the woman button.
				if ("1".equals(outer.user.getSex())) {
					outer.sexselect.check(R.id.apd_bn_man);
				} else {
					outer.sexselect.check(R.id.apd_bn_woman);
				}
			} else {
				outer.showToast(R.string.connection_failure);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
}
