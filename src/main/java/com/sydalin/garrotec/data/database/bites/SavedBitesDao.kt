package com.sydalin.garrotec.data.database.bites

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sydalin.garrotec.ui.features.bites.VideoData

/**
 * Rows are VideoData objects. Only rows with is_saved_by_user = 1 come back from getAllBites.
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
     * The Int result is the number of rows changed,
     * which is 0 for an unknown videoId.
     */
    @Query("""
        UPDATE saved_bites
        SET is_saved_by_user = :saved
        WHERE video_id = :videoId
    """)
    suspend fun updateSaveStatus(videoId: String, saved: Boolean): Int

    @Query("""
        UPDATE saved_bites
        SET like_text = :recommendationId
        WHERE video_id = :videoId
    """)
    suspend fun updateRecommendation(videoId: String, recommendationId: String?): Int

    @Query("""
        UPDATE saved_bites
        SET like_count = :rating
        WHERE video_id = :videoId
    """)
    suspend fun updateRating(videoId: String, rating: Int): Int

    /**
     * Not suspend, so this call blocks its caller. Rows come back newest created_timestamp first.
     */
    @Query("""
        SELECT * FROM saved_bites
        WHERE is_saved_by_user = 1
        ORDER BY created_timestamp DESC
    """)
    fun getAllBites(): List<VideoData>

    @Query("DELETE FROM saved_bites WHERE video_id = :videoId")
    suspend fun deleteBite(videoId: String): Int

    /**
     * Removes every row, including unsaved ones.
     */
    @Query("DELETE FROM saved_bites")
    fun clearAll()
}
