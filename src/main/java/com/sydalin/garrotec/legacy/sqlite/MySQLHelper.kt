/*
 * Defines and migrates the app's local SQLite schema, which stores sessions, courses, modules,
 * lessons, media, traditions, shrutis, users, queues and notifications, plus the file hashes that
 * SQLUtils reads and writes. SQLiteOpenHelper calls onCreate when the file has no schema yet, and
 * onUpgrade when the stored version is lower than the version given to the constructor. Both run
 * inside the helper's transaction. The tables onCreate builds are what a fresh install gets, while
 * onUpgrade rebuilds a comparable shape step by step for older files, so a new column belongs in
 * both places.
 */
package com.sydalin.garrotec.legacy.sqlite

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import timber.log.Timber

/**
 * All four arguments go straight to SQLiteOpenHelper: a null name opens an in-memory database, and
 * version decides whether onCreate or onUpgrade runs on first open.
 */
class MySQLHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(context, name, factory, version) {
    /**
     * Runs once per new database file, before the helper records the version, so each table here
     * is the full current shape rather than a base that onUpgrade extends.
     */
    override fun onCreate(db: SQLiteDatabase) {
        Timber.d("Creating the database tables ...")
        try {
            // The column type LONG gets NUMERIC affinity under SQLite's type rules, so _id is an
            // ordinary unique key rather than an alias for the rowid. BOOLEAN columns likewise
            // store 0 or 1.
            db.execSQL("CREATE TABLE IF NOT EXISTS session_details(user_id TEXT,time_stamp INTEGER ,_id LONG PRIMARY KEY ,lesson_len_ms INTEGER,media_id TEXT,lesson_shruti_id TEXT,lesson_id TEXT,module_id TEXT,course_id TEXT,media_type TEXT,score REAL NOT NULL,s3_audio_file_key TEXT,s3_fdbk_file_key TEXT,s3_pitch_file_key TEXT,lesson_type TEXT,is_archived BOOLEAN NOT NULL DEFAULT 0,is_synced BOOLEAN NOT NULL DEFAULT 0,is_headphones_connected BOOLEAN NOT NULL DEFAULT 0,session_name TEXT,tradition_id TEXT,total_practice_time_ms INTEGER DEFAULT 0,practice_type TEXT,num_loops INTEGER)")
            // modules and tradition_id are NOT NULL with no default, so an insert that omits
            // either fails, while the other columns fall back to NULL or their stated defaults.
            db.execSQL("CREATE TABLE course(modules TEXT NOT NULL,tradition_id TEXT NOT NULL,course_id TEXT PRIMARY KEY,youtube_url TEXT,is_free BOOLEAN NOT NULL DEFAULT 0,description TEXT,purchase_id TEXT,min_app_version INTEGER DEFAULT 0,max_app_version INTEGER DEFAULT 9999,lastUpdated INTEGER DEFAULT 0,title TEXT,duration TEXT,level TEXT,summary TEXT,finalPurchaseId TEXT,image_url TEXT,artists TEXT,attempted_lessons TEXT,num_audio_lessons INTEGER DEFAULT 0,upload_batch_only INTEGER DEFAULT 0,home_page INTEGER DEFAULT 0,course_category TEXT,prerequisites TEXT,journey_id TEXT,content_lock INTEGER DEFAULT 0)")
            // course_id is required but carries no foreign-key clause, so SQLite does not check
            // that the course row exists.
            db.execSQL("CREATE TABLE module(module_id TEXT PRIMARY KEY,course_id TEXT NOT NULL,title TEXT,lessons TEXT,description TEXT,avg_score REAL,attempted_lessons TEXT,youtube_url TEXT,module_type TEXT,image_url TEXT,num_audio_lessons INTEGER DEFAULT 0,last_attempted INTEGER DEFAULT 0)")
            db.execSQL("CREATE TABLE lesson(lesson_id TEXT PRIMARY KEY,module_id TEXT NOT NULL,tala TEXT,raga TEXT,media_content TEXT,parent_shrutis TEXT,title TEXT,description TEXT,laya TEXT,bpm INTEGER,beatspermeasure INTEGER,avg_score REAL,lesson_type TEXT,youtube_url TEXT,vitals TEXT,milestone_stage REAL,last_attempted INTEGER DEFAULT 0,is_warmup BOOLEAN NOT NULL DEFAULT 0,male_parent_shruti TEXT,female_parent_shruti TEXT,backing_tracks TEXT,medias TEXT,content_lock INTEGER DEFAULT 0,lesson_source TEXT,checklist TEXT,is_annotated BOOLEAN NOT NULL DEFAULT 0,num_times INTEGER DEFAULT 0)")
            db.execSQL("CREATE TABLE media(media_id TEXT PRIMARY KEY,trans_file_url TEXT,trans_file_hash TEXT,shruti TEXT,lesson_id TEXT,audio_type TEXT,m4a_file_url TEXT,m4a_file_hash TEXT,pitch_file_url TEXT,pitch_file_hash TEXT,loop_audio_file_hash TEXT,s3_m4a_file_key TEXT,s3_pitch_file_key TEXT,s3_trans_file_key TEXT,s3_yaml_file_key TEXT,s3_loop_audio_file_key TEXT,s3_minus_track_file_key TEXT,audio_len INTEGER, pitch_range_midi TEXT)")
            db.execSQL("CREATE TABLE tradition(tradition_id TEXT PRIMARY KEY,courses TEXT NOT NULL,min_supported_version INTEGER DEFAULT 0,description TEXT,has_nornelin INTEGER DEFAULT 0,name TEXT)")
            // freq_hz is NOT NULL without a default, so every shruti insert must supply a
            // frequency.
            db.execSQL("CREATE TABLE shruti(shruti_id TEXT PRIMARY KEY,name TEXT,freq_hz REAL NOT NULL,label TEXT,s3_audio_file_key TEXT,has_nornelin_file BOOLEAN NOT NULL DEFAULT 0,audio_file_url TEXT)")
            db.execSQL("CREATE TABLE vitals(_id TEXT PRIMARY KEY,label TEXT,position INTEGER NOT NULL)")
            // Key/hash pairs used by SQLUtils. updateDownloadedFiles relies on key being the
            // primary key so that CONFLICT_REPLACE overwrites an old hash instead of adding a
            // second row.
            db.execSQL("CREATE TABLE local_hash(key TEXT PRIMARY KEY,hash_val TEXT NOT NULL)")
            db.execSQL("CREATE TABLE user(_id TEXT PRIMARY KEY,dob INTEGER,first_name TEXT,last_name TEXT,parent TEXT,teacher TEXT,shruti TEXT,pincode TEXT,level TEXT,school TEXT)")
            // This table has no primary key, so identical rows can be queued more than once.
            db.execSQL("CREATE TABLE IF NOT EXISTS psd_upload_queue(_id TEXT NOT NULL,user_id TEXT NOT NULL,second_id TEXT,type INTEGER NOT NULL)")
            // _id has no declared type, which gives it BLOB affinity, so values keep whatever
            // storage class they were inserted with. The same statement is repeated in the version
            // 7 upgrade step.
            db.execSQL("CREATE TABLE notifications_log(_id PRIMARY KEY,category TEXT NOT NULL,_count INTEGER DEFAULT 0,text TEXT,title TEXT,data_payload TEXT,is_opened INTEGER DEFAULT 0,time_stamp INTEGER NOT NULL)")
        } catch (e: Exception) {
            // Any failing statement skips every CREATE after it, and because the exception is
            // swallowed, the transaction still commits with only the tables made so far.
            Timber.e("Table creation exception")
        }
    }

