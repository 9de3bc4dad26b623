/*
 * Declares an activity that only runs the base class's creation step and adds no screen content of
 * its own.
 */
package com.norlaro.maintain.upkeep;

import android.os.Bundle;

import com.norlaro.maintain.activity.BaseActivity;

public class NewUpChoosePer extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
