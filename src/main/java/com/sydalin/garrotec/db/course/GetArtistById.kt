/*
 * Wraps a single nullable artists string; toString prints it inside a GetArtistById block.
 */
package com.sydalin.garrotec.db.course

data class GetArtistById(
  val artists: String?
) {
  override fun toString(): String = """
  |GetArtistById [
  |  artists: $artists
  |]
  """.trimMargin()
}