    // Each step brings a database from an older version up to the next schema.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Timber.d("Enter the upgrade of the db execution ... ##### \$\$\$\$\$" + oldVersion + "->")
        // Each step tests only oldVersion, so the steps accumulate: a file at version 10 runs
        // every block from < 11 through < 25 in order, and newVersion is never consulted.
        if (oldVersion < 2) {
            Timber.d("Altering the tables")
            // The < 2 and < 3 blocks have no try, so an SQLException here leaves onUpgrade. The
            // helper's transaction then rolls back and opening the database fails.
            db.execSQL("ALTER TABLE session_details ADD COLUMN s3_audio_file_key TEXT")
            db.execSQL("ALTER TABLE session_details ADD COLUMN s3_fdbk_file_key TEXT")
            db.execSQL("ALTER TABLE session_details ADD COLUMN s3_pitch_file_key TEXT")
            // SQLite lets ADD COLUMN declare NOT NULL only with a non-null default, and existing
            // rows take that default of 0.
            db.execSQL("ALTER TABLE session_details ADD COLUMN is_archived BOOLEAN NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE shruti ADD COLUMN s3_audio_file_key TEXT")
            db.execSQL("ALTER TABLE media ADD COLUMN s3_m4a_file_key TEXT")
            db.execSQL("ALTER TABLE media ADD COLUMN s3_pitch_file_key TEXT")
            db.execSQL("ALTER TABLE media ADD COLUMN s3_trans_file_key TEXT")
        }
        if (oldVersion < 3)
        {
            db.execSQL("ALTER TABLE lesson ADD COLUMN lesson_type TEXT")
            db.execSQL("ALTER TABLE module ADD COLUMN module_type TEXT")
            db.execSQL("ALTER TABLE media ADD COLUMN s3_loop_audio_file_key TEXT")
            db.execSQL("ALTER TABLE media ADD COLUMN loop_audio_file_hash TEXT")
            db.execSQL("ALTER TABLE lesson ADD COLUMN youtube_url TEXT")
            db.execSQL("ALTER TABLE module ADD COLUMN youtube_url TEXT")
            db.execSQL("ALTER TABLE course ADD COLUMN youtube_url TEXT")
            db.execSQL("ALTER TABLE course ADD COLUMN is_free BOOLEAN NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE course ADD COLUMN purchase_id TEXT")
            db.execSQL("ALTER TABLE course ADD COLUMN description TEXT")
            db.execSQL("ALTER TABLE course ADD COLUMN min_app_version INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE course ADD COLUMN title TEXT")
            // Unlike onCreate, this ADD COLUMN has no NOT NULL, so upgraded tradition rows hold
            // NULL here until a value is written.
            db.execSQL("ALTER TABLE tradition ADD COLUMN courses TEXT")
            db.execSQL("ALTER TABLE course ADD COLUMN content_lock INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE lesson ADD COLUMN lesson_source TEXT")
        }
        if (oldVersion < 4)
        {
            // From here each step catches SQLException on its own, so a failure is logged and
            // later steps still run. Inside one block, statements after the failing one are
            // skipped, so session_name failing also skips tradition_id.
            try {
                db.execSQL("ALTER TABLE session_details ADD COLUMN session_name TEXT")
                db.execSQL("ALTER TABLE session_details ADD COLUMN tradition_id TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: $exception")
            }
        }

