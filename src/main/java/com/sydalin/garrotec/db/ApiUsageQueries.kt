/*
 * SQLDelight queries over API usage rows looked up by api_name; one getApiData overload maps each
 * row through a caller's lambda, the other yields ApiUsage.
 */
package com.sydalin.garrotec.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface ApiUsageQueries : Transacter {
  fun getLastUsed(api_name: String): Query<String>

  fun <T : Any> getApiData(api_name: String, mapper: (api_name: String, last_used: String) -> T):
      Query<T>

  fun getApiData(api_name: String): Query<ApiUsage>

  fun insertApiUsage(api_name: String, last_used: String)

  fun clearApiUsage(api_name: String)

  fun createTableIfNotExists()

  fun clearTable()
}
