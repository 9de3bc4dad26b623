/*
 * Chat screen that ties one EaseMob conversation to a message list, an input bar and attachment
 * pickers. onCreate restores a pending camera path, binds views in initView, then setUpView reads
 * the intent extras to choose the conversation type, loads history, and registers the receivers
 * and group listener that onDestroy unregisters. Each send method builds a message through
 * createMessage, adds it to the conversation, sends it with a callback object (images are left for
 * the list to send), and reloads the adapter. SDK events and broadcasts refresh the list through
 * runOnUiThread.
 */
package com.norlaro.maintain.chatui.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.OnlineInfo;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.chatui.BaiduMapActivity;
import com.norlaro.maintain.chatui.CXRSetActivity;
import com.norlaro.maintain.chatui.ChatSettingActivity;
import com.norlaro.maintain.chatui.GroupSettingActy;
import com.norlaro.maintain.chatui.ImageGridActivity;
import com.norlaro.maintain.chatui.adapter.ChatMessageAdapter;
import com.norlaro.maintain.chatui.adapter.ExpressionPagerAdapter;
import com.norlaro.maintain.chatui.util.ChatSender;
import com.norlaro.maintain.chatui.util.VoiceRecorder;
import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.voice.VoicePlayClickListener;
import com.norlaro.maintain.widget.CancelCallback;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.TipDialog;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.ershun.maintain.R;
import com.lidroid.xutils.view.annotation.ContentView;

import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天界面：单聊（chatType 1，extra userName、nick）、群聊（2，extra groupId、groupName 或 name）、
 * 聊天室（3）。可以发文字（含表情、群里 @ 人）、语音、图片、拍照、视频、文件和位置；
 * 在线任务群（群描述 desc 为 "1"）在顶部显示任务信息。extra forward_msg_id 不为空时进来先转发这条消息。
 */
@ContentView(R.layout.activity_chat)
public class SessionActivity extends BaseActivity {

	/**
	 * Values of the chatType extra. setUpView defaults to single when the extra is absent, and any
	 * value other than 1 or 2 opens a chat room conversation.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;

	/**
	 * Request codes matched in onActivityResult; they must stay distinct because the result switch
	 * dispatches only on them.
	 */
	private static final int REQUEST_CODE_PICTURE = 21;
	private static final int REQUEST_CODE_CAMERA = 22;
	private static final int REQUEST_CODE_VIDEO = 23;
	private static final int REQUEST_CODE_FILE = 24;
	/** 选择 @ 的群成员（ChooseAtActy） */
	private static final int REQUEST_CODE_AT = 25;
	private static final int REQUEST_CODE_MAP = 26;
	/** 文件、视频、图片最大 10M */
	private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
	/**
	 * Matches a mention key in the shape insertMentions writes: "@[", one or more characters other
	 * than "]", then "]". In "hi @[42] ok" it finds "@[42]"; resolveMentions relies on this shape
	 * when it strips the first two characters and the closing bracket.
	 */
	private static final String AT_PATTERN = "\\@\\[[^\\]]+\\]";
	/** 表情 */
	private static final String[] EMOJIS = { "\ud83d\ude00", "\ud83d\ude01", "\ud83d\ude02", "\ud83d\ude03",
			"\ud83d\ude04", "\ud83d\ude05", "\ud83d\ude06", "\ud83d\ude09", "\ud83d\ude0a", "\ud83d\ude0b",
			"\ud83d\ude0e", "\ud83d\ude0d", "\ud83d\ude18", "\ud83d\ude17", "\ud83d\ude42", "\ud83e\udd14",
			"\ud83d\ude10", "\ud83d\ude11", "\ud83d\ude36", "\ud83d\ude44", "\ud83d\ude0f", "\ud83d\ude23",
			"\ud83d\ude25", "\ud83d\ude2e", "\ud83d\ude2f", "\ud83d\ude2a", "\ud83d\ude2b", "\ud83d\ude34",
			"\ud83d\ude0c", "\ud83d\ude1b", "\ud83d\ude1c", "\ud83d\ude1d", "\ud83d\ude12", "\ud83d\ude13",
			"\ud83d\ude14", "\ud83d\ude15", "\ud83d\ude32", "\ud83d\ude37", "\ud83d\ude16", "\ud83d\ude1e",
			"\ud83d\ude1f", "\ud83d\ude24", "\ud83d\ude22", "\ud83d\ude2d", "\ud83d\ude26", "\ud83d\ude27",
			"\ud83d\ude28", "\ud83d\ude29", "\ud83d\ude2c", "\ud83d\ude30", "\ud83d\ude31", "\ud83d\ude33",
			"\ud83d\ude35", "\ud83d\ude21", "\ud83d\ude20", "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4c",
			"\ud83d\udc4f", "\ud83d\ude4f", "\ud83d\udcaa", "\u2764", "\ud83c\udf39", "\ud83c\udf89" };
	/**
	 * With 64 entries and 21 per page, buildEmojiPages makes four pages: indexes 0–20, 21–41,
	 * 42–62, and a last page holding only entry 63. 21 fills exactly three rows of the
	 * seven-column grid.
	 */
	private static final int EMOJIS_PER_PAGE = 21;

