/*
 * Holds the Gson-decoded body of the shared-lessons call; the status fields stay private and are
 * read only through the success check.
 */
package com.sydalin.garrotec.data.network.mentor.mentorlesson

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetMentorLessonsResponse (
    @SerializedName("message")
    @Expose
    private val message: String? = null,

    @SerializedName("message_code")
    @Expose
    private val messageCode: Int? = null,

    @SerializedName("total_items")
    @Expose
    private val totalItems: Int? = null,

    @SerializedName("latest_entry_timestamp")
    @Expose
    var latestEntryTimestamp: String? = null,

    @SerializedName("data")
    @Expose
    var data: MentorLessonsData? = null
) {
    fun isSuccessful(): Boolean {
        // A null code, or any code other than 200, counts as failure.
        return messageCode != null && messageCode == 200
    }
}
