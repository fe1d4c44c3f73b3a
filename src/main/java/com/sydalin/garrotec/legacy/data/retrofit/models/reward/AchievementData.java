/*
 * Gson response model for one achievement, holding its id, title, description, category, tier,
 * image URL and display order. Gson fills the private fields from the snake_case JSON keys named
 * in each @SerializedName. Callers read them through getters only. RewardLoggedResponse holds a
 * list of these under its "achievement" key.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AchievementData {

    @SerializedName("uid")
    @Expose
    private String uid;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Boxed Integer, so a missing or null "tier" key leaves this null and getTier() returns null
     * rather than 0; unboxing it without a check throws NullPointerException.
     */
    @SerializedName("tier")
    @Expose
    private Integer tier;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    /**
     * Read from "arrangement_order"; like tier it is a boxed Integer and stays null when the key
     * is absent.
     */
    @SerializedName("arrangement_order")
    @Expose
    private Integer arrangementOrder;

    public Integer getArrangementOrder() {
        return arrangementOrder;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getTier() {
        return tier;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and the two Integer fields without them, so a
        // missing string shows as 'null' and a missing number as null.
        return "AchievementData{" +
                "uid='" + uid + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", category='" + category + '\'' +
                ", tier=" + tier +
                ", imageUrl='" + imageUrl + '\'' +
                ", arrangementOrder=" + arrangementOrder +
                '}';
    }
}
