/*
 * Chat search screen: a SearchChatFormerFragment fills the search area, and tapping the search
 * button filters that fragment's search beans by the typed text. Text changes go to
 * SearchTextWatcher. A GroupChangeObserver receives group changes from the chat SDK from onCreate
 * until onDestroy.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.chatui.fragment.SearchChatAfterFragment;
import com.norlaro.maintain.chatui.fragment.SearchChatFormerFragment;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.SlidingRelativeLayout;
import com.easemob.chat.EMGroupManager;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天搜索
 */
@ContentView(R.layout.acty_choosechat)
public class ChooseChatActy extends BaseActivity {

	SearchChatFormerFragment formerFragment;
	SearchChatAfterFragment afterFragment;
	List<SearchBean> nListItem = new ArrayList<SearchBean>();

	@ViewInject(R.id.edit_search)
	private EditText inputET;
	@ViewInject(R.id.tv_serach)
	private TextView searchTV;
	@ViewInject(R.id.iv_search_left)
	private ImageView leftImage;
	@ViewInject(R.id.search_fragment)
	private SlidingRelativeLayout searchFragLayout;
	@ViewInject(R.id.iv_search_left)
	private ImageView leftIV;

	boolean clickSearch = false;

	private GroupChangeObserver groupChangeObserver;

	@OnClick({ R.id.iv_search_left, R.id.tv_serach })
	private void onclick(View view){
		switch (view.getId()) {
		case R.id.iv_search_left:
			super.onBackPressed();
			break;
		case R.id.tv_serach:
			if (TextUtil.isEmpty(inputET.getText().toString())) {
				showToast("请输入搜索内容");
				return;
			}
			// The beans are fetched from the fragment at each tap, so the filter works on its
			// current list; an empty input stops before this with a toast.
			nListItem = formerFragment.getSearchBeans();
			new SearchFilter(this).filter(inputET.getText().toString());
			break;

		default:
			break;
		}
	}
	
	private void initEditText(){
		inputET.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start the fragment is added under the tag formerFragment; after recreation
		// the system restores it, so it is looked up by that tag instead of adding a second copy.
		if (savedInstanceState == null) {
			formerFragment = new SearchChatFormerFragment();
			getFragmentManager().beginTransaction().add(R.id.search_fragment, formerFragment, "formerFragment").commit();
		} else {
			formerFragment = (SearchChatFormerFragment) getFragmentManager().findFragmentByTag("formerFragment");
		}
		initEditText();
		groupChangeObserver = new GroupChangeObserver(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeObserver);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the SDK stops calling an observer that holds this
		// activity.
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeObserver);
		super.onDestroy();
	}
}
