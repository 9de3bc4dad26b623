/*
 * Orders chat messages by their time for the message fragment.
 */
package com.norlaro.maintain.activity;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator<Object>{

    final MessageFragment fragment;

	MessageTimeComparator(MessageFragment fragment) {
		this.fragment = fragment;
	}
	

	public int compareByTime(EMMessage s, EMMessage t) {
		// Compares the decimal text of both times with the arguments swapped, so times with the
		// same number of digits sort latest first.
		return String.valueOf(t.getMsgTime()).compareTo(String.valueOf(s.getMsgTime()));
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Every element must be an EMMessage; anything else fails the cast.
		return compareByTime((EMMessage) lhs, (EMMessage) rhs);

	}
}
