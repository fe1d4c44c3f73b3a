/*
 * Request body asking for one step's details, identified by user, journey and step uid plus the
 * platform; callers set each field before Gson serializes it.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStepDetailsRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("step_uid")
    @Expose
    private String stepUid;
    @SerializedName("platform")
    @Expose
    private String platform;


    public void setJourneyId(String journeyId) {
        this.journeyId = journeyId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStepUid(String stepUid) {
        this.stepUid = stepUid;
    }

    /**
     * A field left unset stays null, and Gson omits null fields from its output unless its
     * instance enables serializeNulls.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
