/*
 * Gson request body for the audio handling call. The caller sets the request type, file key,
 * lesson, user id and user type, and platform is fixed at android.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 Sample:
 {
     "request_type": "upload_link",
     "file_key": "4b9ccff4-1b21-4edb-9c3e-9e8b8026f39c.wav"
 }
 The above one is the request
 */
public class AudioHandlingRequest {

    @SerializedName("request_type")
    @Expose
    private String requestType;

    @SerializedName("file_key")
    @Expose
    private String fileKey;

    @SerializedName("lesson_id")
    @Expose
    private String lessonId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("user_type")
    @Expose
    private String userType;

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * There is no setter, so this stays android for every request built through this class.
     */
    @SerializedName("platform")
    @Expose
    private String platform = "android";

    @Override
    public String toString() {
        // Logs only the request type, file key and user id; the lesson, user type and platform are
        // left out.
        return "AudioHandlingRequest{" +
                "requestType='" + requestType + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
