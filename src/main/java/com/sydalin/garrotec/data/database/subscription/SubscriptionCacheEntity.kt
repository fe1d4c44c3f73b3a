package com.sydalin.garrotec.data.database.subscription

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default id is a fixed value, so inserts that reuse it with REPLACE keep a single row.
 */
@Entity(tableName = "subscription_details")
data class SubscriptionCacheEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val Id: Long = 100000000,
    @ColumnInfo(name = "ENDTIME")
    val endTime: Double? = null,
    @ColumnInfo(name = "CURRENTTIME")
    val currentTime: Double? = null,
    @ColumnInfo(name = "EXPIRED")
    val expired: Boolean? = null
)
