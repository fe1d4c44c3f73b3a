/*
 * Gson target for a journey-step reply: the journey's details, its pathway of PathWay entries, and
 * a message with a numeric code. Each field keeps null when its key is missing, including pathway,
 * which then is null rather than an empty list.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetJourneyStepResponse
{
    @SerializedName("journey_detail")
    @Expose
    private JourneyDEtail journeyDetail;
    @SerializedName("pathway")
    @Expose
    private List<PathWay> pathway = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_code")
    @Expose
    private Integer messageCode;

    public JourneyDEtail getJourneyDetail()
    {
        return journeyDetail;
    }

    public String getMessage()
    {
        return message;
    }

    public Integer getMessageCode()
    {
        return messageCode;
    }

    public List<PathWay> getPathway()
    {
        return pathway;
    }

}
