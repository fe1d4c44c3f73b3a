/*
 * Keeps the search screen's state as LiveData holding DataState values, filled from repository
 * flows and the search-history table. The four fetch methods share one job field, so starting any
 * fetch cancels whichever earlier fetch is still collecting, even one for a different LiveData.
 * Each history write runs on the IO dispatcher and then calls loadRecentSearches, which reads the
 * table again and posts the list. Construction loads the history and starts a keyword fetch. The
 * members below the second block mostly forward to the earlier methods under other names.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.search.repo.GlobalSearchRepositoryImpl
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.google.gson.Gson
import com.sydalin.garrotec.domain.model.search.GlobalSearchResponseModel
import com.sydalin.garrotec.domain.repository.GlobalSearchRepository

class GlobalSearchViewModel @JvmOverloads constructor(
    private val globalSearchRepository: GlobalSearchRepository? = null
) : ViewModel() {

    /**
     * Job used to localize closing in flight coroutines.
     */
    private var job: CompletableJob? = null

    /**
     * Only getGlobalSearchResults posts here.
     */
    val searchResults =  MutableLiveData<DataState<List<SearchResult>>>()

    /**
     * Only fetchDefaultSearch posts here, and popularTermLiveData returns this same object.
     */
    val popularKeywords =  MutableLiveData<DataState<List<String>>>()

    val searchKeyTerms = MutableLiveData<DataState<List<String>>>()

    /**
     * Only loadRecentSearches posts here, and it posts Success even when the read fails.
     */
    val recentSearches = MutableLiveData<DataState<List<String>>>()

    /**
     * These are two separate coroutines, so there is no set order between the history post and the
     * keyword posts.
     */
    init {
        loadRecentSearches()
        fetchDefaultSearch("arrahman")
    }

    /** The popular keywords around the given term (the screen starts from "arrahman"). */
    fun fetchDefaultSearch(term: String) {
        job?.cancel()
        // The new Job is a child of the scope's Job. Clearing the ViewModel cancels it, but
        // cancelling it leaves the scope running.
        job = Job(viewModelScope.coroutineContext[Job])
        // Adding the job to the context makes it the parent of this coroutine, so the next fetch's
        // cancel() stops this collection.
        viewModelScope.launch(Dispatchers.IO + job!!) {
            GlobalSearchRepositoryImpl.getInstance().popularKeywords(term).collect { dataState ->
                withContext(Dispatchers.Main) {
                    when(dataState) {
                        DataState.Loading -> {
                            popularKeywords.postValue(DataState.Loading)
                        }
                        is DataState.Error -> {
                            Timber.e(dataState.exception)
                            popularKeywords.postValue(DataState.Error(dataState.exception))
                        }
                        is DataState.Success -> {
                            popularKeywords.postValue(DataState.Success(dataState.data))
                        }
                    }
                }
            }
        }
    }

    /**
     * loadRecentSearches starts its read only after addRecentSearch returns, so the reloaded list
     * includes the new term.
     */
    fun addRecentSearch(searchTerm: String) {
        viewModelScope.launch(Dispatchers.IO) {
            GlobalSearchRepositoryImpl.getInstance().addRecentSearch(searchTerm)
            loadRecentSearches()
        }
    }

    fun deleteAllRecentItems() {
        viewModelScope.launch(Dispatchers.IO) {
            GlobalSearchRepositoryImpl.getInstance().deleteAll()
            loadRecentSearches()
        }
    }

    fun deleteIndex(query: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // This goes to the history queries directly rather than through a repository method,
            // and it deletes by the query text.
            GlobalSearchRepositoryImpl.getInstance().database.search_historyQueries.deleteSearchQuery(query)
            loadRecentSearches()
        }
    }

    fun getGlobalSearchResults(search: String) {
        job?.cancel()
        job = Job(viewModelScope.coroutineContext[Job])
        viewModelScope.launch(Dispatchers.IO + job!!) {
            GlobalSearchRepositoryImpl.getInstance().searchGlobal(search).collect { dataState ->
                withContext(Dispatchers.Main) {
                    when(dataState) {
                        DataState.Loading -> {
                            searchResults.postValue(DataState.Loading)
                        }
                        is DataState.Error -> {
                            searchResults.postValue(DataState.Error(dataState.exception))
                        }
                        is DataState.Success -> {
                            // Only the results list from the response is passed on, not the whole
                            // response.
                            searchResults.postValue(DataState.Success(dataState.data.results))
                        }
                    }
                }
            }
        }
    }

    fun getSearchKeyTerms(search: String) {
        job?.cancel()
        job = Job(viewModelScope.coroutineContext[Job])
        viewModelScope.launch(Dispatchers.IO + job!!) {
            GlobalSearchRepositoryImpl.getInstance().searchKeyTerms(search).collect { dataState ->
                withContext(Dispatchers.Main) {
                    when(dataState) {
                        DataState.Loading -> {
                            searchKeyTerms.postValue(DataState.Loading)
                        }
                        is DataState.Error -> {
                            Timber.e(dataState.exception)
                            searchKeyTerms.postValue(DataState.Error(dataState.exception))
                        }
                        is DataState.Success -> {
                            searchKeyTerms.postValue(DataState.Success(dataState.data))
                        }
                    }
                }
            }
        }
    }

    fun loadRecentSearches() {
        viewModelScope.launch(Dispatchers.IO) {
            var recentSearchList: List<String>
            with(GlobalSearchRepositoryImpl.getInstance().database) {
                // If the create or the select throws any Exception, the list falls back to empty.
                // Observers therefore never see Loading or Error here.
                recentSearchList = try {
                    // This runs on every load, before the select.
                    search_historyQueries.createTableIfNotExists()
                    search_historyQueries.selectRecentSearchQueries().executeAsList()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Napier.e(Unit.toString())
                    listOf()
                }
                // This is posted from the IO thread and replaces the whole list each time.
                recentSearches.postValue(DataState.Success(recentSearchList))
            }

        }

    }

    /*
     * The names the search screens use.
     */
    val popularTermLiveData get() = popularKeywords
    /** The search screen's course results, from the injected repository. */
    val searchResultLiveData = MutableLiveData<DataState<GlobalSearchResponseModel>>()
    /**
     * This is a getter for the same object as searchKeyTerms, not a copy.
     */
    val searchTermLiveData get() = searchKeyTerms

    /**
     * This method shares the job with the other fetches, so it cancels them and they cancel it.
     */
    fun fetchSearchResults(search: String) {
        job?.cancel()
        job = Job(viewModelScope.coroutineContext[Job])
        viewModelScope.launch(Dispatchers.IO + job!!) {
            // The domain-layer DataState is mapped to this module's DataState. Any state other
            // than Success or Error becomes Loading. The post happens without switching to the
            // Main dispatcher.
            globalSearchRepository?.searchGlobal(search)?.collect {
                searchResultLiveData.postValue(when (it) {
                    is com.sydalin.garrotec.domain.common.utils.DataState.Success -> DataState.Success(it.data)
                    is com.sydalin.garrotec.domain.common.utils.DataState.Error -> DataState.Error(it.exception)
                    else -> DataState.Loading
                })
            }
        }
    }

    /**
     * This and the three aliases below only forward to the earlier methods under the names the
     * screens use.
     */
    fun fetchSearchTerms(search: String) = getSearchKeyTerms(search)

    fun saveRecentSearch(searchTerm: String) = addRecentSearch(searchTerm)

    fun clearRecentSearches() = deleteAllRecentItems()

    fun deleteRecentSearch(query: String) = deleteIndex(query)

    /** The search screen hands its whole history as a JSON array, most recent first. */
    fun saveRecentSearches(historyJson: String) {
        // Gson returns null for empty or "null" input, so nothing is launched in that case.
        // Malformed JSON throws on the caller's thread before any launch. For example, ["a","b"]
        // adds "a", then "b".
        val terms: List<String> = Gson().fromJson(historyJson, Array<String>::class.java)?.toList() ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // One save's rows share a whole-second timestamp, and such ties come back in insert order.
            terms.forEach { GlobalSearchRepositoryImpl.getInstance().addRecentSearch(it) }
            // The history is reloaded once, after every term has been added.
            loadRecentSearches()
        }
    }

    /** The view-all screen searches for the key it was opened with. */
    fun updateSearchKey(searchKey: String) = getGlobalSearchResults(searchKey)
}
