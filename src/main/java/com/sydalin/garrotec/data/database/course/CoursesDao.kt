/*
 * Room access for the courses table, whose only operation deletes every row.
 */
package com.sydalin.garrotec.data.database.course

import androidx.room.Dao
import androidx.room.Query

@Dao
interface CoursesDao {

    @Query("DELETE FROM courses")
    fun clearTable()
}
