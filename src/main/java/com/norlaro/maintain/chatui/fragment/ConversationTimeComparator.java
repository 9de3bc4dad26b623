/*
 * Orders chat conversations newest first by the send time of each conversation's last message, for
 * sorting conversation lists.
 */
package com.norlaro.maintain.chatui.fragment;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator{

	final SearchChatFormerFragment fragment;
	
	ConversationTimeComparator(SearchChatFormerFragment searchChatFormerFragment) {
		fragment = searchChatFormerFragment;
	}

	/**
	 * A positive result puts con1 after con2. For example, last-message times 100 for con1 and 200
	 * for con2 give 1, so con2 comes first. Comparing instead of subtracting keeps long timestamps
	 * from overflowing the int result.
	 */
	public int compareByLastMessageTime(EMConversation con1, EMConversation con2) {
		EMMessage con2LastMessage = con2.getLastMessage();
		EMMessage con1LastMessage = con1.getLastMessage();
		if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
			return 0;
		} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
			return 1;
		} else {
			return -1;
		}

	}

	@Override
	public int compare(Object o1, Object o2) {
		EMConversation con1 = (EMConversation) o1;
		EMConversation con2 = (EMConversation) o2;
		return compareByLastMessageTime(con1, con2);
	}
}
