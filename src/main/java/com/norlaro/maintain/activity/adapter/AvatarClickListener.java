/*
 * Opens the ViewPersonIm screen for one user when their avatar is tapped, passing the user's id
 * under the "data" extra and starting it from the owning adapter's context.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.activity.ViewPersonIm;
import com.norlaro.maintain.bean.UserInfo;

class AvatarClickListener implements View.OnClickListener {
	final UserListAdapter adapter;
	private final UserInfo user;

	AvatarClickListener(UserListAdapter adapter, UserInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ViewPersonIm.class);
		intent.putExtra("data", user.getId());
		adapter.context.startActivity(intent);

	}
}
