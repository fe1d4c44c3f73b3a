package com.sydalin.garrotec.legacy.data.retrofit.models.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class is a data model class which let us request for an update.
 */
public class UpdateRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("platform")
    @Expose
    private String platform;

    @SerializedName("version_code")
    @Expose
    private Integer versionCode;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

}
