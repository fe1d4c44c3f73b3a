/*
 * Gson model pairing one activity name with a list of event names.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardEventListResponse {

    @SerializedName("activity")
    @Expose
    private String activity;

    /**
     * Null when "events" is absent. getEvents() returns this same reference, so changes made by a
     * caller are seen by every later reader.
     */
    @SerializedName("events")
    @Expose
    private List<String> events = null;

    public String getActivity() {
        return activity;
    }

    public List<String> getEvents() {
        return events;
    }

    @Override
    public String toString() {
        // Example output: RewardEventListResponse{activity='x', events=[a, b]}.
        return "RewardEventListResponse{" +
                "activity='" + activity + '\'' +
                ", events=" + events +
                '}';
    }
}
