// Stand-in for the Baidu Map SDK (com.baidu.mapapi): hands a driving navigation (bd09ll points) to the Baidu Map
// app through its baidumap:// URI; throws ActivityNotFoundException when the app is not installed.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviParaOption option, Context context) {
		Uri uri = Uri.parse("baidumap://map/direction").buildUpon()
				.appendQueryParameter("origin", option.startPoint.latitude + "," + option.startPoint.longitude)
				.appendQueryParameter("destination", option.endPoint.latitude + "," + option.endPoint.longitude)
				.appendQueryParameter("coord_type", "bd09ll")
				.appendQueryParameter("mode", "driving").build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.baidu.BaiduMap"));
	}
}
