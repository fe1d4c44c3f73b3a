/*
 * Declares the Room database for active, cached and completed courses at schema version 16,
 * together with hand-written migrations that carry older on-device databases forward. Room chains
 * the Migration objects it is given from the installed version up to 16. Each migration runs raw
 * SQL, so the tables it leaves must match what Room derives from the listed entities, or opening
 * the database fails Room's schema validation. The companion exposes three of these migrations as
 * static getters for Java, while MIGRATION_7_8 is reachable only as a field.
 */
package com.sydalin.garrotec.data.database.course

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseCacheEntity
import com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseDao
import com.sydalin.garrotec.data.database.course.completed.CompletedCourseCacheEntity
import com.sydalin.garrotec.data.database.course.completed.CompletedCourseDao
import com.sydalin.garrotec.data.database.course.suggested.SuggestedCourseDao
import com.sydalin.garrotec.data.database.course.topic.CourseTopicsDao

/**
 * Any change to these entities needs a higher version and a migration path from each installed
 * version; without one, Room throws when the database is opened unless destructive fallback is
 * configured.
 */
@Database(
    entities = [
        ActiveCourseCacheEntity::class,
        CourseCacheEntity::class,
        CompletedCourseCacheEntity::class
    ],
    version = 16, exportSchema = true
)
abstract class CourseDatabase: RoomDatabase() {
    abstract fun coursesDao(): CoursesDao

    abstract fun activeCourseDao(): ActiveCourseDao

    abstract fun completedCourseDao(): CompletedCourseDao

    /**
     * The suggested-course and topic DAOs the database providers hand out. Schema 16 has neither
     * table: MIGRATION_15_16 drops suggested_courses, and no version creates course_topic.
     */
    abstract fun suggestedCourseDao(): SuggestedCourseDao

    abstract fun courseTopicsDao(): CourseTopicsDao

    companion object {

        /**
         * Every statement uses IF NOT EXISTS, so this step does nothing to a table that already
         * exists. The courses table created here includes category_name, which MIGRATION_15_16
         * later removes by rebuilding the table.
         */
        val MIGRATION_7_8 = object: Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `suggested_courses` (`uid` TEXT NOT NULL, `title` TEXT NOT NULL, `artists` TEXT, `tags` TEXT, `category` TEXT, `category_name` TEXT, `tradition_id` TEXT, `u_t` TEXT, PRIMARY KEY(`uid`))"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `courses` (`uid` TEXT NOT NULL, `title` TEXT NOT NULL, `artists` TEXT, `tags` TEXT, `category` TEXT, `category_name` TEXT, `tradition_id` TEXT, `u_t` TEXT, PRIMARY KEY(`uid`))"
                )

