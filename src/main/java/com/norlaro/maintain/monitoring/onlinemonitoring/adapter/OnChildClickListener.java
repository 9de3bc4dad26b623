/*
 * Callback for child icon clicks; the map holds the "groupPosition" and "childPosition" entries.
 */
package com.norlaro.maintain.monitoring.onlinemonitoring.adapter;

import android.view.View;

import java.util.HashMap;

public interface OnChildClickListener {
	void onChildClick(View v, HashMap<String, Integer> position);
}
