package com.sydalin.garrotec.data.database.bites

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sydalin.garrotec.ui.features.bites.VideoData

/**
 * Rows are VideoData objects. Only rows with isSaved = 1 come back from getAllBites.
 */
@Dao
interface SavedBitesDao {

    /**
     * REPLACE deletes any clashing row and inserts the new one. The returned Long is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBite(video: VideoData): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(bites: List<VideoData>)

    /**
     * Each field update also resets updatedAt to 0. The Int result is the number of rows changed,
     * which is 0 for an unknown videoId.
     */
    @Query("""
        UPDATE saved_bites
        SET isSaved = :saved,
            updatedAt = 0
        WHERE videoID = :videoId
    """)
    suspend fun updateSaveStatus(videoId: String, saved: Boolean): Int

    @Query("""
        UPDATE saved_bites
        SET recommendationID = :recommendationId,
            updatedAt = 0
        WHERE videoID = :videoId
    """)
    suspend fun updateRecommendation(videoId: String, recommendationId: String?): Int

    @Query("""
        UPDATE saved_bites
        SET rating = :rating,
            updatedAt = 0
        WHERE videoID = :videoId
    """)
    suspend fun updateRating(videoId: String, rating: Int): Int

    /**
     * Not suspend, so this call blocks its caller. Rows come back newest createdAt first.
     */
    @Query("""
        SELECT * FROM saved_bites
        WHERE isSaved = 1
        ORDER BY createdAt DESC
    """)
    fun getAllBites(): List<VideoData>

    @Query("DELETE FROM saved_bites WHERE videoID = :videoId")
    suspend fun deleteBite(videoId: String): Int

    /**
     * Removes every row, including unsaved ones.
     */
    @Query("DELETE FROM saved_bites")
    fun clearAll()
}
