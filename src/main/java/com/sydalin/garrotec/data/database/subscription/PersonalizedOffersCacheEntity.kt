/*
 * Room row for a personalized offer, keyed by originalPlan, so there is one row per original plan.
 */
package com.sydalin.garrotec.data.database.subscription

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The Int field discountPercent is stored in the expiry_date column, and the mapper hands it to
 * the model as expiryDate.
 */
@Entity(tableName = "table_personalized_offers")
class PersonalizedOffersCacheEntity(
    @PrimaryKey
    @ColumnInfo(name = "original_plan")
    val originalPlan: String,

    @ColumnInfo(name = "offer_plan")
    val offerPlan: String,

    @ColumnInfo(name = "offer_copy")
    val offerCopy: String,

    @ColumnInfo(name = "expiry_date")
    val discountPercent: Int
)
