/*
 * Posted by ConnectionListener when the connection is made; its run body is empty.
 */
package com.norlaro.maintain.activity;

class ConnectedTask implements Runnable {

    final ConnectionListener parent;

	ConnectedTask(ConnectionListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
	}
}
