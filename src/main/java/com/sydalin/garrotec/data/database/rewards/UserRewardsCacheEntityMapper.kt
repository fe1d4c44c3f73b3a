package com.sydalin.garrotec.data.database.rewards

import com.sydalin.garrotec.domain.model.rewards.RewardHistoryModel

class UserRewardsCacheEntityMapper {

    // Function to convert UserRewardsCacheEntity to RewardHistoryModel
    fun toModel(entity: UserRewardsCacheEntity): RewardHistoryModel {
        return RewardHistoryModel(
            entity.userId, entity.userActivity, entity.createdTimestamp,
            entity.resultantEntityId, entity.pointEarned, entity.resultantEntityName,
            entity.displayText
        )
    }

    // Function to convert RewardHistoryModel to UserRewardsCacheEntity
    fun toEntity(model: RewardHistoryModel): UserRewardsCacheEntity {
        // Default resultantEntityName to an empty string if it is null
        if (model.resultantEntityName == null) {
            // This changes the caller's model; both optional fields stay "" afterwards.
            model.resultantEntityName = ""
        }

        // Default displayText to an empty string if it is null
        if (model.displayText == null) {
            model.displayText = ""
        }
        // The other five fields must be non-null, or !! throws NullPointerException.
        return UserRewardsCacheEntity(
            model.userId!!,
            model.userActivity!!,
            model.createdTimestamp!!,
            model.resultantEntityId!!,
            model.pointEarned!!,
            model.resultantEntityName!!,
            model.displayText!!
        )
    }

}
