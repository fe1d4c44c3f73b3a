/*
 * Request body holding a single journey id under the key journey_id, with no setter or constructor
 * to fill it.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserJourneyTestsRequest {
    @SerializedName("journey_id")
    @Expose
    private String journeyId;

}
