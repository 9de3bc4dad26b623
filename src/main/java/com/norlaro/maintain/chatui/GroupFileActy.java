/*
 * Lists the file messages of one chat conversation, a group or a one-to-one chat as chosen by the
 * "chatType" extra, in an expandable list grouped into today, within a week and older, and lets
 * the user send a new file. onCreate restores the saved photo name, then runs initVar, which
 * builds the three headers, the adapter and the image directory, before initData fills the
 * parallel childList and messageList. initVar must run first because initData notifies the
 * adapter. Picker and camera results come back through onActivityResult, which checks the size and
 * hands the file to a rename dialog. uploadFile sends a file message, puts it at the top of
 * today's group and keeps a progress Timer for each message.
 */
package com.norlaro.maintain.chatui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.RenameFileDialog;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.widget.UploadFileDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.NormalFileMessageBody;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/** 
 * @Description 群文件列表
 * 
 */
@ContentView(R.layout.acty_groupfile)
public class GroupFileActy extends BaseActivity{

	/**
	 * Group i shows header fatherList.get(i) with rows childList.get(i), and messageList.get(i)
	 * holds the matching EMMessage objects at the same indexes.
	 */
	@ViewInject(R.id.myListView)
	ExpandableListView listView;
	
	// 日期标题
	List<String> fatherList = new ArrayList<String>();
	// 群文件列表
	List<List<FileInfo>> childList = new ArrayList<List<FileInfo>>();
	// 群接收消息列表
	List<List<EMMessage>> messageList = new ArrayList<List<EMMessage>>();
	
	/**
	 * Created in initVar, which must run before initData calls notifyDataSetChanged on it.
	 */
	private GroupFileListAdapter adapter;
	
	@ViewInject(R.id.iv_left)
	private ImageView leftIV;
	@ViewInject(R.id.empty_view)
	private ImageView emptyIV;
	@ViewInject(R.id.tv_right)
	private ImageView rightIV;
	
	// 群ID或用户ID
	private String groupId;
	
	// 是群对群，还是个人文件
	private int chatType;
	
	/**
	 * Set in initData to the group or one-to-one conversation for groupId, depending on chatType.
	 */
	EMConversation conversation;
	
	/**
	 * 选择文件
	 */
	private static final int FILE_SELECT_CODE = 2;
	/** 调用照相机 **/
	public static final int TakePhoto = 5;
	public static final int PHOTOZOOM = 6;
	/** 相片保存 **/
	public static final int PhotoResult = 7;
	/** 修改头像 **/
	public static final int UpdateHead = 8;
	public final static String IMAGE_UNSPECIFIED = "image/*";
	
	// 保存裁剪图片的路径
	String savePicPath;
	// 保存图片的名称
	String picName = "temp.png";
	
	// 按消息ID保存发送进度的定时器
	private Map<String, Timer> timers = new Hashtable<String, Timer>();
	
