/*
 * Shows the user agreement in a scroll view; the screen title comes from a string resource and is
 * wired to a ScrollTopClickListener for this activity.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.widget.ScrollView;

import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 用户协议（服务条款）。点击标题回到顶部
 */
@ContentView(R.layout.activity_user_agreem)
public class UserAgreemActivity extends BaseActivity {

	@ViewInject(R.id.agreement_scroll)
	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.user_agreement_title);
		titleView.setOnClickListener(new ScrollTopClickListener(this));
	}
}
