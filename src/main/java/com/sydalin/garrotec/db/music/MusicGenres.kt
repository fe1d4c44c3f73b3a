/*
 * Immutable row holder for a music genre whose toString prints each field on its own line.
 */
package com.sydalin.garrotec.db.music

data class MusicGenres (
    val id : String,
    val title: String,
    val thumbnail_url: String,
    val selected: Long
)
{
    override fun toString(): String {
        return """
  |MusicGenres [
  |  id: $id
  |  title: $title
  |  thumbnail_url: $thumbnail_url
  |  selected: $selected
  |]
  """.trimMargin()
    }
}
