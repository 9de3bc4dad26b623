/*
 * Keeps the activity's cityName in step with the city spinner by reading the name at the chosen
 * position of cityList; the emptiness check skips the lookup before any cities have loaded.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	CitySelectedListener(PersonalDataActy personalDataActy) {
		outer = personalDataActy;
	}

	final PersonalDataActy outer;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (!outer.cityList.isEmpty()) {
			Map<String, String> map = outer.cityList.get(position);
			outer.cityName = map.get("name");
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
