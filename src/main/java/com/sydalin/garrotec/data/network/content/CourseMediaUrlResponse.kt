/*
 * Media URL reply whose body field is itself JSON text holding a BodyContent.
 */
package com.sydalin.garrotec.data.network.content

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class CourseMediaUrlResponse(

    @SerializedName("statusCode")
    val statusCode: Int = 0,

    @SerializedName("body")
    val body: String
) {
    /**
     * Decodes body in a second Gson pass on each call; malformed JSON throws.
     */
    fun parseBody(): BodyContent {
        return Gson().fromJson(body, BodyContent::class.java)
    }
}
