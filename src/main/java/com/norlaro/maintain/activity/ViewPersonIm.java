/*
 * Profile screen for the user whose id arrives as the "data" string extra. onCreate stores the id,
 * hides the right menu, and requests user/<id> behind a loading dialog, handing the reply to
 * PersonInfoCallback. The avatar, call and chat buttons read userInfo, which starts out null, so
 * each one guards it. The avatar falls back to a default image, call does nothing, and chat still
 * opens with only the id.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.acty_viewpeoson)
public class ViewPersonIm extends BaseActivity {
	/**
	 * Created on the first avatar tap and reused after that.
	 */
	private com.norlaro.maintain.widget.AvatorDialog dialog;
	@ViewInject(R.id.apd_iv_head)
	ImageView headImage;
	@ViewInject(R.id.position)
	TextView positionTV;
	@ViewInject(R.id.telephone)
	TextView telephoneTV;
	@ViewInject(R.id.location)
	TextView locationTV;
	@ViewInject(R.id.apartment)
	TextView apartmentTV;
	@ViewInject(R.id.user_name)
	TextView userNameTV;
	@ViewInject(R.id.company)
	TextView companyTV;
	@ViewInject(R.id.birth)
	TextView birthTV;
	@ViewInject(R.id.sex)
	TextView sexTV;
	@ViewInject(R.id.bottom)
	private LinearLayout bottom;
	@ViewInject(R.id.bottom_call)
	private LinearLayout bottomCall;
	@ViewInject(R.id.bottom_chat)
	private LinearLayout bottomChat;
	@ViewInject(R.id.ll_position)
	private LinearLayout llPosition;
	@ViewInject(R.id.ll_location)
	private LinearLayout llLocation;
	@ViewInject(R.id.ll_apartment)
	private LinearLayout llApartment;
	@ViewInject(R.id.ll_sex)
	private LinearLayout llSex;
	@ViewInject(R.id.ll_birth)
	private LinearLayout llBirth;
	@ViewInject(R.id.ll_company)
	private LinearLayout llCompany;
	private String id;// 联系人的用户id
	UserInfo userInfo;

	com.lidroid.xutils.BitmapUtils bitmapUtils;

	private String type = "";

	@OnClick({ R.id.apd_iv_head, R.id.bottom_call, R.id.bottom_chat })
	private void onclick(View v) {

		switch (v.getId()) {

		case R.id.apd_iv_head:
			if (dialog == null) {
				dialog = new com.norlaro.maintain.widget.AvatorDialog(this);
			}
			// Avatar paths are relative, so they are prefixed with ServerConfig.BASE_URL.
			if (userInfo != null
					&& !TextUtil.isEmpty(userInfo.getAvatar())) {
				dialog.showAvator(ServerConfig.BASE_URL
						+ userInfo.getAvatar(), this);
			} else {
				dialog.setDefaultAvator(this);
			}
			dialog.show();
			break;
		case R.id.bottom_call:
			if (userInfo == null) {
				break;
			}
			Intent phone = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + userInfo.getPhone1()));
			phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phone);
			break;
		case R.id.bottom_chat:
			// Compares the logged-in user's id (currUser from BaseActivity) with the viewed id to
			// block chatting with oneself. If there is no current user, the chat opens.
			if (currUser != null && currUser.getId().equals(id)) {
				showToast("不能跟自己聊天");
			} else {
				Intent intent = new Intent(this, SessionActivity.class);
				// chatType 1 and the target's id as userName open the session. The avatar and nick
				// extras are null until the profile has loaded.
				intent.putExtra("chatType", 1);
				intent.putExtra("userName", id);
				intent.putExtra("toAvatar", userInfo != null ? userInfo.getAvatar() : null);
				intent.putExtra("nick", userInfo != null ? userInfo.getChatName() : null);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Hides the position, department, location, company, sex and birth rows together.
	 */
	private void goneView() {
		llPosition.setVisibility(View.GONE);
		llApartment.setVisibility(View.GONE);
		llLocation.setVisibility(View.GONE);
		llCompany.setVisibility(View.GONE);
		llSex.setVisibility(View.GONE);
		llBirth.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first: it reads the id that initData puts into the request path. For
		// example, "u1" gives user/u1.
		initView();
		initData();

	}

	private void initView() {

		id = getIntent().getStringExtra("data");
		// rightMenu comes from BaseActivity; this screen has no right-hand menu.
		rightMenu.setVisibility(View.GONE);
	}

	private void initData() {
		ApiClient client = new ApiClient(new PersonInfoCallback(this));
		StringBuffer url = new StringBuffer().append("user").append("/")
				.append(id);
		client.setDialog(createLoadingDialog(-1));
		client.get(url.toString());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Baidu Mobile Stats page tracking, kept paired with the call in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
