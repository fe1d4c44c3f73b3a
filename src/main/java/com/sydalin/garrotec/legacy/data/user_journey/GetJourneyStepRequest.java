/*
 * Request body naming a user, a platform and a journey. It is filled through the setters and then
 * written to JSON by Gson under the snake_case keys given in @SerializedName.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetJourneyStepRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;



    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }


    public void setPlatform(String platform) {
        this.platform = platform;
    }



    public void setUserId(String userId) {
        this.userId = userId;
    }



}
