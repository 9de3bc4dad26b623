/*
 * Shows the user's groups whose description JSON has "desc" equal to "0". onCreateView shows a
 * loading dialog and starts NormalGroupLoader on a new thread. The loader posts the server's group
 * list to NormalGroupHandler, which sends the group ids to the backend. NormalGroupCallback then
 * filters the reply into normallist and binds it through a new GroupListAdapter. A
 * NormalGroupChangeListener is registered with the chat SDK's group manager while the view exists
 * and is removed in onDestroy.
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
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;
import com.ershun.maintain.R;

import java.util.ArrayList;
import java.util.List;

public class NormalFragment extends Fragment {
	protected List<EMGroup> grouplist = new ArrayList<EMGroup>();
	ListView listView;
	GroupListAdapter groupAdapter;
	private GroupChangeListener groupChangeListener;
	/**
	 * Reset to a new empty list on each load. The handler first fills it with every server group,
	 * then clears it, and the callback refills it with only the filtered groups.
	 */
	protected List<EMGroup> normallist;
	/**
	 * Id of a message being forwarded, read from the host activity's "forward_msg_id" extra and
	 * passed to each adapter. It is null when the extra is absent.
	 */
	String sendMsg;
	Dialog loadingDialog;
	RelativeLayout empty_view;

	private static final int GET_GROUP_LIST = 18;

	Handler handler = new NormalGroupHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_group, null);
		loadingDialog = ContextUtil.createLoadingDialog(getActivity());
		listView = (ListView) view.findViewById(R.id.group_listview);
		empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
		// loadingDialog, listView and empty_view must be set before this call, because the loader
		// thread and the handler use them.
		getNormalGroup();
       initEventListener();
		return view;
	}

	private void getNormalGroup() {
		loadingDialog.show();
		Intent intent = getActivity().getIntent();
        sendMsg = intent.getStringExtra("forward_msg_id");
        // normallist must exist before the thread starts, because the handler adds to it when the
        // loader's message arrives.
        normallist = new ArrayList<EMGroup>();

		new Thread(new NormalGroupLoader(this)).start();

	}


	private void initEventListener() {
		// Drops a listener left over from an earlier view creation, so the same fragment is not
		// registered twice.
		if(groupChangeListener!=null){
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		}
		groupChangeListener = new NormalGroupChangeListener(this);
		EMGroupManager.getInstance().addGroupChangeListener(
				groupChangeListener);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(groupChangeListener!=null){
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	
	public void refresh(){
		// The adapter stays null until the backend reply is bound, so a resume before then does
		// nothing.
		if(groupAdapter!=null){
			groupAdapter.notifyDataSetChanged();
		}
		
	}


}
