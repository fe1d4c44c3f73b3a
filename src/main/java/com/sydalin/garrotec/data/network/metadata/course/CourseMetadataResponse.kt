/*
 * Gson target for metadata replies, with lists of lesson, course, module, media, quiz and
 * self-reflection details under snake_case keys. Each list stays null when its key is absent, so
 * callers must null-check every one.
 */
package com.sydalin.garrotec.data.network.metadata.course

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.courses.detail.CourseInfo
import com.sydalin.garrotec.data.network.courses.detail.ModuleInfo
import com.sydalin.garrotec.legacy.dynamodb.model.Lesson
import com.sydalin.garrotec.legacy.dynamodb.model.Media
import com.sydalin.garrotec.legacy.internal.quiz.Quiz

class CourseMetadataResponse {
    @SerializedName("lesson_details")
    var lessonDetails: List<Lesson>? = null

    @SerializedName("course_details")
    var courseDetails: List<CourseInfo>? = null

    @SerializedName("module_details")
    var moduleDetails: List<ModuleInfo>? = null

    @SerializedName("media_details")
    var mediaDetails: List<Media>? = null

    @SerializedName("quiz_details")
    var quizDetails: List<Quiz>? = null

    /**
     * Self-reflection entries reuse the Quiz type.
     */
    @SerializedName("self_reflection_details")
    var selfReflectionDetails: List<Quiz>? = null

}
