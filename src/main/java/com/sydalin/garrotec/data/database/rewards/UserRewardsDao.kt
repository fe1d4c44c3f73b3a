/*
 * Room DAO that reads the whole reward history, newest first, and upserts batches of entries.
 */
package com.sydalin.garrotec.data.database.rewards

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UserRewardsDao {
    /**
     * created_timestamp is a text column, so the rows are ordered by string comparison.
     */
    @Query("SELECT * FROM user_reward_history ORDER BY created_timestamp DESC")
    fun getAll(): List<UserRewardsCacheEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(rewardHistory: List<UserRewardsCacheEntity>)
}
