/*
 * Request body for logging a practice summary. Only lessonType and practiceTime (sent under the
 * duration key) are non-null. The other eight fields may be null, and Gson's default settings
 * leave null fields out of the JSON.
 */
package com.sydalin.garrotec.data.network.songs

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.voice_resume.DalteZa

/**
 * The properties are private but still serialized, because Gson reads fields by reflection. No
 * other code can read them back.
 */
internal data class LogSongSummaryRequest(

    @SerializedName("lesson_type")
    private val lessonType: String,

    @SerializedName("lesson_id")
    private val lessonId: String?,

    @SerializedName("natural_speaking_pitch")
    private val naturalSpeakingPitch: String?,

    @SerializedName("breath_capacity")
    private val breathCapacity: Double?,

    @SerializedName("breath_control")
    private val breathControl: Double?,

    @SerializedName("pitch_accuracy")
    private val pitchAccuracy: Double?,

    @SerializedName("user_id")
    private val userId: String?,

    @SerializedName("vocal_range")
    private val dalteZa: DalteZa?,

    @SerializedName("voice_agility")
    private val voiceAgility: Double?,

    @SerializedName("duration")
    private val practiceTime: Int,
)
