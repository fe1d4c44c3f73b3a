package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Interface defining methods to access the stored Songs.
 */
@Dao
interface SuggestedSongsDao {
    /**
     * Returns all songs.
     */
    @Query("SELECT * FROM suggested_songs")
    fun getAll(): List<SuggestedSongsCacheEntity?>?

    /**
     * Insert all songs.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(songs: List<SuggestedSongsCacheEntity?>?)

    /**
     * Delete all the songs.
     */
    @Query("DELETE FROM suggested_songs")
    fun deleteAll()

}
