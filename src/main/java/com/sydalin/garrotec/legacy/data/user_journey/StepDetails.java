/*
 * Full step record decoded by Gson from a step-details reply: index and flags, logo, journey and
 * variant ids, objectives, uid, title, and the MetaDetaDetails holding its exercises and target
 * songs. getStepDetails and getMetadata both return that metadata, and getStepTitle and getTitle
 * both return title. toString prints every field.
 */
package com.sydalin.garrotec.legacy.data.user_journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable requires the nested MetaDetaDetails to be Serializable as well, and it is.
 */
public class StepDetails implements Serializable {
    @SerializedName("metadata")
    @Expose
    private MetaDetaDetails metadata;
    @SerializedName("index")
    @Expose
    private Float index;
    @SerializedName("content_lock")
    @Expose
    private Float contentLock;
    @SerializedName("is_enabled")
    @Expose
    private Float isEnabled;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("is_milestone")
    @Expose
    private Float isMilestone;
    @SerializedName("journey_id")
    @Expose
    private String journeyId;
    @SerializedName("variant_id")
    @Expose
    private String variantId;
    @SerializedName("objectives")
    @Expose
    private String objectives;
    /**
     * This is decoded from the key uid, whereas the request classes send a step's id as step_uid.
     */
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("title")
    @Expose
    private String title;

    public String getUid() {
        return uid;
    }

    public String getObjectives() {
        return objectives;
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

    public MetaDetaDetails getMetadata() {
        return metadata;
    }

    /**
     * The step's exercises and target songs are in its metadata.
     */
    public MetaDetaDetails getStepDetails() {
        return metadata;
    }

    public String getStepTitle() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getVariantId() {
        return variantId;
    }

    @Override
    public String toString() {
        // This labels objectives as description, and metadata prints through Object's default
        // toString because MetaDetaDetails does not override it.
        return "StepDetails{" +
                "metadata=" + metadata +
                ", index=" + index +
                ", contentLock=" + contentLock +
                ", isEnabled=" + isEnabled +
                ", logo='" + logo + '\'' +
                ", isMilestone=" + isMilestone +
                ", journeyId='" + journeyId + '\'' +
                ", variantId='" + variantId + '\'' +
                ", description='" + objectives + '\'' +
                ", uid='" + uid + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
