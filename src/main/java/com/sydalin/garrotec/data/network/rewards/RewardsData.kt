/*
 * Rewards payload: total points, both histories and paging state.
 */
package com.sydalin.garrotec.data.network.rewards

import com.google.gson.annotations.SerializedName

class RewardsData {@SerializedName("total_points")
    var totalPoints: Int? = null
    @SerializedName("rewards_history")
    var rewardsHistory: List<Reward>? = null
    @SerializedName("redemption_history")
    var redemptionHistory: List<MyRedemption>? = null
    /**
     * Unlike the fields above, pageNumber and endOfPage are non-null and keep 0 and false when the
     * response omits them.
     */
    @SerializedName("page_number")
    var pageNumber: Int = 0
    @SerializedName("end_of_page")
    var endOfPage: Boolean = false
}
