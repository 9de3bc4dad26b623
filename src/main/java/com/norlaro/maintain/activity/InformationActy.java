/*
 * Message centre screen whose layout and click binding come from xUtils annotations. The close
 * icon finishes the activity, and each of the three rows opens SystemInformationActy with a "type"
 * extra of 0, 1 or 2 for system, auditing or authorize messages.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.acty_information)
public class InformationActy extends BaseActivity {

	/**
	 * These values, sent as the "type" extra, are the only thing that differs between the three
	 * launches.
	 */
	public static final int INFO_TYPE_SYSTEM = 0;
	public static final int INFO_TYPE_AUDITING = 1;
	public static final int INFO_TYPE_AUTHORIZE = 2;

	@OnClick({ R.id.am_iv_left, R.id.ii_system, R.id.ii_check, R.id.ii_impower })
	private void OnClick(View v) {

		// One intent is built up front for every click, including close, where it is simply never
		// started.
		Intent i = new Intent(InformationActy.this,
				SystemInformationActy.class);

		switch (v.getId()) {

		// 关闭
		case R.id.am_iv_left:
			finish();
			break;

		// 系统消息
		case R.id.ii_system:

			i.putExtra("type", INFO_TYPE_SYSTEM);
			startActivity(i);

			break;
		// 审核
		case R.id.ii_check:
			i.putExtra("type", INFO_TYPE_AUDITING);
			startActivity(i);

			break;

		// 授权
		case R.id.ii_impower:

			i.putExtra("type", INFO_TYPE_AUTHORIZE);
			startActivity(i);
			break;

		}

	}

	@ViewInject(R.id.am_iv_left)
	private ImageView left;

	@ViewInject(R.id.ii_system)
	private RelativeLayout system;

	@ViewInject(R.id.ii_check)
	private RelativeLayout check;

	@ViewInject(R.id.ii_impower)
	private ListView impower;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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
