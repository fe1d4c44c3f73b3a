package com.sydalin.garrotec.data.database.mypractices

import androidx.room.RoomDatabase

/**
 * Room database holding the cached My Practices list.
 */
abstract class MyPracticesDatabase : RoomDatabase() {

    /**
     * Returns the DAO for the cached My Practices rows in library_table.
     */
    abstract fun myPracticesDao(): RecentSongsDao

    companion object
}
