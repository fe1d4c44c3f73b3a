package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.RoomDatabase

/**
 * Room database holding the cached suggested songs.
 */
abstract class SuggestedSongsDatabase : RoomDatabase() {
    /**
     * Returns the DAO for suggested_songs_table rows.
     */
    abstract fun suggestedSongsDao(): SuggestedSongsDao

    companion object
}
