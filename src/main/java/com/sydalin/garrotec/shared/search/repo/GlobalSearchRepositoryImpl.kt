package com.sydalin.garrotec.shared.search.repo

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import com.sydalin.garrotec.shared.search.domain.GlobalSearchCourse
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow

/**
 * Search over the content server (search-all-entity, one mode per kind of answer) and the recent
 * searches kept in the local search_history table.
 */
class GlobalSearchRepositoryImpl(val database: GarrotecDb) {

    fun popularKeywords(searchTerm: String): Flow<DataState<List<String>>> = getPopularKeyWords(searchTerm)

    fun searchKeyTerms(searchTerm: String): Flow<DataState<List<String>>> = getSearchKeyTerms(searchTerm)

    fun searchGlobal(query: String): Flow<DataState<GlobalSearchCourse>> =
        com.sydalin.garrotec.shared.search.repo.searchGlobal(query)

    /**
     * Stores the term as the newest recent search; the table keeps only the latest ones.
     */
    fun addRecentSearch(searchTerm: String) {
        database.transaction {
            database.search_historyQueries.createTableIfNotExists()
            database.search_historyQueries.insertSearchQuery(searchTerm)
            database.search_historyQueries.deleteOldSearchQueries()
        }
    }

    fun deleteAll() {
        database.search_historyQueries.createTableIfNotExists()
        database.search_historyQueries.clearTable()
    }

    /** Forgets the recent searches, as on logout. */
    fun clearCache() {
        deleteAll()
    }

    companion object {
        private var instance: GlobalSearchRepositoryImpl? = null

        fun getInstance(): GlobalSearchRepositoryImpl {
            if (instance == null) {
                instance = GlobalSearchRepositoryImpl(DatabaseManagerImpl.getInstance().database)
            }
            return instance!!
        }

        /** What the server is asked for; mode is the request's mode field. */
        enum class SearchMode(val mode: String) {
            SEARCH("search"),
            QUERY_SUGGEST("query_suggest"),
            POPULAR_TERMS("popular_terms")
        }
    }
}
