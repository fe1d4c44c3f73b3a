/*
 * Mutable record of a recently used song, holding its score, processing state, share and media
 * URLs, and flags, with hand-written value equality. equals and hashCode both walk the same
 * thirteen properties in the same order. Because every property is a var, changing one after an
 * instance is placed in a hash-based collection changes its hash.
 */
package com.sydalin.garrotec.domain.model.byoc_songs

class RecentSongModel(
    var contentId: String?,
    var lessonId:String?,
    var bestScore: Double?,
    var lastUpdated: String?,
    var title: String?,
    var isProcessing: Boolean?,
    var isFailed: Boolean?,
    var shareUrl: String?,
    var isFavourite: Boolean,
    var thumbnailUrl: String?,
    var overlayUrl: String?,
    var isActive: Boolean?,
    var hasCourseTypeVariant: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSongModel) return false

        // Compares one property at a time and returns at the first mismatch; a null matches only
        // another null.
        if (contentId != other.contentId) return false
        if (lessonId != other.lessonId) return false
        if (bestScore != other.bestScore) return false
        if (lastUpdated != other.lastUpdated) return false
        if (title != other.title) return false
        if (isProcessing != other.isProcessing) return false
        if (isFailed != other.isFailed) return false
        if (shareUrl != other.shareUrl) return false
        if (isFavourite != other.isFavourite) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (overlayUrl != other.overlayUrl) return false
        if (isActive != other.isActive) return false
        return hasCourseTypeVariant == other.hasCourseTypeVariant
    }

    /**
     * Folds each property into result by multiplying by 31 and adding that property's hash,
     * counting null as 0; Int overflow wraps silently. Example: with every nullable property null,
     * hasCourseTypeVariant false and isFavourite true, result is 1 after the isFavourite step. The
     * four later steps then give 31, 961, 29791 and finally 923521.
     */
    override fun hashCode(): Int {
        var result = contentId?.hashCode() ?: 0
        result = 31 * result + (lessonId?.hashCode() ?: 0)
        result = 31 * result + (bestScore?.hashCode() ?: 0)
        result = 31 * result + (lastUpdated?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (isProcessing?.hashCode() ?: 0)
        result = 31 * result + (isFailed?.hashCode() ?: 0)
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        // Non-null Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (if (isFavourite) 1 else 0)
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (overlayUrl?.hashCode() ?: 0)
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + (if (hasCourseTypeVariant) 1 else 0)
        return result
    }

    /**
     * Lists all thirteen properties in declaration order.
     */
    override fun toString(): String {
        return "RecentSongModel(contentId=$contentId, lessonId=$lessonId, bestScore=$bestScore, lastUpdated=$lastUpdated, title=$title, isProcessing=$isProcessing, isFailed=$isFailed, shareUrl=$shareUrl, isFavourite=$isFavourite, thumbnailUrl=$thumbnailUrl, overlayUrl=$overlayUrl, isActive=$isActive, hasCourseTypeVariant=$hasCourseTypeVariant)"
    }
}
