/*
 * Parses the reply to a follow action, a message and a numeric code, and lets it pass between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must keep
 * the same order, message then code, or every later read is shifted.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.follow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowModel implements Parcelable {
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * messageCode is a primitive int, so a reply without message_code reads as 0 rather than null.
     */
    @SerializedName("message_code")
    @Expose
    private int messageCode;


    public int getMessageCode() {
        return messageCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeInt(messageCode);
    }
    public FollowModel(){

    }
    private  FollowModel(Parcel in){
        message = in.readString();
        messageCode =in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Android finds CREATOR by name to rebuild instances from a Parcel; newArray only allocates an
     * empty array.
     */
    public static final Creator<FollowModel> CREATOR = new Creator<FollowModel>() {
        public FollowModel createFromParcel(Parcel in) {
            return new FollowModel(in);
        }

        public FollowModel[] newArray(int size) {
            return new FollowModel[size];
        }
    };
}
