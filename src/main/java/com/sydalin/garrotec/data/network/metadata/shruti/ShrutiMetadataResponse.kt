/*
 * Gson target for a shruti reply; shrutiDetails stays null when shruti_details is absent.
 */
package com.sydalin.garrotec.data.network.metadata.shruti

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.courses.detail.ShrutiInfo

class ShrutiMetadataResponse {

    @SerializedName("shruti_details")
    var shrutiDetails: List<ShrutiInfo>? = null
}
