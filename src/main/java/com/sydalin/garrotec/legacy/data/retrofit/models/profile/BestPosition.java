/*
 * Gson-read pair of a numeric position and the granularity string it applies to. Both are null
 * when the reply omits them.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BestPosition {

    public String getGranularity() {
        return granularity;
    }

    public Integer getPosition() {
        return position;
    }

    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("granularity")
    @Expose
    private String granularity;
}
