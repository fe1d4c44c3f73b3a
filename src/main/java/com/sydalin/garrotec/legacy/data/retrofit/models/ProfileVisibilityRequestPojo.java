/*
 * Request body for the visibility toggle; the setters fill fields that Gson writes under their
 * SerializedName keys.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileVisibilityRequestPojo {

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Stays null if never set, and Gson by default leaves null fields out of the JSON.
     */
    @SerializedName("make_private")
    @Expose
    private Boolean makePrivate;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMakePrivate(Boolean makePrivate) {
        this.makePrivate = makePrivate;
    }
}
