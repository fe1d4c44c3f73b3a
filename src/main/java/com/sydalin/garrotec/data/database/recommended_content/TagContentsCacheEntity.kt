package com.sydalin.garrotec.data.database.recommended_content

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by contentId alone, so content listed under two tags keeps only the row inserted last.
 */
@Entity(tableName = "tag_contents_table")
class TagContentsCacheEntity(
    @PrimaryKey @NonNull
    var contentId: String,
    var songId: String?,
    var title: String,
    var contentType: String,
    var thumbnailUrl: String,
    var primaryTag: String,
    var similarity: Double,
    var overlayUrl: String,
    var order: Int,
    var tagId: String,
    var tagName: String,
    var isFeatured: Boolean,
    var isLocked: Boolean
)
