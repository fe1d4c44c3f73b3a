/*
 * Gson model carrying one language id that the caller sets; it is serialized as language_id, and
 * toString prints it.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KnownLanguage {
    @SerializedName("language_id")
    @Expose
    private String languageId;

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    @Override
    public String toString() {
        return "KnownLanguage{" +
                "languageId='" + languageId + '\'' +
                '}';
    }
}
