/*
 * Shows the user's groups whose description JSON has "desc" equal to "1". Loading starts only once
 * the fragment both has a view and is visible to the user. OnlineGroupLoader fetches the groups on
 * a background thread. OnlineGroupHandler sends their ids to the backend, and OnlineGroupCallback
 * fills onlinelist and binds a GroupListAdapter. Item clicks go to OnlineItemClickListener.
 */
package com.norlaro.maintain.chatui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlaro.maintain.chatui.adapter.GroupListAdapter;
import com.norlaro.maintain.util.ContextUtil;
import com.easemob.chat.EMGroup;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineFragment extends Fragment {
	protected List<EMGroup> grouplist;
	ListView listView;
	GroupListAdapter adapter;
	/**
	 * First filled with every server group, then cleared by the handler and refilled by the
	 * callback with the filtered groups.
	 */
	protected List<EMGroup> onlinelist = new ArrayList<EMGroup>();
	String sendMsg;
	Dialog loadingDialog;
	RelativeLayout empty_view;

	private static final int GET_LIST_OK = 1;
	Handler handler = new OnlineGroupHandler(this);

	/**
	 * isPrepare turns true once the view fields exist and false after a load starts. isVisible
	 * follows the user-visible hint.
	 */
	private boolean isPrepare;
	private boolean isVisible;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_group, null);
		
		listView = (ListView) view.findViewById(R.id.group_listview);
		empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
		loadingDialog = ContextUtil.createLoadingDialog(getActivity());
		isPrepare = true;
		lazyLoad();
		
		
		return view;
	}

	private void getOnlineGroup() {
		 Intent intent = getActivity().getIntent();
		 sendMsg = intent.getStringExtra("forward_msg_id");
		 loadingDialog.show();
		 new Thread(new OnlineGroupLoader(this)).start();
	 }

	private void initOnItemClick() {
		
			listView.setOnItemClickListener(new OnlineItemClickListener(this));
		}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	public void refresh(){
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView, while the views are still null. In that case
		// lazyLoad waits, because isPrepare is still false.
		if (getUserVisibleHint()) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
		}
	}

	private void lazyLoad() {
		// Whichever comes second, onCreateView or a visible hint, starts the load. Clearing
		// isPrepare stops repeat loads until the view is created again.
		if (isPrepare && isVisible) {
			getOnlineGroup();
			initOnItemClick();
			isPrepare = false;
			
		}
	}

}
