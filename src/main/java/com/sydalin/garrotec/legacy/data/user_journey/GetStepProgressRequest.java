/*
 * Request body with user, journey and step ids; with no setters or constructor, its fields can be
 * filled only by reflection, such as Gson.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStepProgressRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("step_uid")
    @Expose
    private String stepUid;

}
