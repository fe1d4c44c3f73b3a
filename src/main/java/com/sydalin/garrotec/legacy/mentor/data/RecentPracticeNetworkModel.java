/*
 * Holds one recently practised lesson as Gson reads it from JSON. Each field maps to a snake_case
 * key through @SerializedName, and @Expose marks it for Gson instances that include only exposed
 * fields. Callers read the values through getters, and only the practice title can be replaced
 * after parsing. toString gives a one-line dump for logging.
 */
package com.sydalin.garrotec.legacy.mentor.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentPracticeNetworkModel {

    /**
     * The lesson, module and course identifiers arrive as strings. None is parsed or checked here,
     * so a key missing from the reply leaves its field null.
     */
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
    @SerializedName("practice_title")
    private String practiceTitle;
    @Expose
    @SerializedName("tradition_id")
    private String traditionId;
    @Expose
    @SerializedName("s3_audio_file_link")
    private String s3AudioFileLink;
    @Expose
    @SerializedName("s3_key")
    private String s3Key;
    /**
     * Kept as the raw string from the server, with no date parsing in this class.
     */
    @Expose
    @SerializedName("created_timestamp")
    private String createdTimestamp;

    public String getCourseId() {
        return courseId;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getPracticeTitle() {
        return practiceTitle;
    }

    public String getS3AudioFileLink() {
        return s3AudioFileLink;
    }

    public String getS3Key() {
        return s3Key;
    }

    public String getTraditionId() {
        return traditionId;
    }

    public void setPracticeTitle(String practiceTitle) {
        this.practiceTitle = practiceTitle;
    }

    @Override
    public String toString() {
        return "Practice{" +
                "lessonId='" + lessonId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", traditionId='" + traditionId + '\'' +
                ", s3AudioFileLink='" + s3AudioFileLink + '\'' +
                ", s3Key='" + s3Key + '\'' +
                ", createdTimeStamp='" + createdTimestamp + '\'' +
                '}';
    }
}
