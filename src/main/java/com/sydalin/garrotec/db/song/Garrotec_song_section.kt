/*
 * Holds one song section row (id, name and created/updated timestamps) and prints each field on
 * its own line.
 */
package com.sydalin.garrotec.db.song

data class Garrotec_song_section(
    val id: String,
    val name: String,
    val created_at: Long,
    val updated_at: Long
) {
    override fun toString(): String = """
  |Garrotec_song_section [
  |  id: $id
  |  name: $name
  |  created_at: $created_at
  |  updated_at: $updated_at
  |]
  """.trimMargin()
}
