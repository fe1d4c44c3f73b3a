/*
 * Room row for one cached suggested song, keyed by content_id. Only song_id may be null. The
 * snake_case names set through ColumnInfo are the ones any SQL against this table has to use.
 */
package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * All columns except song_id are non-null, so the mapper must supply a value for each.
 */
@Entity(tableName = "suggested_songs")
class SuggestedSongsCacheEntity(
    @PrimaryKey
    @ColumnInfo(name = "content_id")
    var contentId: String,
    @ColumnInfo(name = "song_id")
    var songId: String?,
    @ColumnInfo(name = "course_id")
    var courseId: String,
    var title: String,
    @ColumnInfo(name = "content_type")
    var contentType: String,
    var order: Int,
    @ColumnInfo(name = "thumbnail_url")
    var thumbnailUrl: String,
    @ColumnInfo(name = "primary_tag")
    var primaryTag: String,
    var similarity: Double,
    @ColumnInfo(name = "overlay_url")
    var overlayUrl: String,
    @ColumnInfo(name = "share_url")
    var shareUrl: String,
    @ColumnInfo(name = "tag_string")
    var tagString: String,
    @ColumnInfo(name = "has_course_type_variant")
    var hasCourseTypeVariant: Boolean
)
