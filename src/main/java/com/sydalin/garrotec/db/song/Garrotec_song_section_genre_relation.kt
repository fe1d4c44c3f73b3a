/*
 * Links one section id to one genre id and keeps an order_no with created/updated timestamps for
 * each link; toString prints every field on its own line.
 */
package com.sydalin.garrotec.db.song

data class Garrotec_song_section_genre_relation(
    val section_id: String,
    val genre_id: String,
    val order_no: Long,
    val created_at: Long,
    val updated_at: Long
) {
    override fun toString(): String = """
  |Garrotec_song_section_genre_relation [
  |  section_id: $section_id
  |  genre_id: $genre_id
  |  order_no: $order_no
  |  created_at: $created_at
  |  updated_at: $updated_at
  |]
  """.trimMargin()
}
