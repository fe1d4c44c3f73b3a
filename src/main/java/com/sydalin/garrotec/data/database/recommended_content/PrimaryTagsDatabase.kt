/*
 * Declares the Room database for the primary tags table at schema version 2. Room generates the
 * migration from version 1 to 2 from the exported schema files, so exportSchema must stay true.
 */
package com.sydalin.garrotec.data.database.recommended_content

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room database holding the cached primary tags.
 */
@Database(
    entities = [PrimaryTagsCacheEntity::class],
    version = 2,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2)
    ]
)
abstract class PrimaryTagsDatabase : RoomDatabase() {
    abstract fun primaryTagsDao(): PrimaryTagsDao

    companion object
}
