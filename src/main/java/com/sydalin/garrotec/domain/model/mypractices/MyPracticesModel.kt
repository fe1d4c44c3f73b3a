/*
 * Holds one of the user's practice lessons: its uid, title, audio key, tags, media links and
 * shared flag, with processing state, score and share link set after construction. stars is
 * derived from score. tagText builds a cached comma-separated line from the tags, using the same
 * rules as the mentor lesson model. Equality and hashing cover every constructor property and none
 * of the later fields.
 */
package com.sydalin.garrotec.domain.model.mypractices

import com.sydalin.garrotec.legacy.utils.Utils

data class MyPracticesModel(
    var mentorLessonUid: String,
    var title: String?,
    var audioFileKey: String?,
    var mentorId: String?,
    var tags: List<String>?,
    var audioDuration: Int,
    var lessonSharedDate: String?,
    var imageUrl: String?,
    var overlayUrl: String?,
    var lessonUrl: String?,
    var thumbnailUrl: String?,
    var isShared: Boolean,
) {
    /**
     * Starts true for every new instance and takes no part in equality.
     */
    var isProcessing = true

    var score: Float = 0f

    /** The link to share this lesson, set once it has been made. */
    var shareUrl: String? = null

    val stars: Int
        get() = Utils.scoreToStars(score)

    /**
     * Null until tagText is first read; after that it holds the joined line, so later changes to
     * tags are not shown.
     */
    private var cachedTagText: String? = null
    val tagText: String
        get() {
            if (cachedTagText == null) {
                // With no tags, or only blank or null entries, the line stays not tagged; tags a,
                // null, b give a, b.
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
                cachedTagText = text
            }
            return cachedTagText!!
        }

    /**
     * Because toString is declared explicitly, the data class does not generate one and super here
     * is Any. The first part is therefore the class name, an at sign and the hex of the hashCode
     * below, not the field list. Reading tagText also fills its cache.
     */
    override fun toString(): String {
        return super.toString() + ", isProcessing: $isProcessing, tagText: $tagText"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPracticesModel) return false

        if (mentorLessonUid != other.mentorLessonUid) return false
        if (title != other.title) return false
        if (audioFileKey != other.audioFileKey) return false
        if (mentorId != other.mentorId) return false
        if (tags != other.tags) return false
        if (audioDuration != other.audioDuration) return false
        if (lessonSharedDate != other.lessonSharedDate) return false
        if (imageUrl != other.imageUrl) return false
        if (overlayUrl != other.overlayUrl) return false
        if (lessonUrl != other.lessonUrl) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (isShared != other.isShared) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mentorLessonUid.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (audioFileKey?.hashCode() ?: 0)
        result = 31 * result + (mentorId?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + audioDuration
        result = 31 * result + (lessonSharedDate?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (overlayUrl?.hashCode() ?: 0)
        result = 31 * result + (lessonUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (if (isShared) 1 else 0)
        return result
    }
}
