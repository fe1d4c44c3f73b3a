/*
 * Carries one StepDetails plus a message and a numeric code, decoded by Gson; step is null when
 * the reply has no step key.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
To get response for get step details
 */
public class GetStepResponse {
    @SerializedName("step")
    @Expose
    private StepDetails step;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;


    public Integer getMessageCode() {
        return messageCode;
    }

    public StepDetails getStep() {
        return step;
    }



}
