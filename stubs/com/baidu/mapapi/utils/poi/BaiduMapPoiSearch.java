// Stand-in for the Baidu Map SDK (com.baidu.mapapi): hands a nearby search to the Baidu Map app through its
// baidumap:// URI; throws ActivityNotFoundException when the app is not installed.
package com.baidu.mapapi.utils.poi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapPoiSearch {

	public static void openBaiduMapPoiNearbySearch(PoiParaOption option, Context context) {
		Uri uri = Uri.parse("baidumap://map/place/search").buildUpon()
				.appendQueryParameter("query", option.key)
				.appendQueryParameter("location", option.center.latitude + "," + option.center.longitude)
				.appendQueryParameter("radius", String.valueOf(option.radius))
				.appendQueryParameter("coord_type", "bd09ll").build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.baidu.BaiduMap"));
	}
}
