/*
 * Layout-only screen whose one code step sets the title text to the contacts label.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_notcompany)
public class NotCompanyActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView mTitle;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText("通讯录");
	}
}
