/*
 * Gson target for a followee-list reply, holding a message, a code and the FollowerData entries
 * from the followee_list key, and a Parcelable so the whole reply can move between Android
 * components. The field followersList backs both getfollowingsList and setfollowersList. Writing
 * and reading the parcel must use the same order: message, code, list.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.follow;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class FollowingModel implements Parcelable {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;
    @SerializedName("followee_list")
    @Expose
    private ArrayList<FollowerData> followersList;

    public String getMessage() {
        return message;
    }

    public Integer getMessageCode() {
        return messageCode;
    }

    public ArrayList<FollowerData> getfollowingsList() {
        return followersList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCode(Integer messageCode) {
        this.messageCode = messageCode;
    }

    public void setfollowersList(ArrayList<FollowerData> followersList) {
        this.followersList = followersList;
    }





    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        // writeValue is used rather than writeInt because the code is a boxed Integer. It records
        // the type with the value, so a null code comes back as null instead of failing on
        // unboxing.
        parcel.writeValue(messageCode);
        // writeTypedList writes the count, then each FollowerData through its own writeToParcel; a
        // null list is written as a count of -1.
        parcel.writeTypedList(followersList);
    }

    public FollowingModel(){

    }
    public FollowingModel(String message,Integer messageCode, ArrayList<FollowerData> followersList){
        this.message = message;
        this.messageCode = messageCode;
        this.followersList = followersList;

    }
    private  FollowingModel(Parcel in){
        message = in.readString();
        messageCode = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList rebuilds each entry with FollowerData.CREATOR and returns null for
        // a count of -1, so a null list stays null.
        followersList = in.createTypedArrayList(FollowerData.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<FollowingModel> CREATOR = new Creator<FollowingModel>() {
        public FollowingModel createFromParcel(Parcel in) {
            return new FollowingModel(in);
        }

        public FollowingModel[] newArray(int size) {
            return new FollowingModel[size];
        }
    };
}
