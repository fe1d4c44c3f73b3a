/*
 * Opens the app's Room database file, room_database, at schema version 13 and supplies DAOs for
 * scales and quizzes. getDatabase builds it once under a lock and returns the same object
 * afterwards. The migrations chain every older version up to 13, and Room runs each step from the
 * stored version onward in turn: for example, a version 10 file runs 10→11, 11→12 and 12→13. Each
 * step drops and recreates whole tables instead of altering them, so every table a step touches
 * loses its rows.
 */
package com.sydalin.garrotec.legacy.sqlite

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import android.content.Context
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.quiz.Quiz
import com.sydalin.garrotec.legacy.sqlite.daos.QuizzesDao
import com.sydalin.garrotec.legacy.sqlite.daos.ScalesDao

/**
 * Only Scale and Quiz are entities, so after a migration Room validates only their tables, and the
 * other tables the migrations create are left unchecked. exportSchema false means no schema file
 * is written at build time.
 */
@Database(entities = [Scale::class, Quiz::class],
        version = 13, exportSchema = false)
/**
 * Converters supplies the Boolean-to-INTEGER mapping, true as 1 and false as 0, for entity fields.
 */
@TypeConverters(Converters::class)
abstract class MyRoomDatabase : RoomDatabase() {
    abstract fun scalesDao(): ScalesDao
    abstract fun quizzesDao(): QuizzesDao

