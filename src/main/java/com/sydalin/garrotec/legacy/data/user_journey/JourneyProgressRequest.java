/*
 * Request body pairing a user id with a journey id; it has no setters, so only reflection such as
 * Gson fills it.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JourneyProgressRequest {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
}
