/*
 * Orders chat messages newest first. compare casts both objects to EMMessage, so the sorted
 * collection may hold only messages. Times 200 and 100 put the message at 200 ahead.
 */
package com.norlaro.maintain.chatui;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator{
	final GroupFileActy activity;
	MessageTimeComparator(GroupFileActy activity){
		this.activity = activity;
	}
	/**
	 * Returns -1 when message1 is newer, 0 when both share a timestamp, and 1 otherwise.
	 */
	public int compareTime(EMMessage message1, EMMessage message2) {	
		if (message1.getMsgTime() > message2.getMsgTime())
			return -1;
		else if (message1.getMsgTime() == message2.getMsgTime())
			return 0;
		else
			return 1;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		EMMessage message1 = (EMMessage) obj1;
		EMMessage message2 = (EMMessage) obj2;
		return compareTime(message1, message2);
	}
}