	/**
     * 初始化数据的方法
     * */
	private void initData() {
		
		// Default 1 means any value other than 2 is treated as a one-to-one chat, with the ID read
		// from "userId".
		chatType = getIntent().getIntExtra("chatType", 1);
		// Body lists and message lists are filled together, so index j in a body list matches
		// index j in the message list of the same bucket.
		List<NormalFileMessageBody> todayList = new ArrayList<NormalFileMessageBody>();
		List<NormalFileMessageBody> weekList = new ArrayList<NormalFileMessageBody>();
		List<NormalFileMessageBody> moreList = new ArrayList<NormalFileMessageBody>();
		List<EMMessage> todayMessageList = new ArrayList<EMMessage>();
		List<EMMessage> weekMessageList = new ArrayList<EMMessage>();
		List<EMMessage> moreMessageList = new ArrayList<EMMessage>();
		
		if (chatType == 2) {
			((TextView)findViewById(R.id.tv_title)).setText("群文件");
			groupId = getIntent().getStringExtra("groupId");
			conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversationType.GroupChat);	
		} else {
			((TextView)findViewById(R.id.tv_title)).setText("文件");
			groupId = getIntent().getStringExtra("userId");
			conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversationType.Chat);
		}
				
		// 获取此会话的所有消息
		List<EMMessage> messageList = conversation.getAllMessages();
		int count = messageList.size();
		
		// 按照消息时间排序
		Collections.sort(messageList, new MessageTimeComparator(this));
		
		// The list is sorted before this loop, so each bucket keeps the comparator's order;
		// messages that are not files are skipped.
		for (int i = 0; i < count; i++) {
				
			// 如果消息是文件
			if (messageList.get(i).getType().equals(Type.FILE)) {
				// Whole calendar days between the message date and today; a message from late
				// yesterday gives 1 even if it is only minutes old.
				long time = getTime(messageList.get(i).getMsgTime());
				NormalFileMessageBody filebody = (NormalFileMessageBody) messageList.get(i).getBody();
				// 0 days goes to today, 1 to 6 to the week bucket, 7 or more to older; a negative
				// value, for a date after today, also lands in today.
				if (time < 1) {
					todayList.add(filebody);
					todayMessageList.add(messageList.get(i));
				} else if (time < 7) {
					weekList.add(filebody);
					weekMessageList.add(messageList.get(i));
				} else {
					moreList.add(filebody);
					moreMessageList.add(messageList.get(i));
				}
			}
		}
		
		// Add order must match fatherList (0 today, 1 week, 2 older); uploadFile relies on index 0
		// being today.
		childList.add(returnFile(todayList));
		childList.add(returnFile(weekList));
		childList.add(returnFile(moreList));
		
		this.messageList.add(todayMessageList);
		this.messageList.add(weekMessageList);
		this.messageList.add(moreMessageList);
		// Only the today group is expanded at first.
		adapter.notifyDataSetChanged();
		listView.expandGroup(0);
	}   
	

    /**
     * 初始化变量的方法
     * */
    private void initVar() {
    	// Header order fixes the group indexes used by childList and messageList.
    	fatherList.add("今天");
    	fatherList.add("一周内");
    	fatherList.add("一周前");
    	adapter = new GroupFileListAdapter(this);
    	listView.setAdapter(adapter);
    	// onActivityResult looks for the camera photo as picName in this directory, so it is
    	// created up front if missing.
    	savePicPath = MaintainApplication.getInstance().getAppDir("img");
		File file = new File(savePicPath);
		if (!file.exists()) {
			file.mkdirs();
		}
    }
    
	/** 
	 * 计算消息日期距今天的天数
	 */
	@SuppressLint("SimpleDateFormat") 
	private long getTime(long msgTime) {
		
		// Formatting to a day string drops the time of day, so both values parse back to midnight
		// and the difference divided by 86,400,000 ms gives whole days, e.g. two days apart gives
		// 2. On a ParseException the result stays 0 and the message counts as today.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date msgDate = new Date(msgTime);
		String msgTimeStr = format.format(msgDate);
		
		Long currentMillis = System.currentTimeMillis();
		String currDate = format.format(currentMillis);
		long result = 0;
		try {
			result = (format.parse(currDate).getTime() - format.parse(msgTimeStr).getTime()) / (24 * 3600 * 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * All three dialog listeners get this activity and the dialog, so their results can return
	 * here.
	 */
	@OnClick({R.id.tv_right})
    private void onclick(View view) {
		
		switch (view.getId()) {
		case R.id.tv_right: // 上传文件

        	final UploadFileDialog udialog = new UploadFileDialog(GroupFileActy.this);
        	udialog.show();
        	udialog.setPictureClickListener(new PickFileClickListener(GroupFileActy.this, udialog));
        	
        	udialog.setTakePhotoClickListener(new CameraClickListener(GroupFileActy.this, udialog));
        	
        	udialog.setPhotoClickListener(new FilePickClickListener(GroupFileActy.this, udialog));
        	
			break;

		default:
			break;
		}
    }

	/** 
	 * 将环信文件消息对象转换成群文件对象
	 */
	private List<FileInfo> returnFile(List<NormalFileMessageBody> bodyList) {
		
		// Each row gets type 1, the remote URL as uuid and a formatted size; filePath is set only
		// when a local copy exists.
		List<FileInfo> fList = new ArrayList<FileInfo>();
		for (int i = 0; i < bodyList.size(); i++) {
			FileInfo fInfo = new FileInfo();
			fInfo.setFilename(bodyList.get(i).getFileName());
			fInfo.setUuid(bodyList.get(i).getRemoteUrl());
			fInfo.setFilesize(FileUtils2.formatFileSize(bodyList.get(i).getFileSize()));
			fInfo.type = 1;
			fList.add(fInfo);
			
			if (!TextUtil.isEmpty(bodyList.get(i).getLocalUrl())) {
				fInfo.setFilePath(bodyList.get(i).getLocalUrl());
			}
		}
		
		return fList;
	}
    
    /** 
     * 发送文件消息
     */
    final void uploadFile(final FileInfo fInfo){
    	// groupId holds the group ID or the user ID read in initData, so the receipt is always the
    	// current conversation.
    	EMMessage message = EMMessage.createSendMessage(Type.FILE);
		// 如果是群聊，设置chattype,默认是单聊
		if (chatType == 2) {
			message.setChatType(ChatType.GroupChat);
			message.setReceipt(groupId);
		} else {
			message.setChatType(ChatType.Chat);
			message.setReceipt(groupId);
		}
		message.setReceipt(groupId);
		
		// The avatar attribute is added only when one is set; the nickname is always added.
		if (!TextUtil.isEmpty(currUser.getAvatar())) {
			message.setAttribute("useravatar", currUser.getAvatar());
		}
		
		// 设置昵称
		message.setAttribute("usernick", currUser.getChatName());
		
		// 获取消息时间戳
		String timestamp = String.valueOf(message.getMsgTime());
		
		// 创建一个文件消息体
		NormalFileMessageBody body = new NormalFileMessageBody(new File(fInfo.getFilePath()));
		// The body is built from fInfo's path, and the row's path is then replaced by the body's
		// local URL.
		message.addBody(body);
		// 改变状态
		fInfo.type = 0;
		// Switches the row from the received state (type 1 from returnFile) to type 0 with
		// downStatus 2 before the adapter redraws it.
		fInfo.downStatus = 2;
		fInfo.setFilePath(body.getLocalUrl());
		// Inserted at index 0 of both today lists together, so child rows and messages stay
		// aligned.
		childList.get(0).add(0, fInfo);
		messageList.get(0).add(0, message);

		adapter.notifyDataSetChanged();
		listView.setSelection(0);
		// 设置一个定时器处理进度
		Timer timer = new Timer();
		// Keyed by message ID; the same Timer is passed to the send callback.
		timers.put(message.getMsgId(), timer);
		
		// 发送消息
		EMChatManager.getInstance().sendMessage(message, new FileUploadCallback(GroupFileActy.this, fInfo, timestamp, timer, message));
    }
    
    // 获取指定子项在可视区域内的ViewHolder，不可见时返回null
    public GroupFileViewHolder updateView(ExpandableListView expandableListView, int groupPosition, int childPosition) {
    	
    	// Returns the holder only when the row is on screen, so progress updates can touch its
    	// views directly.
    	GroupFileViewHolder holder = null;
    	
        // 获取组视图的第一个可见项
        int firstVisiblePosition = expandableListView.getFirstVisiblePosition();
        // 获取组视图的最后一个可见项
        int lastVisiblePosition = expandableListView.getLastVisiblePosition();

        // Converts group and child indexes to a flat list position. Each earlier group adds one
        // for its header, plus its children if expanded; the initial 1 is the target group's
        // header. For example, group 1 with group 0 expanded holding 4 children gives 1+1+4=6 for
        // child 0: header 0 at 0, children at 1–4, header 1 at 5.
        int position = 1;
    	
    	// 累加目标组之前各组所占的位置
    	for (int i = 0; i < groupPosition; i++) {
    		// 第一个节点肯定是组的标记。
    		position++;
    		// 如果这个节点是展开状态
    		if (expandableListView.isGroupExpanded(i)) {
    			position += childList.get(i).size();
    		}
    	}
    	// 再根据组的顺序  加上子顺序 看位置在不在可视区域的范围
    	position = position + childPosition;
    	// The check equals first <= position <= last; getChildAt takes an offset from the first
    	// visible row because the list only holds views for visible rows.
    	if ((firstVisiblePosition < (position + 1)) && (lastVisiblePosition > (position - 1))) {
    		// 获取指定位置view对象 返回child的view
    		View view = expandableListView.getChildAt(position - firstVisiblePosition);
    		// Any failure here, such as a null view or a tag of another type, leaves holder null.
    		try {
    			holder = (GroupFileViewHolder) view.getTag();
    		} catch (Exception e) {
    		}
    	}
    	
    	return holder;
    }
    
    final void seeImageFile(GroupFileViewHolder holder, FileInfo fInfo) {
    	
		// 图片类型的文件（类型值为5）加载本地图片
		if (holder != null && 5 == FileUtils2.getFileType(fInfo.filename)) {
			// Shows the local file as the icon, only for a visible row whose file name maps to
			// type 5.
			getBitmapUtils().display(holder.icon, fInfo.getFilePath());
			getBitmapUtils().configDefaultLoadingImage(R.drawable.img);
			getBitmapUtils().configDefaultLoadFailedImage(R.drawable.img);
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	// Picker results are handled only when data is present, and the camera case only when it
    	// is null, reading the fixed file savePicPath/picName; resultCode is not checked.
    	if (data != null) {
    		
    		switch (requestCode) {
			case FILE_SELECT_CODE: // 选择文件
				
			    String filePath = FileUtils2.getPathFromUri(GroupFileActy.this, data.getData());
			    File file = new File(filePath);
			    if (file != null && file.exists()) {
			    	// The limit is 10 × 1024 × 1024 = 10,485,760 bytes; a larger file shows a
			    	// toast and stops here.
			    	if (file.length() > 10 * 1024 * 1024) {
			    		Toast.makeText(GroupFileActy.this, "文件不能大于10M", Toast.LENGTH_SHORT).show();
						return;
					}
			    	// The FileInfo is stamped with today's date and then offered for renaming
			    	// before it is sent.
			    	FileInfo info = FileUtils2.createFileInfo(filePath, "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
			    	
			    	RenameFileDialog udialog = new RenameFileDialog(GroupFileActy.this, info, picName, filePath, false, 
			    			new FileSelectCallbackA(GroupFileActy.this));
					udialog.start();
			    } else {
			    	Toast.makeText(GroupFileActy.this, "文件路径不存在！", Toast.LENGTH_SHORT).show();
			    }
				break;
				
			default:
				break;
			}
    	} else {
    		switch (requestCode) {
			
			case TakePhoto: // 照相
				
				File imgfile = new File(savePicPath, picName);
				if (imgfile != null && imgfile.exists()) {
					if (imgfile.length() > 10 * 1024 * 1024) {
			    		Toast.makeText(GroupFileActy.this, "文件不能大于10M", Toast.LENGTH_SHORT).show();
						return;
					}
					
			    	FileInfo info = FileUtils2.createFileInfo(imgfile.getAbsolutePath(), "", ContextUtil.formatDate(new Date(), "yyyy-MM-dd"));
			    	
			    	RenameFileDialog udialog = new RenameFileDialog(GroupFileActy.this, info, picName, imgfile.getAbsolutePath(), false, 
			    			new FileSelectCallbackB(GroupFileActy.this));
					udialog.start();
				} else {
					Toast.makeText(GroupFileActy.this, "文件路径不存在！", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
    	}
 
    }
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// picName is saved here and read back in onCreate, so the camera result path still matches
		// after the activity is recreated.
		outState.putString("picName", picName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			picName = savedInstanceState.getString("picName");
		}
		
		// initVar must come before initData, which uses the adapter and listView set up there.
		initVar();
		initData();
	}
}
