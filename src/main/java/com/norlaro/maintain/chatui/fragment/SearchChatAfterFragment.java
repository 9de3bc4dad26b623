/*
 * Shows search results in two lists, people and groups, built from the SearchBean list passed in
 * the fragment arguments under "filtered". It also reads the app's user map and the forwarded
 * message id from the host intent. It gives SearchChatAfterAdapter helpers to load avatars and to
 * inflate item layouts chosen by an index.
 */
package com.norlaro.maintain.chatui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.ScrollViewWithListView;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatAfterFragment extends Fragment {


	private ScrollViewWithListView recentPersonList;
	private ScrollViewWithListView recentGroupList;
	private LinearLayout emptyLayout;
	
	private SearchChatAfterAdapter personAdapter;
	private SearchChatAfterAdapter groupAdapter;
	private BitmapUtils bitmapUtils;
	/**
	 * Replaced in initAdapters by the list taken from the arguments.
	 */
	private List<SearchBean> filteredList = new ArrayList<SearchBean>();
	private Map<String, User> userMap = new HashMap<String, User>();
	
	String forwardMsgId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			
		
		View view = inflater.inflate(R.layout.view_search_chat, container, false);
		initViews(view);
		// initViews must run first, because initAdapters sets adapters on the list views that
		// initViews finds.
		initAdapters();
		initListeners();
		return view;
	}
	
	private void initAdapters() {

		userMap = MaintainApplication.getInstance().getUserMap();
		// The fragment needs arguments holding a serializable SearchBean list under "filtered".
		filteredList =  (ArrayList) this.getArguments().getSerializable("filtered");
		List<SearchBean> searchBeans = new ArrayList<SearchBean>();
		List<SearchBean> groupBeans = new ArrayList<SearchBean>();
		// Each bean goes to exactly one list according to isGroup, and argument order is kept
		// within each list.
		for(int i=0;i<filteredList.size();i++){
			if(filteredList.get(i).isGroup()){
				groupBeans.add(filteredList.get(i));
			}else{
				searchBeans.add(filteredList.get(i));
			}
		}
		//人员
		personAdapter = new SearchChatAfterAdapter(this, searchBeans);
		
		recentPersonList.setAdapter(personAdapter);
		//群名，群描述
		groupAdapter = new SearchChatAfterAdapter(this, groupBeans);
		
		recentGroupList.setAdapter(groupAdapter);

	}
	

	private void initViews(View view) {
		recentPersonList = (ScrollViewWithListView) view.findViewById(R.id.recent_person);
		recentGroupList = (ScrollViewWithListView) view.findViewById(R.id.recent_group);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_view);
		bitmapUtils = new BitmapUtils(getActivity());
		// getStringExtra returns null when no message is being forwarded.
		forwardMsgId = getActivity().getIntent().getStringExtra("forward_msg_id");
		
	}
	
	private void initListeners() {
		
	}

	// 显示联系人头像的方法
	final void loadAvatar(ImageView imageView, String objectId) {
		// With a null view nothing happens. An empty id shows the default head icon and stores the
		// id as the tag. Otherwise the image at imageBaseUrl followed by the id is loaded; for
		// example, id "abc" loads the base URL plus "abc".
		if (imageView != null) {
			if (TextUtil.isEmpty(objectId)) {
				imageView.setImageResource(R.drawable.default_person_head_icon);
				imageView.setTag(objectId);
				return;
			}
			bitmapUtils.display(imageView, new StringBuffer().append(
					ServerConfig.imageBaseUrl).append(objectId).toString());
		}
	}

	/**
	 * Looks the user up in userMap by id and builds a URL from imageBaseUrl plus the user's avatar
	 * path. An unknown user, an empty avatar, or a URL equal to the text "null" shows the default
	 * head icon instead.
	 */
	final void loadUserAvatar(ImageView imageView, String objectId) {
		String avatarUrl = null;

		if (userMap.get(objectId) != null
				&& !TextUtil.isEmpty(userMap.get(objectId).getAvatar())) {
			avatarUrl = new StringBuffer().append(ServerConfig.imageBaseUrl)
					.append(userMap.get(objectId).getAvatar()).toString();
		}
		if ("null".equals(avatarUrl) || TextUtil.isEmpty(avatarUrl)) {
			imageView.setImageResource(R.drawable.default_person_head_icon);
			imageView.setTag(avatarUrl);
		} else {
			bitmapUtils.display(imageView, avatarUrl);
		}

	}
	
	//获取联系人布局item样式
	View createItemView(int pos){
		// 0 gives the single-person layout and 1 to 4 the matching group layouts. Any other value,
		// including a negative one, gives item_group4.
		switch (pos){
		case 0:
			return View.inflate(getActivity(), R.layout.item_single, null);
		case 1:
			return View.inflate(getActivity(), R.layout.item_group1, null);
		case 2:
			return View.inflate(getActivity(), R.layout.item_group2, null);
		case 3:
			return View.inflate(getActivity(), R.layout.item_group3, null);
		case 4:
			return View.inflate(getActivity(), R.layout.item_group4, null);
		default:
			if(pos>=4){
				return View.inflate(getActivity(), R.layout.item_group4, null);
			}else{
			return View.inflate(getActivity(), R.layout.item_group4, null);
			}
		}
	
	}


	
	

}
