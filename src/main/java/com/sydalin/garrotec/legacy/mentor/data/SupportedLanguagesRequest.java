/*
 * Request body that asks which languages are offered to a user. It carries only the user id, which
 * Gson writes under user_id.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportedLanguagesRequest {

    @Expose
    @SerializedName("user_id")
    private String userId;


    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SupportedLanguagesRequest{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
