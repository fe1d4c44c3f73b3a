/*
 * Paged payload of the shared-lessons response: the page number, an end-of-page flag, and the
 * lesson records for that page.
 */
package com.sydalin.garrotec.data.network.mentor.mentorlesson

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MentorLessonsData {
    @SerializedName("page_number")
    @Expose
    var pageNumber: Int? = null

    @SerializedName("end_of_page")
    @Expose
    var endOfPage: Boolean? = null

    @SerializedName("recording_list")
    @Expose
    var recordingList: MutableList<MentorLessonsRecordingNetworkEntity>? = null
}
