/*
 * Genre row with title and thumbnail URL; selected and order_no arrive as Long, SQLDelight's
 * integer column type.
 */
package com.sydalin.garrotec.db

data class MusicGenres(
  val id: String,
  val title: String,
  val thumbnail_url: String,
  val selected: Long,
  val order_no: Long
) {
  override fun toString(): String = """
  |MusicGenres [
  |  id: $id
  |  title: $title
  |  thumbnail_url: $thumbnail_url
  |  selected: $selected
  |  order_no: $order_no
  |]
  """.trimMargin()
}
