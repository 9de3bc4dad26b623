/*
 * Checks the user name field after every edit against the one saved account given at construction.
 */
package com.norlaro.maintain.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;

/**
 * 用户名输入监听,与已保存账号一致时填入密码和头像
 */
class LoginTextWatcher implements TextWatcher {
	private final String username;
	private final String password;
	private final String headUrl;

	final LoginActivity activity;


	LoginTextWatcher(LoginActivity activity, String username, String password, String headUrl) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.headUrl = headUrl;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the whole field text rather than the changed span, so any edit, even one extra
		// character, is judged on the full name.
		String eString = activity.userNameEditText.getText().toString();
		// On a match the saved password is filled in and the head image loads from the image base
		// URL plus the saved path. Any mismatch or empty text clears the password and restores the
		// default head icon.
		if (!TextUtil.isEmpty(eString) && eString.equals(username)) {
			activity.passwordEditText.setText(password);
			
			activity.getBitmapUtils().display(activity.headImageView, 
					ServerConfig.imageBaseUrl+headUrl);
		}else{
			activity.passwordEditText.setText("");
			activity.headImageView.setImageResource(R.drawable.default_person_head_icon);
		}
	}

}
