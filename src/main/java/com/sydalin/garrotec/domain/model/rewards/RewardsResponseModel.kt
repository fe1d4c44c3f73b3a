/*
 * Rewards result made of a point total, history entries and redemptions. Each is nullable, with no
 * default.
 */
package com.sydalin.garrotec.domain.model.rewards

data class RewardsResponseModel(
    val totalPoints: Int?,
    val rewardsHistory: List<RewardHistoryModel>?,
    val myRedemptions: List<MyRedemptionModel>?
)
