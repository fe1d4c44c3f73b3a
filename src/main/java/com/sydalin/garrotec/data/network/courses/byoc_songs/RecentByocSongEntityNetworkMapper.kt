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
        // shareUrl and isFavourite have no source in RecentByocSong, so every mapped model starts
        // with no share link and not a favourite.
        RecentSongModel(
            contentId = entity.courseId,
            lessonId = entity.lessonId,
            bestScore = entity.bestScore,
            lastUpdated = entity.lastUpdated,
            title = entity.title,

            isProcessing = entity.isProcessing,
            isFailed = entity.isFailed,
            shareUrl = null,
            isFavourite = false,

            thumbnailUrl = entity.thumbnailUrl,
            overlayUrl = entity.overlayUrl,
            isActive = entity.isActive,

            hasCourseTypeVariant = entity.hasCourseTypeVariant
        )
    } catch (e: Exception) {
        RecentSongModel(
            contentId = entity.courseId,
            lessonId = entity.lessonId,
            bestScore = entity.bestScore,
            lastUpdated = entity.lastUpdated,
            title = entity.title,

            isProcessing = entity.isProcessing,
            isFailed = entity.isFailed,
            shareUrl = null,
            isFavourite = false,

            thumbnailUrl = entity.thumbnailUrl,
            overlayUrl = entity.overlayUrl,
            isActive = entity.isActive,

            hasCourseTypeVariant = entity.hasCourseTypeVariant
        )
    }
}
