/*
 * Ignores every location notification; the location and distance are dropped.
 */
package com.norlaro.maintain.chatui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

// 空的通知监察器
public class EmptyNotifyListener extends BDNotifyListener {

	@Override
	public void onNotify(BDLocation location, float distance) {
	}
}
