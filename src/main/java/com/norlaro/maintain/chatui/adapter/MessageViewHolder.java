package com.norlaro.maintain.chatui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 聊天消息一行的控件，第一次生成这一行时查找一次，保存在行的 tag 里
 */
public class MessageViewHolder {
	/** 消息时间（与上一条相隔较久时显示） */
	TextView timestamp;
	/** 发送人头像 */
	ImageView avatar;
	/** 发送人昵称（群聊收到的消息） */
	TextView nick;
	/** 文字内容，也用于撤回、建群等提示 */
	TextView text;
	/** 图片内容 */
	ImageView image;
	/** 上传进度百分比（图片） */
	public TextView progress;
	/** 上传进度百分比（文件、视频、其它发送） */
	public TextView progressText;
	/** 语音 */
	View voiceLayout;
	ImageView voice;
	TextView voiceLength;
	/** 未听过的语音的红点 */
	ImageView unreadDot;
	/** 视频 */
	View videoLayout;
	ImageView videoThumb;
	TextView videoLength;
	TextView videoSize;
	/** 视频上传中的进度条 */
	public View progressView;
	/** 位置 */
	TextView location;
	/** 文件 */
	View fileLayout;
	ImageView fileIcon;
	TextView fileName;
	TextView fileSize;
	/** 把文件上传到服务器的按钮 */
	public View downloadView;
	/** 文件已上传到服务器的标记 */
	public View openView;
	/** 发送中 */
	ProgressBar sending;
	/** 发送失败，点击重发 */
	ImageView statusFail;
	/** 对方已读 */
	TextView ack;
}
