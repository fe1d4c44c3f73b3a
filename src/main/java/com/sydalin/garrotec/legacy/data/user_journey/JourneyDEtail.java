/*
 * Journey summary that Gson decodes from the journey_detail key of a journey-step reply.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JourneyDEtail {

    @SerializedName("is_enabled")
    @Expose
    private Integer isEnabled;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("purchase_based_course_id")
    @Expose
    private String purchaseBasedCourseId = null;
    @SerializedName("variant_id")
    @Expose
    private String variantId;
    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Returns the journey_id value, though the getter's name differs from the field's.
     */
    public String getId() {
        return journeyId;
    }

    /**
     * This is null when the reply omits purchase_based_course_id or sends it as null.
     */
    public String getPurchaseBasedCourseId() {
        return purchaseBasedCourseId;
    }

}
