/*
 * Shows the signed-in user's profile header (avatar, display name, position) and a menu of rows
 * that open other screens, several of them through the application's startActivityWithLogin. The
 * header is filled from the static BaseActivity.currUser, which this fragment also clears on the
 * login/logout row, along with MaintainApplication.cookieStore. A broadcast receiver for two
 * actions is registered on the host activity when the view is created and unregistered when it is
 * destroyed. The label text of the login row decides whether a tap logs out or opens the login
 * screen.
 */
package com.norlaro.maintain.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.MyGroupActy;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

public class MineFragment extends Fragment implements View.OnClickListener{
	private LinearLayout loginLayout;
	private RelativeLayout settingLayout, myfileLayout,messageLayout, contacts_layout;
	ImageView headIV;
	TextView nameTV, positionTV, loginTV;
	Activity activity;
	BitmapUtils bitmapUtils;
	private SharedPreferences preferences;
	private BroadcastReceiver receiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast ties this fragment to MaintainHomeActivity as its host; any other host throws
		// ClassCastException here.
		activity = (MaintainHomeActivity)getActivity();
		// The BitmapUtils instance is kept across view recreation, so it is built once per
		// fragment instance.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(activity);
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		// init must run before bindView, because bindView writes to the views that init looks up.
		init(view);
		bindView();
		// Registered on every onCreateView and paired with the unregister in onDestroyView, so
		// each view lifetime holds exactly one registration.
		receiver = new UserInfoReceiver(this);
		// 注册广播接受 登录成功后的广播  
		IntentFilter filter = new IntentFilter();  
		filter.addAction("action_user_loginsb");
		filter.addAction("action_update_name");
		activity.registerReceiver(receiver, filter);
		return view;
	}

	/**
	 * Does nothing when no user is set, so the views keep their layout defaults; the avatar is
	 * loaded from ServerConfig.IMAGE_URL plus the user's avatar path, with the default head icon
	 * while loading and on failure.
	 */
	private void bindView() {
		UserInfo userInfo = BaseActivity.currUser;
		if(userInfo != null){
			if(!TextUtil.isEmpty(userInfo.getAvatar())){
				bitmapUtils.configDefaultLoadingImage(R.drawable.default_person_head_icon);
				bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_person_head_icon);
				bitmapUtils.display(headIV,ServerConfig.IMAGE_URL+userInfo.getAvatar());
			}
			nameTV.setVisibility(View.VISIBLE);
			nameTV.setText(userInfo.getShowName());
			// Visibility of the position text depends on whether a company is set, not on the
			// position value itself.
			if(userInfo.getCompany()!= null){
				positionTV.setVisibility(View.VISIBLE);
				positionTV.setText(userInfo.getPositon());
			}else{
				positionTV.setVisibility(View.GONE);
			}
			// Switching the label to the exit string is what onClick later compares against to
			// choose logout.
			loginTV.setText(getResources().getString(R.string.exit));
			loginTV
					.setTextColor(getResources().getColor(R.color.exit_text));
		}
	}

	private void init(View view) {
		
		ImageView ivLeft = (ImageView)view.findViewById(R.id.iv_left);
		ivLeft.setVisibility(View.GONE);
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.online_my_tab_text));
		
		headIV = (ImageView)view.findViewById(R.id.mine_head);
		headIV.setOnClickListener(this);
		nameTV = (TextView)view.findViewById(R.id.mine_name);
		positionTV = (TextView)view.findViewById(R.id.mine_position);
		messageLayout = (RelativeLayout)view.findViewById(R.id.message_layout);
		messageLayout.setOnClickListener(this);
		settingLayout = (RelativeLayout)view.findViewById(R.id.setting_layout);
		settingLayout.setOnClickListener(this);
		myfileLayout = (RelativeLayout)view.findViewById(R.id.myfile_layout);
		myfileLayout.setOnClickListener(this);
		contacts_layout = (RelativeLayout)view.findViewById(R.id.contacts_layout);
		contacts_layout.setOnClickListener(this);
		loginTV = (TextView)view.findViewById(R.id.mine_login);
		loginTV.setOnClickListener(this);
		loginLayout = (LinearLayout)view.findViewById(R.id.login_layout);
		loginLayout.setOnClickListener(this);
		 
	}

	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch (v.getId()) {
		case R.id.mine_head:
			intent = new Intent(activity, PersonalDataActy.class);
			MaintainApplication.getInstance().startActivityWithLogin(activity,intent);
			break;
		case R.id.contacts_layout:
			// With no user, the contacts screen is routed through startActivityWithLogin; a
			// signed-in user without a company gets NotCompanyActivity instead.
			if(BaseActivity.currUser == null){
				intent = new Intent(activity, ContactsActivity.class);
				MaintainApplication.getInstance().startActivityWithLogin(activity,intent);
			}else{
				if(BaseActivity.currUser.getCompany()==null){
					startActivity(new Intent(activity, NotCompanyActivity.class));
				}else{
					startActivity(new Intent(activity, ContactsActivity.class));
				}
			}
			break;
		case R.id.setting_layout:
			// 设置
			startActivity(new Intent(activity, SettingActivity.class));
			break;
		case R.id.myfile_layout:
			//我的文件
			intent = new Intent(activity, MyFileActy.class);
			MaintainApplication.getInstance().startActivityWithLogin(activity,intent);
			break;
		case R.id.message_layout:			
			intent = new Intent(activity, MyGroupActy.class);
			MaintainApplication.getInstance().startActivityWithLogin(activity,intent);
			break;
		case R.id.mine_login:
		case R.id.login_layout:
			// The session is cleared before the branch below, so both paths continue with no
			// current user and no cookie store.
			BaseActivity.currUser = null;
			MaintainApplication.cookieStore = null;
			// 退出登录
			if (getResources().getString(R.string.exit).equals(
					loginTV.getText().toString())) {
				preferences.edit().putBoolean("is_loginout", true).commit();
				MaintainApplication.getInstance().logout(new LogoutCallback(this));//回调
			}else {
				intent = new Intent(activity, LoginActivity.class);
				headIV.setImageResource(R.drawable.default_person_head_icon);
				nameTV.setVisibility(View.GONE);
				positionTV.setVisibility(View.GONE);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		// The null check covers a view destroyed before onCreateView assigned the receiver.
		if(receiver!=null){
			activity.unregisterReceiver(receiver);
		}
		super.onDestroyView();
	}
	
}
