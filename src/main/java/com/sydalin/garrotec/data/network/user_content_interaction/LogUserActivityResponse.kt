/*
 * Reply to an activity log. Only messageCode can be read from outside; message and the achievement
 * fields show up only through toString.
 */
package com.sydalin.garrotec.data.network.user_content_interaction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class LogUserActivityResponse {
    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("message_code")
    @Expose
    var messageCode: Int = 0
        /**
         * Because the setter is private, only Gson's direct field write fills this value. It stays
         * 0 when the key is absent.
         */
        private set

    @SerializedName("achievement_uid")
    @Expose
    private var achievementUid: String? = null

    @SerializedName("achievement")
    @Expose
    private var achievement: List<Any>? = null

    /**
     * '\''.toString() and '}'.toString() only append those characters, and null fields print as
     * the text null.
     */
    override fun toString(): String {
        return "LogUserActivityResponse{" +
                "message='" + message + '\''.toString() +
                ", messageCode=" + messageCode +
                ", achievementUid='" + achievementUid + '\''.toString() +
                ", achievement=" + achievement +
                '}'.toString()
    }
}
