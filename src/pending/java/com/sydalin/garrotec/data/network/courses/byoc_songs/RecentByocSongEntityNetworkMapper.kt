package com.sydalin.garrotec.data.network.courses.byoc_songs

import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel

/**
 * Maps one entry of recent_byoc_songs to RecentSongModel; nullable entity fields are copied
 * unchanged, so callers still handle nulls.
 */
class RecentByocSongEntityNetworkMapper {

    /**
     * Maps the API entity (RecentByocSong) to the domain model (RecentSongModel).
     */
    fun toRecentSongModel(entity: RecentByocSong): RecentSongModel = try {
        // isLocked and isNew have no source in RecentByocSong, so every mapped model starts with
        // isLocked null and isNew false.
        RecentSongModel(
            courseId = entity.courseId,
            lessonId = entity.lessonId,
            bestScore = entity.bestScore,
            lastUpdated = entity.lastUpdated,
            title = entity.title,

            isProcessing = entity.isProcessing,
            isFailed = entity.isFailed,
            isLocked = null,
            isNew = false,

            thumbnailUrl = entity.thumbnailUrl,
            overlayUrl = entity.overlayUrl,
            isActive = entity.isActive,

            hasCourseTypeVariant = entity.hasCourseTypeVariant
        )
    } catch (e: Exception) {
        RecentSongModel(
            courseId = entity.courseId,
            lessonId = entity.lessonId,
            bestScore = entity.bestScore,
            lastUpdated = entity.lastUpdated,
            title = entity.title,

            isProcessing = entity.isProcessing,
            isFailed = entity.isFailed,
            isLocked = null,
            isNew = false,

            thumbnailUrl = entity.thumbnailUrl,
            overlayUrl = entity.overlayUrl,
            isActive = entity.isActive,

            hasCourseTypeVariant = entity.hasCourseTypeVariant
        )
    }
}
