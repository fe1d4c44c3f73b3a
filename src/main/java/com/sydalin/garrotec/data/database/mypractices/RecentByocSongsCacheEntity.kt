package com.sydalin.garrotec.data.database.mypractices

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for a cached recent BYOC song.
 */
@Entity(tableName = "recent_byoc_songs_table")
class RecentByocSongsCacheEntity(
    @PrimaryKey
    @NonNull
    @ColumnInfo(name="uid")
    var uid: String?,
    var lessonId: String,
    var bestScore: Double?,
    var lastUpdated: String,
    var title: String,
    var isProcessing: Boolean?,
    var isLiked: Boolean?,
    var shareUrl: String?,
    var thumbnailUrl: String?,
    var overlayUrl: String?,
    var isActive: Boolean?,
    var is_new: Boolean,
)
