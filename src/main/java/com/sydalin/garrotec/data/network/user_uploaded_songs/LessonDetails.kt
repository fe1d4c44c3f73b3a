/*
 * Describes one lesson as Gson reads it from lesson_details, mapping lowercase or snake_case JSON
 * keys to camelCase properties. toLessonModel reads only some of these fields.
 */
package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.google.gson.annotations.SerializedName

data class LessonDetails (
    @SerializedName("parentuid")
    val parentUid: String?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("medias")
    val medias: String?,
    @SerializedName("shrutis")
    val shrutis: List<String>?,
    @SerializedName("parentfemaleshrutis")
    val parentFemaleShrutis: String?,
    @SerializedName("parentshrutis")
    val parentShrutis: List<String>?,
    @SerializedName("lessontype")
    val lessonType: String?,
    @SerializedName("raga")
    val raga: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("parentmaleshrutis")
    val parentMaleShrutis: String?,
    @SerializedName("backingtracks")
    val backingTracks: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("bpm")
    val bpm: Double,
    @SerializedName("youtubeurl")
    val youtubeUrl: String?,
    @SerializedName("labels")
    val labels: String?,
    @SerializedName("beatpersvar")
    val beatPerSvar: String?,
    @SerializedName("svartemplate")
    val svarTemplate: String?,
    @SerializedName("nbeatssilence")
    val nBeatsSilence: String?,
    @SerializedName("vitals")
    val vitals: String?,
    @SerializedName("laya")
    val laya: String?,
    @SerializedName("warmup")
    val warmup: String?,
    @SerializedName("tala")
    val tala: String?,
    @SerializedName("imageurl")
    val imageUrl: String?,
    @SerializedName("timestamps")
    val timestamps: List<Double>?,
    @SerializedName("lesson_source_identifier")
    val lessonSourceIdentifier: String?,
    @SerializedName("checklist_data")
    val checklistData: ArrayList<String>?,
    @SerializedName("is_resource_ready")
    val isResourceReady: Boolean,
    @SerializedName("is_annotated")
    val isAnnotated: Boolean,
    @SerializedName("beatspermeasure")
    val beatsPerMeasure: Int,
    @SerializedName("lesson_source")
    val lessonSource: String?
)
