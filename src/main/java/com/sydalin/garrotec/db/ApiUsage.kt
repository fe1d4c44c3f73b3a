/*
 * Row pairing an API name with its last-used value, both strings.
 */
package com.sydalin.garrotec.db

data class ApiUsage(
  val api_name: String,
  val last_used: String
) {
  override fun toString(): String = """
  |ApiUsage [
  |  api_name: $api_name
  |  last_used: $last_used
  |]
  """.trimMargin()
}
