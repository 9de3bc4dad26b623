/*
 * Fills the city spinner from a server reply. When the error code is below 300, it rebuilds the
 * activity's cityList as id/name maps in reply order, attaches the city adapter and selects the
 * entry whose name equals the current user's city; otherwise it shows a connection-failure toast.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.net.ApiListener;
import com.ershun.maintain.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CityLoadCallback extends ApiListener {

	CityLoadCallback(PersonalDataActy personalDataActy) {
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
				// Clearing first stops the list from collecting the cities of an earlier province,
				// since each province choice requests cities again.
				outer.cityList.clear();
				JSONArray jsonArray = result.getJSONArray("objCollection");
				int length = jsonArray.length();
				// Starts at 0, so with no name match the first city is selected; if several names
				// match, the last one wins.
				int city = 0;
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					String id = jsonObject.getString("id");
					map.put("id", id);
					outer.cityName = jsonObject.getString("name");
					map.put("name", outer.cityName);
					outer.cityList.add(map);
					if (outer.cityName.equals(PersonalDataActy.currUser
							.getCity())) {
						city = i;
					}
				}
				outer.city.setAdapter(outer.cityAdapter);
				if (outer.cityAdapter.getCount() != 0) {
					outer.city.setSelection(city);
				}
			} else {
				outer.showToast(R.string.connection_failure);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
