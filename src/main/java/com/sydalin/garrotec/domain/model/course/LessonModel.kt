package com.sydalin.garrotec.domain.model.course

import com.sydalin.garrotec.legacy.internal.Media
import java.io.Serializable

data class LessonModel(
    val _id: String = "",
    val moduleId: String?,
    val title: String,
    val description: String?,
    val lessonType: String?,
    val imageUrl: String?,
    val youtubeUrl: String?,
    val thumbnailUrl: String?,
    val timestamps: List<Double>?,
    val media: List<Media>?,
    val checkList: ArrayList<String>? = null,
    var shrutiIdsIdsArr: List<String>? = null,
    var parentShrutisIdsArr: List<String>? = null,
    var bpm: Double = 0.0
) : Serializable {
    /**
     * Properties declared in the body are left out of equals, hashCode and copy.
     */
    var extraInfo: String? = null
    var flags = 0
    var subtitle: String? = null
    var level: Int = 0
    var duration: Double = 0.0
    var unlockHistoryDetails: Any? = null

    /** Stars earned on the lesson, shown by the lesson rows' rating bar. */
    var rating: Float = 0f

    /** The lesson's id under the name the screens use. */
    val lessonId: String get() = _id

    /**
     * The course the lesson was read for, when the mapper is given one.
     */
    var courseId: String? = null

    /**
     * String fields become empty, media and timestamps become null, and bpm is 0.0.
     */
    constructor() : this("", "", "", "", "", "", "", "", null, null)

    companion object {
        // Any type not listed counts as audio, including a null or unknown type.
        fun isAudioLesson(model: LessonModel): Boolean {
            return (model.lessonType != "breath_monitor"
                    && model.lessonType != "video"
                    && model.lessonType != "quiz"
                    && model.lessonType != "checklist"
                    && model.lessonType != "self_reflection"
                    && model.lessonType != "concept_image"
                    && model.lessonType != "concept_video")
        }
    }
}
