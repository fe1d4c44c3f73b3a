/*
 * Room access to completed_courses: batch upsert, read all or by id, count by id and delete all;
 * every method suspends, so callers need a coroutine.
 */
package com.sydalin.garrotec.data.database.course.completed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CompletedCourseDao {
    /**
     * Returns the row id of each inserted row, in the order of the input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(completedCourses: List<CompletedCourseCacheEntity>): List<Long>

    @Query("SELECT * FROM completed_courses")
    suspend fun getAll(): List<CompletedCourseCacheEntity>

    @Query("SELECT count(*) FROM completed_courses where _id = :id")
    suspend fun countById(id: String): Int

    @Query("SELECT * FROM completed_courses where _id = :id")
    suspend fun getById(id: String): CompletedCourseCacheEntity

    @Query("DELETE FROM completed_courses")
    suspend fun deleteAll()
}
