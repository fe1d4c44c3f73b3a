/*
 * Gson response wrapper whose "progress" object holds the period-grouped achievement lists in
 * Progress. The "message" and "message_code" keys are also read in, but only the progress can be
 * reached through a getter.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AchievementProgress {

    @SerializedName("progress")
    @Expose
    private Progress progress;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    public Progress getProgress() {
        return progress;
    }
}
