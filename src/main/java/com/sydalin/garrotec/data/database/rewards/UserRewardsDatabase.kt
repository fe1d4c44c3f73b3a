/*
 * Room database at schema version 2 holding only the reward-history table, reached through
 * userRewardsDao().
 */
package com.sydalin.garrotec.data.database.rewards

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [UserRewardsCacheEntity::class], version = 2, exportSchema = false)
abstract class UserRewardsDatabase: RoomDatabase() {

    abstract fun userRewardsDao(): UserRewardsDao

}