        if (oldVersion < 5)
        {
            try {
                db.execSQL("ALTER TABLE lesson ADD COLUMN is_warmup BOOLEAN NOT NULL DEFAULT 0")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: $exception")
            }
        }

        if (oldVersion < 6)
        {
            try {
                db.execSQL("ALTER TABLE lesson ADD COLUMN vitals TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: $exception")
            }
        }

        if (oldVersion < 7)
        {
            try {
                // There is no IF NOT EXISTS, so if notifications_log is already present, the error
                // is caught and logged and the step moves on.
                db.execSQL("CREATE TABLE notifications_log(_id PRIMARY KEY,category TEXT NOT NULL,_count INTEGER DEFAULT 0,text TEXT,title TEXT,data_payload TEXT,is_opened INTEGER DEFAULT 0,time_stamp INTEGER NOT NULL)")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the table SQL_CREATE_NOTIFICATIONS: $exception")
            }
        }

        if (oldVersion < 8)
        {
            try {
                db.execSQL("ALTER TABLE module ADD COLUMN image_url TEXT")
                db.execSQL("ALTER TABLE course ADD COLUMN home_page INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE course ADD COLUMN upload_batch_only INTEGER DEFAULT 0")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: $exception")
            }
        }

        if (oldVersion < 9)
        {
            try {
                db.execSQL("ALTER TABLE tradition ADD COLUMN has_nornelin INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE tradition ADD COLUMN min_supported_version INTEGER DEFAULT 0")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: $exception")
            }
        }

