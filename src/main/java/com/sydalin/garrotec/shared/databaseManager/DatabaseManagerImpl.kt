/*
 * Brings one local SQLite table up to date with the server. It reads the table's column names, its
 * latest updated_at value and whether the SQLite engine meets a minimum version, then sends these
 * through ContentService. The SQL statements that come back are run in one transaction. A single
 * manager with its Android driver is created lazily through getInstance. Network, HTTP and
 * response errors are rethrown from cacheTable, so a failed sync reaches the caller as an
 * exception.
 */
package com.sydalin.garrotec.shared.databaseManager

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.databaseManager.request.CacheDatabaseRequest
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.utils.AppContextWrapper
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlCursor
import io.github.aakira.napier.LogLevel
import io.github.aakira.napier.Napier

class DatabaseManagerImpl (private  val driver: AndroidSqliteDriver) {
    /**
     * Built on first use, which is the transaction that applies the server's statements.
     */
    val database by lazy { GarrotecDb(driver) }

    suspend fun cacheTable(tableName: String) {
        val columnNames = mutableListOf<String>()
        val pragmaQuery = "PRAGMA table_info($tableName)"
        val cursor: SqlCursor = driver.executeQuery(
            identifier = null,
            sql = pragmaQuery,
            parameters = 0
        )
        while (cursor.next()) {  // Check if there are more rows
            val columnName = cursor.getString(1)  // Column 1 of table_info holds the column name
            columnName?.let { columnNames.add(it) }
        }
        cursor.close()

        val query = "SELECT MAX(updated_at) FROM $tableName"

        val lastUpdatedAt = executeQuery(driver,query)
        val isSqliteSupported = getSQLiteVersion(driver)

        val request = CacheDatabaseRequest(tableName,isSqliteSupported,columnNames, lastUpdatedAt)
        val baseUrl = RemoteConfigRepoImpl.getInstance().getConfigString("course_base_url")
        // Reuses the shared service if one exists; otherwise it creates one from the remote config
        // URL and stores it.
        val contentService = ContentService.instance ?: ContentService(baseUrl).also {
            ContentService.instance = it
        }

        val result = contentService.cacheDatabaseTable(request)
        result.onSuccess { response ->
            val body = response.data
            if (response.messageCode == 200 && body != null  ) {
                // Inside the transaction, rethrowing a failed statement rolls back every statement
                // already run, so the table is updated all or nothing.
                database.transaction {
                    body.forEach { query ->
                        try {
                            driver.execute(
                                identifier = null,
                                sql = query,
                                parameters = 0
                            ) { }

                            Napier.d("Executed query: $query")
                        } catch (e: Exception) {
                            Napier.e("Error executing query: $query", e)
                            throw e
                        }
                    }
                }


            }else{
                // Reached when messageCode is not 200 or data is null; the server message becomes
                // the exception text and propagates out of cacheTable.
                throw Exception(response.message)
            }
        }
        // A failed call is rethrown unchanged, so the caller sees the same error that
        // ContentService logged.
        result.onFailure { e->
            throw e

        }
    }

    companion object{
        private var instance: DatabaseManagerImpl? = null
        fun getInstance(): DatabaseManagerImpl {
            // The first call opens garrotec.shared.db with the app context; later calls return the
            // same manager and driver.
            if(instance == null){
                val driver = AndroidSqliteDriver(
                    schema = GarrotecDb.Schema,
                    context = AppContextWrapper.getContext(),
                    name = "garrotec.shared.db"
                )
                instance = DatabaseManagerImpl(driver)
            }
            return instance!!
        }
        private fun getSQLiteVersion(driver: AndroidSqliteDriver): Boolean {
            val sql = "SELECT sqlite_version();"

            var isVersionIsValid = false
            try {
                driver.executeQuery(
                    identifier = null,
                    sql = sql,
                    parameters = 0
                ).use { cursor: SqlCursor ->
                    isVersionIsValid = if (cursor.next()) {
                        // A null version becomes the text "null", which parses to [0] and so
                        // counts as too old; any query error is logged and leaves the result
                        // false.
                        val version = cursor.getString(0).toString()
                        isVersionAtLeast(version)
                    } else {
                        false
                    }
                }
            } catch (e: Exception) {
                Napier.log(LogLevel.ERROR, message = e.message.toString())
            }

            return isVersionIsValid
        }

        private fun isVersionAtLeast(currentVersion: String, requiredVersion: String = "3.24.0"): Boolean {
            // Non-numeric parts become 0, so "3.x" reads as [3, 0].
            val currentParts = currentVersion.split(".").map { it.toIntOrNull() ?: 0 }
            val requiredParts = requiredVersion.split(".").map { it.toIntOrNull() ?: 0 }

            // Parts are compared up to the shorter length and the first differing part decides.
            // Example: 3.22.0 against 3.24.0 stops at 22 < 24 and gives false. Example: 3.24
            // against 3.24.0 ties on both parts, falls through to the length check and also gives
            // false.
            for (i in 0 until minOf(currentParts.size, requiredParts.size)) {
                if (currentParts[i] < requiredParts[i]) return false
                if (currentParts[i] > requiredParts[i]) return true
            }
            Napier.d("currentVersion = $currentVersion, requiredVersion = $requiredVersion, result = ${currentParts.size >= requiredParts.size}", tag = "Jordan")

            return currentParts.size >= requiredParts.size // If all parts are equal, shorter one is older
        }
        private fun executeQuery(driver: AndroidSqliteDriver,query: String): Int? {
            var lastUpdatedAt: Int? = null

            try {
                // MAX on an empty table still yields one row holding NULL, so getLong returns null
                // and the result is null, as it is when the query fails.
                driver.executeQuery(
                    identifier = null,
                    sql = query,
                    parameters = 0
                ).use { cursor ->
                    lastUpdatedAt = if (cursor.next()) {
                        cursor.getLong(0)?.toInt()  // Get value from the first column
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                Napier.log(LogLevel.ERROR, message = e.message.toString())
            }

            return lastUpdatedAt
        }
    }

}
