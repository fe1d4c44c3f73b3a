/*
 * Gson model of the reply: message_code, message, and the nested first_practice and last_practice
 * objects.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompareTargetSongResponse {
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("first_practice")
    @Expose
    private FirstTargetPractise firstPractice;

    @SerializedName("last_practice")
    @Expose
    private LastTargetPractise lastPractice;

    /**
     * Boxed, so this is null when message_code is absent, and comparing it with an int would then
     * throw on unboxing.
     */
    public Integer getMessageCode() {
        return messageCode;
    }

    public LastTargetPractise getLastPractice() {
        return lastPractice;
    }
}
