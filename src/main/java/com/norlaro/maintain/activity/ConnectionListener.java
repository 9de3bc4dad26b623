/*
 * Receives chat connection events and reposts each one onto the home activity's UI thread, as a
 * ConnectedTask or as a DisconnectTask carrying the error code.
 */
package com.norlaro.maintain.activity;

import com.easemob.EMConnectionListener;

class ConnectionListener implements EMConnectionListener {

    final MaintainHomeActivity activity;

	ConnectionListener(MaintainHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConnected() {
		activity.runOnUiThread(new ConnectedTask(this));
	}
	
	@Override
	public void onDisconnected(final int error) {
		activity.runOnUiThread(new DisconnectTask(this,error));
	}
}
