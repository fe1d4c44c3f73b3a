/*
 * Room row for one reward-history entry in user_reward_history, with every column a non-null
 * String.
 */
package com.sydalin.garrotec.data.database.rewards

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key is the created timestamp, so two entries with the same timestamp share one row,
 * and a REPLACE insert keeps only the later one.
 */
@Entity(tableName = "user_reward_history")
class UserRewardsCacheEntity(
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "user_activity")
    val userActivity: String,
    @PrimaryKey
    @ColumnInfo(name = "created_timestamp")
    val createdTimestamp: String,
    @ColumnInfo(name = "resultant_entity_id")
    val resultantEntityId: String,
    @ColumnInfo(name = "point_earned")
    val pointEarned: String,
    @ColumnInfo(name = "resultant_entity_name")
    val resultantEntityName: String,
    @ColumnInfo(name = "display_text")
    val displayText: String
)
