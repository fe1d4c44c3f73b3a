/*
 * Decodes the logPsds reply; messageCode is a public field that reads 0 when absent, and message
 * stays private.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.userData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserPsdsResposne {

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("message_code")
    @Expose
    @JvmField
    var messageCode: Int = 0
}
