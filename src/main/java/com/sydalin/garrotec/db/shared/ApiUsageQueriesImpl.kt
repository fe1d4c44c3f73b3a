/*
 * Runs SQLite statements through the SqlDriver on the ApiUsage table, where each api_name maps to
 * one last_used text value. Write methods execute a statement, then call notifyQueries with both
 * listener lists so live getLastUsed and getApiData queries run again. Read methods return Query
 * objects whose execute() binds api_name on each run. createTableIfNotExists has to run before the
 * other statements use the table.
 */
package com.sydalin.garrotec.db.shared

import com.sydalin.garrotec.db.ApiUsage
import com.sydalin.garrotec.db.ApiUsageQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.`internal`.copyOnWriteList

internal class ApiUsageQueriesImpl(
  private val database: GarrotecDbImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), ApiUsageQueries {
  /**
   * Holds the getApiData queries being listened to; copy-on-write lets notification iterate while
   * queries join or leave.
   */
  internal val getApiData: MutableList<Query<*>> = copyOnWriteList()

  internal val getLastUsed: MutableList<Query<*>> = copyOnWriteList()

  public override fun createTableIfNotExists() {
    // The last argument to execute is the count of bind parameters: zero here, two for the insert,
    // one for the delete by name.
    driver.execute(-1723617493, """
        |CREATE TABLE IF NOT EXISTS ApiUsage (
        |    api_name TEXT NOT NULL PRIMARY KEY,
        |    last_used TEXT NOT NULL
        |)
        """.trimMargin(), 0)
  }

  public override fun insertApiUsage(api_name: String, last_used: String) {
    // api_name is the primary key, so inserting (news, a) and then (news, b) leaves a single row
    // whose last_used is b.
    driver.execute(2055563979, """
        |INSERT OR REPLACE INTO ApiUsage (
        |    api_name, last_used
        |) VALUES ( ?, ?)
        """.trimMargin(), 2) {
          bindString(1, api_name)
          bindString(2, last_used)
        }
    // Both lists are notified because one write can change the result of either read; the lists
    // come from the instance the database holds.
    notifyQueries(2055563979) { database.apiUsageQueries.getLastUsed + database.apiUsageQueries.getApiData }
  }

  public override fun getLastUsed(api_name: String): Query<String> = GetLastUsedQuery(api_name) {
      // The column is declared NOT NULL, which the !! assertion relies on.
      cursor ->
    cursor.getString(0)!!
  }

  /**
   * Indexes 0 and 1 follow the CREATE TABLE column order, since SELECT * returns api_name and then
   * last_used.
   */
  public override fun <T : Any> getApiData(api_name: String, mapper: (api_name: String, last_used:
      String) -> T): Query<T> = GetApiDataQuery(api_name) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public override fun getApiData(api_name: String): Query<ApiUsage> = getApiData(api_name) { api_name_, last_used ->
    ApiUsage(
      api_name_,
      last_used
    )
  }

  public override fun clearApiUsage(api_name: String) {
    driver.execute(-757185943, """DELETE FROM ApiUsage WHERE api_name = ?""", 1) {
          bindString(1, api_name)
        }
    notifyQueries(-757185943) { database.apiUsageQueries.getLastUsed + database.apiUsageQueries.getApiData }
  }

  public override fun clearTable() {
    // Deletes every row, then notifies the same listeners as the single-row delete.
    driver.execute(1107858508, """DELETE FROM ApiUsage""", 0)
    notifyQueries(1107858508) { database.apiUsageQueries.getLastUsed + database.apiUsageQueries.getApiData }
  }

  /**
   * Keeps api_name so execute() binds it again on each run; passing getLastUsed to Query ties it
   * to the list the writes notify.
   */
  inner class GetLastUsedQuery<out T : Any>(
    public val api_name: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLastUsed, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-2117683330, """SELECT last_used FROM ApiUsage WHERE api_name = ?""", 1) {
          bindString(1, api_name)
        }

    public override fun toString(): String = "ApiUsage.sq:getLastUsed"
  }

  inner class GetApiDataQuery<out T : Any>(
    public val api_name: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getApiData, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(2087359353, """SELECT * FROM ApiUsage WHERE api_name = ?""", 1) {
          bindString(1, api_name)
        }

    public override fun toString(): String = "ApiUsage.sq:getApiData"
  }

  /**
   * Row mappers, argument binders and listener lists of the statements above, as static members.
   */
  companion object {
    /**
     * Concatenates both listener lists into a new list; the insert and delete helpers below return
     * this same set.
     */
    @JvmStatic fun collectClearTableQueries(q: ApiUsageQueriesImpl): List<Query<*>> = q.database.apiUsageQueries.getLastUsed + q.database.apiUsageQueries.getApiData

    @JvmStatic fun collectInsertApiUsageQueries(q: ApiUsageQueriesImpl): List<Query<*>> = collectClearTableQueries(q)

    @JvmStatic fun collectClearApiUsageQueries(q: ApiUsageQueriesImpl): List<Query<*>> = collectClearTableQueries(q)

    @JvmStatic fun readLastUsed(cursor: SqlCursor): String = cursor.getString(0)!!

    @JvmStatic fun <T : Any> mapApiData(mapper: (String, String) -> T, cursor: SqlCursor): T = mapper(cursor.getString(0)!!, cursor.getString(1)!!)

    @JvmStatic fun newApiUsage(api_name: String, last_used: String): ApiUsage = ApiUsage(api_name, last_used)

    /**
     * Binds by 1-based position in the insert's column order and returns Unit typed as Any.
     */
    @JvmStatic fun bindInsertApiUsageArgs(api_name: String, last_used: String, statement: SqlPreparedStatement): Any {
      statement.bindString(1, api_name)
      statement.bindString(2, last_used)
      return Unit
    }

    @JvmStatic fun bindClearApiUsageArgs(api_name: String, statement: SqlPreparedStatement): Any {
      statement.bindString(1, api_name)
      return Unit
    }

    /**
     * Takes the bound value from the query's own api_name field.
     */
    @JvmStatic fun bindArgs(query: GetApiDataQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.api_name)
      return Unit
    }

    @JvmStatic fun bindArgs(query: GetLastUsedQuery<*>, statement: SqlPreparedStatement): Any {
      statement.bindString(1, query.api_name)
      return Unit
    }
  }
}