                // course_topics is not an entity at version 16, so Room neither validates this
                // table nor removes it.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `course_topics` (`uid` TEXT NOT NULL, `tradition` TEXT NOT NULL, `type` TEXT NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`uid`))"
                )
                // completed_courses starts with only two columns; MIGRATION_12_13 appends more to
                // it.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `completed_courses` (`_id` TEXT NOT NULL, `course_title` TEXT NOT NULL, PRIMARY KEY(`_id`))"
                )
            }

        }

        /**
         * ADD COLUMN appends nullable columns that hold NULL in existing rows, so no copy is
         * needed. This step requires active_courses to exist already, because altering a missing
         * table throws and aborts the migration.
         */
        val MIGRATION_11_12 = object: Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {

                database.execSQL("ALTER TABLE active_courses ADD COLUMN thumbnail_url TEXT")
                database.execSQL("ALTER TABLE active_courses ADD COLUMN overlay_url TEXT")
            }
        }

        /**
         * Gives completed_courses the same pair of image URL columns, and gives both course tables
         * active_practice_item_title, which MIGRATION_15_16 later copies.
         */
        val MIGRATION_12_13 = object: Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE completed_courses ADD COLUMN thumbnail_url TEXT")
                database.execSQL("ALTER TABLE completed_courses ADD COLUMN overlay_url TEXT")

                database.execSQL("ALTER TABLE completed_courses ADD COLUMN active_practice_item_title TEXT")
                database.execSQL("ALTER TABLE active_courses ADD COLUMN active_practice_item_title TEXT")
            }

        }

        /**
         * Each table is rebuilt in four steps: rename it, create it with the exact columns and
         * nullability Room expects, copy the rows with INSERT ... SELECT, then drop the old copy.
         * This removes columns and changes constraints that ALTER TABLE ADD COLUMN cannot.
         */
        val MIGRATION_15_16 = object: Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {

                // These plain drops require both tables to exist at version 15; if either is
                // absent, execSQL throws and the whole migration fails.
                database.execSQL("DROP TABLE table_tag_contents")
                database.execSQL("DROP TABLE suggested_courses")

                // Renaming first frees the name courses for the new definition while keeping the
                // old rows available for the copy.
                database.execSQL("ALTER TABLE courses RENAME TO courses_temp")
                database.execSQL(
                    """
                    CREATE TABLE courses (
                        uid TEXT NOT NULL PRIMARY KEY,
                        title TEXT NOT NULL,
                        artists TEXT,
                        tags TEXT,
                        u_t TEXT,
                        category TEXT,
                        tradition_id TEXT
                    )
                """.trimIndent()
                )
                // Both column lists are named explicitly, so values land by name rather than by
                // position, and the old category_name column is simply not selected.
                database.execSQL(
                    """
                    INSERT INTO courses (uid, title, artists, tags, u_t, category, tradition_id)
                    SELECT uid, title, artists, tags, u_t, category, tradition_id FROM courses_temp
                """.trimIndent()
                )
                // Room runs a migration inside one transaction, so an error at any step rolls back
                // the renames as well as the drops.
                database.execSQL("DROP TABLE courses_temp")

                // The new active_courses keeps teachers_catalog and is_hidden as NOT NULL, so an
                // old row with NULL in either makes the INSERT fail. overlay_url, added by
                // MIGRATION_11_12, is left out of the new table, so its values are discarded.
                database.execSQL("ALTER TABLE active_courses RENAME TO active_courses_temp")
                database.execSQL(
                    """
                    CREATE TABLE active_courses (
                        _id TEXT NOT NULL PRIMARY KEY,
                        course_progress REAL NOT NULL,
                        course_title TEXT NOT NULL,
                        is_completed INTEGER NOT NULL,
                        active_practice_item_name TEXT NOT NULL,
                        active_practice_module_id TEXT,
                        last_practice_time TEXT NOT NULL,
                        is_practicing_course INTEGER,
                        active_item_progress REAL,
                        thumbnail_url TEXT,
                        active_practice_item_title TEXT,
                        teachers_catalog INTEGER NOT NULL,
                        is_hidden INTEGER NOT NULL
                    )
                """.trimIndent()
                )
                database.execSQL(
                    """
                    INSERT INTO active_courses (_id, course_progress, course_title, is_completed, active_practice_item_name, active_practice_module_id, last_practice_time, is_practicing_course, active_item_progress, thumbnail_url, active_practice_item_title, teachers_catalog, is_hidden)
                    SELECT _id, course_progress, course_title, is_completed, active_practice_item_name, active_practice_module_id, last_practice_time, is_practicing_course, active_item_progress, thumbnail_url, active_practice_item_title, teachers_catalog, is_hidden FROM active_courses_temp
                """.trimIndent()
                )
                database.execSQL("DROP TABLE active_courses_temp")

                // completed_courses gets no teachers_catalog column. Unlike active_courses, it
                // makes is_practicing_course NOT NULL, so an old row with NULL there aborts the
                // copy. overlay_url is discarded here as well.
                database.execSQL("ALTER TABLE completed_courses RENAME TO completed_courses_temp")
                database.execSQL(
                    """
                    CREATE TABLE completed_courses (
                        _id TEXT NOT NULL PRIMARY KEY,
                        course_progress REAL NOT NULL,
                        course_title TEXT NOT NULL,
                        is_completed INTEGER NOT NULL,
                        active_practice_item_name TEXT NOT NULL,
                        active_practice_module_id TEXT,
                        last_practice_time TEXT NOT NULL,
                        is_practicing_course INTEGER NOT NULL,
                        active_item_progress REAL,
                        thumbnail_url TEXT,
                        active_practice_item_title TEXT,
                        is_hidden INTEGER NOT NULL
                    )
                """.trimIndent()
                )
                database.execSQL(
                    """
                    INSERT INTO completed_courses (_id, course_progress, course_title, is_completed, active_practice_item_name, active_practice_module_id, last_practice_time, is_practicing_course, active_item_progress, thumbnail_url, active_practice_item_title, is_hidden)
                    SELECT _id, course_progress, course_title, is_completed, active_practice_item_name, active_practice_module_id, last_practice_time, is_practicing_course, active_item_progress, thumbnail_url, active_practice_item_title, is_hidden FROM completed_courses_temp
                """.trimIndent()
                )
                database.execSQL("DROP TABLE completed_courses_temp")
            }
        }

        /**
         * The numbers in these getter names do not follow the version pairs; for example,
         * getMigration3 returns the step from 15 to 16.
         */
        @JvmStatic
        fun getMigration1(): Migration = MIGRATION_11_12

        @JvmStatic
        fun getMigration2(): Migration = MIGRATION_12_13

        @JvmStatic
        fun getMigration3(): Migration = MIGRATION_15_16
    }
}
