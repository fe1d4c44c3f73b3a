/*
 * Reads the last-used value stored for a given source through the apiUsage queries. It creates the
 * table when first constructed, and getInstance shares one repository built on the database
 * manager's database.
 */
package com.sydalin.garrotec.shared.apiUsage

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import io.github.aakira.napier.Napier

class ApiUsageRepositoryImpl(val database: GarrotecDb) {

    companion object {
        private var instance: ApiUsageRepositoryImpl? = null
        fun getInstance() = instance ?: ApiUsageRepositoryImpl(
            DatabaseManagerImpl.getInstance().database
        ).also { instance = it }
    }

    init {
        database.apiUsageQueries.createTableIfNotExists()
    }

    fun fetchLastUsed(source: String) : String? {
        var fetchLastUsed: String? = null
        try {
            database.transaction {
                fetchLastUsed = database.apiUsageQueries.getLastUsed(source)
                    .executeAsOneOrNull()
            }
            Napier.d("Last used: $fetchLastUsed")
        }
        catch (e: Exception) {
            Napier.e(e.message.toString())
        }
        finally {
            // Returning from finally gives null whenever the query or transaction throws, after
            // the exception message has been logged.
            return fetchLastUsed
        }
    }
}
