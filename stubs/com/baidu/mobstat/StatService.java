// Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat): page tracking is an outside service, so
// these calls do nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Fragment fragment) {
	}

	public static void onPause(Fragment fragment) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}
}
