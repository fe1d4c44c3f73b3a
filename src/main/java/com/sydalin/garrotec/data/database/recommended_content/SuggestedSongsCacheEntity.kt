package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by contentId. courseId is written from the same model value, and songId may be null.
 */
@Entity(tableName = "suggested_songs_table")
class SuggestedSongsCacheEntity(
    @PrimaryKey
    var contentId: String,
    var songId: String?,
    var courseId: String,
    var title: String,
    var contentType: String,
    var order: Int,
    var thumbnailUrl: String,
    var primaryTag: String,
    var similarity: Double,
    var overlayUrl: String,
    var shareUrl: String,
    var tagString: String,
    var hasCourseTypeVariant: Boolean
)
