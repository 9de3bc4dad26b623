// Stand-in for the Baidu Location SDK (com.baidu.location): a listener for coming near a point; the code never
// registers one, so nothing calls it.
package com.baidu.location;

public abstract class BDNotifyListener {

	public void onNotify(BDLocation location, float distance) {
	}
}
