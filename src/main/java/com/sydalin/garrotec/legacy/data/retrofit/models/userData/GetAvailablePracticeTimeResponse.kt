package com.sydalin.garrotec.legacy.data.retrofit.models.userData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * message and allowPractice are private and surface only in toString. messageCode and
 * availableTime read 0 when their keys are absent.
 */
class GetAvailablePracticeTimeResponse {

    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("message_code")
    @Expose
    @JvmField
    var messageCode: Int = 0

    @SerializedName("available_time")
    @Expose
    var availableTime: Double = 0.0
        private set

    @SerializedName("allow_practice")
    @Expose
    private var allowPractice: Boolean = false

    /**
     * More than a whole day of practice left can only come from a plan without a daily limit;
     * the free allowance is counted in minutes per day.
     */
    fun hasUnlimitedTime(): Boolean = allowPractice && availableTime > 24 * 60

    override fun toString(): String {
        return "GetAvailablePracticeTimeResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", availableTime=" + availableTime +
                ", allowPractice=" + allowPractice +
                '}'
    }
}
