/*
 * Record of one reward history entry. Only the entity name and the display text are vars that can
 * be reassigned.
 */
package com.sydalin.garrotec.domain.model.rewards

data class RewardHistoryModel(
    val userId: String?,
    val userActivity: String?,
    val createdTimestamp: String?,
    val resultantEntityId: String?,
    val pointEarned: String?,
    var resultantEntityName: String?,
    var displayText: String?
)
