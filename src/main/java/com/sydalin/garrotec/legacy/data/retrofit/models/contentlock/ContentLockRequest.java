/*
 * Carries the body of a content-lock request. Gson maps each field to the snake_case key in its
 * @SerializedName, so user_id, lock_hash, platform and app_version are what is sent. Callers fill
 * it through the setters before it is serialized, and every field stays null until set.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.contentlock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentLockRequest {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("lock_hash")
    @Expose
    private String lockHash;
    @SerializedName("platform")
    @Expose
    private String platform;

    /**
     * app_version is a boxed Integer, so a version that is never set stays null rather than 0, and
     * Gson's default settings leave null fields out of the JSON.
     */
    @SerializedName("app_version")
    @Expose
    private Integer appVersion;

    public Integer getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(Integer appVersion) {
        this.appVersion = appVersion;
    }

    public String getLockHash() {
        return lockHash;
    }

    public void setLockHash(String lockHash) {
        this.lockHash = lockHash;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
