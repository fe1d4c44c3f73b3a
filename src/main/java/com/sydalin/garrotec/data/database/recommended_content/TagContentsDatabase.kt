/*
 * Room database holding the TagContentsCacheEntity table at schema version 2, with queries reached
 * through tagContentsDao().
 */
package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [TagContentsCacheEntity::class], version = 2, exportSchema = false)
abstract class TagContentsDatabase: RoomDatabase() {

    abstract fun tagContentsDao(): TagContentsDao

}
