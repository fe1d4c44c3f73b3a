/*
 * Personal details nested in the profile reply: email, names, visibility flag, known languages,
 * primary genre and image URL, all read by Gson. Getters cover the names, image, languages and
 * visibility. Only the language list and genre have setters, so callers can change those two after
 * parsing.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDetails {

    public String getFirstName() {
        return firstName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getKnownLanguage() {
        return knownLanguage;
    }

    public String getLastName() {
        return lastName;
    }

    public Boolean getIsPublic() { return isPublic;}

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("first_name")
    @Expose
    private String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    /**
     * As a boxed Boolean this can be null, not just true or false, so unboxing it when the key is
     * absent throws.
     */
    @SerializedName("is_public")
    @Expose
    private Boolean isPublic;

    /**
     * The explicit null matches Java's default for a field. When the reply omits the key, the list
     * stays null rather than empty.
     */
    @SerializedName("known_language")
    @Expose
    private List<String> knownLanguage = null;

    @SerializedName("primary_genre")
    @Expose
    private String primaryGenre = null;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    /**
     * Stores the given list reference as is, so the caller and this object share the same list.
     */
    public void setKnownLanguage(List<String> knownLanguage) {
        this.knownLanguage = knownLanguage;
    }

    public void setPrimaryGenre(String primaryGenre) {
        this.primaryGenre = primaryGenre;
    }
}
