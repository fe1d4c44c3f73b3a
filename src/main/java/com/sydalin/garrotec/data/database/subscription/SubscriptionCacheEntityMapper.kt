/*
 * Builds a subscription cache row from SubscriptionDetails using a fixed id, so REPLACE inserts of
 * mapped rows keep overwriting one row.
 */
package com.sydalin.garrotec.data.database.subscription

import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.SubscriptionDetails

open class SubscriptionCacheEntityMapper{

    fun toEntity(model: SubscriptionDetails): SubscriptionCacheEntity{
        return SubscriptionCacheEntity(
            10000000, model.endTime, model.currentTime, model.expired
        )
    }

}
