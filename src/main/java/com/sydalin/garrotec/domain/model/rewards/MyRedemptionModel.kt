/*
 * Immutable record of one redemption. Every property is nullable and defaults to null, so any
 * subset can be passed.
 */
package com.sydalin.garrotec.domain.model.rewards

data class MyRedemptionModel(
    val type: String? = null,
    val totalPracticeMins: Double? = null,
    val availablePracticeMins: Double? = null,
    val validTill: String? = null,
    val isActive: Boolean? = null,
    val total: Int? = null,
    val imageUrl: String? = null
)
