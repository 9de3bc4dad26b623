/*
 * Resets a forgotten password by phone in several server round trips. Tapping the code button
 * checks the number and queries register/existEmailPhone through GetCodeCallback, which is given
 * the activity and the number. getCode starts a 60-second countdown on that button and posts
 * register/msgCode. Confirm validates all fields and posts the phone and code to
 * register/toValCode through ModifyPwdCallback. modifyPwd takes a user id and posts the new
 * password to register/toChangePwd.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.CountdownTimer;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_forget_pwd)
public class ForgetPWDActivity extends BaseActivity {

	@ViewInject(R.id.et_phoneNum)
	private EditText phoneEditText;
	@ViewInject(R.id.et_validateCode)
	private EditText validateCodeEditText;
	@ViewInject(R.id.tv_getCode)
	TextView getCodeTextView;
	@ViewInject(R.id.et_passwd)
	private EditText passwdEditText;
	@ViewInject(R.id.et_passwd_duplicate)
	private EditText rePasswdEditText;
	@ViewInject(R.id.confirm)
	private Button confirmButton;
	/**
	 * An optional 0, 86 or 17951 prefix, then one of the listed three-digit leads and eight more
	 * digits. Example: "13812345678" splits as 138 plus 12345678 and matches.
	 */
	private String regex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";

	@OnClick(R.id.confirm)
	private void confirm(View v) {
		String phoneNum = phoneEditText.getText().toString();
		String password = passwdEditText.getText().toString();
		String validateCode = validateCodeEditText.getText().toString();
		String passwdRe = rePasswdEditText.getText().toString();

		// 验证手机号和密码
		if (TextUtil.isEmpty(phoneNum)) {
			showToast(R.string.edittext_phone_hint);
			phoneEditText.requestFocus();
			return;
		} else if (!phoneNum.matches(regex)) {
			showToast("手机号码不正确");
			phoneEditText.requestFocus();
			return;
		} else if (TextUtil.isEmpty(password)) {
			showToast(R.string.edittext_passwd_hint);
			passwdEditText.requestFocus();
			return;
		} else if (TextUtil.isEmpty(validateCode)) {
			showToast(R.string.input_code_hint);
			validateCodeEditText.requestFocus();
			return;
		} else if (!password.equals(passwdRe)) {
			showToast(R.string.passwd_inconformity);
			passwdEditText.requestFocus();
			return;
		} else if (passwdEditText.length() < 6 || passwdEditText.length() > 16) {

			showToast(R.string.input_password_length);

			return;
		}

		if (TextUtil.isEmpty(validateCode)) {
			showToast(R.string.input_code_hint);
			validateCodeEditText.requestFocus();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("subject", phoneNum);
			params.put("valCode", validateCode);
			ApiClient client = new ApiClient(new ModifyPwdCallback(this), false);
			client.post("register/toValCode", params);

		}

	}

	@OnClick(R.id.tv_getCode)
	private void getValidateCode(View v) {
		// The button stays disabled while the existence query runs; each local rejection below
		// re-enables it.
		getCodeTextView.setEnabled(false);
		String tel = phoneEditText.getText().toString();
		// Exactly 11 characters are required here, so a prefixed form the regex would allow, such
		// as "8613812345678", is rejected before the regex runs.
		if (!TextUtil.isEmpty(tel) && tel.length() == 11) {
			if (!tel.matches(regex)) {
				showToast("手机号码不正确");
				phoneEditText.requestFocus();
				getCodeTextView.setEnabled(true);
				return;
			}

			Map<String, String> params = new HashMap<String, String>();
			ApiClient client = new ApiClient(new GetCodeCallback(this, tel));
			params.put("subject", tel);
			client.setRequiresLogin(false);
			client.getWithQuery("register/existEmailPhone", params);
		} else {
			showToast(R.string.input_phone);
			phoneEditText.requestFocus();
			getCodeTextView.setEnabled(true);
		}
	}

	final void getCode(String tel) {

		// The countdown gets the button and its label resource; onCreate passes the same pair to
		// CountdownTimer.reattach.
		CountdownTimer.getInstance(60, getCodeTextView, R.string.getvalidatecode, this)
				.start();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("subject", tel);
		ApiClient client = new ApiClient(new GetCodeErrorCallback(this), false);
		client.post("register/msgCode", params);
	}

	final void modifyPwd(String userId) {
		String pwd = passwdEditText.getText().toString();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);

		// The same text is sent as both pwd and rpwd; confirm had already required the two fields
		// to be equal.
		params.put("pwd", pwd);
		params.put("rpwd", pwd);
		ApiClient client = new ApiClient(new ModifyPwdSuccessCallback(this), false);
		client.post("register/toChangePwd", params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.forget_password);
		CountdownTimer.reattach(getCodeTextView, R.string.getvalidatecode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
