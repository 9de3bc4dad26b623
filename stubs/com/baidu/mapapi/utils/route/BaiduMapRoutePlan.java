// Stand-in for the Baidu Map SDK (com.baidu.mapapi): hands a driving route to the Baidu Map app through its
// baidumap:// URI; throws ActivityNotFoundException when the app is not installed.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

	public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
		Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
				.appendQueryParameter("origin", option.startName)
				.appendQueryParameter("destination", option.endName)
				.appendQueryParameter("mode", "driving").build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.baidu.BaiduMap"));
	}
}
