/*
 * Holds the course state that the get-course-details reply nests under course_detail: progress,
 * completed and saved flags, per-lesson progress, media links, social cues and objective. Gson
 * fills the fields by reflection, so the private setters keep callers read-only without blocking
 * decoding. equals, hashCode and toString cover all eight fields.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseDetail {

    /**
     * Nullable, so a reply without course_progress stays null rather than 0.0, while completed and
     * saved default to false instead.
     */
    @SerializedName("course_progress")
    @Expose
    var courseProgress: Double? = null
        private set

    @SerializedName("completed")
    @Expose
    var completed = false
        private set

    @SerializedName("saved")
    @Expose
    var saved = false
        private set

    @SerializedName("lesson_progress")
    @Expose
    var lessonProgress: List<LessonProgress>? = null
        private set

    @SerializedName("thumbnail_url")
    @Expose
    var thumbnailUrl: String? = null
        private set

    @SerializedName("course_intro_video")
    @Expose
    var courseIntroVideo: String? = null
        private set

    @SerializedName("social_cues")
    @Expose
    var socialCues: List<CourseSocialCues?>? = null
        private set

    @SerializedName("objective")
    @Expose
    var objective: CourseObjective? = null
        private set

    /**
     * Two details are equal only when all eight fields match; lessonProgress is compared in order,
     * entry by entry, through LessonProgress.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CourseDetail) return false

        if (courseProgress != other.courseProgress) return false
        if (completed != other.completed) return false
        if (saved != other.saved) return false
        if (lessonProgress != other.lessonProgress) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (courseIntroVideo != other.courseIntroVideo) return false
        if (socialCues != other.socialCues) return false
        if (objective != other.objective) return false

        return true
    }

    /**
     * Folds fields in the same order as equals with multiplier 31, where a null counts as 0 and
     * false as 1237. For an all-default object the value goes 0, then 1237, then 31*1237+1237 =
     * 39584, and later steps simply wrap on Int overflow.
     */
    override fun hashCode(): Int {
        var result = courseProgress?.hashCode() ?: 0
        result = 31 * result + completed.hashCode()
        result = 31 * result + saved.hashCode()
        result = 31 * result + (lessonProgress?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (courseIntroVideo?.hashCode() ?: 0)
        result = 31 * result + (socialCues?.hashCode() ?: 0)
        result = 31 * result + (objective?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels differ from the field names (isCompleted, isSaved, courseSocialCues,
     * courseObjective), so search logs by these labels.
     */
    override fun toString(): String {
        return "CourseDetail(" +
                "courseProgress=$courseProgress, " +
                "isCompleted=$completed, " +
                "isSaved=$saved, " +
                "lessonProgress=$lessonProgress, " +
                "thumbnailUrl=$thumbnailUrl, " +
                "courseIntroVideo=$courseIntroVideo, " +
                "courseSocialCues=$socialCues, " +
                "courseObjective=$objective" +
                ")"
    }

}
