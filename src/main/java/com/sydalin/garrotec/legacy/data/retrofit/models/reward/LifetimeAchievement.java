/*
 * Gson model for one achievement together with the user's progress on it. Scalar details sit
 * alongside lists named granularity, activity, activity_condition, achieved_point and
 * required_point, all filled straight from the JSON. Progress and UserAchievement hold lists of
 * these, and AdapterItem groups them for display. Getters return the stored field itself, so
 * callers share the same list instance.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LifetimeAchievement {

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("tier")
    @Expose
    private Integer tier;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("arrangement_order")
    @Expose
    private Integer arrangementOrder;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The explicit null initializers on the list fields mean a reply that lacks the key leaves the
     * field null, not an empty list.
     */
    @SerializedName("granularity")
    @Expose
    private List<String> granularity = null;

    @SerializedName("activity")
    @Expose
    private List<String> activity = null;

    @SerializedName("activity_condition")
    @Expose
    private List<String> activityCondition = null;

    /**
     * Per-entry achieved counts. getAchievedPoint() can return null, so callers must check before
     * indexing or pairing it with requiredPoint.
     */
    @SerializedName("achieved_point")
    @Expose
    private List<Integer> achievedPoint = null;

    /**
     * Per-entry required counts, returned unchanged by getRequiredPoint(); nothing here checks
     * that its length matches achievedPoint.
     */
    @SerializedName("required_point")
    @Expose
    private List<Integer> requiredPoint = null;

    public List<Integer> getAchievedPoint() {
        return achievedPoint;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Integer> getRequiredPoint() {
        return requiredPoint;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Only uid and imageUrl are wrapped in quotes. Category, title and description print bare,
        // and each list prints through its own toString, for example [1, 2].
        return "LifetimeAchievement{" +
                "uid='" + uid + '\'' +
                ", category=" + category +
                ", tier=" + tier +
                ", imageUrl='" + imageUrl + '\'' +
                ", arrangementOrder=" + arrangementOrder +
                ", title=" + title +
                ", description=" + description +
                ", granularity=" + granularity +
                ", activity=" + activity +
                ", activityCondition=" + activityCondition +
                ", achievedPoint=" + achievedPoint +
                ", requiredPoint=" + requiredPoint +
                '}';
    }
}
