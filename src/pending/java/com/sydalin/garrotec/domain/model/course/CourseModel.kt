package com.sydalin.garrotec.domain.model.course

import com.sydalin.garrotec.legacy.data.retrofit.models.content.CourseDetail
import com.sydalin.garrotec.legacy.data.retrofit.models.content.CourseObjective
import com.sydalin.garrotec.legacy.data.retrofit.models.content.CourseSocialCues
import com.sydalin.garrotec.legacy.data.retrofit.models.content.LessonProgress

/**
 * equals and hashCode compare moduleIdsArr by array reference and ignore all properties declared
 * in the body.
 */
data class CourseModel(
    val _id: String,
    val courseTitle: String,
    var imageUrl: String?,
    val description: String?,
    val lastUpdated: Int?,
    val artists: String?,
    val numAudioLessons: Int,
    val moduleIdsArr: Array<String>?,
    var thumbnailUrl: String? = null,
    var courseIntroVideo: String? = null,
) {
    var lessonSummaries: ArrayList<Summarization>? = null
    var isCompleted: Boolean? = null
    var isSaved: Boolean? = null
    var rating : Double? = null
    var objective: CourseObjective? = null
    var socialCues: List<CourseSocialCues>? = null
    var lessonProgress: List<LessonProgress>? = null

    /**
     * Copies only the constructor fields and lessonSummaries from course; the other body
     * properties come from courseDetails.
     */
    constructor(course: CourseModel, courseDetails: CourseDetail) : this(
        _id = course._id,
        courseTitle = course.courseTitle,
        imageUrl = course.imageUrl,
        description = course.description,
        lastUpdated = course.lastUpdated,
        artists = course.artists,
        numAudioLessons = course.numAudioLessons,
        moduleIdsArr = course.moduleIdsArr,
    ) {
        isCompleted = courseDetails.isCompleted
        isSaved = courseDetails.isSaved
        rating = courseDetails.courseProgress
        lessonSummaries = course.lessonSummaries
        // Replaces course.imageUrl with the detail thumbnail URL instead of keeping the course
        // image.
        imageUrl = courseDetails.thumbnailUrl
        thumbnailUrl = courseDetails.thumbnailUrl
        courseIntroVideo = courseDetails.courseIntroVideo
        objective = courseDetails.objective
        socialCues = courseDetails.socialCues
        lessonProgress = courseDetails.lessonProgress
    }
}
