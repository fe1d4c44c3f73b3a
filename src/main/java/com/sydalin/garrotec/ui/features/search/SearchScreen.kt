/*
 * Renders a search screen that switches between a suggestions view and a results view using the
 * `expanded` flag. Four LiveData streams from GlobalSearchViewModel are observed as Compose state
 * and drive what the lazy list shows. Typing updates the text field and requests key terms for the
 * new text. Submitting, or tapping a suggestion, recent or popular tile, follows the same order:
 * save the term as recent, hide the keyboard, collapse to results, then request global results.
 * Back either leaves the screen or returns to the suggestions view.
 */
package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.SearchAnalytics
import com.sydalin.garrotec.shared.ui.LoadingOverlay
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
import app.common.functions.NavigationAction
import app.common.functions.NavOptionsAction
import app.home.callbacks.HomeSearchResultHandler

@Composable
fun SearchScreen(
    origin: String,
    navigation: NavigationAction,
    navOptions: NavOptionsAction,
    resultHandler: HomeSearchResultHandler,
    globalSearchViewModel: GlobalSearchViewModel = viewModel()
) {
    var textFieldState by remember { mutableStateOf(TextFieldValue("")) }
    val requester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starting these streams as DataState.Loading means the is-Success checks below fail, and
    // their sections stay empty, until the view model emits.
    val popularKeywords by globalSearchViewModel.popularKeywords.observeAsState(DataState.Loading)
    val recentSearches by globalSearchViewModel.recentSearches.observeAsState(DataState.Loading)
    val searchKeyTerms by globalSearchViewModel.searchKeyTerms.observeAsState(DataState.Loading)
    // The initial value is whatever the LiveData holds now, so an earlier result can show at once;
    // if that is null or not Success, no result rows are listed.
    val searchResults by globalSearchViewModel.searchResults.observeAsState(globalSearchViewModel.searchResults.value)


    // True shows suggestions (key terms, recent, popular) and false shows search results; every
    // entry point starts in suggestions mode.
    var expanded by remember {
        mutableStateOf(true)
    }
    val loadingOverlay = LoadingOverlay()
    loadingOverlay.renderLoading()

    // Keying on Unit runs this once when the screen enters composition, not on each recomposition;
    // the requester is passed to the text field below, so it is attached by the time the effect
    // runs.
    LaunchedEffect(Unit) {
        requester.requestFocus()
        keyboardController?.show()
    }

    Column(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(WindowInsets.statusBars.asPaddingValues())
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchRowTextField(
            textFieldState,
            { newValue, _ ->
                textFieldState = newValue
                expanded = true
                // Each keystroke re-expands the list, so typing after a search leaves the results
                // view and shows key terms for the new text.
                globalSearchViewModel.getSearchKeyTerms(newValue.text)
            },
            {
                textFieldState = TextFieldValue("")
                expanded = true
                globalSearchViewModel.getSearchKeyTerms("")
            },
            {
                // The query is read from the current field state; an empty text is saved and
                // searched as it is.
                val query = textFieldState.text
                globalSearchViewModel.saveRecentSearch(query)
                keyboardController?.hide()
                expanded = false
                globalSearchViewModel.getGlobalSearchResults(query)
            },
            {
                // Back leaves the screen while suggestions are shown, otherwise returns to suggestions
                if (expanded) {
                    keyboardController?.hide()
                    navigation.invoke()
                } else {
                    // Restores the same state as the clear action, then refocuses the field and
                    // reopens the keyboard.
                    expanded = true
                    textFieldState = TextFieldValue("")
                    globalSearchViewModel.getSearchKeyTerms("")
                    requester.requestFocus()
                    keyboardController?.show()
                }
            },
            requester
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Content comes from one of three branches: results when collapsed, key terms when text is
        // present, otherwise recent and popular terms.
        LazyColumn {
            if (!expanded) {
                // Copying the delegated state into a local val lets the `is` check smart-cast it.
                val results = searchResults
                if (results is DataState.Success) {
                    if (results.data.isEmpty()) {
                        item {
                            // A successful but empty result shows the no-result message for the
                            // typed text.
                            showNoSearchResult(textFieldState.text)
                        }
                    } else {
                        item {
                            CoursesTitleRow {
                                // The current field text is passed on, which after a tile tap is
                                // the tapped term.
                                navOptions.invoke(textFieldState.text)
                            }
                        }
                        itemsIndexed(results.data) { _, result ->
                            SearchResultItem(result) {
                                resultHandler.invoke(result)
                            }
                        }
                    }
                }
            } else if (textFieldState.text.isNotEmpty()) {
                // Key terms are listed only while text is non-empty; with an empty field the
                // recent and popular branch runs instead.
                val keyTerms = searchKeyTerms
                if (keyTerms is DataState.Success) {
                    itemsIndexed(keyTerms.data) { _, term ->
                        SearchTile(term) {
                            globalSearchViewModel.saveRecentSearch(term)
                            keyboardController?.hide()
                            expanded = false
                            globalSearchViewModel.getGlobalSearchResults(term)
                            // Setting the field to the tapped term keeps the no-result message and
                            // the title row action in step with the search that was just
                            // requested.
                            textFieldState = TextFieldValue(term)
                            val bundle = CustomBundle()
                            bundle.putString("title", term)
                            // Suggestion taps log only this generic event; recent taps log both
                            // kinds and popular taps only the SearchAnalytics event.
                            AnalyticsUtils.logEvent(bundle, "search_suggestion_clicked")
                        }
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                }
            } else {
                val recent = recentSearches
                // The recent section, including its header with the clear action, appears only
                // when the list loaded and holds at least one term.
                if (recent is DataState.Success && recent.data.isNotEmpty()) {
                    item {
                        TitleRowWithOptionalClear("Recent searches", true) {

                            globalSearchViewModel.clearRecentSearches()
                        }
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                    // Recent tiles get an extra callback that deletes just that term from the view
                    // model's recent list.
                    itemsIndexed(recent.data) { _, term ->
                        SearchTile(
                            term,
                            SearchItemType.RECENT,
                            { globalSearchViewModel.deleteRecentSearch(term) }
                        ) {
                            globalSearchViewModel.saveRecentSearch(term)
                            keyboardController?.hide()
                            expanded = false
                            globalSearchViewModel.getGlobalSearchResults(term)
                            textFieldState = TextFieldValue(term)
                            val bundle = CustomBundle()
                            bundle.putString("title", term)
                            AnalyticsUtils.logEvent(bundle, "recent_search_clicked")
                            SearchAnalytics.logSearchTermClicked(term, "DEFAULT_SEARCH_SCREEN")
                        }
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                }
                val popular = popularKeywords
                // Popular keywords are listed below recent searches whatever state the recent list
                // is in.
                if (popular is DataState.Success) {
                    itemsIndexed(popular.data) { _, term ->
                        SearchTile(term, SearchItemType.POPULAR) {
                            globalSearchViewModel.saveRecentSearch(term)
                            keyboardController?.hide()
                            expanded = false
                            globalSearchViewModel.getGlobalSearchResults(term)
                            textFieldState = TextFieldValue(term)
                            SearchAnalytics.logSearchTermClicked(term, "DEFAULT_SEARCH_SCREEN")
                        }
                        Spacer(modifier = Modifier.height(14.dp))
                    }
                }
            }
        }
    }


}
