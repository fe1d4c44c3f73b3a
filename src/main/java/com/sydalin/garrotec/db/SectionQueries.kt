/*
 * SQLDelight queries for section rows: selectSection yields Section or whatever the caller's
 * mapper builds; insertSection accepts null for every column but section_id.
 */
package com.sydalin.garrotec.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface SectionQueries : Transacter {
  fun <T : Any> selectSection(mapper: (
    section_id: String,
    name: String?,
    orderNo: Long?,
    genreId: String?
  ) -> T): Query<T>

  fun selectSection(): Query<Section>

  fun insertSection(
    section_id: String,
    name: String?,
    orderNo: Long?,
    genreId: String?
  )

  fun createTableIfNotExists()

  fun clearTable()
}
