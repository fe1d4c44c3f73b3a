/*
 * Parses the reply to a favourite change; callers read messageCode directly, because this class
 * has no isSuccess check.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ModifyFavouriteResponse {

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("message_code")
    @Expose
    var messageCode: Int? = null
}
