/*
 * Top-level reply of get-voice-resume, with the measurements under data. message and messageCode
 * are private and show up only through equals, hashCode and toString.
 */
package com.sydalin.garrotec.data.network.voice_resume

import com.google.gson.annotations.SerializedName

class VoiceResumeResponse {
    @SerializedName("data")
    var data: VoiceResumeData? = null
        private set

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("message_code")
    private var messageCode: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoiceResumeResponse) return false
        return data == other.data &&
                message == other.message &&
                messageCode == other.messageCode
    }

    override fun hashCode(): Int {
        // This uses the same 31-multiplier scheme as VoiceResumeData. message.hashCode() uses
        // Kotlin's nullable extension, which returns 0 for null. For example, null data, null
        // message and code 3 give (0*31+0)*31+3 = 3.
        return ((data?.hashCode() ?: 0) * 31 + message.hashCode()) * 31 + messageCode
    }

    override fun toString(): String {
        // Labels the data field voiceResumeData in the printed text, not data.
        return "VoiceResumeResponse(voiceResumeData=$data, message=$message, messageCode=$messageCode)"
    }
}
