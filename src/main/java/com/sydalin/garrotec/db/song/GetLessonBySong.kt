/*
 * Holds one lesson record as immutable fields; the data class supplies equality, hashing and copy,
 * and toString gives a multi-line text form.
 */
package com.sydalin.garrotec.db.song

public data class GetLessonBySong(
    public val id: String,
    public val title: String,
    public val source_file: String,
    public val status: String,
    public val remarks: String?,
    public val lesson_type: String?,
    public val parent_shruti: String?,
    public val gender: String?,
    public val bpm: Double?,
    public val allowed_shrutis: String,
    public val audio_length: Double,
    public val voice_metrics: String,
) {
    /**
     * trimMargin strips indentation through each leading bar; nullable fields such as remarks or
     * bpm print as the word null.
     */
    override fun toString(): String = """
    |GetLessonBySong [
    |  id: $id
    |  title: $title
    |  source_file: $source_file
    |  status: $status
    |  remarks: $remarks
    |  lesson_type: $lesson_type
    |  parent_shruti: $parent_shruti
    |  gender: $gender
    |  bpm: $bpm
    |  allowed_shrutis: $allowed_shrutis
    |  audio_length: $audio_length
    |  voice_metrics: $voice_metrics
    |]
    """.trimMargin()
}
