/*
 * Builds the body for logPsds: the user id, a category, one PsdsData event, a list of song
 * segments, and a fixed app version and platform. Callers fill it through the setters and
 * addSegment before handing it to the Call. segmentInfo only grows, since nothing removes entries.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.userData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo

import java.util.ArrayList

class UserPsdsBodyRequest {
    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    /**
     * Private with no setter, so only clearRecommendationId writes it. The empty string it stores
     * keeps the recommendationId key in the JSON, where null would drop it.
     */
    @SerializedName("recommendationId")
    @Expose
    private var recommendationId: String? = null

    @SerializedName("psd_data")
    @Expose
    var psdData: PsdsData? = null

    @SerializedName("psd_category")
    @Expose
    var psdCategory: String? = null

    fun setData(data: PsdsData?) {
        psdData = data
    }

    /** The category (breath_eval or vocal_monitor) goes by three names. */
    fun setType(category: String?) {
        psdCategory = category
    }

    fun setCategory(category: String?) {
        psdCategory = category
    }

    fun setEventType(category: String?) {
        psdCategory = category
    }

    @SerializedName("segment_info")
    @Expose
    private val segmentInfo: MutableList<SegmentInfo> = ArrayList()

    @SerializedName("app_version")
    @Expose
    private var appVersion = 1234

    @SerializedName("platform")
    @Expose
    private var platform: String? = "android"

    /**
     * Keeps a segment only when getmType() returns 1 and drops all others silently; adding the
     * same segment twice gives two entries.
     */
    fun addSegment(songSegmentsInfo: SongSegmentsInfo) {
        if (songSegmentsInfo.getmType() == 1) {
            segmentInfo.add(SegmentInfo(songSegmentsInfo))
        }
    }

    fun clearRecommendationId() {
        this.recommendationId = ""
    }


    /**
     * Copies index, start, end and score when built, so later changes to the source segment do not
     * reach the request.
     */
    class SegmentInfo(songSegmentsInfo: SongSegmentsInfo) {
        @SerializedName("segment_id")
        @Expose
        private val segmentId: Int = songSegmentsInfo.index

        @SerializedName("segment_start")
        @Expose
        private val segmentStart: Float = songSegmentsInfo.getmStartTime()

        @SerializedName("segment_end")
        @Expose
        private val segmentEnd: Float = songSegmentsInfo.getmEndTime()

        /**
         * A negative score becomes null and so is left out of the JSON by default: -1 gives null,
         * while 0 and 72.5 are kept.
         */
        @SerializedName("score")
        @Expose
        private val score: Float? =
            if (songSegmentsInfo.segmentScore >= 0) songSegmentsInfo.segmentScore else null

        override fun toString(): String {
            return "SegmentInfo{" +
                    "segmentId=" + segmentId +
                    ", segmentStart=" + segmentStart +
                    ", segmentEnd=" + segmentEnd +
                    ", score=" + score +
                    '}'
        }
    }

    override fun toString(): String {
        return "UserPsdsBodyRequest{" +
                "userId='" + userId + '\'' +
                ", recommendationId='" + recommendationId + '\'' +
                ", psdData=" + psdData +
                ", psdCategory='" + psdCategory + '\'' +
                ", segmentInfo=" + segmentInfo +
                ", appVersion=" + appVersion +
                ", platform='" + platform + '\'' +
                '}'
    }

}
