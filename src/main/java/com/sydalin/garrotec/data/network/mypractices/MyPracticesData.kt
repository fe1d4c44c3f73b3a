/*
 * Holds one page of imported recordings: its page number, whether more pages follow, and the
 * recordings themselves.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MyPracticesData {
    @SerializedName("page_number")
    @Expose
    var pageNumber: Int? = null

    /**
     * Stays null when the key is absent, so a caller must decide how to treat an unknown end of
     * paging.
     */
    @SerializedName("end_of_page")
    @Expose
    var endOfPage: Boolean? = null

    @SerializedName("recording_list")
    @Expose
    var recordingList: List<MyPracticesNetworkEntity>? = null

}
