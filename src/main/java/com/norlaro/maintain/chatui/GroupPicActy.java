/*
 * Shows the image messages of one conversation, a group or a one-to-one chat picked by "chatType",
 * in a grid with sticky headers grouped by day. initData turns each image message into a GridInfo,
 * gives every distinct day string a section number, then sets the adapter. onCreate runs initData
 * before setting the item click listener.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.GridInfo;
import com.norlaro.maintain.chatui.adapter.GridAdapter;
import com.norlaro.maintain.stickyHeader.StickyGridHeadersGridView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * 
 * @Description 群图片
 *
 */
@ContentView(R.layout.acty_grouppic)
public class GroupPicActy extends BaseActivity {
	// 装消息的列表
	private List<EMMessage> list;
	/**
	 * Built in initData from imageList after every section number has been assigned.
	 */
	private GridAdapter adapter;
	
	private String groupId;
	private String userId;
	private int chatType;
	
	EMConversation conversation;

	List<GridInfo> imageList = new ArrayList<GridInfo>();
	
	// 记录section  
	private Map<String, Integer> sectionMap = new HashMap<String, Integer>();
	
	@ViewInject(R.id.gridView)
	private StickyGridHeadersGridView gridView;

	// 记录section
	private static int section = 1;
	
	/**
	 * 初始化返回数据和数据适配器
	 */
	private void initData() {
		
		chatType = getIntent().getIntExtra("chatType", 1);
		
		if (chatType == 2) {
			setStTitle("群图片");
			groupId = getIntent().getStringExtra("groupId");
			conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversationType.GroupChat);	
		} else {
			setStTitle("图片");
			userId = getIntent().getStringExtra("userId");
			conversation = EMChatManager.getInstance().getConversationByType(userId, EMConversationType.Chat);
		}
		
		list = conversation.getAllMessages();

		// Walked from the last message to the first, so imageList holds images in reverse of
		// getAllMessages order.
		int n = list.size();
		// 倒序遍历消息
		for (int i = n - 1; i >= 0; i--) {
			// 如果消息是图片
			if (list.get(i).getType().equals(Type.IMAGE)) {
				GridInfo gridInfo = new GridInfo();
				ImageMessageBody imgBody = (ImageMessageBody) list.get(i).getBody();
				gridInfo.setTime(paserTimeToYM(list.get(i).getMsgTime()));
				gridInfo.setPath(imgBody.getLocalUrl());
				gridInfo.setOnlineUrl(imgBody.getThumbnailUrl());
				// The message ID and the body are kept on each item alongside the local path and
				// the thumbnail URL.
				gridInfo.setMsgId(list.get(i).getMsgId());
				gridInfo.setBody(imgBody);
				imageList.add(gridInfo);
			}
		}
		
		// 将数据集设置SectionNumber
		ListIterator<GridInfo> listItr = imageList.listIterator();
		while(listItr.hasNext()){
			GridInfo info = listItr.next();
			String date = info.getTime();
			// The first time a day string appears it takes the next section number, and later
			// items with the same string reuse it; with section at 1, days A, A, B give sections
			// 1, 1, 2.
			if (!sectionMap.containsKey(date)) {
				info.setSection(section);
				sectionMap.put(date, section);
				section++;
			} else {
				info.setSection(sectionMap.get(date));
			}
		}
		
		adapter = new GridAdapter(GroupPicActy.this, imageList);
		gridView.setAdapter(adapter);
		
	}
	
	/**
	 * 设置图片点击事件
	 */
	private void initOnItemClick() {
		gridView.setOnItemClickListener(new GroupPicItemClickListener(this));
	}
	
	/**
	 * Formats the time as a year-month-day string with Chinese markers, so images from the same
	 * day share a section. As a side effect, it sets the JVM default time zone to Asia/Shanghai.
	 */
	public static String paserTimeToYM(long time) {
		
		SimpleDateFormat format = null;
		System.setProperty("user.timezone", "Asia/Shanghai"); 
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");  
		TimeZone.setDefault(tz);
	    format = new SimpleDateFormat("yyyy年MM月dd日");  
		return format.format(new Date(time));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initData();
		initOnItemClick();
	}
	
}
