/*
 * Room access to suggested_courses, filtered by traditionId and a category that defaults to
 * "suggested_topic".
 */
package com.sydalin.garrotec.data.database.course.suggested

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SuggestedCourseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(suggestedCourses: List<SuggestedCourseCacheEntity>): List<Long>
    /**
     * Rows with a null traditionId never match, since SQL equality with NULL is never true.
     */
    @Query("SELECT * FROM suggested_courses WHERE traditionId = :id AND category = :topic")
    fun getSuggestedCourses(id: String, topic: String = "suggested_topic"): List<SuggestedCourseCacheEntity>

    /**
     * Same filter as getSuggestedCourses, but ORDER BY RANDOM() shuffles the rows again on each
     * call.
     */
    @Query("SELECT * FROM suggested_courses WHERE traditionId = :id AND category = :topic ORDER BY RANDOM()")
    fun getCoursesToBrowse(id: String, topic: String = "suggested_topic"): List<SuggestedCourseCacheEntity>

    @Query("DELETE FROM suggested_courses")
    suspend fun deleteAll()

    /**
     * Clears only one tradition and category, while deleteAll empties the whole table.
     */
    @Query("DELETE FROM suggested_courses WHERE traditionId = :id AND category = :topic")
    suspend fun deleteAllSuggestedCourses(id: String, topic: String = "suggested_topic")
}
