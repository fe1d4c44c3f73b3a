/*
 * Holds one song row as an immutable value; remarks, lesson_type, parent_shruti, gender and bpm
 * are the only fields that may be null, and equality and copy come from the data class.
 */
package com.sydalin.garrotec.db.song

data class Garrotec_song(
    val id: String,
    val title: String,
    val thumbnail_url: String,
    val source_file: String,
    val status: String,
    val created_at: Long,
    val remarks: String?,
    val lesson_type: String?,
    val parent_shruti: String?,
    val gender: String?,
    val bpm: Double?,
    val allowed_shrutis: String,
    val audio_length: Double,
    val voice_metrics: String,
    val updated_at: Long
) {
    /**
     * trimMargin drops the blank first and last lines and everything up to each '|', so the text
     * starts at "Garrotec_song [" and null fields print as null.
     */
    override fun toString(): String = """
  |Garrotec_song [
  |  id: $id
  |  title: $title
  |  thumbnail_url: $thumbnail_url
  |  source_file: $source_file
  |  status: $status
  |  created_at: $created_at
  |  remarks: $remarks
  |  lesson_type: $lesson_type
  |  parent_shruti: $parent_shruti
  |  gender: $gender
  |  bpm: $bpm
  |  allowed_shrutis: $allowed_shrutis
  |  audio_length: $audio_length
  |  voice_metrics: $voice_metrics
  |  updated_at: $updated_at
  |]
  """.trimMargin()
}
