/*
 * Gson model for one lesson record. Every field is nullable, and the mapper supplies defaults for
 * the fields it reads.
 */
package com.sydalin.garrotec.data.network.mentor.mentorlesson

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MentorLessonsRecordingNetworkEntity {
    @SerializedName("mentor_id")
    @Expose
    var mentorId: String? = null

    @SerializedName("audio_file_key")
    @Expose
    var audioFileKey: String? = null

    @SerializedName("audio_duration")
    @Expose
    var audioDuration: Int? = null

    @SerializedName("is_processing")
    @Expose
    var isProcessing: Boolean? = null

    /**
     * Becomes the lesson uid in the model, and a missing value maps to an empty string.
     */
    @SerializedName("uid")
    @Expose
    var uid: String? = null

    @SerializedName("score")
    @Expose
    var score: Float? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    /**
     * Used as the lesson's shared date in the model.
     */
    @SerializedName("updated_timestamp")
    @Expose
    var updatedTimestamp: String? = null

    @SerializedName("is_custom_lesson")
    @Expose
    var isCustomLesson: Boolean? = null

    @SerializedName("thumbnail_url")
    @Expose
    var thumbnailUrl: String? = null

    @SerializedName("overlay_url")
    @Expose
    var overlayUrl: String? = null

    @SerializedName("is_rewards")
    @Expose
    var isRewards: Boolean? = null

    @SerializedName("reward_type")
    @Expose
    var rewardType: String? = null

    @SerializedName("reward_points")
    @Expose
    var rewardPoints: Int? = null

    /**
     * The empty default survives only when the key is absent. A JSON null can still leave this
     * null despite the non-null type, so the mapper reads it with a safe call.
     */
    @SerializedName("tags")
    @Expose
    var tags: MutableList<String?> = ArrayList<String?>()
}
