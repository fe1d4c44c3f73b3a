/*
 * Room access to fav_courses: batch upsert, count and delete by id, read all and delete all.
 */
package com.sydalin.garrotec.data.database.course.fav_course

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FavouriteCoursesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(favCourses: List<FavouriteCoursesCacheEntity>)

    /**
     * This and the later queries do not suspend, so by default Room rejects them on the main
     * thread.
     */
    @Query("SELECT count(*) FROM fav_courses WHERE id = :id")
    fun countById(id: String): Int

    @Query("DELETE FROM fav_courses WHERE id = :id")
    fun deleteById(id: String)

    @Query("SELECT * FROM fav_courses")
    fun getAll(): List<FavouriteCoursesCacheEntity>

    @Query("DELETE FROM fav_courses")
    fun deleteAll()
}
