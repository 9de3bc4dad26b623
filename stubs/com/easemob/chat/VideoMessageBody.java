// Stand-in for com.easemob.chat.VideoMessageBody of the Easemob chat SDK 2.x: body of a VIDEO
// message: the video file, its thumbnail picture, length in seconds and file size.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    private String localThumb;
    private int length;
    private long fileLength;

    public VideoMessageBody(File videoFile, String localThumbPath, int length, long fileLength) {
        super(videoFile);
        this.localThumb = localThumbPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    private VideoMessageBody(Parcel in) {
        super(in);
        localThumb = in.readString();
        length = in.readInt();
        fileLength = in.readLong();
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getLength() {
        return length;
    }

    @Override
    MessageBody copy() {
        return copyFileFields(new VideoMessageBody(null, localThumb, length, fileLength));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(localThumb);
        dest.writeInt(length);
        dest.writeLong(fileLength);
    }

    public static final Parcelable.Creator<VideoMessageBody> CREATOR = new Parcelable.Creator<VideoMessageBody>() {
        @Override
        public VideoMessageBody createFromParcel(Parcel in) {
            return new VideoMessageBody(in);
        }

        @Override
        public VideoMessageBody[] newArray(int size) {
            return new VideoMessageBody[size];
        }
    };
}
