package com.sydalin.garrotec.legacy.data.retrofit.models.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class is a data model class which let us request for the practice data associated with a userId.
 */
public class UserPracticeDataRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;


    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("num_of_psd")
    @Expose
    private int numOfPsd;

    @SerializedName("platform")
    @Expose
    private String platform = "android";

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNumOfPsd(int numOfPsd) {
        this.numOfPsd = numOfPsd;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
