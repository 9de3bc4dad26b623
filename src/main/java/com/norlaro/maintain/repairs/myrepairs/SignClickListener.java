/*
 * Opens the sign screen for one sign record, passing the record itself in the intent under "sign".
 * This requires Sign to be storable in an Intent.
 */
package com.norlaro.maintain.repairs.myrepairs;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.repairs.info.Sign;
import com.norlaro.maintain.repairs.repair.SignActivity;

class SignClickListener implements android.view.View.OnClickListener {
	SignClickListener(SignAdapter owner, Sign sign) {
		this.owner = owner;
		this.sign = sign;
	}

	public void onClick(View view) {
		Intent intent = new Intent(owner.owner, SignActivity.class);
		intent.putExtra("sign", sign);
		owner.owner.startActivity(intent);
	}

	final SignAdapter owner;
	private final Sign sign;
}
