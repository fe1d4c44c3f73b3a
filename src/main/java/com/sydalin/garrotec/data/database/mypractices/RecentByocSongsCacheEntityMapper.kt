/*
 * Converts cached recent BYOC song rows to RecentSongModel and back, and fills in defaults for
 * missing optional values before a model is written.
 */
package com.sydalin.garrotec.data.database.mypractices

import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel

/**
 * Maps between Room entity and domain model
 */
class RecentByocSongsCacheEntityMapper {
    /**
     * Passes the entity's columns to RecentSongModel by position. The ninth argument is always
     * false because no column stores it, so that value never survives a round trip through the
     * cache.
     */
    fun mapFromEntity(entityByoc: RecentByocSongsCacheEntity): RecentSongModel {

        return RecentSongModel(
            entityByoc.uid,
            entityByoc.lessonId,
            entityByoc.bestScore,
            entityByoc.lastUpdated,
            entityByoc.title,
            entityByoc.isProcessing,
            entityByoc.isLiked,
            entityByoc.shareUrl,
            false,
            entityByoc.thumbnailUrl,
            entityByoc.overlayUrl,
            entityByoc.isActive,
            entityByoc.is_new,
        )
    }

    /**
     * Changes the passed model in place: a null shareUrl, thumbnailUrl or overlayUrl becomes an
     * empty string, and a null bestScore becomes 0.0. After that, a null lessonId, lastUpdated,
     * title, isProcessing or hasCourseTypeVariant throws NullPointerException at its !!.
     */
    fun mapToEntity(model: RecentSongModel): RecentByocSongsCacheEntity {
        // Missing optional values are filled in on the model itself
        if (model.shareUrl == null) {
            model.shareUrl = ""
        }
        if (model.thumbnailUrl == null) {
            model.thumbnailUrl = ""
        }
        if (model.overlayUrl == null) {
            model.overlayUrl = ""
        }
        if (model.bestScore == null) {
            model.bestScore = 0.0
        }
        // uid comes from contentId, isLiked from isFailed (false when that is null), and is_new
        // from hasCourseTypeVariant.
        return RecentByocSongsCacheEntity(
            uid = model.contentId,
            lessonId = model.lessonId!!,
            bestScore = model.bestScore!!,
            lastUpdated = model.lastUpdated!!,
            title = model.title!!,
            isProcessing = model.isProcessing!!,
            isLiked = model.isFailed?:false,
            shareUrl = model.shareUrl!!,
            thumbnailUrl = model.thumbnailUrl!!,
            overlayUrl = model.overlayUrl!!,
            isActive = model.isActive,
            is_new = model.hasCourseTypeVariant!!,
        )
    }
}
