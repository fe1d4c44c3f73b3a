package com.sydalin.garrotec.legacy.data.retrofit.models.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class is a data model class which stores the response from the server for a userId.
 * It stores the practice data associated with a userId, a message response code, and a message.
 */
public class UserPracticeDataResponse {

    @SerializedName("message_code")
    @Expose
    private int messageCode;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Returns a list of user practice data from the server.
     * @return A list of UserPracticeData objects containing the user's practice data.
     */
    public List<UserPracticeData> getUserPracticeList() {
        List<UserPracticeData> practiceDataList = null;
        try{
            if(null != data)
                practiceDataList = data.getPracticeData();
        }catch(Exception ignored){

        }
        return practiceDataList;
    }
}
