/*
 * Shows one easemob conversation in a chat list. Queued handler messages rebuild the time-sorted
 * messages array on the main thread. getView then picks one of three row layouts for each message
 * and binds, in order, the sender, the type-specific content, and either the send status (own
 * rows) or a read receipt (received rows). The nickNames map and the local user cache are shared
 * by the @-mention rendering and by onTextCollected, which asks the server for ids it cannot
 * resolve. Resends report back through refresh or updateSendStatus. A 500 ms timer is started at
 * most once per in-progress message id, tracked in watchedMessages.
 */
package com.norlaro.maintain.chatui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlaro.maintain.activity.adapter.FileListAdapter;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.DownloadFileInfo;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.chatmedia.ChatImageLoadTask;
import com.norlaro.maintain.chatmedia.ImageMessageLoadTask;
import com.norlaro.maintain.chatui.session.SessionActivity;
import com.norlaro.maintain.chatui.util.ConfigStore;
import com.norlaro.maintain.database.AttachmentDao;
import com.norlaro.maintain.database.UserInfoDao;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ServerConfig;
import com.norlaro.maintain.util.ContextUtil;
import com.norlaro.maintain.util.FileUtils2;
import com.norlaro.maintain.util.ImagePaths;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.voice.VoicePlayClickListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.LatLng;
import com.easemob.util.TextFormater;
import com.ershun.maintain.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天界面的消息列表：每条消息一行，按收发方向用两种行布局，建群、撤回等提示用居中的一行。
 * 文字里的 @[用户id] 显示成“@昵称”，昵称不在本地时向服务器取（users/avatar）。
 * 发送中的消息每 500ms 查一次状态显示进度；发送失败的点红色叹号重发。
 * 刷新都经过 MessageHandler 在主线程做：0 重建消息数组，1 滚到最后，2 滚到 arg1。
 */
