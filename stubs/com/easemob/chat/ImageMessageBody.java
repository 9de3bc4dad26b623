// Stand-in for com.easemob.chat.ImageMessageBody of the Easemob chat SDK 2.x: body of an IMAGE
// message. The thumbnail URL is the picture's own URL (no separate thumbnail is made).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    String thumbnailUrl;

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    private ImageMessageBody(Parcel in) {
        super(in);
        thumbnailUrl = in.readString();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    MessageBody copy() {
        ImageMessageBody body = copyFileFields(new ImageMessageBody((File) null));
        body.thumbnailUrl = thumbnailUrl;
        return body;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailUrl);
    }

    public static final Parcelable.Creator<ImageMessageBody> CREATOR = new Parcelable.Creator<ImageMessageBody>() {
        @Override
        public ImageMessageBody createFromParcel(Parcel in) {
            return new ImageMessageBody(in);
        }

        @Override
        public ImageMessageBody[] newArray(int size) {
            return new ImageMessageBody[size];
        }
    };
}
