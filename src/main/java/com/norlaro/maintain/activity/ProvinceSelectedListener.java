/*
 * Reacts to a province choice by recording its name and calling getCity with its id; nothing
 * happens before the provinces have loaded.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

	ProvinceSelectedListener(PersonalDataActy personalDataActy) {
		outer = personalDataActy;
	}

	final PersonalDataActy outer;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		if (!outer.provinceList.isEmpty()) {
			Map<String, String> map = outer.provinceList.get(position);
			outer.provinceName = map.get("name");
			outer.getCity(map.get("id"));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
