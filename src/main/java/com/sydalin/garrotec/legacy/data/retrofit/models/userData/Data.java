package com.sydalin.garrotec.legacy.data.retrofit.models.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class is a data model class which stores practice data received from the server for a userId.
 * It is a list of UserPracticeData.
 */
public class Data {

    @SerializedName("practice_data")
    @Expose
    private List<UserPracticeData> practiceData = null;

    public List<UserPracticeData> getPracticeData() {
        return practiceData;
    }
}
