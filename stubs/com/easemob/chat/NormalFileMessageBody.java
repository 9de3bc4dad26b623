// Stand-in for com.easemob.chat.NormalFileMessageBody of the Easemob chat SDK 2.x: body of a FILE
// message; Parcelable so that it can be put in an Intent on its own.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {

    private long fileSize;

    public NormalFileMessageBody(File file) {
        super(file);
        fileSize = file != null ? file.length() : 0;
    }

    private NormalFileMessageBody(Parcel in) {
        super(in);
        fileSize = in.readLong();
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    MessageBody copy() {
        NormalFileMessageBody body = copyFileFields(new NormalFileMessageBody((File) null));
        body.fileSize = fileSize;
        return body;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(fileSize);
    }

    public static final Parcelable.Creator<NormalFileMessageBody> CREATOR = new Parcelable.Creator<NormalFileMessageBody>() {
        @Override
        public NormalFileMessageBody createFromParcel(Parcel in) {
            return new NormalFileMessageBody(in);
        }

        @Override
        public NormalFileMessageBody[] newArray(int size) {
            return new NormalFileMessageBody[size];
        }
    };
}
