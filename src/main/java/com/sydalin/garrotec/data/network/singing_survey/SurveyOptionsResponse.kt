/*
 * Gson-mapped reply listing survey categories; message and its code are private, so only
 * categories is readable from outside.
 */
package com.sydalin.garrotec.data.network.singing_survey

import com.google.gson.annotations.SerializedName

data class SurveyOptionsResponse(
    @SerializedName("categories")
    var categories: List<Category>,
    @SerializedName("message")
    private var message: String,
    @SerializedName("message_code")
    private var messageCode: Int
)
