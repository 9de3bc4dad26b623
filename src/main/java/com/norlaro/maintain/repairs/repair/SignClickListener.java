/*
 * Opens the sign detail screen for one record and passes the Sign object itself as the sign extra,
 * so Sign must be Serializable or Parcelable.
 */
package com.norlaro.maintain.repairs.repair;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.info.Sign;

class SignClickListener implements View.OnClickListener {

	final SignListAdapter owner;
	private final Sign sign;

	SignClickListener(SignListAdapter owner, Sign sign) {
		this.owner = owner;
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, SignActivity.class);
		intent.putExtra("sign", sign);
		owner.activity.startActivity(intent);

	}

}
