/*
 * One entry of a journey's pathway, decoded by Gson. It carries its index, lock, enabled and
 * milestone flags, logo and titles, star count, a completion flag, and the step it opens as a Step
 * under metadata.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PathWay {

    /**
     * The flags and index are Float wrappers, so a JSON 1 arrives as 1.0 and a missing key as
     * null; unbox them only after a null check.
     */
    @SerializedName("content_lock")
    @Expose
    private Float contentLock;
    @SerializedName("is_enabled")
    @Expose
    private Float isEnabled;
    @SerializedName("index")
    @Expose
    private Float index;
    @SerializedName("is_milestone")
    @Expose
    private Float isMilestone;
    @SerializedName("metadata")
    @Expose
    private Step metadata;
    @SerializedName("logo")
    @Expose
    private String logo;
    /**
     * Primitives fall back to defaults when their key is absent: numOfStarEarned becomes 0 and
     * isCompleted becomes false, so a missing value cannot be told apart from a real zero or
     * false.
     */
    @SerializedName("num_of_star_earned")
    @Expose
    private int numOfStarEarned;
    @SerializedName("is_completed")
    @Expose
    private boolean isCompleted;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("variant_id")
    @Expose
    private String variantId;
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("card_title")
    @Expose
    private String cardTitle;


    public String getCardTitle() {
        return cardTitle;
    }

    public Float getContentLock() {
        return contentLock;
    }

    public Float getIndex() {
        return index;
    }

    public Float getIsMilestone() {
        return isMilestone;
    }

    public String getJourneyId() {
        return journeyId;
    }

    public String getLogo() {
        return logo;
    }

    public Step getMetadata() {
        return metadata;
    }

    public String getTitle() {
        return title;
    }

    public String getVariantId() {
        return variantId;
    }

    public int getNumOfStarEarned() {
        return numOfStarEarned;
    }
}