    companion object {
        /**
         * Volatile, so a database assigned inside the lock is visible to threads doing the
         * unlocked first check.
         */
        @Volatile
        private var instance: MyRoomDatabase? = null
        /**
         * A private lock object, so no outside code can hold the monitor that getDatabase waits
         * on.
         */
        private val lock = Object()

        /**
         * Uses double-checked locking. The outer check skips the lock once the database is built,
         * and the inner check stops a thread that waited on the lock from building a second
         * database. Only context.applicationContext is kept, so any context may be passed.
         */
        fun getDatabase(context: Context): MyRoomDatabase {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        // No destructive fallback is set, so opening fails for a stored version
                        // with no path to 13 here, such as one above 13. The order of the list
                        // does not matter, since Room picks steps by their start and end versions.
                        instance = Room.databaseBuilder(context.applicationContext,
                                MyRoomDatabase::class.java,
                                "room_database")
                                .addMigrations(
                                        migration1To2, migration2To3, migration3To4,
                                        migration4To5, migration5To6, migration6To7,
                                        migration7To8, migration8To9, migration9To10,
                                        migration10To11, migration11To12,
                                        migration12To13)
                                .build()
                    }
                }
            }
            // Never null here: either this call set the database above or another thread set it
            // first.
            return instance!!
        }

        /**
         * This is the last step for every older file, so quizzes always ends in this shape. Only
         * uid is NOT NULL, and question_type, question and choice_type, which were required in
         * earlier steps, now accept null.
         */
        private val migration12To13 = object : Migration(12, 13) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The drop discards every quiz row, so after an upgrade from any version below 13
                // the quizzes table starts empty.
                db.execSQL("DROP TABLE IF EXISTS quizzes")

                // The column order differs from earlier steps; Room compares columns by name and
                // type, so the new order alone changes nothing it checks.
                val sql = "CREATE TABLE IF NOT EXISTS quizzes (\n" +
                        "    uid TEXT NOT NULL PRIMARY KEY,\n" +
                        "    question_type TEXT,\n" +
                        "    question TEXT,\n" +
                        "    question_medias TEXT,\n" +
                        "    type TEXT,\n" +
                        "    choice_type TEXT,\n" +
                        "    choice1 TEXT,\n" +
                        "    choice2 TEXT,\n" +
                        "    choice3 TEXT,\n" +
                        "    choice4 TEXT,\n" +
                        "    correct_choice TEXT,\n" +
                        "    correct_msg TEXT,\n" +
                        "    incorrect_msg TEXT,\n" +
                        "    hint TEXT,\n" +
                        "    trivia TEXT,\n" +
                        "    choice1_percentage REAL,\n" +
                        "    choice2_percentage REAL,\n" +
                        "    choice3_percentage REAL,\n" +
                        "    choice4_percentage REAL\n" +
                        ")"
                // execSQL runs one statement per call, hence the separate calls for drop and
                // create.
                db.execSQL(sql)
            }
        }

        /**
         * Uses the same quizzes schema as the 5→6, 9→10 and 10→11 steps; 12→13 drops the table
         * again right after, so this shape lasts only between those two steps.
         */
        private val migration11To12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS quizzes")

                val sql = "CREATE TABLE quizzes(" +
                        "uid TEXT PRIMARY KEY NOT NULL," +
                        "question_type TEXT  NOT NULL," +
                        "question TEXT NOT NULL," +
                        "question_medias TEXT," +
                        "type TEXT," +
                        "choice_type TEXT NOT NULL," +
                        "choice1 TEXT," +
                        "choice2 TEXT," +
                        "choice3 TEXT," +
                        "choice4 TEXT," +
                        "choice1_percentage REAL," +
                        "choice2_percentage REAL," +
                        "choice3_percentage REAL," +
                        "choice4_percentage REAL," +
                        "hint TEXT," +
                        "trivia TEXT," +
                        "correct_msg TEXT," +
                        "incorrect_msg TEXT," +
                        "correct_choice TEXT" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * Identical to 11→12; without this step a version 10 file would have no path to 11 and
         * therefore none to 13.
         */
        private val migration10To11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS quizzes")

                val sql = "CREATE TABLE quizzes(" +
                        "uid TEXT PRIMARY KEY NOT NULL," +
                        "question_type TEXT  NOT NULL," +
                        "question TEXT NOT NULL," +
                        "question_medias TEXT," +
                        "type TEXT," +
                        "choice_type TEXT NOT NULL," +
                        "choice1 TEXT," +
                        "choice2 TEXT," +
                        "choice3 TEXT," +
                        "choice4 TEXT," +
                        "choice1_percentage REAL," +
                        "choice2_percentage REAL," +
                        "choice3_percentage REAL," +
                        "choice4_percentage REAL," +
                        "hint TEXT," +
                        "trivia TEXT," +
                        "correct_msg TEXT," +
                        "incorrect_msg TEXT," +
                        "correct_choice TEXT" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * The same quizzes schema again; a version 9 file rebuilds quizzes four times, from 9→10
         * through 12→13, and ends with the table empty.
         */
        private val migration9To10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS quizzes")

                val sql = "CREATE TABLE quizzes(" +
                        "uid TEXT PRIMARY KEY NOT NULL," +
                        "question_type TEXT  NOT NULL," +
                        "question TEXT NOT NULL," +
                        "question_medias TEXT," +
                        "type TEXT," +
                        "choice_type TEXT NOT NULL," +
                        "choice1 TEXT," +
                        "choice2 TEXT," +
                        "choice3 TEXT," +
                        "choice4 TEXT," +
                        "choice1_percentage REAL," +
                        "choice2_percentage REAL," +
                        "choice3_percentage REAL," +
                        "choice4_percentage REAL," +
                        "hint TEXT," +
                        "trivia TEXT," +
                        "correct_msg TEXT," +
                        "incorrect_msg TEXT," +
                        "correct_choice TEXT" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * Rebuilds scales with the same columns as 3→4, which discards stored scales for any file
         * older than version 9; files already at version 9 or later keep their scales rows.
         */
        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS scales")

                val sql = "CREATE TABLE scales (" +
                        "id TEXT PRIMARY KEY NOT NULL," +
                        "traditionId TEXT NOT NULL," +
                        "s3Key TEXT NOT NULL," +
                        "name TEXT NOT NULL," +
                        "minSupportedAndroidVersion INTEGER NOT NULL" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * enrolled_course is keyed by journey_id, and is_enrolled gets 0 when an insert leaves it
         * out.
         */
        private val migration7To8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS enrolled_course")

                val sql = "CREATE TABLE enrolled_course(" +
                        "journey_id TEXT PRIMARY KEY NOT NULL," +
                        "is_enrolled INTEGER DEFAULT 0 NOT NULL," +
                        "course_id TEXT NOT NULL" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * Creates a products table that stores amount and duration as integers; no later step
         * drops it, so its rows survive every later step.
         */
        private val migration6To7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS razorpay_products")

                val sql = "CREATE TABLE razorpay_products (" +
                        "id TEXT PRIMARY KEY NOT NULL," +
                        "amount INTEGER NOT NULL," +
                        "description TEXT NOT NULL," +
                        "duration INTEGER NOT NULL" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * The first quizzes schema in the chain; question_type, question and choice_type stay NOT
         * NULL until 12→13 relaxes them.
         */
        private val migration5To6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS quizzes")

                val sql = "CREATE TABLE quizzes(" +
                        "uid TEXT PRIMARY KEY NOT NULL," +
                        "question_type TEXT  NOT NULL," +
                        "question TEXT NOT NULL," +
                        "question_medias TEXT," +
                        "type TEXT," +
                        "choice_type TEXT NOT NULL," +
                        "choice1 TEXT," +
                        "choice2 TEXT," +
                        "choice3 TEXT," +
                        "choice4 TEXT," +
                        "choice1_percentage REAL," +
                        "choice2_percentage REAL," +
                        "choice3_percentage REAL," +
                        "choice4_percentage REAL," +
                        "hint TEXT," +
                        "trivia TEXT," +
                        "correct_msg TEXT," +
                        "incorrect_msg TEXT," +
                        "correct_choice TEXT" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * course_categories is keyed by name. min_supported_version and internal_order default to
         * 0 when an insert omits them, and tradition_id is the only column that may be null.
         */
        private val migration4To5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS course_categories")

                val sql = "CREATE TABLE course_categories(" +
                        "name TEXT PRIMARY KEY NOT NULL," +
                        "min_supported_version INTEGER DEFAULT 0 NOT NULL," +
                        "label TEXT NOT NULL," +
                        "tradition_id TEXT," +
                        "internal_order INTEGER DEFAULT 0 NOT NULL," +
                        "type TEXT NOT NULL" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * Rebuilds scales and inapp_products in one step; 8→9 later recreates this scales schema
         * unchanged.
         */
        private val migration3To4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS scales")

                val sql = "CREATE TABLE scales (" +
                        "id TEXT PRIMARY KEY NOT NULL," +
                        "traditionId TEXT NOT NULL," +
                        "s3Key TEXT NOT NULL," +
                        "name TEXT NOT NULL," +
                        "minSupportedAndroidVersion INTEGER NOT NULL" +
                        ")"
                db.execSQL(sql)

                db.execSQL("DROP TABLE IF EXISTS inapp_products")

                val inappProductsSql = "CREATE TABLE inapp_products (" +
                        "id TEXT PRIMARY KEY NOT NULL," +
                        "access_level TEXT NOT NULL," +
                        "min_supported_version INTEGER NOT NULL," +
                        "final_product TEXT NOT NULL," +
                        "is_active INTEGER NOT NULL," +
                        "item_order INTEGER NOT NULL," +
                        "is_preferred INTEGER NOT NULL," +
                        "billing_granularity TEXT NOT NULL," +
                        "display_granularity TEXT NOT NULL," +
                        "billing_duration INTEGER NOT NULL," +
                        "products TEXT NOT NULL" +
                        ")"
                db.execSQL(inappProductsSql)
            }
        }

        /**
         * Uses the same milestone schema as 1→2, so a version 1 file builds milestone twice; only
         * iconUrl through submission_info may be null.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS milestone")

                val sql = "CREATE TABLE milestone (" +
                        "id TEXT PRIMARY KEY NOT NULL," +
                        "position REAL NOT NULL," +
                        "traditionId TEXT NOT NULL," +
                        "iconUrl TEXT," +
                        "description TEXT," +
                        "lesson_id TEXT," +
                        "lessons_set TEXT," +
                        "reviewer_info TEXT," +
                        "youtube_url TEXT," +
                        "submission_info TEXT" +
                        ")"
                db.execSQL(sql)
            }
        }

        /**
         * The earliest step; milestone stores position as REAL, so fractional positions such as
         * 1.5 fit.
         */
        private val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS milestone")

                val sql = "CREATE TABLE milestone (" +
                        "id TEXT PRIMARY KEY NOT NULL," +
                        "position REAL NOT NULL," +
                        "traditionId TEXT NOT NULL," +
                        "iconUrl TEXT," +
                        "description TEXT," +
                        "lesson_id TEXT," +
                        "lessons_set TEXT," +
                        "reviewer_info TEXT," +
                        "youtube_url TEXT," +
                        "submission_info TEXT" +
                        ")"
                db.execSQL(sql)
            }
        }
    }
}
