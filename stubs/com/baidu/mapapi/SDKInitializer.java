// Stand-in for the Baidu Map SDK (com.baidu.mapapi): initialize() keeps the application context, from which
// BitmapDescriptorFactory loads resources.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	/** The context given to initialize(), for the other stand-in classes. */
	public static Context getContext() {
		return context;
	}
}
