/*
 * Stores sections (an id, plus an optional name, order number and genre id) in the Section table
 * and reads them back. selectSection returns a query that maps each row through a caller-supplied
 * mapper, or into Section by default. insertSection and clearTable change rows through the driver
 * and then notify the selectSection listeners, so observers re-run. The companion repeats the row
 * mapping and the listener lookup as static helpers.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.Section
import com.sydalin.garrotec.db.SectionQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.squareup.sqldelight.db.SqlCursor

internal class SectionQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), SectionQueries {
  public override fun createTableIfNotExists() {
    driver.execute(1600049085, """
        |CREATE TABLE IF NOT EXISTS Section (
        |    section_id TEXT PRIMARY KEY,
        |    name TEXT,
        |    orderNo INTEGER,
        |    genreId TEXT
        |)
        """.trimMargin(), 0)
  }

  /**
   * Queries created by either selectSection overload register here. insertSection and clearTable
   * notify it.
   */
  internal val selectSection: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Columns are read by position from SELECT *, so the mapper's order depends on the CREATE TABLE
   * column order. Reordering the columns would feed wrong values to the mapper. Nullable columns
   * come back as null.
   */
  public override fun <T : Any> selectSection(mapper: (
    section_id: String,
    name: String?,
    orderNo: Long?,
    genreId: String?,
  ) -> T): Query<T> = Query(-1898081588, selectSection, driver, "Section.sq", "selectSection",
      """SELECT * FROM Section""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getString(3)
    )
  }

  /**
   * This overload passes a mapper that builds a Section from the four columns in order.
   */
  public override fun selectSection(): Query<Section> = selectSection { section_id, name, orderNo,
      genreId ->
    Section(
      section_id,
      name,
      orderNo,
      genreId
    )
  }

  public override fun insertSection(
    section_id: String,
    name: String?,
    orderNo: Long?,
    genreId: String?,
  ) {
    // INSERT OR REPLACE swaps out the whole row for an existing section_id. For example, inserting
    // ("s1", null, 2, "g1") over ("s1", "Intro", 1, "g1") clears the stored name.
    driver.execute(1161922159, """
        |INSERT OR REPLACE INTO Section (
        |    section_id, name, orderNo, genreId
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(1, section_id)
          bindString(2, name)
          bindLong(3, orderNo)
          bindString(4, genreId)
        }
    notifyQueries(1161922159, {database.sectionQueries.selectSection})
  }

  public override fun clearTable() {
    // Removes every section and then notifies the selectSection listeners.
    driver.execute(1341292510, """DELETE FROM Section""", 0)
    notifyQueries(1341292510, {database.sectionQueries.selectSection})
  }

  /**
   * Row mapper and listener lists of the statements above, as static members.
   */
  companion object {
    /**
     * Uses the same positional mapping as the mapper in selectSection.
     */
    @JvmStatic fun <T : Any> mapSectionRow(mapper: (String, String?, Long?, String?) -> T, cursor: SqlCursor): T =
        mapper(cursor.getString(0)!!, cursor.getString(1), cursor.getLong(2), cursor.getString(3))

    @JvmStatic fun newSectionById(section_id: String, name: String?, orderNo: Long?, genreId: String?): Section = Section(section_id, name, orderNo, genreId)

    /**
     * Both getters return the one selectSection list, since inserting and clearing affect only
     * that query.
     */
    @JvmStatic fun getClearTableQueryList(q: SectionQueriesImpl): List<Query<*>> = q.database.sectionQueries.selectSection

    @JvmStatic fun getInsertSectionQueryList(q: SectionQueriesImpl): List<Query<*>> = getClearTableQueryList(q)
  }
}
