/*
 * Gson request body with user_id, platform and app_version keys; the caller sets the first two.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCourseProgressRequest {
    @SerializedName("user_id")
    @Expose
    private String userId;

    /**
     * Has no setter, so every request sends this initializer value unchanged.
     */
    @SerializedName("app_version")
    @Expose
    private int appVersion = 614;

    @SerializedName("platform")
    @Expose
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
