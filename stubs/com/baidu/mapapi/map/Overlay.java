// Stand-in for the Baidu Map SDK (com.baidu.mapapi): something drawn on a map (here only Marker), with its extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	Bundle extraInfo;

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}
}
