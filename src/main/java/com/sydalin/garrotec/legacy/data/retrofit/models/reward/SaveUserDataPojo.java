/*
 * Request body carrying a user's profile, install source, device token and locale details. Callers
 * fill it through setters before Gson serializes it. Every field is a string except appVersion.
 * Dates and timestamps are also passed as strings, in whatever format the caller supplies.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.reward;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveUserDataPojo {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("age_category")
    @Expose
    private String ageCategory;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("last_practice_timestamp")
    @Expose
    private String lastPracticeTimestamp;
    @SerializedName("primary_genre")
    @Expose
    private String primaryGenre;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("install_channel")
    @Expose
    private String installChannel;
    @SerializedName("install_campaign")
    @Expose
    private String installCampaign;
    @SerializedName("firebase_token")
    @Expose
    private String firebaseToken;

    //MotiveCategory.

    @SerializedName("motive_category")
    @Expose
    private String motiveCategory;
    /**
     * Has no setter, so every instance sends "android" unless the field is changed by reflection.
     */
    @SerializedName("platform")
    @Expose
    private String platform = "android";
    /**
     * Starts at 614 and keeps that value unless setAppVersion is called. Being a primitive int, it
     * is always present in the body and can never be null.
     */
    @SerializedName("app_version")
    @Expose
    private int appVersion = 614;
    /**
     * userName, country and language are separate fields from firstName, lastName and locale, and
     * each must be set on its own.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("language")
    @Expose
    private String language;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAgeCategory(String ageCategory) {
        this.ageCategory = ageCategory;
    }

    /**
     * Replaces the default of 614. For example, setAppVersion(700) sends "app_version": 700.
     */
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores the push token as given, with no check. If never set, the field stays null.
     */
    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInstallCampaign(String installCampaign) {
        this.installCampaign = installCampaign;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMotiveCategory(String motiveCategory) {
        this.motiveCategory = motiveCategory;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPrimaryGenre(String primaryGenre) {
        this.primaryGenre = primaryGenre;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
