/*
 * Reply to the single-challenge fetch; only the data payload is readable, null when the key is
 * absent.
 */
package com.sydalin.garrotec.data.network.single_challenge

import com.google.gson.annotations.SerializedName

class GetSingleChallengeResponse(
    @SerializedName("message") private val message: String? = null,
    @SerializedName("message_code") private val messageCode: Int? = null,
    @SerializedName("data") val data: SingleChallengeData?= null,
)
