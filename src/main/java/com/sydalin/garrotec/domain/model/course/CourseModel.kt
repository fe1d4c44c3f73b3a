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
    var lessonSummaries: ArrayList<ModuleModel>? = null
    var isCompleted: Boolean? = null
    var isSaved: Boolean? = null
    var rating : Double? = null
    var objective: CourseObjective? = null
    var socialCues: List<CourseSocialCues>? = null
    var lessonProgress: List<LessonProgress>? = null

    /**
     * What the details screens add to the course: whether the user is enrolled (it is among the
     * active courses), whether it is locked behind premium (content_lock), its practice plan
     * (journey) and that plan's milestones and steps.
     */
    var isEnrolled: Boolean? = null
    var isPremium: Boolean = false
    var hasJourney: Boolean? = null
    var milestones: List<MilestoneModel>? = null
    var steps: List<StepModel>? = null

    // The course under the names the details screens read it by.
    val id: String get() = _id
    val uid: String get() = _id
    val documentId: String get() = _id
    val title: String get() = courseTitle
    val name: String get() = courseTitle
    val instructors: String? get() = artists
    val courseImage: String? get() = imageUrl
    val courseObjective: CourseObjective? get() = objective
    val completed: Boolean? get() = isCompleted
    val isBookmarked: Boolean? get() = isSaved
    /** The course progress, a fraction from 0 to 1, kept in rating as the course detail gives it. */
    val progress: Double? get() = rating
    val enrolled: Boolean? get() = isEnrolled
    val premium: Boolean get() = isPremium
    val hasPracticePlan: Boolean? get() = hasJourney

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
        isCompleted = courseDetails.completed
        isSaved = courseDetails.saved
        rating = courseDetails.courseProgress
        lessonSummaries = course.lessonSummaries
        // Replaces course.imageUrl with the detail thumbnail URL instead of keeping the course
        // image.
        imageUrl = courseDetails.thumbnailUrl
        thumbnailUrl = courseDetails.thumbnailUrl
        courseIntroVideo = courseDetails.courseIntroVideo
        objective = courseDetails.objective
        socialCues = courseDetails.socialCues?.filterNotNull()
        lessonProgress = courseDetails.lessonProgress
    }
}
