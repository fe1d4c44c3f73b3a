/*
 * Request body for logging a user activity, built by calling its setters and then serialized by
 * Gson under the snake_case keys shown. There are no getters. Any field whose setter is never
 * called stays null.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogEventBody {
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Sent as "target_user_id", kept separate from "user_id", so one body can name both the user
     * who acts and another user.
     */
    @SerializedName("target_user_id")
    @Expose
    private String targetUserId;
    @SerializedName("activity")
    @Expose
    private String activity;
    @SerializedName("tradition_uid")
    @Expose
    private String traditionUid;
    /**
     * A plain string. Any structured payload must already be encoded into text by the caller
     * before setData.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTraditionUid(String traditionUid) {
        this.traditionUid = traditionUid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
