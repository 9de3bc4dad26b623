// Stand-in for the Baidu Location SDK (com.baidu.location): there is no positioning service, so the location is
// a setting: the Java system property "baidu.location" = "latitude,longitude[,address]" (bd09ll, e.g.
// "28.2282,112.9388,湖南省长沙市"). After start() the registered listeners get it on the main thread, once or
// every scan span (LocationClientOption), until stop(). Without the setting they get a result with no fix
// (loc type 62, the SDK's "no location could be found"), 0/0 and no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) return;
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) main.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) return;
		started = true;
		main.post(report);
	}

	public void stop() {
		started = false;
		main.removeCallbacks(report);
	}

	private BDLocation currentLocation() {
		String[] setting = System.getProperty("baidu.location", "").split(",", 3);
		try {
			double latitude = Double.parseDouble(setting[0].trim());
			double longitude = Double.parseDouble(setting[1].trim());
			String address = option.isNeedAddress && setting.length > 2 ? setting[2].trim() : null;
			return new BDLocation(BDLocation.TypeGpsLocation, latitude, longitude, address);
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return new BDLocation(62, 0, 0, null);
		}
	}
}
