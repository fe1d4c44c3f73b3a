/*
 * Keeps a short, deduplicated history of search text, newest first, in the SearchHistory table.
 * Reads go through selectRecentSearchQueries. Each write (insert, single delete, pruning and
 * clearing) runs its SQL through the driver and then notifies the listeners of that select, so
 * observers re-run it. createTableIfNotExists must run before any other statement. The companion
 * holds matching row-mapping, binding and listener-list helpers.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.search.Search_historyQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlPreparedStatement

internal class Search_historyQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), Search_historyQueries {
  public override fun createTableIfNotExists() {
    driver.execute(-890087021, """
        |CREATE TABLE IF NOT EXISTS SearchHistory (
        |    query TEXT NOT NULL PRIMARY KEY,
        |    timestamp INTEGER NOT NULL DEFAULT (strftime('%s', 'now'))
        |)
        """.trimMargin(), 0)
  }

  /**
   * Queries returned by selectRecentSearchQueries register here. All four writing methods notify
   * this list and no other.
   */
  internal val selectRecentSearchQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Returns at most ten queries, newest first. For example, after twelve distinct searches the two
   * oldest are left out. The !! holds because the query column is NOT NULL.
   */
  public override fun selectRecentSearchQueries(): Query<String> = Query(166642132,
      selectRecentSearchQueries, driver, "search_history.sq", "selectRecentSearchQueries", """
  |SELECT query FROM SearchHistory
  |ORDER BY timestamp DESC
  |LIMIT 10
  """.trimMargin()) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Because query is the primary key, repeating a search such as "jazz" replaces its row with the
   * current time, so it moves to the top instead of appearing twice.
   */
  public override fun insertSearchQuery(query: String) {
    driver.execute(128804596, """
        |INSERT OR REPLACE INTO SearchHistory (query, timestamp)
        |VALUES (?, strftime('%s','now'))
        """.trimMargin(), 1) {
          bindString(1, query)
        }
    notifyQueries(128804596, {database.search_historyQueries.selectRecentSearchQueries})
  }

  public override fun deleteOldSearchQueries() {
    // Keeps the same ten rows the select shows, so pruning 15 rows removes the 5 oldest. With
    // second-resolution timestamps, SQLite decides which of several searches made in the same
    // second stay.
    driver.execute(-133443019, """
        |DELETE FROM SearchHistory
        |WHERE query NOT IN (
        |    SELECT query FROM SearchHistory
        |    ORDER BY timestamp DESC
        |    LIMIT 10
        |)
        """.trimMargin(), 0)
    notifyQueries(-133443019, {database.search_historyQueries.selectRecentSearchQueries})
  }

  public override fun deleteSearchQuery(query: String) {
    // Deleting text that is not stored changes nothing, but listeners are still notified.
    driver.execute(2061023426, """
        |DELETE FROM SearchHistory
        |WHERE query = ?
        """.trimMargin(), 1) {
          bindString(1, query)
        }
    notifyQueries(2061023426, {database.search_historyQueries.selectRecentSearchQueries})
  }

  public override fun clearTable() {
    driver.execute(-942302540, """DELETE FROM SearchHistory""", 0)
    notifyQueries(-942302540, {database.search_historyQueries.selectRecentSearchQueries})
  }

  /**
   * Row mapper, argument binders and listener lists of the statements above, as static members.
   */
  companion object {
    /**
     * Performs the same conversion as the mapper inside selectRecentSearchQueries.
     */
    @JvmStatic fun readSearchHistory(cursor: SqlCursor): String = cursor.getString(0)!!

    @JvmStatic fun getClearTableQueryList(q: Search_historyQueriesImpl): List<Query<*>> = q.database.search_historyQueries.selectRecentSearchQueries

    /**
     * All four list getters return the one list, because every statement affects only the
     * recent-search select.
     */
    @JvmStatic fun getDeleteOldQueryList(q: Search_historyQueriesImpl): List<Query<*>> = getClearTableQueryList(q)

    @JvmStatic fun getInsertSearchQueryList(q: Search_historyQueriesImpl): List<Query<*>> = getClearTableQueryList(q)

    @JvmStatic fun getDeleteSearchQueryList(q: Search_historyQueriesImpl): List<Query<*>> = getClearTableQueryList(q)

    @JvmStatic fun bindInsertSearchArgs(query: String, statement: SqlPreparedStatement): Any {
      // Parameter indexes start at 1. The binder returns Unit as Any.
      statement.bindString(1, query)
      return Unit
    }

    /**
     * Delete reuses the insert binder because both statements take the search text as their only
     * parameter.
     */
    @JvmStatic fun bindDeleteSearchArgs(query: String, statement: SqlPreparedStatement): Any = bindInsertSearchArgs(query, statement)
  }
}
