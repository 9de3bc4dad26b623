/*
 * Shows a contact screen with the header's unused controls hidden and its title set. The two call
 * rows open the phone dialer with a fixed number, and the back icon closes the screen. Registering
 * this activity as the click listener works because BaseActivity supplies onClick(View), which is
 * overridden here and called through super.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.ershun.maintain.R;

/**
 * 联系我们
 */
public class ContactUsActy extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initListeners();
	}

	private void initViews() {
		// The layout must be set before the findViewById calls below, which would return null
		// otherwise.
		setContentView(R.layout.activity_contact_us_acty);
		findViewById(R.id.message_attention).setVisibility(View.GONE);
		findViewById(R.id.message_no_attention).setVisibility(View.GONE);
		findViewById(R.id.iv_settings).setVisibility(View.GONE);

		((TextView) findViewById(R.id.tv_message_title)).setText("联系我们");
	}

	private void initListeners() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.phone_call).setOnClickListener(this);
		findViewById(R.id.company_call).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.iv_left:
			finish();
			break;

		case R.id.phone_call:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call, so no call permission is needed.
			Intent intentOne = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "13900000000"));
			intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentOne);
			break;

		case R.id.company_call:
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "025-00000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
	}
}
