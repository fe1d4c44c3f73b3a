/*
 * Holds the Gson-parsed reply of the subscription fetch: storage and lock values, a list of
 * SubscriptionDetails, and a message with a numeric code.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.contentlock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetUserSubscriptionResponse {
    @SerializedName("bucket_name")
    @Expose
    private var bucketName: String? = null

    @SerializedName("key_path")
    @Expose
    private var keyPath: String? = null

    @SerializedName("lock_hash")
    @Expose
    private var lockHash: String? = null

    /**
     * Stays null when the reply has no subscription_details key.
     */
    @SerializedName("subscription_details")
    @Expose
    var subscriptionDetails: List<SubscriptionDetails>? = null

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("message_code")
    @Expose
    var messageCode: Int? = null
    /**
     * Prints the private fields as well and labels the output ContentLockResponse, not the class
     * name.
     */
    override fun toString(): String {
        return "ContentLockResponse{" +
                "bucketName='" + bucketName + '\'' +
                ", keyPath='" + keyPath + '\'' +
                ", lockHash='" + lockHash + '\'' +
                ", subscriptionDetails=" + subscriptionDetails +
                ", message='" + message + '\'' +
                ", messageCode=" + messageCode +
                '}'
    }
}
