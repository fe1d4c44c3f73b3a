package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Title and subtitle of the last lesson the user practised, under last_lesson in the profile.
 */
public class LastLesson {

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
}
