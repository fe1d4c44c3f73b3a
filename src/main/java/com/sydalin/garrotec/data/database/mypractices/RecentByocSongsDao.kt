package com.sydalin.garrotec.data.database.mypractices

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Interface defining methods to access the stored Songs.
 */
@Dao
interface RecentByocSongsDao {
    /**
     * Returns all songs.
     */
    @Query("SELECT * FROM recent_byoc_songs_table")
    fun getAll(): List<RecentByocSongsCacheEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(songs: List<RecentByocSongsCacheEntity?>?)

    /**
     * Delete all the songs.
     */
    @Query("DELETE FROM recent_byoc_songs_table")
    fun deleteAll()

}
