/*
 * Filters the DeviceListAdapter's full device list by a typed prefix and hands the result back as
 * the list to display. A device matches when its name or its pinyin form, both lower-cased in the
 * default locale, starts with the lower-cased prefix. A null or empty prefix returns the full list
 * itself. performFiltering runs on Filter's worker thread and publishResults runs on the UI
 * thread, so only publishResults touches the adapter's display state.
 */
package com.norlaro.maintain.activity.adapter;

import android.widget.Filter;

import com.norlaro.maintain.bean.Device;
import com.norlaro.maintain.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceFilter extends Filter {
	final DeviceListAdapter adapter;

	public DeviceFilter( DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		// The prefix is lower-cased once here, so each comparison only has to lower-case the
		// device's own strings.
		String filterString = prefix == null ? "" : prefix.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();
		List<Device> filteredItems = new ArrayList<Device>();
		if (prefix == null || prefix.toString().length() <= 0) {
			synchronized (this) {
				results.values = adapter.allDevices;
				results.count = adapter.allDevices.size();
			}
		} else {
			synchronized (this) {
				for (Device device : adapter.allDevices) {
					String deviceName = device.getName();
					// Both forms are tried, so typing either the characters or their pinyin
					// spelling finds the same device.
					if (PinyinUtil.getInstance().toPinyin(deviceName)
							.toLowerCase(Locale.getDefault())
							.startsWith(filterString) || deviceName.toLowerCase(Locale.getDefault()).startsWith(filterString) ) {
						filteredItems.add(device);
					}
				}
				results.values = filteredItems;
				results.count = filteredItems.size();
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence prefix, FilterResults results) {
		// Only the displayed list is replaced; allDevices keeps the full set so a later, shorter
		// prefix filters from everything again.
		adapter.displayDevices = (List<Device>) results.values;
		adapter.notifyDataSetChanged();
	}
}
