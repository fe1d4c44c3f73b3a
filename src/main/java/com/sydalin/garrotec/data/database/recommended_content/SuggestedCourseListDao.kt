package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Interface defining methods to access the stored suggested courses.
 */
@Dao
interface SuggestedCourseListDao {
    /**
     * Returns all courses.
     */
    @Query("SELECT * FROM suggested_course_list")
    fun getAll(): List<SuggestedCourseListCacheEntity?>?

    /**
     * Insert all courses.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(songs: List<SuggestedCourseListCacheEntity?>?)

    /**
     * Delete all the courses.
     */
    @Query("DELETE FROM suggested_course_list")
    fun deleteAll()

}
