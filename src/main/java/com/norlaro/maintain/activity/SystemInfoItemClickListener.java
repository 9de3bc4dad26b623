package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.SystemInformationItem;

/**
 * Opens the detail screen for a tapped system information row, passing the adapter's item at that
 * position under the extra key "info".
 */
class SystemInfoItemClickListener implements AdapterView.OnItemClickListener {
	final SystemInformationActy activity;

	SystemInfoItemClickListener(SystemInformationActy activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long id) {
		// The lookup uses the position, not the id, so it matches the adapter index; putExtra
		// needs the item to be Serializable or Parcelable.
		SystemInformationItem item = (SystemInformationItem) this.activity.infromationAdapter.getItem(arg2);
		Intent intent = new Intent(this.activity, SystemInfromationDetailActy.class);
		intent.putExtra("info", item);
		this.activity.startActivity(intent);
	}
}
