/*
 * Shows the installed app version on the about screen. onCreate reads versionName for this package
 * from the PackageManager and writes it, prefixed with "V", into the injected TextView, while
 * onPause and onResume report the page to StatService.
 */
package com.norlaro.maintain.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关于我们
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {
	
	@ViewInject(R.id.aa_tv_version) private TextView version;	//版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		PackageManager pm=getPackageManager();
		
		PackageInfo packageInfo = null;
		try {
			// Flag 0 asks for no optional fields, since only versionName is read. For example,
			// versionName "2.1" is shown as "V2.1".
			packageInfo= pm.getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String versionString="V"+packageInfo.versionName;

		version.setText(versionString);
	}
	
	 @Override
	 protected void onPause() {
		 super.onPause();
		 // Paired with onResume so StatService sees where each visit ends.
		 StatService.onPause(this);
	 }
	 
	 @Override
	 protected void onResume() {
		 super.onResume();
		 StatService.onResume(this);
	 }

}
