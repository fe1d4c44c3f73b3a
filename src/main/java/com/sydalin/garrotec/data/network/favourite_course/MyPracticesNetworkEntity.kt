/*
 * Holds one practice item as Gson reads it from a JSON response, each field bound to the key in
 * its @SerializedName. Only uid and title are public; the rest are private with no accessors here,
 * so Gson fills them through reflection and nothing else in this class reads them.
 */
package com.sydalin.garrotec.data.network.favourite_course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MyPracticesNetworkEntity {
    @Expose
    @SerializedName("mentor_id")
    private var mentorId: String? = null

    @Expose
    @SerializedName("audio_file_key")
    private var audioFileKey: String? = null

    @Expose
    @SerializedName("audio_duration")
    private var audioDuration: Int? = null

    @Expose
    @SerializedName("is_processing")
    private var isProcessing: Boolean? = null

    @Expose
    @SerializedName("uid")
    val uid: String? = null

    @Expose
    @SerializedName("score")
    private var score: Float? = null

    @Expose
    @SerializedName("title")
    val title: String? = null

    @Expose
    @SerializedName("updated_timestamp")
    private var updatedTimestamp: String? = null

    @Expose
    @SerializedName("share_url")
    private var shareUrl: String? = null

    @Expose
    @SerializedName("thumbnail_url")
    private var thumbnailUrl: String? = null

    @Expose
    @SerializedName("overlay_url")
    private var overlayUrl: String? = null

    /**
     * Kept as a String, so a JSON boolean arrives as the text "true" or "false".
     */
    @Expose
    @SerializedName("is_failed")
    private var isFailed: String? = null


    @Expose
    @SerializedName("course_id")
    private var courseId: String? = null


    @SerializedName("has_course_type_variant")
    private var hasCourseTypeVariant = false


}
