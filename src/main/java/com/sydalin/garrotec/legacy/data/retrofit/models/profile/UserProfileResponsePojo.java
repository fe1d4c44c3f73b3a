/*
 * Top-level profile reply: a message, a numeric code and the user_data block parsed into UserData.
 * Only the code and data have getters, and each is null when its key is missing.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfileResponsePojo {

    public Integer getMessageCode() {
        return messageCode;
    }

    public UserData getUserData() {
        return userData;
    }

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;
    @SerializedName("user_data")
    @Expose
    private UserData userData;
}
