package com.sydalin.garrotec.data.database.mypractices

import androidx.room.RoomDatabase

/**
 * Room database holding the cached recent BYOC songs.
 */
abstract class RecentByocSongsDatabase : RoomDatabase() {
    /**
     * Returns the DAO for recent_byoc_songs_table rows.
     */
    abstract fun recentByocSongsDao(): RecentByocSongsDao

    companion object
}
