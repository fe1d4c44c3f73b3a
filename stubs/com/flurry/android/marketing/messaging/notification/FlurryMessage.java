// Stand-in for Flurry marketing's message (com.flurry.android:marketing, not served): the push's
// data, parcelable so it can ride in an Intent.
package com.flurry.android.marketing.messaging.notification;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FlurryMessage implements Parcelable {
    private final Bundle data;

    public FlurryMessage(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }

    public static final Creator<FlurryMessage> CREATOR = new Creator<FlurryMessage>() {
        @Override
        public FlurryMessage createFromParcel(Parcel source) {
            return new FlurryMessage(source.readBundle(FlurryMessage.class.getClassLoader()));
        }

        @Override
        public FlurryMessage[] newArray(int size) {
            return new FlurryMessage[size];
        }
    };

    @Override
    public String toString() {
        return "FlurryMessage" + data;
    }
}
