/*
 * Room DAO for the subscription table that reads all rows, inserts or replaces one row, or clears
 * the table.
 */
package com.sydalin.garrotec.data.database.subscription

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SubscriptionDao {

    @Query("SELECT * FROM subscription")
    fun getAll(): List<SubscriptionCacheEntity>

    /**
     * Not suspending, so this insert blocks the calling thread, as the other two calls do.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(subscription: SubscriptionCacheEntity)

    @Query("DELETE FROM subscription")
    fun deleteAll()


}
