/*
 * Room access to active_courses: batch upsert, reads sorted by latest practice first, per-id count
 * and progress, and a full wipe.
 */
package com.sydalin.garrotec.data.database.course.activecourse

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ActiveCourseDao {
    /**
     * REPLACE overwrites a row whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(activeCourses: List<ActiveCourseCacheEntity>)

    @Query("SELECT * FROM active_courses ORDER BY last_practice_time DESC")
    fun getAll(): List<ActiveCourseCacheEntity>

    @Query("Select count(*) from active_courses where _id = :id")
    suspend fun countById(id: String): Int

    @Query("SELECT course_progress FROM active_courses WHERE _id = :id")
    suspend fun getProgress(id: String): Double

    @Query("DELETE FROM active_courses")
    fun deleteAll()

    /**
     * Same query as getAll, but Room re-emits the LiveData whenever the table changes.
     */
    @Query("SELECT * FROM active_courses ORDER BY last_practice_time DESC")
    fun observeAll(): LiveData<List<ActiveCourseCacheEntity>>
}
