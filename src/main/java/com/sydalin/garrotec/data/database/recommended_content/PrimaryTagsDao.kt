package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Interface defining methods to access the stored primary tags.
 */
@Dao
interface PrimaryTagsDao {
    /**
     * Returns all tags.
     */
    @Query("SELECT * FROM primary_tags_table")
    fun getAll(): List<PrimaryTagsCacheEntity>?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(songs: List<PrimaryTagsCacheEntity?>?)

    /**
     * Delete all the tags.
     */
    @Query("DELETE FROM primary_tags_table")
    fun deleteAll()

}
