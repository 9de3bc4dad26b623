/*
 * Fills the province spinner from a server reply. When the error code is below 300, it rebuilds
 * provinceList as id/name maps, requests the cities of the province whose name equals the current
 * user's province, and selects that province; otherwise it shows a connection-failure toast.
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

class ProvinceLoadCallback extends ApiListener {

	ProvinceLoadCallback(PersonalDataActy personalDataActy) {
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
				outer.provinceList.clear();
				JSONArray jsonArray = result.getJSONArray("objCollection");
				int length = jsonArray.length();
				// With no name match, pos stays 0 and this callback makes no city request.
				int pos = 0;
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					String id = jsonObject.getString("id");
					map.put("id", id);
					outer.provinceName = jsonObject.getString("name");
					map.put("name", outer.provinceName);
					outer.provinceList.add(map);
					if (outer.provinceName.equals(PersonalDataActy.currUser
							.getProvince())) {
						// The city request uses the matching province's id, so the city list that
						// comes back can be matched against the user's city.
						outer.getCity(id);
						pos = i;
					}
				}
				outer.province.setAdapter(outer.proviceAdapter);
				if (outer.proviceAdapter.getCount() != 0) {
					outer.province
							.setSelection(pos);
				}
			} else {
				outer.showToast(R.string.connection_failure);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
