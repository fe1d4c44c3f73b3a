/*
 * Request body sending a user id, a category and a first and last name. The names go out under the
 * keys "fName" and "lName", not the snake_case keys used by the other bodies.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadCategoryBody {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("fName")
    @Expose
    private String firstName;
    /**
     * Starts as a single space, so a body built without setLastName still carries "lName": " "
     * rather than leaving it null.
     */
    @SerializedName("lName")
    @Expose
    private String lastName = " ";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Overwrites that space default. Passing null here makes the field null.
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