	/** 聊天对象：对方用户 id，或群 id */
	String toChatUserName;
	/**
	 * Set once in setUpView from the chatType extra and read by createMessage, onRightClick and
	 * the conversation lookup.
	 */
	int chatType;
	/**
	 * Opened in setUpView. Every send method adds to it and onDestroy reads its last message, so
	 * it is assumed to be non-null after setup.
	 */
	EMConversation conversation;
	/**
	 * Replaced by refreshUI, so code holding an earlier reference keeps the old adapter.
	 */
	public ChatMessageAdapter adapter;
	ListView listView;
	TextView mHead;
	/** 正在播放的语音消息 id */
	public String playMsgId;
	/** 群成员（@ 人时从服务器取） */
	ArrayList<UserInfo> groupMembers = new ArrayList<UserInfo>();

	// 录音
	VoiceRecorder voiceRecorder;
	/**
	 * Screen-dim wake lock tagged chat:voice. onPause releases it only when it is held, because
	 * releasing an unheld wake lock throws.
	 */
	PowerManager.WakeLock wakeLock;
	View recordingContainer;
	TextView recordingHint;
	ImageView micImage;
	Drawable[] micImages;
	Handler micImageHandler = new SessionMessageHandler(this);
	/** “按住 说话” */
	View audioRecord;
	/** “松开 结束” */
	View stop;

	// 底部面板
	View btnContainer;
	View emojiIconContainer;

	// 在线任务群的任务信息
	View mConsult;
	View mBusiness;
	/**
	 * True while the full task panel mConsult is shown instead of the compact mBusiness;
	 * initOnlineTask resets both views to that state.
	 */
	boolean mExpand = true;

