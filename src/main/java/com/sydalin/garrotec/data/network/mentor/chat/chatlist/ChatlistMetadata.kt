/*
 * Gson model of a submission quota and a deeplink flag, with value-based equality.
 */
package com.sydalin.garrotec.data.network.mentor.chat.chatlist

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and values
 * missing from the JSON keep 0 and false.
 */
class ChatlistMetadata(
    @SerializedName("submission_quota")
    private val submissionQuota: Int = 0,
    @SerializedName("is_deeplink")
    private val deeplink: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatlistMetadata) return false
        return submissionQuota == other.submissionQuota && deeplink == other.deeplink
    }

    override fun hashCode(): Int {
        var result = submissionQuota
        // Hash example: quota 3 with deeplink true gives 31 × 3 + 1 = 94.
        result = 31 * result + (if (deeplink) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The flag prints under the label isDeeplink, not under the property name deeplink.
        return "ChatlistMetadata(submissionQuota=$submissionQuota, isDeeplink=$deeplink)"
    }
}
