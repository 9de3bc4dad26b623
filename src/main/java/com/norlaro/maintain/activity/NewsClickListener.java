/*
 * Opens the news detail screen for the industry item bound to this listener, passing it as the
 * "news" extra and starting from the fragment.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.bean.Industry;

class NewsClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final Industry industry;

	NewsClickListener(HomeFragment fragment, Industry industry) {
		this.fragment = fragment;
		this.industry = industry;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getContext(), NewsDetailActivity.class);
		intent.putExtra("news", industry);
		fragment.startActivity(intent);
	}
}
