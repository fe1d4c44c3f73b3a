/*
 * Gson model of one imported recording as the server sends it; every field except tagData and
 * hasCourseTypeVariant may be null, and MyPracticesNetworkEntityMapper turns it into the domain
 * model.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.courses.byoc_songs.SongTag

class MyPracticesNetworkEntity {
    @SerializedName("mentor_id")
    @Expose
    var mentorId: String? = null

    @SerializedName("audio_file_key")
    @Expose
    var audioFileKey: String? = null

    /**
     * Starts as an empty list, so a reply that omits tag_data still yields a list to iterate.
     */
    @SerializedName("tag_data")
    @Expose
    var tagData: List<SongTag> = ArrayList()

    @SerializedName("audio_duration")
    @Expose
    var audioDuration: Int? = null

    @SerializedName("is_processing")
    @Expose
    var isProcessing: Boolean? = null

    @SerializedName("uid")
    @Expose
    var uid: String? = null

    @SerializedName("score")
    @Expose
    var score: Float? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("updated_timestamp")
    @Expose
    var updatedTimestamp: String? = null

    @SerializedName("share_url")
    @Expose
    var shareUrl: String? = null

    @SerializedName("thumbnail_url")
    @Expose
    var thumbnailUrl: String? = null

    @SerializedName("overlay_url")
    @Expose
    var overlayUrl: String? = null

    /**
     * Declared as a String rather than a Boolean, so the JSON value is kept as text.
     */
    @SerializedName("is_failed")
    @Expose
    var isFailed: String? = null

    @SerializedName("course_id")
    @Expose
    var courseId: String? = null

    @SerializedName("has_course_type_variant")
    var hasCourseTypeVariant: Boolean = false

}
