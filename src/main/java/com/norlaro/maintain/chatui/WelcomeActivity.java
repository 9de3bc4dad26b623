/*
 * Shows the guide images as ViewPager pages: onCreate builds one full-size ImageView per PAGES
 * entry into pageViews, then gives the pager a WelcomePagerAdapter built with this activity.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.activity.LoginActivity;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页：左右滑动的几张图片，点最后一张进入登录
 */
@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

	private static final int[] PAGES = { R.drawable.gudie_first, R.drawable.gudie_sencond, R.drawable.gudie_thrid };

	/** 每页一张 ImageView */
	List<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int i = 0; i < PAGES.length; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(PAGES[i]);
			// Only the last page is clickable; it opens the login screen and finishes this one, so
			// Back does not return to the guide.
			if (i == PAGES.length - 1) {
				page.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
						finish();
					}
				});
			}
			pageViews.add(page);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.welcome_pager);
		pager.setAdapter(new WelcomePagerAdapter(this));
	}
}
