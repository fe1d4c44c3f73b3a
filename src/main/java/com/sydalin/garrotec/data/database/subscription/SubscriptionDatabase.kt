/*
 * Room database for the subscription cache, built once per process by the double-checked singleton
 * in getDatabase.
 */
package com.sydalin.garrotec.data.database.subscription

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [SubscriptionCacheEntity::class], version = 1, exportSchema = false)
abstract class SubscriptionDatabase : RoomDatabase() {

    abstract fun subscriptionDao(): SubscriptionDao

    companion object {
        /**
         * Volatile, so a database set by one thread is seen by threads reading outside the lock.
         */
        @Volatile
        var instance: SubscriptionDatabase? = null
            private set

        fun getDatabase(context: Context): SubscriptionDatabase {
            return instance ?: synchronized(this) {
                // Checked again inside the lock because another thread may have built the database
                // while this one waited.
                this.instance?.let { return it }
                // The application context keeps no Activity alive, and any schema version change
                // drops the tables and recreates them.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    SubscriptionDatabase::class.java,
                    "word_database"
                ).fallbackToDestructiveMigration().build()
                this.instance = instance
                instance
            }
        }
    }
}
