/*
 * Callback contract that receives a device query's status code and device list.
 */
package com.norlaro.maintain.activity;

import com.norlaro.maintain.bean.Device;

import java.util.List;

public interface DataQueryListener {
	void onDataQueryCompleted(int status, List<Device> list);
}
