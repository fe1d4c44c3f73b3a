/*
 * Describes one user in a follower or followee list: an id, an image URL, a display name and a
 * follow flag. Gson fills it from the keys user_id, image_url, name and following, and @Keep marks
 * the class to be kept by code shrinking, so reflection can still find it. It is also Parcelable,
 * so lists of it can be passed between Android components.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.follow;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FollowerData implements Parcelable {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * isFollowing is a boxed Boolean, so it is null when the following key is absent.
     */
    @SerializedName("following")
    @Expose
    private Boolean isFollowing;

    public Boolean getFolllowStatus() {
        return isFollowing;
    }

    public String getFollowerId() {
        return userId;
    }

    public String getFollowerImageUrl() {
        return imageUrl;
    }

    public String getFollowerName() {
        return name;
    }

    public void setFolllowStatus(Boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setFollowerId(String userId) {
        this.userId = userId;
    }

    public void setFollowerImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFollowerName(String name) {
        this.name = name;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeString(imageUrl);
        parcel.writeString(name);
        // The Boolean is packed into one byte. TRUE writes 1, while FALSE and null both write 0,
        // so a null status comes back as false after a parcel round trip.
        parcel.writeByte((byte) (Boolean.TRUE.equals(isFollowing) ? 1 : 0));
    }
    public FollowerData(){

    }
    public FollowerData(String userId,String imageUrl, String name,Boolean isFollowing){
        this.userId = userId;
        this.imageUrl =imageUrl;
        this.name = name;
        this.isFollowing = isFollowing;
    }
    /**
     * Reads the fields in the same order writeToParcel wrote them: id, image URL, name, then flag.
     * Any nonzero byte means following.
     */
    private  FollowerData(Parcel in){
        userId = in.readString();
        imageUrl =in.readString();
        name = in.readString();
        isFollowing = in.readByte()!=0;

    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<FollowerData> CREATOR = new Creator<FollowerData>() {
        public FollowerData createFromParcel(Parcel in) {
            return new FollowerData(in);
        }

        public FollowerData[] newArray(int size) {
            return new FollowerData[size];
        }
    };
}
