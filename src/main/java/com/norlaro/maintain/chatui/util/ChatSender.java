/*
 * Re-sends a stored chat message as a new message to one receiver. The constructor reads the
 * current user's avatar and chat name, then immediately calls forwardMessage with the given
 * message id. forwardMessage looks that message up, switches on its type and hands its text, file
 * paths, location or lengths to a matching send method; file messages are built inline instead.
 * Each send builds an EMMessage, marks group chats, sets the receiver and the useravatar and
 * usernick attributes, adds the message to the conversation, and sends it with a callback that
 * writes the message timestamp into the conversation's ext field. After the switch, if the source
 * message came from a chat room, that room is left.
 */
package com.norlaro.maintain.chatui.util;

import android.content.Context;
import android.util.Log;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.util.ImagePaths;
import com.norlaro.maintain.util.TextUtil;
import com.norlaro.maintain.util.ToastUtil;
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
import com.ershun.maintain.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSender
{
	/**
	 * Chat type codes; the constructor only ever chooses group or single.
	 */
	private final int typeChatRoom = 3;
	private final int typeGroup = 2;
	private final int typeSingle = 1;
	private Context context;
	/**
	 * Package-visible so the send callbacks can write the last send's timestamp into its ext
	 * field.
	 */
	EMConversation conversation;
	private int chatType;
	/**
	 * Attached to each outgoing message as the useravatar and usernick attributes; avatar falls
	 * back to an empty string when the current user has none.
	 */
	private String receiver, avatar, nickName;

	public ChatSender(Context context, EMConversation conversation, String receiver, String forwardMsgId)
	{
		this.context = context;
		this.conversation = conversation;
		this.receiver = receiver;
		// Must be set before forwardMessage runs, because every send method reads it.
		this.chatType = conversation.isGroup() ? typeGroup : typeSingle;
		// BaseActivity.currUser has to be set before a ChatSender is built, or this read fails.
		avatar = TextUtil.isEmpty(BaseActivity.currUser.getAvatar()) ? "" : BaseActivity.currUser.getAvatar();
		nickName = BaseActivity.currUser.getChatName();
		// Forwarding happens inside the constructor, so creating a ChatSender sends the message at
		// once.
		forwardMessage(forwardMsgId);
	}

	/**
	 * 检测@[xxx]，并替换为用户昵称
	 */
	private String resolveMentions(Context context, String apnsContent)
	{
		// Matches @[ followed by one or more characters other than ] and then ], for example
		// @[u42].
		String patternStr = "\\@\\[[^\\]]+\\]";
		Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
		try
		{
			// If any exception is thrown, the assignment is skipped, the error is logged, and the
			// text is returned unchanged.
			apnsContent = replaceMentionNicks(context, apnsContent, pattern, 0);
		} catch (Exception e)
		{
			Log.e("dealExpression", e.getMessage());
		}
		return apnsContent;
	}

	private String replaceMentionNicks(Context context, String apnsContent, Pattern patternEase, int start)
	{
		Matcher matcherEase = patternEase.matcher(apnsContent);
		String to;
		String group;
		while (matcherEase.find())
		{
			group = matcherEase.group();
			// Strips the leading @[ and the trailing ], so @[u42] gives the user map key u42.
			to = group.substring(2, group.lastIndexOf("]"));
			// Only matches at or after start are replaced; resolveMentions passes 0, so every
			// match qualifies.
			if (matcherEase.start() >= start)
			{
				User toUser = MaintainApplication.getInstance().getUserMap().get(to);
				String toNick = toUser.getNick();
				// String.replace swaps every copy of the tag at once; the matcher keeps scanning
				// the original text, so later duplicate matches change nothing.
				if (toNick != null)
					apnsContent = apnsContent.replace(group, new StringBuffer().append("@").append(toNick));
			}
		}
		return apnsContent;
	}

	private void sendLocation(double latitude, double longitude, String imagePath, String locationAddress)
	{
		// The timestamp is read from the new message before sending and handed to the callback.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		String timestamp = String.valueOf(message.getMsgTime());
		// For single chats no chat type is set here.
		if (chatType == typeGroup)
			message.setChatType(EMMessage.ChatType.GroupChat);
		else if (chatType == typeChatRoom)
			message.setChatType(EMMessage.ChatType.ChatRoom);
		message.addBody(new LocationMessageBody(locationAddress, latitude, longitude));
		message.setReceipt(receiver);
		message.setAttribute("useravatar", avatar);
		message.setAttribute("usernick", nickName);
		// The message is stored in the conversation before the send starts; the callback only
		// records the timestamp afterwards.
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new LocationSendCallback(this, timestamp));
	}

	private void forwardMessage(String forward_msg_id)
	{
		// Loads the stored message by id; its type decides which send path rebuilds it.
		final EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
		EMMessage.Type type = forward_msg.getType();
		switch (type)
		{
			case TXT:
				// 获取消息内容，发送消息
				String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
				sendText(content);
				break;
			case IMAGE:
				// 发送图片
				String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
				// With no local path nothing is sent; if the full image file is gone, the
				// thumbnail path derived from it is sent instead.
				if (filePath != null)
				{
					File file = new File(filePath);
					if (!file.exists())
						// 不存在大图发送缩略图
						filePath = ImagePaths.getThumbImagePath(filePath);
					sendImage(filePath);
				}
				break;
			case VIDEO:
				// Passes the local video, thumbnail path and length; sendVideo returns silently if
				// the video file is missing.
				sendVideo(((VideoMessageBody) forward_msg.getBody()).getLocalUrl(), ((VideoMessageBody) forward_msg.getBody())
						.getLocalThumb(), ((VideoMessageBody) forward_msg.getBody()).getLength());
				break;
			case LOCATION:
				String locationAddress = ((LocationMessageBody) forward_msg.getBody()).getAddress();
				double latitude = ((LocationMessageBody) forward_msg.getBody()).getLatitude();
				double longitude = ((LocationMessageBody) forward_msg.getBody()).getLongitude();
				// A null or empty address shows a toast instead of sending.
				if (locationAddress != null && !locationAddress.equals(""))
					sendLocation(latitude, longitude, "", locationAddress);
				else
					ToastUtil.showToast("\u4e0d\u80fd\u83b7\u53d6\u5f53\u524d\u4f4d\u7f6e");
				break;
			case VOICE:
				String noPermissionText = context.getResources().getString(R.string.Recording_without_permission);
				String tooShortText = context.getResources().getString(R.string.The_recording_time_is_too_short);
				String filePath1 = ((VoiceMessageBody) forward_msg.getBody()).getLocalUrl();
				String fileName = ((VoiceMessageBody) forward_msg.getBody()).getFileName();
				int len = ((VoiceMessageBody) forward_msg.getBody()).getLength();
				// A positive length sends the voice file; -1011 shows the no-permission text, and
				// any other length shows the too-short text.
				if (len > 0)
					sendVoice(filePath1, fileName, String.valueOf(len), false);
				else if (len == -1011)
					ToastUtil.showToast(noPermissionText);
				else
					ToastUtil.showToast(tooShortText);
				break;
			case FILE:
				String file_path = ((FileMessageBody) forward_msg.getBody()).getLocalUrl();
				File file_to_send = new File(file_path);
				// The file must exist and be at most 10 * 1024 * 1024 = 10485760 bytes; otherwise
				// a toast is shown.
				if (file_to_send != null && file_to_send.exists())
				{
					// 检查文件大小
					if (file_to_send.length() > 10 * 1024 * 1024)
					{
						ToastUtil.showToast("\u6587\u4ef6\u4e0d\u80fd\u5927\u4e8e10M");
						// Returning here also skips the chat room leave at the end.
						return;
					}
					final EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.FILE);
					if (chatType == typeGroup)
						msg.setChatType(EMMessage.ChatType.GroupChat);
					else if (chatType == typeChatRoom)
						msg.setChatType(EMMessage.ChatType.ChatRoom);
					msg.setReceipt(receiver);
					msg.setAttribute("useravatar", avatar);
					msg.setAttribute("usernick", nickName);
					msg.addBody(new NormalFileMessageBody(new File(file_path)));
					conversation.addMessage(msg);
					// Unlike the other sends, this callback gets the message itself, so it can
					// read its time and update its body.
					EMChatManager.getInstance().sendMessage(msg, new FileSendCallback(this, msg));
				}
				else
				{
					ToastUtil.showToast("\u6587\u4ef6\u8def\u5f84\u4e0d\u5b58\u5728\uff01");
					return;
				}
				break;
		}
		// Reached after every type except the two file error returns, including types the switch
		// does not handle.
		if (forward_msg.getChatType() == EMMessage.ChatType.ChatRoom)
			EMChatManager.getInstance().leaveChatRoom(forward_msg.getTo());
	}

	/**
	 * 发送视频消息
	 */
	private void sendVideo(String filePath, String thumbPath, int length)
	{
		File videoFile = new File(filePath);
		// A missing video file ends the call with no message and no notice.
		if (!videoFile.exists())
			return;
		// Exceptions while building or sending are only printed; the message may already be in the
		// conversation.
		try
		{
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
			String timestamp = String.valueOf(message.getMsgTime());
			if (chatType == typeGroup)
				message.setChatType(EMMessage.ChatType.GroupChat);
			else if (chatType == typeChatRoom)
				message.setChatType(EMMessage.ChatType.ChatRoom);
			message.setReceipt(receiver);
			message.setAttribute("useravatar", avatar);
			message.setAttribute("usernick", nickName);
			// The body gets the file, thumbnail path, duration and the file size in bytes.
			VideoMessageBody body = new VideoMessageBody(videoFile, thumbPath, length, videoFile.length());
			message.addBody(body);
			conversation.addMessage(message);
			EMChatManager.getInstance().sendMessage(message, new VideoSendCallback(this, timestamp));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void sendVoice(String filePath, String fileName, String length, boolean isResend)
	{
		if (!new File(filePath).exists())
			return;
		try
		{
			final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
			String timestamp = String.valueOf(message.getMsgTime());
			if (chatType == typeGroup)
				message.setChatType(EMMessage.ChatType.GroupChat);
			else if (chatType == typeChatRoom)
				message.setChatType(EMMessage.ChatType.ChatRoom);
			message.setReceipt(receiver);
			message.setAttribute("useravatar", avatar);
			message.setAttribute("usernick", nickName);
			// The length arrives as text from forwardMessage and is parsed back to an int for the
			// voice body.
			int len = Integer.parseInt(length);
			VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
			message.addBody(body);
			conversation.addMessage(message);
			EMChatManager.getInstance().sendMessage(message, new VoiceSendCallback(this, timestamp));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 发送文本消息
	 *
	 * @param content message content
	 */
	private void sendText(String content)
	{
		// Empty content sends nothing.
		if (content.length() > 0)
		{
			final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			String timestamp = String.valueOf(message.getMsgTime());
			if (chatType == typeGroup)
				message.setChatType(EMMessage.ChatType.GroupChat);
			try
			{
				// The push title is the text with each @[id] tag replaced by @ and the nick; the
				// body keeps the raw text.
				JSONObject extJson = new JSONObject();
				extJson.put("em_push_title", resolveMentions(context, content));
				message.setAttribute("em_apns_ext", extJson);
			} catch (JSONException e)
			{
				// On a JSON error the push extension is left off, but the message is still sent.
				e.printStackTrace();
			}
			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody);
			message.setReceipt(receiver);
			message.setAttribute("useravatar", avatar);
			message.setAttribute("usernick", nickName);
			conversation.addMessage(message);
			EMChatManager.getInstance().sendMessage(message, new TextSendCallback(this, timestamp));
		}
	}

	/**
	 * 发送图片消息
	 */
	private void sendImage(String filePath)
	{
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		String timestamp = String.valueOf(message.getMsgTime());
		if (chatType == typeGroup)
			message.setChatType(EMMessage.ChatType.GroupChat);
		else if (chatType == typeChatRoom)
			message.setChatType(EMMessage.ChatType.ChatRoom);
		// No existence check here; forwardMessage has already chosen the full image or its
		// thumbnail path.
		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		message.addBody(body);
		message.setReceipt(receiver);
		message.setAttribute("useravatar", avatar);
		message.setAttribute("usernick", nickName);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new ImageSendCallback(this, timestamp));
	}
}
