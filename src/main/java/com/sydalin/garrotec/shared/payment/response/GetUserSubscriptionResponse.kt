/*
 * Decoded subscription payload with bucket name, key path, lock hash, subscription details, and a
 * message with its numeric message code.
 */
package com.sydalin.garrotec.shared.payment.response

import com.sydalin.garrotec.shared.payment.data.SubscriptionDetailsData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so decoding still succeeds when any key is missing.
 */
@Serializable
data class GetUserSubscriptionResponse(
    @SerialName("bucket_name")
    var bucketName: String? = null,
    @SerialName("key_path")
    var keyPath: String? = null,
    @SerialName("lock_hash")
    var lockHash: String? = null,
    @SerialName("subscription_details")
    var subscriptionDetails: List<SubscriptionDetailsData>? = null,
    var message: String? = null,
    @SerialName("message_code")
    var messageCode: Int? = null
)
