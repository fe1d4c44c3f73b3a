/*
 * Parses the reply for one page of imported lessons, wrapping the page data with a status code and
 * the newest entry's timestamp.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetMyPracticesResponse {
    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("message_code")
    @Expose
    var messageCode: Int? = null

    @SerializedName("latest_entry_timestamp")
    @Expose
    var latestEntryTimestamp: String? = null

    @SerializedName("data")
    @Expose
    var data: MyPracticesData? = null
    /**
     * Success means message_code equals 200; a null or any other code counts as failure.
     */
    val isSuccess: Boolean
        get() = messageCode == 200
}
