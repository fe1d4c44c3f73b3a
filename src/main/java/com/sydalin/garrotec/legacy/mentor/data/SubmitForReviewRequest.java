/*
 * Request body that submits a recorded practice for review. The caller fills in the user,
 * platform, audio file link, active tradition, course, module and lesson ids, and a submission
 * name through the setters, and Gson writes each value under its snake_case key. Nothing is
 * checked or defaulted here, so any setter left uncalled leaves its field null. Gson by default
 * omits null fields from the JSON.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitForReviewRequest {

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("platform")
    private String platform;

    /**
     * Holds only a link string to the recorded audio. No uploading happens in this class.
     */
    @Expose
    @SerializedName("audio_file_link")
    private String audioFileLink;

    @Expose
    @SerializedName("active_user_tradition")
    private String activeUserTradition;

    /**
     * The course, module and lesson ids are plain strings sent exactly as given. Nothing here
     * checks that they refer to each other.
     */
    @Expose
    @SerializedName("course_id")
    private String courseId;

    @Expose
    @SerializedName("module_id")
    private String moduleId;

    @Expose
    @SerializedName("lesson_id")
    private String lessonId;

    @Expose
    @SerializedName("submission_name")
    private String submissionName;

    public void setActiveUserTradition(String activeUserTradition) {
        this.activeUserTradition = activeUserTradition;
    }

    public void setAudioFileLink(String audioFileLink) {
        this.audioFileLink = audioFileLink;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSubmissionName(String submissionName) {
        this.submissionName = submissionName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SubmitForReviewRequest{" +
                "userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                ", audioFileLink='" + audioFileLink + '\'' +
                ", activeUserTradition='" + activeUserTradition + '\'' +
                ", courseId='" + courseId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                '}';
    }
}
