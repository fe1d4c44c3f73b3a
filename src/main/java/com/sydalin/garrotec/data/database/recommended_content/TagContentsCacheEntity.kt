package com.sydalin.garrotec.data.database.recommended_content

import androidx.annotation.NonNull
import androidx.room.Entity

/**
 * Keyed by contentId and tagId, so content listed under two tags keeps a row for each tag.
 */
@Entity(tableName = "tag_contents_table", primaryKeys = ["contentId", "tagId"])
class TagContentsCacheEntity(
    @NonNull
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
