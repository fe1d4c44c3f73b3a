package com.sydalin.garrotec.legacy.data.retrofit.models.userData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class is a data model class which stores practice data received from the server for a userId.
 */
public class UserPracticeData {

    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("created_timestamp")
    private String createdTimestamp;
    @Expose
    @SerializedName("lesson_id")
    private String lessonId;
    @Expose
    @SerializedName("module_id")
    private String moduleId;
    @Expose
    @SerializedName("course_id")
    private String courseId;
    @Expose
    @SerializedName("tradition_id")
    private String traditionId;
    @Expose
    @SerializedName("media_id")
    private String mediaId;
    @Expose
    @SerializedName("score")
    private double score;
    @Expose
    @SerializedName("rec_media_type")
    private String recMediaType;
    @Expose
    @SerializedName("lesson_len_ms")
    private int lessonLenMs;
    @Expose
    @SerializedName("num_loops")
    private int numLoops;
    @Expose
    @SerializedName("s3_pitch_file_key")
    private String s3PitchFileKey;
    @Expose
    @SerializedName("s3_feedback_file_key")
    private String s3FeedbackFileKey;
    @Expose
    @SerializedName("s3_audio_file_key")
    private String s3AudioFileKey;
    @Expose
    @SerializedName("is_archived")
    private boolean archived;
    @Expose
    @SerializedName("is_headphones_connected")
    private boolean headphonesConnected;
    @Expose
    @SerializedName("lesson_type")
    private String lessonType;
    @Expose
    @SerializedName("lesson_shruti_id")
    private String lessonShrutiId;
    @Expose
    @SerializedName("session_name")
    private String sessionName;
    @Expose
    @SerializedName("updated_timestamp")
    private String updatedTimestamp;
    @Expose
    @SerializedName("psd_category")
    private String psdCategory;
    @Expose
    @SerializedName("media_type")
    private String mediaType;
    @Expose
    @SerializedName("total_practice_time_ms")
    private int totalPracticeTimeMs;
    @Expose
    @SerializedName("practice_type")
    private String practiceType;
    @Expose
    @SerializedName("is_full_practice_done")
    private boolean fullPracticeDone;

    /**
     * Returns the course id associated with the user data.
     *
     * @return courseId The course ID associated with the user data.
     */
    public String getCourseId() {
        return courseId;
    }

    /**
     * Returns the timestamp of when the user data was created.
     *
     * @return createdTimestamp The timestamp of when the user data was created.
     */
    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    /**
     * Returns whether the user data is archived or not.
     *
     * @return archived True if the user data is archived, false otherwise.
     */
    public boolean isArchived() {
        return archived;
    }

    /**
     * Returns whether headphones were connected during the user's practice session.
     *
     * @return headphonesConnected True if headphones were connected, false otherwise.
     */
    public boolean isHeadphonesConnected() {
        return headphonesConnected;
    }

    /**
     * Retrieves the unique identifier for the lesson.
     *
     * @return The lesson ID.
     */
    public String getLessonId() {
        return lessonId;
    }

    /**
     * Retrieves the length of the lesson in milliseconds.
     *
     * @return The length of the lesson in milliseconds.
     */
    public int getLessonLenMs() {
        return lessonLenMs;
    }

    /**
     * Retrieves the shruti ID of the lesson.
     *
     * @return The lesson shruti ID.
     */
    public String getLessonShrutiId() {
        return lessonShrutiId;
    }

    /**
     * Retrieves the type of lesson.
     *
     * @return The lesson type.
     */
    public String getLessonType() {
        return lessonType;
    }

    /**
     * Retrieves the unique identifier for the media associated with the lesson.
     *
     * @return The media ID.
     */
    public String getMediaId() {
        return mediaId;
    }

    /**
     * Retrieves the unique identifier for the module that the lesson belongs to.
     *
     * @return The module ID.
     */
    public String getModuleId() {
        return moduleId;
    }

    /**
     * Retrieves the number of loops completed during practice.
     *
     * @return The number of loops.
     */
    public int getNumLoops() {
        return numLoops;
    }

    /**
     * Retrieves the type of practice.
     *
     * @return The practice type.
     */
    public String getPracticeType() {
        return practiceType;
    }

    /**
     * Retrieves the type of recorded media.
     *
     * @return The recorded media type.
     */
    public String getRecMediaType() {
        return recMediaType;
    }

    /**
     * Retrieves the S3 key for the practice audio file.
     *
     * @return The S3 audio file key.
     */
    public String getS3AudioFileKey() {
        return s3AudioFileKey;
    }

    /**
     * Retrieves the S3 key for the practice feedback file.
     *
     * @return The S3 feedback file key.
     */
    public String getS3FeedbackFileKey() {
        return s3FeedbackFileKey;
    }

    /**
     * Retrieves the S3 key for the practice pitch file.
     *
     * @return The S3 pitch file key.
     */
    public String getS3PitchFileKey() {
        return s3PitchFileKey;
    }

    /**
     * Retrieves the score achieved during practice.
     *
     * @return The score.
     */
    public double getScore() {
        return score;
    }

    /**
     * Retrieves the session name.
     *
     * @return The session name.
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * Retrieves the total practice time in milliseconds.
     *
     * @return The total practice time in milliseconds.
     */
    public int getTotalPracticeTimeMs() {
        return totalPracticeTimeMs;
    }

    /**
     * Retrieves the tradition ID.
     *
     * @return The tradition ID.
     */
    public String getTraditionId() {
        return traditionId;
    }

    /**
     * Retrieves the user ID.
     *
     * @return The user ID.
     */
    public String getUserId() {
        return userId;
    }

}
