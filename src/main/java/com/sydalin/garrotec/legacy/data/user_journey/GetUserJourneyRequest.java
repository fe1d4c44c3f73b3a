/*
 * Request body carrying a user id and a platform under snake_case JSON keys; it has no setters or
 * constructor.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetUserJourneyRequest {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("platform")
    @Expose
    private String platform;
}
