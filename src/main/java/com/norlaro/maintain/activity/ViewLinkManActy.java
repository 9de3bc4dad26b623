/*
 * Shows one contact's details from the LinkManInfo passed as "data". Tapping the call icon opens
 * the phone dialer with the contact's mobile number.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.bean.LinkManInfo;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.acty_viewlinkman)
public class ViewLinkManActy extends BaseActivity {// 查看联系人
	
	@ViewInject(R.id.personal_name)
	private TextView nameTV;
	@ViewInject(R.id.liaison_unit)
	private TextView unitTV;
	@ViewInject(R.id.position)
	private TextView positionTV;
	@ViewInject(R.id.tel)
	private TextView telTV;
	@ViewInject(R.id.email)
	private TextView emailTV;
	@ViewInject(R.id.av_call)
	private ImageView callIV;
	
	private LinkManInfo linkManInfo;
	
	@OnClick({ R.id.av_call })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.av_call:
			// ACTION_DIAL only fills the number into the dialer and does not place the call; the
			// user still has to confirm it there.
			Intent phone = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + linkManInfo.getMobile()));
			phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(phone);
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStTitle("联系人详情");
		// The extra must be present and getCompanyInfo() must be non-null, because every getter
		// below is called without checks. Null text values just leave those labels empty.
		linkManInfo = (LinkManInfo) getIntent().getSerializableExtra("data");
		
		nameTV.setText(linkManInfo.getName());
		unitTV.setText(linkManInfo.getCompanyInfo().getName());
		positionTV.setText(linkManInfo.getTitle());
		telTV.setText(linkManInfo.getMobile());
		emailTV.setText(linkManInfo.getEmail());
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
    }
}
