/*
 * Maps a network Reward into the domain-layer RewardHistoryModel. The mapper holds no state, so
 * one instance can be reused for every entry in rewardsHistory.
 */
package com.sydalin.garrotec.data.network.rewards

import com.sydalin.garrotec.domain.model.rewards.RewardHistoryModel

class UserRewardsEntityNetworkMapper {
    /**
     * Field-by-field copy. every value, including pointEarned as a
     * string, passes through unchanged.
     */
    fun toModel(entity: Reward): RewardHistoryModel{

        return RewardHistoryModel(
            userId = entity.userId,
            userActivity = entity.userActivity,
            createdTimestamp = entity.createdTimestamp,
            resultantEntityId = entity.resultantEntityId,
            pointEarned = entity.pointEarned,
            resultantEntityName = entity.resultantEntityName,
            displayText = entity.displayText
        )
    }
}
