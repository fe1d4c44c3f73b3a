/*
 * Holds one process-wide Room database, stored as database_my_submission, and exposes its
 * submissions DAO. getInstance builds it lazily from the application context. It registers
 * migration1To2 so that a version 1 file is upgraded in place instead of being rejected.
 */
package com.sydalin.garrotec.legacy.sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sydalin.garrotec.legacy.sqlite.daos.MySubmissionsDaos;

public abstract class MySubmissionDatabase extends RoomDatabase {
    public static final Object LOCK = new Object();
    public static volatile MySubmissionDatabase mInstance = null;

    public abstract MySubmissionsDaos submissionsDao();

    /**
     * Double-checked locking: the volatile read of mInstance skips the lock once the database is
     * built, and the second check inside LOCK stops two threads that both passed the first check
     * from building two databases. Passing getApplicationContext keeps the long-lived singleton
     * from holding on to a shorter-lived context.
     */
    public static MySubmissionDatabase getInstance(Context context){
        if(mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = Room.databaseBuilder(context.getApplicationContext(),
                            MySubmissionDatabase.class, "database_my_submission")
                            .addMigrations(migration1To2)
                            .build();
                }
            }
        }
        return mInstance;
    }

    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS pathway");
            String query = "CREATE TABLE my_submissions" + " (" +
                    "submission_id" + " TEXT PRIMARY KEY NOT NULL," +
                    "submission_name" + " TEXT  ," +
                    "created_timestamp" + " TEXT  ," +
                    "status" + " TEXT  ," +
                    "show_highlighted" + " INTEGER NOT NULL," +
                    "latest_batch_num" + " TEXT  ," +
                    "show_internal_feeback_option" + " INTEGER NOT NULL," +
                    "show_reply_option" + " INTEGER NOT NULL," +
                    "was_played" + " INTEGER NOT NULL" +
                    ")";
            database.execSQL(query);
        }
    };
}
