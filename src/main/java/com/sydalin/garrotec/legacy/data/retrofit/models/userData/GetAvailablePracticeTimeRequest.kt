/*
 * Builds the body for getAvailablePracticeTime. Callers set userId, platform is fixed to android,
 * and actionType stays null until setActionTypeToCheck runs.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.userData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetAvailablePracticeTimeRequest {
    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    @SerializedName("platform")
    @Expose
    private var platform: String? = "android"

    /**
     * Gson drops null fields by default, so without setActionTypeToCheck the action_type key is
     * not sent at all.
     */
    @SerializedName("action_type")
    @Expose
    private var actionType: String? = null

    fun setActionTypeToCheck() {
        this.actionType = "check_available_time"
    }
    override fun toString(): String {
        return "GetAvailablePracticeTimeRequest{" +
                "userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                ", actionType='" + actionType + '\'' +
                '}'
    }
}
