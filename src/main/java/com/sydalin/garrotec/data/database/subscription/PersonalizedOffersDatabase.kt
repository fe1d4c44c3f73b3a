/*
 * Room database at schema version 1 holding the personalized-offers table, reached through
 * personalizedOffersDao().
 */
package com.sydalin.garrotec.data.database.subscription

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [PersonalizedOffersCacheEntity::class], version = 1, exportSchema = false)
abstract class PersonalizedOffersDatabase : RoomDatabase() {

    abstract fun personalizedOffersDao(): PersonalizedOffersDao

}
