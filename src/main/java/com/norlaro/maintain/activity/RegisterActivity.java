/*
 * Registers a new user account from a username, an 11-digit mobile number, an SMS code and a
 * password. Tapping "get code" checks the number's length and pattern, then asks the server via
 * `register/existEmailPhone` whether it is already taken, handing the number to
 * `RegisterCheckCallback`. `getCode` starts a 60-second countdown on the get-code view and posts
 * `register/msgCode`. Confirm validates lengths in order and posts the form as JSON to `register`.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.CountdownTimer;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.google.gson.JsonObject;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.register_activity_layout)
public class RegisterActivity extends BaseActivity {

  @ViewInject(R.id.et_userName)
  private EditText userEditText;
  @ViewInject(R.id.et_phoneNum)
  private EditText phoneEditText;
  @ViewInject(R.id.et_validateCode)
  private EditText validateCodeEditText;
  @ViewInject(R.id.et_passwd)
  private EditText passwdEditText;
  @ViewInject(R.id.tv_clause)
  private TextView clauseTextView;
  @ViewInject(R.id.cb_clause)
  private CheckBox agressCheckbox;
  @ViewInject(R.id.confirm)
  private Button confirmButton;// 确认按钮
  @ViewInject(R.id.tv_getCode)
  TextView getCodeTextView;

  /**
   * Checks run in a fixed order and stop at the first failure: username length 4–20, phone exactly
   * 11 characters, then empty fields, then password length 6–16, each with its own toast.
   */
  @OnClick(R.id.confirm)
  private void confirm(View v) {
    String username = userEditText.getText().toString();
    String telephone = phoneEditText.getText().toString();
    String password = passwdEditText.getText().toString();
    String code = validateCodeEditText.getText().toString();

    if (userEditText.getText().toString().length() >= 4 && userEditText.getText().toString().length() <= 20) {
      if (phoneEditText.getText().toString().length() == 11) {
        if (TextUtil.isEmpty(username)) {
          showToast(R.string.input_username);
          userEditText.requestFocus();
        } else if (TextUtil.isEmpty(telephone)) {
          showToast(R.string.edittext_phone_hint);
          phoneEditText.requestFocus();
        } else if (TextUtil.isEmpty(code)) {
          showToast(R.string.input_code_hint);
          validateCodeEditText.requestFocus();
        } else if (TextUtil.isEmpty(password)) {
          showToast(R.string.edittext_passwd_hint);
          passwdEditText.requestFocus();
        } else if (passwdEditText.length() >= 6 && passwdEditText.length() <= 16) {
          Map<String, Object> params = new HashMap<String, Object>();
          JsonObject json = new JsonObject();
          json.addProperty("mobile", telephone);
          json.addProperty("password", password);
          // The password is sent twice, as password and `re_password`, since there is no separate
          // confirmation field; `user_type` is fixed to "p".
          json.addProperty("re_password", password);
          json.addProperty("user_type", "p");
          json.addProperty("username", username);
          json.addProperty("valCode", code);
          params.put("json", json);
          ApiClient client = new ApiClient(new RegisterResultCallback(this), false);
          client.setDialog(createLoadingDialog(-1));
          client.post("register", params);
        } else {
          showToast(R.string.input_password_length);
        }
      } else {
        showToast(R.string.input_phone);
      }
    } else {
      showToast(R.string.input_character);
    }

  }

  /**
   * Accepts an optional 0, 86 or 17951 prefix, one of the listed mobile prefixes, then 8 more
   * digits; e.g. "13812345678" matches, while "12345678901" fails because "12" is not a listed
   * prefix.
   */
  private String regex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";

  @OnClick(R.id.tv_getCode)
  private void getValidateCode(View v) {
    // The button is disabled before validation to block repeat taps; each failure path re-enables
    // it, but on success this method leaves it disabled.
    getCodeTextView.setEnabled(false);
    final String num = phoneEditText.getText().toString();
    if (TextUtil.isEmpty(num) || !(num.length() == 11)) {
      showToast("请输入11位手机号");
      phoneEditText.requestFocus();
      getCodeTextView.setEnabled(true);
      return;
    } else if (!num.matches(regex)) {
      showToast("手机号码不正确");
      phoneEditText.requestFocus();
      getCodeTextView.setEnabled(true);
      return;
    }

    Map<String, String> params = new HashMap<String, String>();
    ApiClient client = new ApiClient(new RegisterCheckCallback(this, num));
    params.put("subject", num);
    client.setRequiresLogin(false);
    client.getWithQuery("register/existEmailPhone", params);
  }

  /**
   * Package-private, so other classes in this package can call it with the number to send the SMS
   * code.
   */
  final void getCode(String num) {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("subject", num);
    // The 60-second countdown starts before the post, so it runs whether or not the request
    // succeeds.
    CountdownTimer.getInstance(60, getCodeTextView, R.string.getvalidatecode, this).start();
    ApiClient client = new ApiClient(new RegisterCodeErrorCallback(this), false);
    client.post("register/msgCode", params);
  }

  @OnClick(R.id.tv_clause)
  private void userClause(View v) {
    startActivity(new Intent(this, UserAgreemActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCRTitle(R.string.register);
    // Binds the countdown to this activity's get-code view with the same string resource that
    // `getCode` uses.
    CountdownTimer.reattach(getCodeTextView, R.string.getvalidatecode);
  }

  @Override
  protected void onPause() {
    super.onPause();
    StatService.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    StatService.onResume(this);
  };
}
