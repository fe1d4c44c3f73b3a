/*
 * Room DAO that inserts one offer, lists all offers or clears the table.
 */
package com.sydalin.garrotec.data.database.subscription

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PersonalizedOffersDao {

    /**
     * REPLACE overwrites any existing offer for the same original plan, and the returned Long is
     * the inserted row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(offers: PersonalizedOffersCacheEntity): Long

    @Query("SELECT * FROM table_personalized_offers")
    fun getAll(): List<PersonalizedOffersCacheEntity>

    /**
     * Not suspending, so the delete blocks the calling thread.
     */
    @Query("DELETE FROM table_personalized_offers")
    fun deleteAll()

}