        if (oldVersion < 10)
        {
            try {
                db.execSQL("ALTER TABLE course ADD COLUMN course_category TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: $exception")
            }
        }

        if (oldVersion < 11)
        {
            try {
                db.execSQL("ALTER TABLE lesson ADD COLUMN male_parent_shruti TEXT")
                db.execSQL("ALTER TABLE lesson ADD COLUMN female_parent_shruti TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 12)
        {
            try {
                db.execSQL("ALTER TABLE lesson ADD COLUMN backing_tracks TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 13)
        {
            try {
                db.execSQL("ALTER TABLE lesson ADD COLUMN medias TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 14)
        {
            try {
                db.execSQL("ALTER TABLE tradition ADD COLUMN description TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 15) {
            try {
                db.execSQL("ALTER TABLE course ADD COLUMN lastUpdated INTEGER DEFAULT 0")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 16)
        {
            try {
                db.execSQL("ALTER TABLE session_details ADD COLUMN total_practice_time_ms INTEGER DEFAULT 0")
                db.execSQL("ALTER TABLE session_details ADD COLUMN practice_type TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        // A file stored at version 16 or 17 both take this step, since the test is oldVersion <
        // 18.
        if (oldVersion < 18)  {
            try {
                db.execSQL("ALTER TABLE lesson ADD COLUMN content_lock INTEGER DEFAULT 0")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 19)  {
            try {
                db.execSQL("ALTER TABLE lesson ADD COLUMN lesson_source TEXT")
            } catch (exception: SQLException) {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 20)  {
            try {
                db.execSQL("ALTER TABLE session_details ADD COLUMN is_synced BOOLEAN NOT NULL DEFAULT 0")
                // ADD COLUMN cannot declare a PRIMARY KEY, so uniqueness comes from an index.
                db.execSQL("ALTER TABLE session_details ADD COLUMN _id LONG")
                // Rows that existed before this step get NULL in the new _id column, and a SQLite
                // UNIQUE index allows many NULLs, so building the index does not fail on them.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS session_details_id_idx ON session_details(_id)")
            } catch (exception: SQLException)
            {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 21)  {
            try {
                db.execSQL("ALTER TABLE lesson ADD COLUMN checklist TEXT")
            } catch (exception: SQLException)
            {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 22)  {
            try {
                db.execSQL("ALTER TABLE media ADD COLUMN pitch_range_midi TEXT")
            } catch (exception: SQLException)
            {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 23)  {
            try {
                db.execSQL("ALTER TABLE media ADD COLUMN s3_yaml_file_key TEXT")
            } catch (exception: SQLException)
            {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

        if (oldVersion < 24)  {
            try {
                // Lesson rows that already exist read as annotated (1) after this step, whereas
                // new rows created with onCreate's table default to 0.
                db.execSQL("ALTER TABLE lesson ADD COLUMN is_annotated BOOLEAN NOT NULL DEFAULT 1")
            } catch (exception: SQLException)
            {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }
        if (oldVersion < 25)  {
            try {
                // Existing lessons get 4 beats per measure. If the column is already there, the
                // duplicate-column error is caught and logged.
                db.execSQL("ALTER TABLE lesson ADD COLUMN beatspermeasure INTEGER NOT NULL DEFAULT 4")
            } catch (exception: SQLException)
            {
                Timber.d("Exception in adding the new columns: %s", exception.message)
            }
        }

    }

    companion object {
        /**
         * A brand-new SQLite file reports user_version 0, which is what makes the helper call
         * onCreate. SQLiteOpenHelper rejects a constructor version below 1, so this value is not
         * one to pass as version.
         */
        const val INITIAL_VERSION = 0
    }
}
