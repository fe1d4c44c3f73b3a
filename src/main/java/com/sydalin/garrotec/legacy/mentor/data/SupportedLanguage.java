/*
 * One language offered for selection. Gson parses it from language_title, language_id and
 * is_primary, and it also has a selected flag that the list UI toggles.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportedLanguage {

    @Expose
    @SerializedName("language_title")
    private String languageTitle;

    @Expose
    @SerializedName("language_id")
    private String languageId;

    @Expose
    @SerializedName("is_primary")
    private boolean primary;
    /**
     * Marked transient so that Gson neither reads nor writes this UI-only flag. As a result, every
     * parsed language starts unselected, and the choice never travels in this object's JSON.
     */
    public transient boolean selected = false;

    public String getLanguageId() {
        return languageId;
    }

    public String getLanguageTitle() {
        return languageTitle;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "SupportedLanguage{" +
                "languageTitle='" + languageTitle + '\'' +
                ", languageId='" + languageId + '\'' +
                ", isPrimary=" + primary +
                '}';
    }
}
