// Stand-in for com.easemob.chat.MessageBody of the Easemob chat SDK 2.x: base of the message
// bodies; a body travels in Parcels together with its EMMessage.
package com.easemob.chat;

import android.os.Parcelable;

public abstract class MessageBody implements Parcelable {

    MessageBody() {
    }

    /** A separate copy, for the same message stored under another account. */
    abstract MessageBody copy();

    @Override
    public int describeContents() {
        return 0;
    }
}
