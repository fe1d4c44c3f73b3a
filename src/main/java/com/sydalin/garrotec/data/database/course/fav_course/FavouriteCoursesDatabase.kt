/*
 * Room database whose only table holds FavouriteCoursesCacheEntity rows, reached through getDao.
 */
package com.sydalin.garrotec.data.database.course.fav_course

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Schema version 1; exportSchema = false stops Room writing a schema file.
 */
@Database(
    entities = [
        FavouriteCoursesCacheEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class FavouriteCoursesDatabase: RoomDatabase() {
    abstract fun getDao(): FavouriteCoursesDao

    companion object
}
