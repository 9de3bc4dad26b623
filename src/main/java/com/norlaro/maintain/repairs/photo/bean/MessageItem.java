/*
 * Wraps one picture path so it can travel as a Parcelable or a Serializable. The parcel form is a
 * single string, written by writeToParcel and read back by the Parcel constructor.
 */
package com.norlaro.maintain.repairs.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 选中的一张图片，message 为图片的完整路径
 */
public class MessageItem implements Parcelable, Serializable {

	public static final Parcelable.Creator CREATOR = new MessageItemCreator();

	/* 图片的完整路径 */
	private String message;

	public MessageItem(String message) {
		this.message = message;
	}

	public MessageItem(Parcel parcel) {
		this.message = parcel.readString();
	}

	public String getMessage() {
		return message;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries only a string and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
	}
}
