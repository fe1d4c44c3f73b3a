/*
 * Room row caching a subscription's end time, current time and expired flag, all of them nullable.
 */
package com.sydalin.garrotec.data.database.subscription

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "subscription")
data class SubscriptionCacheEntity(
    @PrimaryKey
    @ColumnInfo(name = "_id")
    val Id: Long = 100000000,
    @ColumnInfo(name = "end_time")
    val endTime: Double? = null,
    @ColumnInfo(name = "current_time")
    val currentTime: Double? = null,
    @ColumnInfo(name = "expired")
    val expired: Boolean? = null
)
