/*
 * Pairs a chat conversation object with what a list row shows for it. That covers the id, the
 * name, the last message and its time as text, a size count and a list of head bitmaps.
 */
package com.norlaro.maintain.bean;

import android.graphics.Bitmap;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.io.Serializable;
import java.util.ArrayList;

public class ConversationBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private EMConversation conversation;
	private String id;
	private EMMessage lastMessageContent;
	private String lastMessageTime;
	private String name;
	private int Size;
	/**
	 * Starts as an empty list, so getHeadList returns null only if setHeadList was given null. The
	 * getter hands out the live list, so adding to it changes this bean.
	 */
	private ArrayList<Bitmap> headList=new ArrayList<Bitmap>();
	
	public EMConversation getConversation() {
		return conversation;
	}
	public ArrayList<Bitmap> getHeadList() {
		return headList;
	}
	public String getId(){
		return id;
	}
	public EMMessage getLastMessageContent(){
		return lastMessageContent;
	}
	public String getLastMessageTime(){
		return lastMessageTime;
	}
	public String getName() {
		return name;
	}
	public int getSize(){
		return Size;
	}
	
	public void setConversation(EMConversation conversation) {
		this.conversation = conversation;
	}
	
	public void setHeadList(ArrayList<Bitmap> headList) {
		this.headList = headList;
	}

	public void setId(String id){
		this.id=id;
	}

	public void setLastMessageContent(EMMessage lastMessageContent){
		this.lastMessageContent=lastMessageContent;
	}

	public void setLastMessageTime(String lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(int Size){
		this.Size=Size;
	}
	
	
	
}
