/*
 * Holds one search query text with a Long timestamp, printed one field per line.
 */
package com.sydalin.garrotec.db.search

data class SearchHistory(
  val query: String,
  val timestamp: Long
) {
  override fun toString(): String = """
  |SearchHistory [
  |  query: $query
  |  timestamp: $timestamp
  |]
  """.trimMargin()
}
