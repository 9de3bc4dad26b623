// Stand-in for the Baidu Push SDK (com.baidu.android.pushservice): push is an outside service, so starting it
// does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
