/*
 * Shows a read-only list of the users passed in under the "users" extra.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.activity.adapter.UserAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collection;

@ContentView(R.layout.acty_sharedobject)
public class SharedObjectActy extends BaseActivity {
	@ViewInject(R.id.aso_lv_listView)
	private ListView listView;
	private ArrayList<UserInfo> list = new ArrayList<UserInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.shared_object);
		Intent intent = getIntent();
		// The extra is copied into list one user at a time; if reading or casting it throws, the
		// exception is swallowed and the list keeps whatever was added before, which may be
		// nothing.
		try {
			Collection<UserInfo> users = (Collection<UserInfo>) intent
					.getSerializableExtra("users");
			if (null != users) {
				for (UserInfo user : users) {
					list.add(user);
				}
			}
		} catch (Exception e) {
		}
		// The adapter is created after the copy, so it receives the filled list.
		UserAdapter userAdapter = new UserAdapter(list, this);
		listView.setAdapter(userAdapter);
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
