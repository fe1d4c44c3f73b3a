/*
 * Declares a Room database for journey pathway and step detail data, with one abstract accessor
 * per DAO and one shared instance per process. Callers get the database through getInstance, which
 * builds it once under a lock with the 1-to-2 migration registered, and every later call returns
 * that same instance.
 */
package com.sydalin.garrotec.legacy.sqlite;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sydalin.garrotec.legacy.sqlite.daos.JourneyPathDaos;
import com.sydalin.garrotec.legacy.sqlite.daos.StepDetailDao;

public abstract class MyJourneyDatabase extends RoomDatabase {

    public abstract StepDetailDao getStepDetailDao();
    public abstract JourneyPathDaos getJourneyPathDaos();
    /**
     * Volatile so that a thread seeing a non-null value also sees a fully built database;
     * getInstance writes it once and never resets it.
     */
    public static volatile MyJourneyDatabase instance = null;
    public static final Object lock = new Object();
    // Recreates the pathway table when moving from schema version 1 to 2.
    public  final static Migration migration1to2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS pathway");
            database.execSQL("CREATE TABLE pathway " +
                    "(uid TEXT PRIMARY KEY NOT NULL"
                    + ",indexs INTEGER  NOT NULL  "
                    + ",stars_completed INTEGER  NOT NULL DEFAULT 0 "
                    + ",journey_id TEXT  NOT NULL"
                    + ",is_milestone INTEGER  NOT NULL  "
                    + ",variant_id TEXT  NOT NULL  "
                    + ",card_title TEXT  NOT NULL  "
                    + ",course_id TEXT  NOT NULL  "
                    + ",logo TEXT  "
                    + ",title TEXT  "
                    + ",is_completed INTEGER  NOT NULL   "
                    + ",content_lock INTEGER  "
                    + ",is_enabled INTEGER  NOT NULL )");

        }

    } ;

    public static MyJourneyDatabase getInstance(Context context){

        // The unlocked check keeps later calls free of locking, and the second check inside the
        // lock stops two threads that both saw null from building two databases.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context keeps the singleton from holding a shorter-lived
                    // context such as an Activity; the context passed on any later call is
                    // ignored.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyJourneyDatabase.class, "database_journey")
                            .addMigrations(migration1to2).build();
                }
            }
        }
        return instance;
    }
}
