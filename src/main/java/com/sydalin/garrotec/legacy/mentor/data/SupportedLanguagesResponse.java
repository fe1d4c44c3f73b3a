/*
 * Gson target for the list of offered languages, with a status message and code. Only the list has
 * a getter. It returns the parsed list object itself, which is null if supported_languages_list is
 * missing from the reply.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportedLanguagesResponse {

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("message_code")
    private Integer messageCode;

    @Expose
    @SerializedName("supported_languages_list")
    private List<SupportedLanguage> supportedLanguages;

    public List<SupportedLanguage> getSupportedLanguages() {
        return supportedLanguages;
    }

    @Override
    public String toString() {
        return "SupportedLanguagesResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", supportedLanguageList=" + supportedLanguages +
                '}';
    }

}
