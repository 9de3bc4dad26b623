/*
 * Opens a tapped drainage row: the row's DeviceBean is fetched through the list view's adapter and
 * passed to the fragment's activity through checkDevice.
 */
package com.norlaro.maintain.repairs.launchrepairs.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.repairs.info.DeviceBean;

class DrainageItemClickListener implements AdapterView.OnItemClickListener {
	final DrainageFragment fragment;

	DrainageItemClickListener(DrainageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast expects every adapter item to be a DeviceBean.
		DeviceBean bean = (DeviceBean) parent.getAdapter().getItem(position);
		fragment.activity.checkDevice(bean);
	}
}
