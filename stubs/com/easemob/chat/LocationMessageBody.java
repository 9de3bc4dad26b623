// Stand-in for com.easemob.chat.LocationMessageBody of the Easemob chat SDK 2.x: body of a
// LOCATION message.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationMessageBody extends MessageBody {

    private final String address;
    private final double latitude;
    private final double longitude;

    public LocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    MessageBody copy() {
        return new LocationMessageBody(address, latitude, longitude);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<LocationMessageBody> CREATOR = new Parcelable.Creator<LocationMessageBody>() {
        @Override
        public LocationMessageBody createFromParcel(Parcel in) {
            return new LocationMessageBody(in.readString(), in.readDouble(), in.readDouble());
        }

        @Override
        public LocationMessageBody[] newArray(int size) {
            return new LocationMessageBody[size];
        }
    };
}
