/*
 * Room database whose single entity, VideoData, backs the saved_bites table that SavedBitesDao
 * queries; its schema is at version 2.
 */
package com.sydalin.garrotec.data.database.bites

import androidx.room.Database
import androidx.room.RoomDatabase
import com.sydalin.garrotec.ui.features.bites.VideoData

@Database(
    entities = [
        VideoData::class
    ],
    version = 2,
    exportSchema = false
)

abstract class SavedBitesDatabase : RoomDatabase(){
    /**
     * Room generates this method's body.
     */
    abstract fun savedBitesDao(): SavedBitesDao

    companion object
}
