/*
 * Holds the parameters of one practice lesson: the ids of its lesson, module, course and parent
 * shruti, its names, its type and its flags. Gson reads and writes these fields. The annotated
 * private fields use their @SerializedName keys, and callers reach them through final getters and
 * setters. The public score, numTimes, lessonType and lessonTimeContribution fields have no
 * @Expose. A Gson instance built to require @Expose skips them; any other Gson maps them by their
 * field names.
 */
package com.sydalin.garrotec.legacy.internal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PractiseLessonParams {
    @SerializedName("lessonId")
    @Expose
    private String lessonId;
    @SerializedName("moduleId")
    @Expose
    private String moduleId;
    @SerializedName("courseId")
    @Expose
    private String courseId;

    /**
     * Plain public fields that callers read and write directly, with no accessors.
     */
    public float score;
    public int numTimes;
    public String lessonType;
    public int lessonTimeContribution;

    @SerializedName("parentShrutiId")
    @Expose
    private String parentShrutiId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * The JSON key isWarmup maps to the field warmup. Renaming the field keeps the JSON format,
     * but renaming the key changes it.
     */
    @SerializedName("isWarmup")
    @Expose
    private boolean warmup;
    @SerializedName("isVitalBased")
    @Expose
    private boolean vitalBased;
    /**
     * Gson builds the object through the no-argument constructor, so these initializers run. A
     * JSON object without these keys leaves attempted false and userBestScore at -1.
     */
    @Expose
    @SerializedName("isAttempted")
    private boolean attempted = false;
    @Expose
    @SerializedName("userBestScore")
    private double userBestScore = -1;


    /**
     * The no-argument constructor that lets Gson create the object with its field initializers
     * applied.
     */
    public PractiseLessonParams() {
    }


    public final String getCourseId() {
        return courseId;
    }

    public final String getLessonId() {
        return lessonId;
    }

    public final String getModuleId() {
        return moduleId;
    }

    public final String getName() {
        return name;
    }

    public final String getParentShrutiId() {
        return parentShrutiId;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final boolean isWarmup() {
        return warmup;
    }

    public final void setWarmup(boolean warmup) {
        this.warmup = warmup;
    }

    public final void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public final void setVitalBased(boolean vitalBased) {
        this.vitalBased = vitalBased;
    }

    public final void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public final void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setParentShrutiId(String parentShrutiId) {
        this.parentShrutiId = parentShrutiId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The labels keep an m prefix that the field names lack, and percentile is always printed
        // as 0.0.
        return "PractiseLessonParams{" +
                "mLessonId='" + lessonId + '\'' +
                ", mModuleId='" + moduleId + '\'' +
                ", mCourseId='" + courseId + '\'' +
                ", mScore=" + score +
                ", mNumTimes=" + numTimes +
                ", mLessonType='" + lessonType + '\'' +
                ", mLessonTimeContribution=" + lessonTimeContribution +
                ", mParentShrutiId='" + parentShrutiId + '\'' +
                ", mTitle='" + title + '\'' +
                ", mName='" + name + '\'' +
                ", mType=" + type +
                ", isWarmup=" + warmup +
                ", mIsVitalBased=" + vitalBased +
                ", mIsAttempted=" + attempted +
                ", mUserBestScore=" + userBestScore +
                ", percentile=" + 0.0 +
                '}';
    }
}
