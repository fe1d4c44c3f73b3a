/*
 * Declares search history statements: create, insert a query, list recent query strings, delete
 * one or old entries, and clear.
 */
package com.sydalin.garrotec.db.search

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface Search_historyQueries : Transacter {
  fun createTableIfNotExists()

  fun insertSearchQuery(query: String)

  fun selectRecentSearchQueries(): Query<String>

  fun deleteSearchQuery(query: String)

  fun deleteOldSearchQueries()

  fun clearTable()

}
