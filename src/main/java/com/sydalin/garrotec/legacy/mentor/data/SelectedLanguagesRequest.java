/*
 * Request body that sends the languages a user has chosen. Callers set the user id and a list of
 * KnownLanguage entries, and Gson writes them under user_id and known_languages.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectedLanguagesRequest {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("known_languages")
    private List<KnownLanguage> knownLanguages;

    /**
     * Stores the caller's list by reference, so later changes to that list show up when the
     * request is serialised.
     */
    public void setKnownLanguages(List<KnownLanguage> knownLanguages) {
        this.knownLanguages = knownLanguages;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SelectedLanguagesRequest{" +
                "userId='" + userId + '\'' +
                ", knownLanguages=" + knownLanguages +
                '}';
    }
}