	private EditText mEditTextContent;
	private View buttonSetModeKeyboard;
	private View buttonSetModeVoice;
	private View buttonSend;
	private View buttonMore;
	private View buttonPressToSpeak;
	private View edittextLayout;
	private SwipeRefreshLayout swipeRefreshLayout;
	private PopupWindow popupWindow;
	private View popupView;
	/**
	 * Stays null unless the group is an online task group. GroupInfoTask checks it so a task
	 * already shown is not rebuilt, and onDestroy uses it to choose which broadcast action to
	 * send.
	 */
	private JSONObject onlineTask;
	/**
	 * Chosen before the camera is launched. It is saved in onSaveInstanceState and restored in
	 * onCreate because the activity can be recreated while the camera app is in front; without
	 * that, onActivityResult would have no path for the photo.
	 */
	private String cameraFilePath;
	private UserInfoDao userDB;
	private BroadcastReceiver chatReceiver;
	private NewMessageReceiver newMessageReceiver;
	/**
	 * Only set for group chats, which is why onDestroy removes it only when it is non-null.
	 */
	private GroupEventListener groupListener;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraFilePath", cameraFilePath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			cameraFilePath = savedInstanceState.getString("cameraFilePath");
		}
		// userDB must exist before setUpView, which looks up nicknames in it. initView must run
		// first as well, since setUpView uses the views it finds.
		userDB = new UserInfoDao(this);
		initView();
		setUpView();
	}

	private void initView() {
		mHead = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.list);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
		buttonSend = findViewById(R.id.btn_send);
		buttonMore = findViewById(R.id.btn_more);
		buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
		edittextLayout = findViewById(R.id.edittext_layout);
		audioRecord = findViewById(R.id.tv_press_speak);
		stop = findViewById(R.id.tv_release_speak);
		recordingContainer = findViewById(R.id.recording_container);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		micImage = (ImageView) findViewById(R.id.mic_image);
		btnContainer = findViewById(R.id.ll_btn_container);
		emojiIconContainer = findViewById(R.id.ll_face_container);
		mConsult = findViewById(R.id.layout_consult);
		mBusiness = findViewById(R.id.layout_business);

		// Fourteen frames, indexed 0 to 13, for the microphone image shown while recording.
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09),
				getResources().getDrawable(R.drawable.record_animate_10),
				getResources().getDrawable(R.drawable.record_animate_11),
				getResources().getDrawable(R.drawable.record_animate_12),
				getResources().getDrawable(R.drawable.record_animate_13),
				getResources().getDrawable(R.drawable.record_animate_14) };

		voiceRecorder = new VoiceRecorder(micImageHandler);
		buttonPressToSpeak.setOnTouchListener(new VoiceTouchListener(this));
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "chat:voice");

		ViewPager expressionViewpager = (ViewPager) findViewById(R.id.vPager);
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(buildEmojiPages()));

		// Swaps the trailing button on every edit: empty text shows the more button, any text
		// shows send. Typing "a" hides more and shows send; clearing the field reverses that.
		mEditTextContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				boolean empty = s.length() == 0;
				buttonMore.setVisibility(empty ? View.VISIBLE : View.GONE);
				buttonSend.setVisibility(empty ? View.GONE : View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Tapping the input closes the attachment and emoji panels so they are not left open under
		// the keyboard.
		mEditTextContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnContainer.setVisibility(View.GONE);
				emojiIconContainer.setVisibility(View.GONE);
			}
		});

		// One shared listener routes every toolbar and attachment button through onViewClick,
		// which switches on the view id.
		View.OnClickListener clicks = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		};
		buttonSend.setOnClickListener(clicks);
		buttonMore.setOnClickListener(clicks);
		buttonSetModeVoice.setOnClickListener(clicks);
		buttonSetModeKeyboard.setOnClickListener(clicks);
		findViewById(R.id.iv_emoticons).setOnClickListener(clicks);
		findViewById(R.id.btn_picture).setOnClickListener(clicks);
		findViewById(R.id.btn_take_picture).setOnClickListener(clicks);
		findViewById(R.id.btn_video).setOnClickListener(clicks);
		findViewById(R.id.btn_file).setOnClickListener(clicks);
		findViewById(R.id.btn_location).setOnClickListener(clicks);
	}

	/** 每页 21 个表情的网格，点表情插入到输入框 */
	private List<View> buildEmojiPages() {
		List<View> pages = new ArrayList<View>();
		for (int start = 0; start < EMOJIS.length; start += EMOJIS_PER_PAGE) {
			// Math.min keeps the last page in range: for start 63 it takes subList(63, 64). The
			// list is final so the click listener below indexes into this page's own entries.
			final List<String> page = Arrays.asList(EMOJIS).subList(start, Math.min(EMOJIS.length, start + EMOJIS_PER_PAGE));
			GridView grid = new GridView(this);
			grid.setNumColumns(7);
			grid.setGravity(Gravity.CENTER);
			grid.setAdapter(new ArrayAdapter<String>(this, R.layout.item_emoji, page));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Inserts at the cursor instead of appending, so an emoji can go in the middle
					// of text already typed.
					mEditTextContent.getText().insert(mEditTextContent.getSelectionStart(), page.get(position));
				}
			});
			pages.add(grid);
		}
		return pages;
	}

	/**
	 * Order matters here: the chat type and target id are resolved first, because the title, the
	 * conversation lookup, the adapter and the receivers all depend on them.
	 */
	private void setUpView() {
		Intent intent = getIntent();
		chatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUserName = intent.getStringExtra("userName");
			String nick = intent.getStringExtra("nick");
			// Title fallback for single chats: the nick extra, then the chat name stored in the
			// local user table, then the raw user id.
			if (TextUtil.isEmpty(nick) && userDB.hasUserInfo(toChatUserName)) {
				nick = userDB.getUserInfo(toChatUserName).getChatName();
			}
			mHead.setText(TextUtil.isEmpty(nick) ? toChatUserName : nick);
		} else {
			toChatUserName = intent.getStringExtra("groupId");
			String groupName = intent.getStringExtra("groupName");
			// Group title fallback: the groupName extra, then the name extra, then the locally
			// cached group's name. If all are empty the title is left unchanged until
			// GroupInfoTask reports the server name.
			if (TextUtil.isEmpty(groupName)) {
				groupName = intent.getStringExtra("name");
			}
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUserName);
			if (TextUtil.isEmpty(groupName) && group != null) {
				groupName = group.getGroupName();
			}
			if (!TextUtil.isEmpty(groupName)) {
				mHead.setText(groupName);
			}
			// 群信息从服务器取一次：群名、在线任务信息
			new Thread(new GroupInfoTask()).start();
			// Only real group chats get the mention input filter and the group change listener;
			// chat rooms skip both.
			if (chatType == CHATTYPE_GROUP) {
				mEditTextContent.setFilters(new InputFilter[] { new AtInputFilter(this) });
				groupListener = new GroupEventListener(this);
				EMGroupManager.getInstance().addGroupChangeListener(groupListener);
			}
			// Runs for group chats and chat rooms alike. The local group may be null, in which
			// case only the onlineInfo extra can turn on the task panel.
			initOnlineTask(group, (OnlineInfo) intent.getSerializableExtra("onlineInfo"));
		}
		// rightMenu may be null; when present, it is hidden for chat rooms, so onRightClick has
		// nothing to do for them.
		if (rightMenu != null) {
			rightMenu.setImageResource(chatType == CHATTYPE_SINGLE ? R.drawable.chat_single_setting
					: R.drawable.chat_group_setting);
			rightMenu.setVisibility(chatType == CHATTYPE_CHATROOM ? View.GONE : View.VISIBLE);
		}

		if (chatType == CHATTYPE_SINGLE) {
			conversation = EMChatManager.getInstance().getConversationByType(toChatUserName,
					EMConversation.EMConversationType.Chat);
		} else if (chatType == CHATTYPE_GROUP) {
			conversation = EMChatManager.getInstance().getConversationByType(toChatUserName,
					EMConversation.EMConversationType.GroupChat);
		} else {
			conversation = EMChatManager.getInstance().getConversationByType(toChatUserName,
					EMConversation.EMConversationType.ChatRoom);
		}
		// Clears the unread count for this conversation as soon as the screen opens.
		conversation.markAllMessagesAsRead();
		// 内存里不足 20 条而库里还有时，先补足 20 条
		List<EMMessage> msgs = conversation.getAllMessages();
		// Example: with 5 messages in memory and 30 stored, loadMoreMsgFromDB pulls up to 20
		// messages older than the first in-memory id. When memory is empty, the start id is null.
		if (msgs.size() < conversation.getAllMsgCount() && msgs.size() < 20) {
			conversation.loadMoreMsgFromDB(msgs.size() > 0 ? msgs.get(0).getMsgId() : null, 20);
		}

		adapter = new ChatMessageAdapter(this, toChatUserName, chatType);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ChatScrollListener(this));
		listView.setOnTouchListener(new ExpandToggleTouchListener(this));
		adapter.reload();

		swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeRefreshLayout.setLoadNoFull(true);
		// The pull-to-refresh gesture reports through onCancel, which loads older messages.
		swipeRefreshLayout.setOnRefreshListener(new CancelCallback() {
			@Override
			public void onCancel() {
				loadMoreMessages();
			}
		});

		// Listens for the group-setting actions (delete and exit, clear messages, transfer and
		// exit, rename). It is registered here and unregistered in onDestroy, so the two calls
		// must stay paired.
		chatReceiver = new ChatBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(GroupSettingActy.DELETE_EXIT_GROUP);
		filter.addAction(GroupSettingActy.CLEAR_ALL_MESSAGES);
		filter.addAction(GroupSettingActy.TRANSFER_EXIT_GROUP);
		filter.addAction(GroupSettingActy.UPDATA_GROUP_NAME);
		registerReceiver(chatReceiver, filter);

		newMessageReceiver = new NewMessageReceiver();
		newMessageReceiver.activity = this;
		IntentFilter newMessageFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 5 sets where this receiver sits in the ordered new-message broadcast relative
		// to other receivers of the same action.
		newMessageFilter.setPriority(5);
		registerReceiver(newMessageReceiver, newMessageFilter);

		String forwardMsgId = intent.getStringExtra("forward_msg_id");
		if (!TextUtil.isEmpty(forwardMsgId)) {
			// When a forward_msg_id is given, a ChatSender is built with it and not kept. The list
			// is reloaded afterwards so the forwarded message shows up.
			new ChatSender(this, conversation, toChatUserName, forwardMsgId);
			adapter.reload();
		}
	}

	/** 下拉时从库里多读 20 条更早的消息 */
	private void loadMoreMessages() {
		// The oldest in-memory message is the anchor for the database query; with an empty
		// conversation the anchor is null.
		List<EMMessage> messages = conversation.getAllMessages();
		String firstId = messages.size() > 0 ? messages.get(0).getMsgId() : null;
		List<EMMessage> more = conversation.loadMoreMsgFromDB(firstId, 20);
		swipeRefreshLayout.setRefreshing(false);
		// Keeps the view near the old top: after 20 older messages load, selection goes to index
		// 19, the newest of the loaded batch, just above the former first message.
		if (more.size() > 0) {
			adapter.setSelection(more.size() - 1);
		} else {
			showToast(R.string.no_more);
		}
	}

	/**
	 * 从服务器取群：更新标题，在线任务群显示任务信息
	 */
	private class GroupInfoTask implements Runnable {
		@Override
		public void run() {
			try {
				// getGroupFromServer is a blocking server call, which is why this runs on its own
				// thread and posts every view change back through runOnUiThread.
				final EMGroup group = EMGroupManager.getInstance().getGroupFromServer(toChatUserName);
				if (group == null) {
					return;
				}
				runOnUiThread(new TitleUpdater(SessionActivity.this, group.getGroupName()));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The setUpView call that starts this thread finishes on the UI thread
						// before this posted runnable runs, so a task panel already built from the
						// local group or the extra is kept, and the server group is used only when
						// none was found.
						if (onlineTask == null) {
							initOnlineTask(group, null);
						}
					}
				});
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 在线任务群：群描述（或 extra onlineInfo）里的任务信息显示在顶部
	 */
	private void initOnlineTask(EMGroup group, OnlineInfo onlineInfo) {
		JSONObject task = null;
		if (group != null) {
			try {
				// The description is parsed as JSON. A description that is not JSON throws and is
				// caught, and a JSON object whose desc is not "1" is ignored; in both cases the
				// group counts as an ordinary group.
				JSONObject desc = JSONObject.parseObject(group.getDescription());
				if (desc != null && "1".equals(desc.getString("desc"))) {
					task = desc;
				}
			} catch (Exception e) {
				task = null;
			}
		}
		// Builds the same keys from the extra so the display code works from either source. person
		// and device are not filled here, so those views show empty strings through text().
		if (task == null && onlineInfo != null) {
			task = new JSONObject();
			task.put("desc", "1");
			task.put("subject", onlineInfo.getSubject());
			task.put("createTime", onlineInfo.getCreateTime());
			task.put("project", onlineInfo.getProject() != null ? onlineInfo.getProject().getName() : "");
			task.put("discribe", onlineInfo.getContent());
			task.put("id", String.valueOf(onlineInfo.getId()));
		}
		if (task == null) {
			return;
		}
		// Stored before the views are filled so GroupInfoTask and onDestroy see that this is a
		// task group.
		onlineTask = task;
		((TextView) findViewById(R.id.tv_task_online)).setText(text(task, "subject"));
		((TextView) findViewById(R.id.tv_project_online)).setText(text(task, "project"));
		((TextView) findViewById(R.id.tv_creat_online)).setText(text(task, "person") + "  " + text(task, "createTime"));
		((TextView) findViewById(R.id.tv_business_subject)).setText(text(task, "subject"));
		mConsult.setVisibility(View.VISIBLE);
		mBusiness.setVisibility(View.GONE);
		mExpand = true;
		// Both panels open the same task details popup.
		mConsult.setOnClickListener(new ShowPopupClickListener(this, task));
		mBusiness.setOnClickListener(new ShowPopupClickListener(this, task));
	}

	/** 任务信息里的一项，没有时为空串 */
	private static String text(JSONObject object, String key) {
		// fastjson's getString returns null for a missing key, which becomes "" so the views never
		// receive null.
		String value = object.getString(key);
		return value == null ? "" : value;
	}

	/** 任务详情弹窗的内容 */
	void initWindowView(JSONObject object) {
		// Inflates a fresh view each call and replaces popupView. initPopuWindow shows whatever
		// popupView holds, so this must run before it.
		popupView = LayoutInflater.from(this).inflate(R.layout.popup_online_task, null);
		((TextView) popupView.findViewById(R.id.tv_task_subject)).setText(text(object, "subject"));
		((TextView) popupView.findViewById(R.id.tv_task_project)).setText(text(object, "project"));
		((TextView) popupView.findViewById(R.id.tv_task_device)).setText(text(object, "device"));
		((TextView) popupView.findViewById(R.id.tv_task_describe)).setText(text(object, "discribe"));
		((TextView) popupView.findViewById(R.id.tv_task_person)).setText(text(object, "person"));
		((TextView) popupView.findViewById(R.id.tv_task_time)).setText(text(object, "createTime"));
	}

	/** 在标题栏下方弹出任务详情，点外面关闭 */
	void initPopuWindow() {
		// Dismisses any open popup first, so at most one task popup is on screen.
		dismisspw();
		popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set, even one with no bitmap, so that touches outside the popup
		// can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		popupWindow.showAsDropDown(findViewById(R.id.title_layout));
	}

	void dismisspw() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	void hideKeyboard() {
		// With no focused view there is no window token, so nothing is hidden.
		if (getCurrentFocus() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public ListView getListView() {
		return listView;
	}

	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			sendText(mEditTextContent.getText().toString());
			break;
		case R.id.btn_more:
			hideKeyboard();
			emojiIconContainer.setVisibility(View.GONE);
			// The more and emoji panels exclude each other: opening one hides the other, and
			// tapping the same button again toggles it closed.
			btnContainer.setVisibility(btnContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.iv_emoticons:
			hideKeyboard();
			btnContainer.setVisibility(View.GONE);
			emojiIconContainer.setVisibility(emojiIconContainer.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;
		// Voice mode hides the text field and both panels and shows the press-to-speak button; the
		// send button is hidden even if text remains.
		case R.id.btn_set_mode_voice:
			hideKeyboard();
			edittextLayout.setVisibility(View.GONE);
			buttonSetModeVoice.setVisibility(View.GONE);
			buttonSetModeKeyboard.setVisibility(View.VISIBLE);
			buttonPressToSpeak.setVisibility(View.VISIBLE);
			buttonSend.setVisibility(View.GONE);
			buttonMore.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.GONE);
			emojiIconContainer.setVisibility(View.GONE);
			break;
		case R.id.btn_set_mode_keyboard:
			edittextLayout.setVisibility(View.VISIBLE);
			buttonSetModeKeyboard.setVisibility(View.GONE);
			buttonSetModeVoice.setVisibility(View.VISIBLE);
			buttonPressToSpeak.setVisibility(View.GONE);
			mEditTextContent.requestFocus();
			// Restores the send button only when text is left over; otherwise the more button set
			// by voice mode stays.
			if (mEditTextContent.getText().length() > 0) {
				buttonMore.setVisibility(View.GONE);
				buttonSend.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_picture:
			// The gallery returns a content URI, which onActivityResult turns into a file path
			// through FileUtils2.
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pick, REQUEST_CODE_PICTURE);
			break;
		case R.id.btn_take_picture:
			selectPicFromCamera();
			break;
		case R.id.btn_video:
			startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_VIDEO);
			break;
		case R.id.btn_file:
			Intent file = new Intent(Intent.ACTION_GET_CONTENT);
			file.setType("*/*");
			file.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(file, REQUEST_CODE_FILE);
			break;
		case R.id.btn_location:
			startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_CODE_MAP);
			break;
		}
	}

	/** 标题栏右侧：聊天设置 */
	@Override
	protected void onRightClick(View v) {
		if (chatType == CHATTYPE_SINGLE) {
			// This one id gets its own settings screen; every other single chat opens
			// ChatSettingActivity with the user id.
			if ("crwb_admin".equals(toChatUserName)) {
				startActivity(new Intent(this, CXRSetActivity.class));
			} else {
				startActivity(new Intent(this, ChatSettingActivity.class).putExtra("id", toChatUserName));
			}
		} else if (chatType == CHATTYPE_GROUP) {
			startActivity(new Intent(this, GroupSettingActy.class).putExtra("data", toChatUserName));
		}
	}

	private void selectPicFromCamera() {
		// Falls back to the app's internal files directory when external storage is unavailable
		// and getExternalFilesDir returns null.
		File dir = getExternalFilesDir("image");
		if (dir == null) {
			dir = new File(getFilesDir(), "image");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
		// The path is remembered before launch because the camera writes to EXTRA_OUTPUT and the
		// result intent carries no image data; onActivityResult sends from this path.
		cameraFilePath = cameraFile.getAbsolutePath();
		try {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
		} catch (SecurityException e) {
			showToast(R.string.camera_has_no_right);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored; any successful result also closes the
		// attachment panel.
		if (resultCode != RESULT_OK) {
			return;
		}
		btnContainer.setVisibility(View.GONE);
		switch (requestCode) {
		case REQUEST_CODE_PICTURE:
			if (data != null && data.getData() != null) {
				sendPicture(FileUtils2.getPathFromUri(this, data.getData()));
			}
			break;
		case REQUEST_CODE_CAMERA:
			// The photo is read from the saved path, not from the result intent.
			if (cameraFilePath != null) {
				sendPicture(cameraFilePath);
			}
			break;
		case REQUEST_CODE_VIDEO:
			if (data != null) {
				// The picker returns path and dur, where dur is in milliseconds as sendVideo
				// expects.
				sendVideo(data.getStringExtra("path"), data.getIntExtra("dur", 0));
			}
			break;
		case REQUEST_CODE_FILE:
			if (data != null && data.getData() != null) {
				sendFile(FileUtils2.getPathFromUri(this, data.getData()));
			}
			break;
		case REQUEST_CODE_MAP:
			if (data != null) {
				// Missing coordinates default to 0. An empty address is treated as a failed lookup
				// and nothing is sent.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String address = data.getStringExtra("address");
				if (TextUtil.isEmpty(address)) {
					showToast(R.string.unable_to_get_location);
				} else {
					sendLocation(latitude, longitude, address);
				}
			}
			break;
		case REQUEST_CODE_AT:
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<UserInfo> selected = (ArrayList<UserInfo>) data.getSerializableExtra("select");
				insertMentions(selected);
			}
			break;
		}
	}

	/**
	 * 把选中的人作为 @[用户id] 放进输入框（替换刚输入的 @），显示为“@名字”
	 */
	private void insertMentions(List<UserInfo> users) {
		// An empty or missing selection leaves the input untouched.
		if (users == null || users.isEmpty()) {
			return;
		}
		Editable text = mEditTextContent.getText();
		int cursor = mEditTextContent.getSelectionStart();
		// Removes the "@" (or full-width "＠") the user just typed. Example: "hi @" with the cursor
		// at 4 becomes "hi " with the cursor at 3; inserting user 42 gives "hi @[42] ", the span
		// covers 3 to 8, and the cursor ends at 9.
		if (cursor > 0 && (text.charAt(cursor - 1) == '@' || text.charAt(cursor - 1) == '\uff20')) {
			text.delete(cursor - 1, cursor);
			cursor--;
		}
		int textSize = ContextUtil.spToPx(this, 16f);
		for (UserInfo user : users) {
			String key = "@[" + user.getId() + "]";
			text.insert(cursor, key + " ");
			Bitmap bitmap = ContextUtil.createTextImage(this, "@" + user.getChatName(), textSize, R.color.blue_at);
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// The image span draws "@name" over the raw key, so the sent text still carries
			// "@[id]". Exclusive-exclusive bounds keep text typed at either edge out of the span.
			text.setSpan(new ImageSpan(drawable), cursor, cursor + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			cursor += key.length() + 1;
		}
		mEditTextContent.setSelection(cursor);
	}

	/** 新消息的公共部分：聊天类型、接收人、发送人头像和昵称 */
	private EMMessage createMessage(EMMessage.Type type) {
		EMMessage message = EMMessage.createSendMessage(type);
		// Single chats keep the SDK's default chat type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		} else if (chatType == CHATTYPE_CHATROOM) {
			message.setChatType(EMMessage.ChatType.ChatRoom);
		}
		message.setReceipt(toChatUserName);
		// currUser can be null, in which case no avatar or nick attributes are added; an empty
		// avatar is stored as "".
		if (currUser != null) {
			message.setAttribute("useravatar", TextUtil.isEmpty(currUser.getAvatar()) ? "" : currUser.getAvatar());
			message.setAttribute("usernick", currUser.getChatName());
		}
		return message;
	}

	private void sendText(String content) {
		// Whitespace-only input is dropped, but non-empty content is sent untrimmed.
		if (content.trim().length() == 0) {
			return;
		}
		EMMessage message = createMessage(EMMessage.Type.TXT);
		try {
			org.json.JSONObject extJson = new org.json.JSONObject();
			// The push title gets the resolved "@name" text, while the message body keeps the
			// "@[id]" keys.
			extJson.put("em_push_title", resolveMentions(content));
			message.setAttribute("em_apns_ext", extJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		message.addBody(new TextMessageBody(content));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message,
				new ExtFieldSetCallback(this, String.valueOf(message.getMsgTime())));
		adapter.reload();
		// Clearing the field fires the text watcher, which swaps send back to more.
		mEditTextContent.setText("");
	}

	/** 推送标题里把 @[用户id] 换成 @名字 */
	private String resolveMentions(String content) {
		Matcher matcher = Pattern.compile(AT_PATTERN).matcher(content);
		String result = content;
		while (matcher.find()) {
			String key = matcher.group();
			// Strips "@[" and the closing "]": "@[42]" gives the id "42".
			String id = key.substring(2, key.lastIndexOf("]"));
			String name = null;
			// Group members are checked first and the last matching entry wins; the local user
			// table is only asked when no member matches. An unresolved key stays in the text as
			// it is.
			for (UserInfo user : groupMembers) {
				if (id.equals(user.getId())) {
					name = user.getChatName();
				}
			}
			if (name == null && userDB.hasUserInfo(id)) {
				name = userDB.getUserInfo(id).getChatName();
			}
			if (name != null) {
				// String.replace swaps every occurrence of the key, so a user mentioned twice is
				// resolved in one pass.
				result = result.replace(key, "@" + name);
			}
		}
		return result;
	}

	/**
	 * 发送语音
	 *
	 * @param length 秒数
	 */
	void sendVoice(String filePath, String fileName, String length, boolean isResend) {
		// A missing recording file is dropped without any message.
		if (!new File(filePath).exists()) {
			return;
		}
		try {
			EMMessage message = createMessage(EMMessage.Type.VOICE);
			// length must parse as whole seconds. A non-numeric value throws before the message is
			// added, and the broad catch means nothing is sent.
			message.addBody(new VoiceMessageBody(new File(filePath), Integer.parseInt(length)));
			conversation.addMessage(message);
			EMChatManager.getInstance().sendMessage(message,
					new ExtFieldResetCallback(this, String.valueOf(message.getMsgTime())));
			adapter.reload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 发送图片：放进会话后由列表发出并显示进度 */
	private void sendPicture(String filePath) {
		// FileUtils2 may return null for a URI it cannot resolve; both that and a missing file
		// show the cannot-find toast.
		if (filePath == null || !new File(filePath).exists()) {
			showToast(R.string.cant_find_pictures);
			return;
		}
		EMMessage message = createMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(filePath)));
		conversation.addMessage(message);
		// Unlike the other senders, this sets the conversation's ext field directly and does not
		// call sendMessage.
		conversation.setExtField(String.valueOf(message.getMsgTime()));
		adapter.reload();
	}

	/**
	 * 发送视频
	 *
	 * @param duration 毫秒
	 */
	private void sendVideo(String filePath, int duration) {
		if (filePath == null || !new File(filePath).exists()) {
			return;
		}
		File videoFile = new File(filePath);
		// Compared against 10,485,760 bytes, so a file of exactly 10 MiB passes and one byte more
		// is rejected.
		if (videoFile.length() > MAX_FILE_SIZE) {
			showToast(R.string.file_too_large);
			return;
		}
		// The thumbnail path may be null when no frame can be extracted.
		String thumbPath = createVideoThumb(filePath);
		EMMessage message = createMessage(EMMessage.Type.VIDEO);
		// Integer division turns milliseconds into whole seconds: 65,400 ms becomes 65.
		message.addBody(new VideoMessageBody(videoFile, thumbPath, duration / 1000, videoFile.length()));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message,
				new MessageSendCallback(this, message, String.valueOf(message.getMsgTime())));
		adapter.reload();
	}

	/** 视频的缩略图存成 jpg，返回路径；取不到时返回 null */
	private String createVideoThumb(String videoPath) {
		// Returns null when no frame can be extracted, before any file is created.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			return null;
		}
		File dir = getExternalFilesDir("video");
		if (dir == null) {
			dir = new File(getFilesDir(), "video");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File thumb = new File(dir, "thvideo" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(thumb);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			return thumb.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			// The stream is closed in finally, so the file handle is released even when
			// compression throws.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void sendFile(String filePath) {
		if (filePath == null || !new File(filePath).exists()) {
			showToast(R.string.File_does_not_exist);
			return;
		}
		File file = new File(filePath);
		// Uses the same 10 MiB limit as sendVideo.
		if (file.length() > MAX_FILE_SIZE) {
			showToast(R.string.file_too_large);
			return;
		}
		EMMessage message = createMessage(EMMessage.Type.FILE);
		message.addBody(new NormalFileMessageBody(file));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new MessageUpdateCallback(this, message));
		adapter.reload();
	}

	private void sendLocation(double latitude, double longitude, String address) {
		// The address was already checked as non-empty in onActivityResult.
		EMMessage message = createMessage(EMMessage.Type.LOCATION);
		message.addBody(new LocationMessageBody(address, latitude, longitude));
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message,
				new ExtFieldRestoreLogCallback(this, String.valueOf(message.getMsgTime())));
		adapter.reload();
	}

	/** 会话被清空等之后重建列表 */
	void refreshUI() {
		// Builds a new adapter and calls refresh instead of reload, and rebinds the list to it.
		adapter = new ChatMessageAdapter(this, toChatUserName, chatType);
		listView.setAdapter(adapter);
		adapter.refresh();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		super.onEvent(event);
		switch (event.getEvent()) {
		case EventNewMessage: {
			EMMessage message = (EMMessage) event.getData();
			// The conversation key is the sender for single chats and the recipient otherwise.
			// Example: a group message from u2 to g1 has the key g1, so it refreshes this screen
			// only when toChatUserName is g1.
			String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
			if (toChatUserName.equals(username)) {
				runOnUiThread(new RefreshAdapterTask(this));
			} else {
				// 别的会话来的消息照常提醒
				new Thread(new MessageResendTask(this, message)).start();
			}
			break;
		}
		case EventNewCMDMessage: {
			EMMessage message = (EMMessage) event.getData();
			CmdMessageBody body = (CmdMessageBody) message.getBody();
			// A rename is applied only when the command targets this group. When the message has
			// no groupName attribute, the current title is kept.
			if ("change_group_name".equals(body.action) && toChatUserName.equals(message.getTo())) {
				runOnUiThread(new TitleUpdater(this, message.getStringAttribute("groupName", mHead.getText().toString())));
			} else if ("em_revoke".equals(body.action)) {
				runOnUiThread(new RefreshAdapterTask(this));
			}
			break;
		}
		case EventOfflineMessage:
		case EventDeliveryAck:
		case EventReadAck:
			// Offline batches and delivery and read receipts only need a redraw, so they share one
			// refresh.
			runOnUiThread(new RefreshAdapterTask(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on every return to the screen so messages that changed while it was hidden are
		// shown.
		adapter.refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen releases the wake lock, stops voice playback, and throws away any
		// recording in progress, hiding its overlay so nothing half-recorded is sent.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
			VoicePlayClickListener.currentPlayListener.stopPlayVoice();
		}
		try {
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 文件还在上传时先确认，确认后取消上传再离开 */
	@Override
	public void onBackPressed() {
		// While the adapter still has transfer handlers, back opens a confirmation dialog instead
		// of leaving; the confirm handler is given the dialog.
		if (adapter.getDownloadHandlers().size() > 0) {
			TipDialog dialog = new TipDialog(this);
			dialog.setTipTextRes(R.string.hint);
			dialog.setContentText(getString(R.string.file_uploading_exit));
			dialog.setOkButton(R.string.confirm, new CancelDownloadClickListener(this, dialog));
			dialog.setNoButton(R.string.cancle, new DialogDismissClickListener(this, dialog));
			dialog.show();
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Both receivers were registered in setUpView and must be unregistered here, or the
		// activity would leak them.
		unregisterReceiver(chatReceiver);
		unregisterReceiver(newMessageReceiver);
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
		dismisspw();
		// 消息页据此更新聊天（或项目群）一行并去掉红点
		Intent intent = new Intent(onlineTask != null ? "destroy_online_task" : "destroy_conversation");
		// An empty conversation has no last message, so the broadcast goes out without the data
		// extra.
		EMMessage last = conversation.getLastMessage();
		if (last != null) {
			intent.putExtra("data", last);
		}
		sendBroadcast(intent);
		super.onDestroy();
	}
}
