/*
 * Rebuilds MessageItem objects from a Parcel and makes arrays of them; each untyped Creator method
 * passes straight to its typed MessageItem counterpart.
 */
package com.norlaro.maintain.repairs.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

class MessageItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return createMessageItem(source);
	}

	public MessageItem createMessageItem(Parcel parcel) {
		return new MessageItem(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newMessageItemArray(size);
	}

	public MessageItem[] newMessageItemArray(int size) {
		return new MessageItem[size];
	}
}
