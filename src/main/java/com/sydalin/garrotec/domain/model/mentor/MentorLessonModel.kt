/*
 * Holds one mentor lesson's uid, title, audio key, tags and score, with processing state and image
 * links set after construction. tagsText builds a display line from the tags once and caches it.
 * Alias properties expose the same uid, title, stars and tags line under the names the practice
 * screen reads. Equality and hashing use only the constructor properties.
 */
package com.sydalin.garrotec.domain.model.mentor

import com.sydalin.garrotec.legacy.utils.Utils

data class MentorLessonModel(
    var mentorLessonUid: String,
    var title: String?,
    var audioFileKey: String?,
    var mentorId: String? = null,
    var tags: List<String>? = null,
    var audioDuration: Int = 0,
    var lessonSharedDate: String? = null,
) {
    var isProcessing: Boolean = true // When the model is initialized, set by default to true.
    var score: Float = 0f
    /**
     * Cache for tagsText, null until the first read.
     */
    private var _tagsText: String? = null
    var thumbnailUrl: String? = ""
    var overlayUrl: String? = ""

    /**
     * Joins tags that are not blank and not the literal text null with a comma and space, so tags
     * rock, blank, null, jazz give rock, jazz. A null list, or one with no usable tags, gives not
     * tagged. The value is computed on first read and kept, so later changes to tags are not
     * reflected.
     */
    val tagsText: String
        get() {
            if (_tagsText == null) {
                var text = "not tagged"
                tags?.let { tags ->
                    var count = 0
                    tags.forEach {
                        if (!it.isNullOrBlank() && it != "null") {
                            text = if (count == 0) {
                                it
                            } else {
                                text.plus(", ").plus(it)
                            }
                            count++
                        }
                    }
                }
                _tagsText = text
            }
            return _tagsText!!
        }

    /** The practice screen's names for the lesson: its uid, stars, title and tags line. */
    val lessonId: String get() = mentorLessonUid
    /**
     * lessonId and songId both return mentorLessonUid.
     */
    val songId: String get() = mentorLessonUid
    val starsEarned: Int get() = stars
    val lessonName: String? get() = title
    val stepTitle: String get() = tagsText

    val stars: Int
        get() = Utils.scoreToStars(score)

    /**
     * Reading tagsText here fills its cache if it was still empty.
     */
    override fun toString(): String {
        return "MentorLessonModel(mentorLessonUid='$mentorLessonUid', title=$title, audioFileKey=$audioFileKey, mentorId=$mentorId, tags=$tags, audioDuration=$audioDuration, lessonSharedDate=$lessonSharedDate, isProcessing=$isProcessing, score=$score, _tagsText=$_tagsText, tagsText='$tagsText', stars=$stars, thumbnailUrl=$thumbnailUrl, overlayUrl=$overlayUrl)"
    }

    // Only the constructor properties take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MentorLessonModel) return false

        if (mentorLessonUid != other.mentorLessonUid) return false
        if (title != other.title) return false
        if (audioFileKey != other.audioFileKey) return false
        if (mentorId != other.mentorId) return false
        if (tags != other.tags) return false
        if (audioDuration != other.audioDuration) return false
        if (lessonSharedDate != other.lessonSharedDate) return false

        return true
    }

    /**
     * Covers the same fields as equals, so equal lessons share a hash.
     */
    override fun hashCode(): Int {
        var result = mentorLessonUid.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (audioFileKey?.hashCode() ?: 0)
        result = 31 * result + (mentorId?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + audioDuration
        result = 31 * result + (lessonSharedDate?.hashCode() ?: 0)
        return result
    }
}
