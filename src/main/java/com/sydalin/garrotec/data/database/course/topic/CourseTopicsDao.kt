/*
 * Room DAO with one suspend query that deletes every row in course_topic.
 */
package com.sydalin.garrotec.data.database.course.topic

import androidx.room.Dao
import androidx.room.Query

@Dao
interface CourseTopicsDao{
    @Query("DELETE  FROM course_topic")
    suspend fun clearTopics()
}
