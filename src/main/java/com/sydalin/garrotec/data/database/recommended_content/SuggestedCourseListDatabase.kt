package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.RoomDatabase

/**
 * Room database holding the cached suggested courses.
 */
abstract class SuggestedCourseListDatabase : RoomDatabase() {
    abstract fun suggestedCourseListDao(): SuggestedCourseListDao

    companion object
}
