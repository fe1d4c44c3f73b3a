/*
 * Holds a current multiplier, its maximum and the days until the next one, read by Gson from
 * snake_case keys. Each value is a boxed Integer that is null when its key is missing.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Multipliers {

    public Integer getMaxMultiplier() {
        return maxMultiplier;
    }

    public Integer getMultiplier() {
        return multiplier;
    }

    @SerializedName("max_multiplier")
    @Expose
    private Integer maxMultiplier;
    @SerializedName("multiplier")
    @Expose
    private Integer multiplier;
    /**
     * Parsed from the reply, but no getter returns this value.
     */
    @SerializedName("remaining_days_till_next_multiplier")
    @Expose
    private Integer remainingDaysTillNextMultiplier;
}
