/*
 * Room database that holds only the mentor_lessons table and hands out MentorLessonDao. Schema
 * version 2 adds thumbnail_url and overlay_url, so a builder opening an existing version-1 file
 * must register MIGRATION_1_2, which getMigration also returns.
 */
package com.sydalin.garrotec.data.database.mentor.mentorlesson

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database (entities = [MentorLessonCacheEntity::class], version = 2, exportSchema = false)
abstract class  MentorDatabase : RoomDatabase () {
    abstract fun mentorLessonDao(): MentorLessonDao

    companion object {
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both columns are added as nullable TEXT, matching the nullable thumbnailUrl and
                // overlayUrl properties.
                database.execSQL("ALTER TABLE mentor_lessons ADD COLUMN thumbnail_url TEXT")
                database.execSQL("ALTER TABLE mentor_lessons ADD COLUMN overlay_url TEXT")
            }
        }

        /**
         * Gives Java callers a static way to reach the migration.
         */
        @JvmStatic
        fun getMigration(): Migration = MIGRATION_1_2
    }
}
