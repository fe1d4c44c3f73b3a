/*
 * Gson request body for saving a general chat message. The caller fills in the chat document, the
 * user, the message type, and either text or an audio link with its duration. Course, module and
 * lesson context are optional. The commented sample shows the expected shape, with unused context
 * fields sent as empty strings. Two fields have no setter: submission_id stays null and
 * client_written keeps its default of true.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
    "chat_document_id": "solo_singing_1",
    "user_id": "guru_001",
    "user_type": "mentor",
    "message_type": "text",
    "text_message": "Great effort! Work on your pitch steadiness and vowel clarity.",
    "audio_file_link": "",
    "course_id": "",
    "module_id": "module_intro",
    "lesson_id": "",
    "platform": "android"
 */
public class GeneralChatHandlingRequest {
    /**
     * There is no setter, so this stays null in requests built by this class and appears only in
     * toString.
     */
    @SerializedName("submission_id")
    @Expose
    private String submissionId;
    @SerializedName("chat_document_id")
    @Expose
    private String chatDocumentId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_type")
    @Expose
    private String userType;
    /**
     * Any string is accepted here; nothing ties it to which of text_message or audio_file_link is
     * filled.
     */
    @SerializedName("message_type")
    @Expose
    private String messageType;
    @SerializedName("text_message")
    @Expose
    private String textMessage;
    @SerializedName("audio_file_link")
    @Expose
    private String audioFileLink;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("module_id")
    @Expose
    private String moduleId;
    @SerializedName("lesson_id")
    @Expose
    private String lessonId;
    /**
     * There is no default here, unlike AudioHandlingRequest; it stays null until setPlatform is
     * called.
     */
    @SerializedName("platform")
    @Expose
    private String platform;
    /**
     * Defaults to true and has no accessor, so every request built here sends true.
     */
    @SerializedName("client_written")
    @Expose
    private boolean clientWritten = true;
    /**
     * A primitive, so it is always present in the object and is sent as 0.0 when no duration was
     * set.
     */
    @SerializedName("audio_duration")
    @Expose
    private double audioDuration = 0.0;

    public double getAudioDuration() {
        return audioDuration;
    }

    /**
     * Declared after the getters but serialized like the other fields.
     */
    @SerializedName("lesson_name")
    @Expose
    private String lessonName;

    public String getAudioFileLink() {
        return audioFileLink;
    }

    public String getChatDocumentId() {
        return chatDocumentId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setAudioDuration(double audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioFileLink(String audioFileLink) {
        this.audioFileLink = audioFileLink;
    }

    public void setChatDocumentId(String chatDocumentId) {
        this.chatDocumentId = chatDocumentId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public String toString() {
        // Lists every field except client_written.
        return "GeneralChatHandlingRequest{" +
                "submissionId='" + submissionId + '\'' +
                ", chatDocumentId='" + chatDocumentId + '\'' +
                ", userId='" + userId + '\'' +
                ", userType='" + userType + '\'' +
                ", messageType='" + messageType + '\'' +
                ", textMessage='" + textMessage + '\'' +
                ", audioFileLink='" + audioFileLink + '\'' +
                ", courseId='" + courseId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", platform='" + platform + '\'' +
                ", audioDuration=" + audioDuration +
                ", lessonName='" + lessonName + '\'' +
                '}';
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
