/*
 * Fills a search screen's lazy list from shared MutableState holders, by being applied to a
 * LazyListScope as a function. Sections are appended in a fixed order. First comes either the
 * outcome of an active search or, when no search is shown, loaded key-term suggestions. Recent
 * searches follow only while the typed text is blank. Popular searches come last, shown for blank
 * text or after a search that succeeded with no results. Tapping a term row calls searchTerm,
 * which writes back into the same states and asks the view model for results, so the next rebuild
 * of the list takes the result branch.
 */
package com.sydalin.garrotec.ui.features.search

import app.common.functions.NavOptionsAction
import app.home.callbacks.HomeSearchResultHandler
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.SearchAnalytics
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.ui.LoadingOverlay
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel

/**
 * Holds no state of its own; every field is shared with the screen that builds it, and invoke only
 * reads them, apart from the overlay's loadingState.
 */
class SearchLazyListContent(
    val isGlobalSearchClear: MutableState<Boolean>,
    val loadingOverlay: LoadingOverlay,
    val origin: String,
    val globalSearchResult: MutableState<DataState<List<SearchResult>>?>,
    val searchTermState: MutableState<TextFieldValue>,
    val resultClickHandler: NavOptionsAction,
    val searchResultNavigator: HomeSearchResultHandler,
    val searchKeyTerms: MutableState<DataState<List<String>>>,
    val globalSearchViewModel: GlobalSearchViewModel,
    val keyboardController: SoftwareKeyboardController?,
    val recentSearches: MutableState<DataState<List<String>>>,
    val popularSearches: MutableState<DataState<List<String>>>
) : (LazyListScope) -> Unit {

    /**
     * Runs each time the list content is rebuilt. The analytics events in the Success branch are
     * therefore logged on every such run while the result stays Success, not once per search.
     */
    override fun invoke(lazyList: LazyListScope) {
        // A false flag means a search is being shown. A true flag switches to the key-term
        // suggestions instead.
        if (!isGlobalSearchClear.value) {
            when (val state = globalSearchResult.value) {

                is DataState.Success -> {
                    // Loading sets the overlay to true, while Success and Error set it to false,
                    // so the overlay stays up only while a search is loading.
                    loadingOverlay.loadingState.value = false

                    // Two events are sent here: a parameterless search_done, then search_used
                    // carrying the origin and the current field text.
                    AnalyticsUtils.logEvent(CustomBundle(), "search_done")

                    AnalyticsUtils.logEvent(
                        CustomBundle().apply {
                            putString("origin", origin)
                            putString("search_term", searchTermState.value.text)
                        },
                        "search_used"
                    )

                    val results = state.data
                    // An empty result list adds a single no-result item and logs search_no_result.
                    // This same case also enables the popular section further down.
                    if (results.isEmpty()) {
                        lazyList.item {
                            NoResultContent(searchTermState)
                        }
                        AnalyticsUtils.logEvent(
                            CustomBundle().apply {
                                putString("search_term", searchTermState.value.text)
                            },
                            "search_no_result"
                        )
                    } else {
                        lazyList.item {
                            SearchResultsHeader(resultClickHandler, searchTermState)
                        }
                        // The index is ignored. Each result becomes one row whose tap is handed to
                        // searchResultNavigator.
                        lazyList.itemsIndexed(results) {_, result ->
                            SearchResultRow(result, searchResultNavigator)
                        }
                    }
                }

                is DataState.Loading -> loadingOverlay.loadingState.value = true

                is DataState.Error -> loadingOverlay.loadingState.value = false

                // Null means no search has been requested yet: nothing is added and the overlay is
                // left as it is.
                null -> {}
            }
        } else if (searchKeyTerms.value is DataState.Success) {
            // when global search view is not active
            when (val keyTermsState = searchKeyTerms.value) {
                is DataState.Error, is DataState.Loading -> {}
                is DataState.Success -> {
                    // Reached only when the outer check already saw Success. Each key term becomes
                    // a row whose tap runs searchTerm and then logs search_suggestion_clicked with
                    // the term as its title.
                    keyTermsState.data.let { keyTermResults ->
                        lazyList.itemsIndexed(keyTermResults) { _, keyTerm ->
                            KeyTermRow(
                                keyTerm, globalSearchViewModel,
                                keyboardController,
                                isGlobalSearchClear, searchTermState
                            )
                        }
                    }
                }
            }
        }

        // Recent searches (when search is not yet active)
        run {
            // isBlank treats whitespace-only text as empty, so a field holding "  " still shows
            // recent searches.
            if (searchTermState.value.text.isBlank()) {
                when (val recentState = recentSearches.value) {
                    is DataState.Error, is DataState.Loading -> {}
                    is DataState.Success -> {
                        // An empty recent list adds nothing, not even the header.
                        recentState.data.let { recentResults ->
                            if (recentResults.isNotEmpty()) {
                                lazyList.item {
                                    RecentSearchesHeader(globalSearchViewModel)
                                }
                                lazyList.itemsIndexed(recentResults) { _, recentTerm ->
                                    RecentSearchRow(
                                        recentTerm,
                                        globalSearchViewModel,
                                        keyboardController,
                                        isGlobalSearchClear,
                                        searchTermState
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Popular searches (when search is not active or empty state)
        run {
            // Examples: text "" shows the section whatever the search state is. A search for "xyz"
            // returning Success(empty) shows it under the no-result item. A search for "abc"
            // returning three results hides it. Unlike the recent section, this one adds its
            // header even when the popular list is empty.
            if (popularSearches.value is DataState.Success &&
                ((globalSearchResult.value != null && globalSearchResult.value is DataState.Success && (globalSearchResult.value as DataState.Success<List<SearchResult>>).data.isEmpty()) || searchTermState.value.text.isBlank())
            ) {
                when (val popularState = popularSearches.value) {
                    is DataState.Error, is DataState.Loading -> {}
                    is DataState.Success -> {
                        popularState.data.let { popularResults ->
                            lazyList.item {
                                PopularSearchesHeader()
                            }
                            lazyList.itemsIndexed(popularResults) { _, popularTerm ->
                                PopularSearchRow(
                                    popularTerm,
                                    globalSearchViewModel,
                                    keyboardController,
                                    isGlobalSearchClear,
                                    searchTermState
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// The rows of the list above. Picking a term saves it to the recent searches, hides the keyboard,
// switches to results and searches for it, as the search screen's own rows do.

@Composable
private fun NoResultContent(searchTermState: MutableState<TextFieldValue>) {
    // Reads the field text at composition time, so the message follows later edits of the field.
    showNoSearchResult(searchTermState.value.text)
}

@Composable
private fun SearchResultsHeader(
    resultClickHandler: NavOptionsAction,
    searchTermState: MutableState<TextFieldValue>
) {
    // A tap on the header passes the current field text, not the text of the search that produced
    // the results.
    CoursesTitleRow { resultClickHandler(searchTermState.value.text) }
}

@Composable
private fun SearchResultRow(result: SearchResult, searchResultNavigator: HomeSearchResultHandler) {
    // Each tap passes the full SearchResult on to the navigator.
    SearchResultItem(result) { searchResultNavigator(result) }
}

/**
 * Shared by the key-term, recent and popular rows. It first saves the term to the recent searches
 * and hides the keyboard if a controller exists. It then clears the flag so that invoke takes the
 * result branch, requests results for the term, and finally replaces the field value.
 */
private fun searchTerm(
    term: String,
    globalSearchViewModel: GlobalSearchViewModel,
    keyboardController: SoftwareKeyboardController?,
    isGlobalSearchClear: MutableState<Boolean>,
    searchTermState: MutableState<TextFieldValue>
) {
    globalSearchViewModel.saveRecentSearch(term)
    keyboardController?.hide()
    // Without this, the requested results would arrive while invoke still took the key-term
    // branch, and they would not be listed.
    isGlobalSearchClear.value = false
    globalSearchViewModel.getGlobalSearchResults(term)
    // A fresh TextFieldValue replaces any earlier selection or composition. It is built with only
    // the text, so its selection takes the Compose default.
    searchTermState.value = TextFieldValue(term)
}

@Composable
private fun KeyTermRow(
    keyTerm: String,
    globalSearchViewModel: GlobalSearchViewModel,
    keyboardController: SoftwareKeyboardController?,
    isGlobalSearchClear: MutableState<Boolean>,
    searchTermState: MutableState<TextFieldValue>
) {
    // The 14 dp Spacer after the tile sits inside the same lazy item, so the gap travels with each
    // row.
    SearchTile(keyTerm) {
        searchTerm(keyTerm, globalSearchViewModel, keyboardController, isGlobalSearchClear, searchTermState)
        val bundle = CustomBundle(null)
        bundle.putString("title", keyTerm)
        AnalyticsUtils.logEvent(bundle, "search_suggestion_clicked")
    }
    Spacer(modifier = Modifier.height(14.dp))
}

@Composable
private fun RecentSearchesHeader(globalSearchViewModel: GlobalSearchViewModel) {
    // The header's clear action asks the view model to remove every recent search, not just one.
    TitleRowWithOptionalClear("Recent searches", true) {
        globalSearchViewModel.clearRecentSearches()
    }
    Spacer(modifier = Modifier.height(14.dp))
}

@Composable
private fun RecentSearchRow(
    recentTerm: String,
    globalSearchViewModel: GlobalSearchViewModel,
    keyboardController: SoftwareKeyboardController?,
    isGlobalSearchClear: MutableState<Boolean>,
    searchTermState: MutableState<TextFieldValue>
) {
    // The extra action deletes only this one term. The trailing lambda runs a search for it
    // instead.
    SearchTile(
        recentTerm,
        SearchItemType.RECENT,
        { globalSearchViewModel.deleteRecentSearch(recentTerm) }
    ) {
        searchTerm(recentTerm, globalSearchViewModel, keyboardController, isGlobalSearchClear, searchTermState)
        // Logged after the search is started, tagged with the fixed source label also used by
        // popular rows.
        SearchAnalytics.logSearchTermClicked(recentTerm, "DEFAULT_SEARCH_SCREEN")
    }
    Spacer(modifier = Modifier.height(14.dp))
}

@Composable
private fun PopularSearchesHeader() {
    // Passes no flag and no clear action, so this header has no way to empty the popular list.
    TitleRowWithOptionalClear("Popular Searches")
    Spacer(modifier = Modifier.height(14.dp))
}

@Composable
private fun PopularSearchRow(
    popularTerm: String,
    globalSearchViewModel: GlobalSearchViewModel,
    keyboardController: SoftwareKeyboardController?,
    isGlobalSearchClear: MutableState<Boolean>,
    searchTermState: MutableState<TextFieldValue>
) {
    // Behaves like a recent row but with the POPULAR type and no delete action.
    SearchTile(popularTerm, SearchItemType.POPULAR) {
        searchTerm(popularTerm, globalSearchViewModel, keyboardController, isGlobalSearchClear, searchTermState)
        SearchAnalytics.logSearchTermClicked(popularTerm, "DEFAULT_SEARCH_SCREEN")
    }
    Spacer(modifier = Modifier.height(14.dp))
}
