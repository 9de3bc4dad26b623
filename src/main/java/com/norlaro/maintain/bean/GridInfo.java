/*
 * Groups the data of one image item, including the chat library's image message body, behind plain
 * getters and setters with no checks. It does not implement Serializable, so it cannot be handed
 * to an API that requires one.
 */
package com.norlaro.maintain.bean;

import com.easemob.chat.ImageMessageBody;

public class GridInfo {
	private String onlineUrl;// 网络地址
	private int section;
	private String time;
	private String path;
	private String msgId;
	private ImageMessageBody body;

	public ImageMessageBody getBody() {
		return body;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getOnlineUrl() {
		return onlineUrl;
	}

	public String getPath() {
		return path;
	}

	public int getSection() {
		return section;
	}

	public String getTime() {
		return time;
	}

	public void setBody(ImageMessageBody body) {
		this.body = body;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setOnlineUrl(String onlineUrl) {
		this.onlineUrl = onlineUrl;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
