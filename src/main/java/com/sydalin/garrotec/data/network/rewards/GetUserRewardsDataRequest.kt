/*
 * Rewards data request: userId is required and platform defaults to "android". pageNumber starts
 * null and can be reset through setPageNumber to ask for another page.
 */
package com.sydalin.garrotec.data.network.rewards

import com.google.gson.annotations.SerializedName

class GetUserRewardsDataRequest(
    @SerializedName("user_id")
    private val userId: String,

    @SerializedName("platform")
    private val platform: String = "android",

    @SerializedName("page_number")
    private var pageNumber: Int? = null,
) {
    fun setPageNumber(pageNumber: Int?) {
        this.pageNumber = pageNumber
    }
}
