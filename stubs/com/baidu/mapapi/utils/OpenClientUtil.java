// Stand-in for the Baidu Map SDK (com.baidu.mapapi): which version of the Baidu Map app is installed.
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class OpenClientUtil {

	/** The version code of the installed Baidu Map app, or 0 when it is not installed. */
	public static int getBaiduMapVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
