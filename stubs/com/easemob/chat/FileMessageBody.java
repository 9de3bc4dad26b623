// Stand-in for com.easemob.chat.FileMessageBody of the Easemob chat SDK 2.x: base of the bodies
// that carry a file (image, voice, video, normal file). The local path is where the file is on
// this device; the remote URL and secret are set when the file is "uploaded" by sendMessage
// (here: registered in place, as a file: URL, since nothing leaves the machine).
package com.easemob.chat;

import android.os.Parcel;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    FileMessageBody(File file) {
        if (file != null) {
            fileName = file.getName();
            localUrl = file.getAbsolutePath();
        }
    }

    FileMessageBody(Parcel in) {
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    /** Copies the file fields of this body into another one. */
    <T extends FileMessageBody> T copyFileFields(T to) {
        to.fileName = fileName;
        to.localUrl = localUrl;
        to.remoteUrl = remoteUrl;
        to.secret = secret;
        return to;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
    }
}
