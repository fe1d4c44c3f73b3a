/*
 * Name and timestamp of a practice as Gson reads them. The timestamp stays a raw string, so any
 * date handling is left to whoever calls getTimestamp.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastPractice {

    public String getName() {
        return name;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
}
