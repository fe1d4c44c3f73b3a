/*
 * Section row where only section_id is required; name, order and genre may be null.
 */
package com.sydalin.garrotec.db

data class Section(
  val section_id: String,
  val name: String?,
  val orderNo: Long?,
  val genreId: String?
) {
  override fun toString(): String = """
  |Section [
  |  section_id: $section_id
  |  name: $name
  |  orderNo: $orderNo
  |  genreId: $genreId
  |]
  """.trimMargin()
}