public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Values returned by getItemViewType; ListView uses them as indexes into its recycled-view
	 * pools, so they must stay within 0..getViewTypeCount()-1.
	 */
	private static final int TYPE_RECEIVED = 0;
	private static final int TYPE_SENT = 1;
	private static final int TYPE_NOTICE = 2;
	/** 相隔超过 5 分钟的消息上方显示时间 */
	private static final long TIME_INTERVAL = 5 * 60 * 1000;
	/**
	 * Matches "@" followed by a bracketed, non-empty id without "]", e.g. "@[u123]". Callers cut
	 * the id out with substring(2, lastIndexOf("]")), giving "u123".
	 */
	private static final String AT_PATTERN = "\\@\\[[^\\]]+\\]";

	final Activity activity;
	final Activity context;
	final String toChatUsername;
	/** 聊天对象是客服（crwb_admin）时头像不能点开个人资料 */
	final String role;
	final int chatType;
	EMConversation conversation;
	/** 按时间排好的消息，MessageHandler 重建 */
	EMMessage[] messages = new EMMessage[0];
	/**
	 * Sorts ascending by message time. Returning the sign of the long difference avoids the
	 * overflow an (int) cast would hit once two times are more than about 24.8 days (2^31 ms)
	 * apart.
	 */
	final Comparator<EMMessage> messageComparator = new Comparator<EMMessage>() {
		@Override
		public int compare(EMMessage lhs, EMMessage rhs) {
			long diff = lhs.getMsgTime() - rhs.getMsgTime();
			return diff == 0 ? 0 : (diff > 0 ? 1 : -1);
		}
	};
	/** 本地缓存的用户信息 */
	final UserInfoDao userCache;
	/** 用户 id → 昵称，@ 显示用 */
	final Map<String, String> nickNames = new HashMap<String, String>();
	/** 上传到服务器的文件记到“我的文件”里 */
	final AttachmentDao fileStore;
	/** 正在上传到服务器的文件 */
	final List<FileInfo> downloadingFiles = new ArrayList<FileInfo>();
	/** 上传请求，离开聊天界面时可取消 */
	final List<HttpHandler> httpHandlers = new ArrayList<HttpHandler>();

	private final LayoutInflater inflater;
	private final MessageHandler handler;
	private final BitmapUtils bitmapUtils;
	/** 正在轮询发送状态的消息 */
	private final Set<String> watchedMessages = new HashSet<String>();
	/** 已向服务器要过昵称的用户 */
	private final Set<String> requestedUsers = new HashSet<String>();

	/**
	 * context must be an Activity, since it is cast for both activity and context. The
	 * conversation is looked up once here by username. The default head image serves as both the
	 * loading and the failure image for avatars.
	 */
	public ChatMessageAdapter(Context context, String username, int chatType) {
		this.activity = (Activity) context;
		this.context = (Activity) context;
		this.toChatUsername = username;
		this.role = username;
		this.chatType = chatType;
		this.inflater = LayoutInflater.from(context);
		this.conversation = EMChatManager.getInstance().getConversation(username);
		this.userCache = new UserInfoDao(context);
		this.fileStore = new AttachmentDao(context);
		this.handler = new MessageHandler(this);
		this.bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_person_head_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_person_head_icon);
	}

	/** 重建消息数组并重画 */
	public void refresh() {
		// Collapses repeated calls: if a rebuild (what 0) is already queued, another would redo
		// the same work.
		if (handler.hasMessages(0)) {
			return;
		}
		handler.sendMessage(handler.obtainMessage(0));
	}

	/** 重建并滚到最后一条（自己发了消息之后） */
	public void reload() {
		// The rebuild is queued before the scroll, and the handler processes them in order, so the
		// scroll (what 1) targets the rebuilt array's last row. Unlike refresh, this does not skip
		// when a rebuild is already pending.
		handler.sendMessage(handler.obtainMessage(0));
		handler.sendMessage(handler.obtainMessage(1));
	}

	/** 重建并滚到 position */
	public void setSelection(int position) {
		handler.sendMessage(handler.obtainMessage(0));
		// The target position travels in arg1; arg2 is unused.
		handler.sendMessage(handler.obtainMessage(2, position, 0));
	}

	/**
	 * MessageHandler 重建消息数组后交来所有文字内容：里面 @ 到的用户本地没有的向服务器取昵称
	 */
	void onTextCollected(StringBuffer text) {
		// Keeps only ids that are not cached locally and not yet requested. requestedUsers.add
		// returns false on a repeat, so each id is asked for at most once per adapter. E.g. "hi
		// @[a] @[b] @[a]" with b cached collects "a," once.
		Matcher matcher = Pattern.compile(AT_PATTERN).matcher(text);
		StringBuffer ids = new StringBuffer();
		while (matcher.find()) {
			String key = matcher.group();
			String id = key.substring(2, key.lastIndexOf("]"));
			if (!userCache.hasUserInfo(id) && requestedUsers.add(id)) {
				ids.append(id).append(",");
			}
		}
		if (ids.length() > 0) {
			// Drops the trailing comma, so the query value reads "a" or "a,c".
			ids.deleteCharAt(ids.length() - 1);
			Map<String, String> params = new HashMap<String, String>();
			params.put("ids", ids.toString());
			// The reply is handled by UserInfoLoadCallback. The redraw below uses only the
			// nicknames known at this point.
			new ApiClient(new UserInfoLoadCallback(this)).getWithQuery("users/avatar", params);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	public EMMessage getMessage(int position) {
		// Positions outside the array give null. getView relies on this for position - 1 on the
		// first row, where null means there is no previous message.
		if (messages != null && position >= 0 && position < messages.length) {
			return messages[position];
		}
		return null;
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// position must be in range: a null message would fail inside isNotice.
		EMMessage message = getMessage(position);
		if (isNotice(message)) {
			return TYPE_NOTICE;
		}
		return message.direct == EMMessage.Direct.RECEIVE ? TYPE_RECEIVED : TYPE_SENT;
	}

	/** 建群提示、撤回提示：居中显示的一行 */
	private static boolean isNotice(EMMessage message) {
		// Only text messages with em_revoke or is_create_group set true are notices; other types
		// are never notices, whatever their attributes.
		return message.getType() == EMMessage.Type.TXT && (message.getBooleanAttribute("em_revoke", false)
				|| message.getBooleanAttribute("is_create_group", false));
	}

	/** 正在上传到服务器的文件请求 */
	public List<HttpHandler> getDownloadHandlers() {
		// Picks entries whose downStatus is 2 and that have a request handler. It returns a new
		// list, so callers that change it leave downloadingFiles untouched.
		List<HttpHandler> running = new ArrayList<HttpHandler>();
		for (FileInfo info : downloadingFiles) {
			if (info.downStatus == 2 && info.handler != null) {
				running.add(info.handler);
			}
		}
		return running;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EMMessage message = getMessage(position);
		int viewType = getItemViewType(position);
		MessageViewHolder holder;
		// Notice rows skip findViews, so their holder has only timestamp and text. ListView passes
		// back a convertView of the same view type, so the holder taken from the tag matches its
		// layout.
		if (convertView == null) {
			holder = new MessageViewHolder();
			if (viewType == TYPE_NOTICE) {
				convertView = inflater.inflate(R.layout.row_chat_notice, parent, false);
			} else {
				convertView = inflater.inflate(viewType == TYPE_RECEIVED ? R.layout.row_chat_received
						: R.layout.row_chat_sent, parent, false);
				findViews(convertView, holder);
			}
			// Looked up for all three layouts, so each of them must contain tv_chat_time and
			// tv_chatcontent.
			holder.timestamp = (TextView) convertView.findViewById(R.id.tv_chat_time);
			holder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// 与上一条相隔较久时显示时间
		EMMessage previous = getMessage(position - 1);
		// The gap must be strictly more than five minutes. Messages at 10:00:00 and 10:05:00
		// (300000 ms apart) share one time label, while one at 10:05:01 gets its own. The first
		// row always has a label because previous is null.
		if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_INTERVAL) {
			holder.timestamp.setText(formatTime(message.getMsgTime()));
			holder.timestamp.setVisibility(View.VISIBLE);
		} else {
			holder.timestamp.setVisibility(View.GONE);
		}

		// Notice rows return early with just the raw text: their holder has none of the sender,
		// content or status views.
		if (viewType == TYPE_NOTICE) {
			holder.text.setText(((TextMessageBody) message.getBody()).getMessage());
			return convertView;
		}

		// Order matters: resetContent hides every content view before the type binder shows its
		// own, because a recycled row may still show another message type.
		bindSender(message, holder, viewType);
		resetContent(holder);
		// Types other than these six leave every content view hidden, showing only the sender.
		switch (message.getType()) {
		case TXT:
			bindText(message, holder, position);
			break;
		case IMAGE:
			bindImage(message, holder, position);
			break;
		case VOICE:
			bindVoice(message, holder, position);
			break;
		case VIDEO:
			bindVideo(message, holder, position);
			break;
		case LOCATION:
			bindLocation(message, holder, position);
			break;
		case FILE:
			bindFile(message, holder, position);
			break;
		default:
			break;
		}
		// Own rows show send status; received rows instead trigger the read receipt check.
		if (viewType == TYPE_SENT) {
			bindSendStatus(message, holder);
		} else {
			sendReadAck(message);
		}
		return convertView;
	}

	private void findViews(View view, MessageViewHolder holder) {
		holder.avatar = (ImageView) view.findViewById(R.id.iv_userhead);
		holder.nick = (TextView) view.findViewById(R.id.tv_usernick);
		holder.image = (ImageView) view.findViewById(R.id.iv_sendPicture);
		holder.progress = (TextView) view.findViewById(R.id.percentage);
		// Both holder fields point at the same percentage label, so image and other progress
		// updates write one view.
		holder.progressText = holder.progress;
		holder.voiceLayout = view.findViewById(R.id.layout_voice);
		holder.voice = (ImageView) view.findViewById(R.id.iv_voice);
		holder.voiceLength = (TextView) view.findViewById(R.id.tv_length);
		holder.unreadDot = (ImageView) view.findViewById(R.id.iv_unread_voice);
		holder.videoLayout = view.findViewById(R.id.layout_video);
		holder.videoThumb = (ImageView) view.findViewById(R.id.chatting_content_iv);
		holder.videoLength = (TextView) view.findViewById(R.id.chatting_length_iv);
		holder.videoSize = (TextView) view.findViewById(R.id.chatting_size_iv);
		holder.progressView = view.findViewById(R.id.video_progress);
		holder.location = (TextView) view.findViewById(R.id.tv_location);
		holder.fileLayout = view.findViewById(R.id.layout_file);
		holder.fileIcon = (ImageView) view.findViewById(R.id.iv_file_icon);
		holder.fileName = (TextView) view.findViewById(R.id.tv_file_name);
		holder.fileSize = (TextView) view.findViewById(R.id.tv_file_size);
		holder.downloadView = view.findViewById(R.id.tv_file_upload);
		holder.openView = view.findViewById(R.id.tv_file_uploaded);
		holder.sending = (ProgressBar) view.findViewById(R.id.pb_sending);
		holder.statusFail = (ImageView) view.findViewById(R.id.msg_status);
		holder.ack = (TextView) view.findViewById(R.id.tv_ack);
	}

	/** 每行只显示本条消息类型的内容 */
	private void resetContent(MessageViewHolder holder) {
		holder.text.setVisibility(View.GONE);
		holder.image.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.videoLayout.setVisibility(View.GONE);
		holder.location.setVisibility(View.GONE);
		holder.fileLayout.setVisibility(View.GONE);
		holder.progress.setVisibility(View.GONE);
		// Only the text long-click is cleared; each binder that shows another content view sets
		// that view's long-click itself.
		holder.text.setOnLongClickListener(null);
	}

	/**
	 * 头像和昵称：自己发的用当前用户的头像；收到的用消息里带的头像、昵称（群聊显示昵称）
	 */
	private void bindSender(EMMessage message, MessageViewHolder holder, int viewType) {
		// Own rows use the current user's avatar, or none when currUser is null. Received rows use
		// the message's useravatar attribute, falling back to the cached user. The nickname
		// appears only outside one-to-one chats.
		String avatar;
		if (viewType == TYPE_SENT) {
			avatar = BaseActivity.currUser != null ? BaseActivity.currUser.getAvatar() : null;
			holder.nick.setVisibility(View.GONE);
		} else {
			avatar = message.getStringAttribute("useravatar", null);
			if (TextUtil.isEmpty(avatar) && userCache.hasUserInfo(message.getFrom())) {
				avatar = userCache.getUserInfo(message.getFrom()).getAvatar();
			}
			if (message.getChatType() != EMMessage.ChatType.Chat) {
				holder.nick.setText(getNickName(message.getFrom(), message.getStringAttribute("usernick", null)));
				holder.nick.setVisibility(View.VISIBLE);
			} else {
				holder.nick.setVisibility(View.GONE);
			}
		}
		// Reset first, so a recycled row never keeps the previous sender's avatar when this
		// message has no avatar path.
		holder.avatar.setImageResource(R.drawable.default_person_head_icon);
		if (!TextUtil.isEmpty(avatar)) {
			// avatar is a path relative to ServerConfig.IMAGE_URL.
			bitmapUtils.display(holder.avatar, ServerConfig.IMAGE_URL + avatar);
		}
		holder.avatar.setOnClickListener(new OpenPersonClickListener(this, message));
	}

	/**
	 * Lookup order: the in-memory map, then the user cache (copied into the map), then the
	 * message's usernick, then the raw id. An empty cached chat name is stored as empty, so the
	 * cache is read again on the next call.
	 */
	private String getNickName(String userId, String fallback) {
		String nick = nickNames.get(userId);
		if (TextUtil.isEmpty(nick) && userCache.hasUserInfo(userId)) {
			nick = userCache.getUserInfo(userId).getChatName();
			nickNames.put(userId, nick);
		}
		if (TextUtil.isEmpty(nick)) {
			nick = TextUtil.isEmpty(fallback) ? userId : fallback;
		}
		return nick;
	}

	private void bindText(EMMessage message, MessageViewHolder holder, int position) {
		holder.text.setVisibility(View.VISIBLE);
		holder.text.setText(showMentions(((TextMessageBody) message.getBody()).getMessage()));
		// Received and sent text get different long-click handlers; the sent one also gets the
		// holder.
		if (message.direct == EMMessage.Direct.RECEIVE) {
			holder.text.setOnLongClickListener(new TextMessageLongClick(this, message, position));
		} else {
			holder.text.setOnLongClickListener(new ResendableMessageLongClick(this, message, position, holder));
		}
	}

	/** 文字里的 @[用户id] 显示成“@昵称” */
	private CharSequence showMentions(String text) {
		// Replaces each @[id] whose nickname is known with an ImageSpan of rendered "@nick" text
		// at 16sp converted to pixels. Ids without a nickname stay as raw text. E.g. in "@[u1]
		// hi", the span covers characters 0 to 5, end exclusive.
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = Pattern.compile(AT_PATTERN).matcher(text);
		int textSize = ContextUtil.spToPx(context, 16f);
		while (matcher.find()) {
			String key = matcher.group();
			String id = key.substring(2, key.lastIndexOf("]"));
			String nick = nickNames.get(id);
			if (TextUtil.isEmpty(nick) && userCache.hasUserInfo(id)) {
				nick = userCache.getUserInfo(id).getChatName();
				nickNames.put(id, nick);
			}
			if (TextUtil.isEmpty(nick)) {
				continue;
			}
			Bitmap bitmap = ContextUtil.createTextImage(context, "@" + nick, textSize, R.color.blue_at);
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			// ImageSpan measures and draws from the drawable's bounds, so they are set to the
			// bitmap's own size.
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
			spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	private void bindImage(EMMessage message, MessageViewHolder holder, int position) {
		holder.image.setVisibility(View.VISIBLE);
		holder.image.setImageResource(R.drawable.default_image);
		ImageMessageBody body = (ImageMessageBody) message.getBody();
		// A missing local path becomes "", which skips the thumbnail path lookup.
		String localPath = body.getLocalUrl() != null ? body.getLocalUrl() : "";
		String thumbPath = localPath.length() > 0 ? ImagePaths.getThumbImagePath(localPath) : "";
		holder.image.setOnClickListener(new ShowImageClickListener(this, localPath, message, body.getRemoteUrl()));
		if (message.direct == EMMessage.Direct.SEND) {
			holder.image.setOnLongClickListener(new ImageMessageLongClick(this, position, holder));
		} else {
			holder.image.setOnLongClickListener(new SystemMessageLongClickListener(this, position));
		}
		new ChatImageLoadTask().execute(localPath, thumbPath, body.getRemoteUrl(), message.getChatType(), holder.image,
				activity, message);
		// 新选的图片由这里发出，进度显示在图片旁
		if (message.direct == EMMessage.Direct.SEND && message.status == EMMessage.Status.CREATE) {
			holder.progress.setText("0%");
			holder.progress.setVisibility(View.VISIBLE);
			// The send is started only while the status is CREATE; progress goes to the percentage
			// label set to "0%" just above.
			EMChatManager.getInstance().sendMessage(message, new SendProgressCallback(this, message, holder));
		}
	}

	private void bindVoice(EMMessage message, MessageViewHolder holder, int position) {
		holder.voiceLayout.setVisibility(View.VISIBLE);
		VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		holder.voiceLength.setText(body.getLength() + "\"");
		holder.voiceLayout.setOnClickListener(new VoicePlayClickListener(message, holder.voice, holder.unreadDot, this,
				activity, toChatUsername));
		if (message.direct == EMMessage.Direct.SEND) {
			holder.voiceLayout.setOnLongClickListener(new ChatMessageLongClickListener(this, position, holder));
		} else {
			holder.voiceLayout.setOnLongClickListener(new SystemMessageLongClickListener(this, position));
		}
		// Only SessionActivity records the playing message id; in any other activity playMsgId is
		// null and the static icon is shown.
		String playMsgId = activity instanceof SessionActivity ? ((SessionActivity) activity).playMsgId : null;
		boolean playing = playMsgId != null && playMsgId.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying;
		if (playing) {
			// These anim resources must inflate to an AnimationDrawable, or the cast below fails.
			holder.voice.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.anim.voice_from_icon
					: R.anim.voice_to_icon);
			((AnimationDrawable) holder.voice.getDrawable()).start();
		} else {
			holder.voice.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.drawable.chatfrom_voice_playing
					: R.drawable.chatto_voice_playing);
		}
		if (message.direct == EMMessage.Direct.RECEIVE) {
			// INVISIBLE keeps the dot's space, so the row does not shift once the voice is heard.
			holder.unreadDot.setVisibility(message.isListened() ? View.INVISIBLE : View.VISIBLE);
			// 还没取到本地的语音文件，后台取
			if (message.status == EMMessage.Status.FAIL || body.getLocalUrl() == null
					|| !new File(body.getLocalUrl()).exists()) {
				// Fetching happens off the main thread. The task redraws only through refresh,
				// which posts to the handler.
				new Thread(new VoiceFetchTask(message)).start();
			}
		}
	}

	/** 后台把收到的语音文件取到本地，取完刷新 */
	private class VoiceFetchTask implements Runnable {
		private final EMMessage message;

		VoiceFetchTask(EMMessage message) {
			this.message = message;
		}

		@Override
		public void run() {
			EMChatManager.getInstance().asyncFetchMessage(message);
			// The status is read right after asyncFetchMessage returns; only SUCCESS triggers a
			// redraw.
			if (message.status == EMMessage.Status.SUCCESS) {
				refresh();
			}
		}
	}

	private void bindVideo(EMMessage message, MessageViewHolder holder, int position) {
		holder.videoLayout.setVisibility(View.VISIBLE);
		holder.progressView.setVisibility(View.GONE);
		VideoMessageBody body = (VideoMessageBody) message.getBody();
		// The body length is in seconds and toTime takes milliseconds, e.g. 75 s is passed as
		// 75000.
		holder.videoLength.setText(DateUtils.toTime(body.getLength() * 1000));
		// The size comes from the local file. Without a local path, File("") has length 0.
		holder.videoSize.setText(TextFormater.getDataSize(new File(body.getLocalUrl() == null ? "" : body.getLocalUrl())
				.length()));
		holder.videoThumb.setImageResource(R.drawable.default_image);
		holder.videoLayout.setOnClickListener(new VideoMessageClick(this, message));
		if (message.direct == EMMessage.Direct.SEND) {
			holder.videoLayout.setOnLongClickListener(new ChatMessageLongClickListener(this, position, holder));
		} else {
			holder.videoLayout.setOnLongClickListener(new SystemMessageLongClickListener(this, position));
		}
		String thumb = body.getLocalThumb();
		// Without a local thumbnail path, the default image set above stays.
		if (thumb != null) {
			new ImageMessageLoadTask().execute(thumb, body.getRemoteUrl(), holder.videoThumb, activity, message, this);
		}
		// The progress bar is shown only for own sends in INPROGRESS; CREATE shows none.
		if (message.direct == EMMessage.Direct.SEND && message.status == EMMessage.Status.INPROGRESS) {
			holder.progressView.setVisibility(View.VISIBLE);
		}
	}

	private void bindLocation(EMMessage message, MessageViewHolder holder, int position) {
		holder.location.setVisibility(View.VISIBLE);
		LocationMessageBody body = (LocationMessageBody) message.getBody();
		holder.location.setText(body.getAddress());
		holder.location.setOnClickListener(new LocationClickListener(this,
				new LatLng(body.getLatitude(), body.getLongitude()), body.getAddress()));
		if (message.direct == EMMessage.Direct.SEND) {
			holder.location.setOnLongClickListener(new ChatMessageLongClickListener(this, position, holder));
		} else {
			holder.location.setOnLongClickListener(new SystemMessageLongClickListener(this, position));
		}
	}

	private void bindFile(EMMessage message, MessageViewHolder holder, int position) {
		holder.fileLayout.setVisibility(View.VISIBLE);
		NormalFileMessageBody body = (NormalFileMessageBody) message.getBody();
		holder.fileName.setText(body.getFileName());
		holder.fileSize.setText(TextFormater.getDataSize(body.getFileSize()));
		// The icon is chosen from the file type derived from the file name.
		holder.fileIcon.setImageResource(FileListAdapter.getIconId(FileUtils2.getFileType(body.getFileName())));
		String filePath = body.getLocalUrl() != null ? body.getLocalUrl() : "";
		holder.fileLayout.setOnClickListener(new NormalFileClickListener(this, filePath, body, message));
		holder.fileLayout.setOnLongClickListener(new FileMessageLongClickListener(this, position));
		// Both markers are hidden first, so a recycled row shows at most the one this message
		// needs.
		holder.downloadView.setVisibility(View.GONE);
		holder.openView.setVisibility(View.GONE);
		// 自己发出的文件可以再上传到服务器（存进“我的文件”），已上传的显示标记
		if (message.direct == EMMessage.Direct.SEND && message.status == EMMessage.Status.SUCCESS
				&& new File(filePath).isFile()) {
			// A true flag stored under this message id shows the uploaded mark instead of the
			// upload button.
			if (ConfigStore.getBoolean(context, message.getMsgId(), false)) {
				holder.openView.setVisibility(View.VISIBLE);
			} else {
				// A FileInfo is built on every bind, stamped with the current time and owned by
				// the current user's id, or "" when currUser is null. A null result leaves the
				// upload button hidden.
				FileInfo fileInfo = FileUtils2.createFileInfo(filePath,
						BaseActivity.currUser != null ? BaseActivity.currUser.getId() : "",
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
				if (fileInfo != null) {
					holder.downloadView.setVisibility(View.VISIBLE);
					holder.downloadView.setOnClickListener(new FileUploadClickListener(this, fileInfo, holder,
							message.getMsgTime(), message));
				}
			}
		}
	}

	/**
	 * 自己发的消息：发送中转圈并每 500ms 查一次进度，失败显示叹号（点击重发），对方已读显示“已读”
	 */
	private void bindSendStatus(final EMMessage message, final MessageViewHolder holder) {
		// Cleared first, so a recycled row never resends a different message.
		holder.statusFail.setOnClickListener(null);
		// The read mark appears only in one-to-one chats.
		holder.ack.setVisibility(message.isAcked && message.getChatType() == EMMessage.ChatType.Chat
				? View.VISIBLE : View.GONE);
		switch (message.status) {
		case SUCCESS:
			holder.sending.setVisibility(View.GONE);
			holder.statusFail.setVisibility(View.GONE);
			watchedMessages.remove(message.getMsgId());
			break;
		case FAIL:
			holder.sending.setVisibility(View.GONE);
			holder.statusFail.setVisibility(View.VISIBLE);
			watchedMessages.remove(message.getMsgId());
			holder.statusFail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					resendMessage(message, holder);
				}
			});
			break;
		case INPROGRESS:
		case CREATE:
			holder.sending.setVisibility(View.VISIBLE);
			holder.statusFail.setVisibility(View.GONE);
			// Only INPROGRESS starts polling, first run immediately and then every 500 ms. add
			// returns false if the id is already watched, so redraws never start a second timer.
			// SUCCESS and FAIL remove the id, so a resend can be watched again.
			if (message.status == EMMessage.Status.INPROGRESS && watchedMessages.add(message.getMsgId())) {
				Timer timer = new Timer();
				timer.schedule(new SendStatusTimerTask(this, holder, message, timer), 0, 500);
			}
			break;
		}
	}

	/** 重发一条发送失败的消息：图片显示进度，其它发完更新状态 */
	private void resendMessage(EMMessage message, MessageViewHolder holder) {
		holder.statusFail.setVisibility(View.GONE);
		holder.sending.setVisibility(View.VISIBLE);
		// Images get a percentage label and the progress callback; other types only get a final
		// status update.
		if (message.getType() == EMMessage.Type.IMAGE) {
			holder.progress.setText("0%");
			holder.progress.setVisibility(View.VISIBLE);
			EMChatManager.getInstance().sendMessage(message, new SendProgressCallback2(this, message, holder));
		} else {
			EMChatManager.getInstance().sendMessage(message, new SendStatusCallback(this, message, holder));
		}
	}

	/** 发送结束（成功或失败）：在主线程更新这一行 */
	void updateSendStatus(EMMessage message, MessageViewHolder holder) {
		// Send callbacks may run off the main thread, so the row update is posted to it.
		activity.runOnUiThread(new MessageStatusRunnable(this, message, holder));
	}

	/**
	 * 文件已上传到服务器：把文件和这条消息关联起来（im/file/{文件id}），成功后记下 uuid
	 */
	void updateFileInfo(DownloadFileInfo downloadInfo, Long timestamp, FileInfo fileInfo) {
		// Posts the chat target, chat type and message time to a path built from the uploaded
		// file's id, e.g. id 42 gives im/file/42.
		ApiClient client = new ApiClient(new FileInfoUpdateCallback(this, fileInfo, downloadInfo));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("target", toChatUsername);
		params.put("chatType", chatType);
		params.put("msgTime", timestamp);
		client.post(String.format("im/file/%s", downloadInfo.getId()), params);
	}

	/** 收到的单聊消息显示时即发送已读回执 */
	private void sendReadAck(EMMessage message) {
		// Skips group chats, messages already acked, and voice, image and video messages. isAcked
		// is set only when the SDK call throws nothing, so a failed ack is tried again on the next
		// redraw.
		if (message.getChatType() != EMMessage.ChatType.Chat || message.isAcked
				|| message.getType() == EMMessage.Type.VOICE || message.getType() == EMMessage.Type.IMAGE
				|| message.getType() == EMMessage.Type.VIDEO) {
			return;
		}
		try {
			EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
			message.isAcked = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String formatTime(long time) {
		Date date = new Date(time);
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
		// Compares the formatted day strings in the default locale and time zone. Today's messages
		// show HH:mm; any other day shows MM-dd HH:mm, without the year.
		if (day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()))) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
	}
}
