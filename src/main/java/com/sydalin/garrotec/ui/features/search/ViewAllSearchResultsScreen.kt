/*
 * A full-list screen of search results, plus a loading placeholder for it. The screen asks
 * GlobalSearchViewModel to search for the key and observes its searchResults LiveData. It then
 * draws one SearchResultItem per result under an app bar whose back action calls
 * navigationAction.goBack. The view model owns the results: the screen only starts the query and
 * reads what is published. ViewAllCard wraps a single SearchResultItem, and the shimmer draws
 * fixed placeholder rows.
 */
package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import com.sydalin.garrotec.ui.compose.designsystem.theme.tileBackground

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.functions.NavigationAction
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.compose.designsystem.component.garrotecAppBar
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel

/**
 * viewModel() gives the instance scoped to the current ViewModelStoreOwner, so recompositions
 * reuse one view model while that owner lives.
 */
@Composable
fun ViewAllSearchResultsScreen(
    searchKey: String,
    viewModel: GlobalSearchViewModel = viewModel(),
    onClick: (SearchResult) -> Unit,
    navigationAction: NavigationAction
) {
    // Keyed on searchKey, the query runs on first composition and again only when the key changes,
    // not on every recomposition.
    LaunchedEffect(searchKey) {
        viewModel.getGlobalSearchResults(searchKey ?: "")
    }
    // Seeding with the LiveData's current value lets the first frame show results the view model
    // already holds.
    val state = viewModel.searchResults.observeAsState(viewModel.searchResults.value)
    Column(modifier = Modifier.fillMaxSize().padding(bottom = 16.dp)) {
        // The title is fixed, whatever the searchKey is.
        garrotecAppBar(modifier = Modifier, title = "Courses", onBackClick = navigationAction::goBack)
        // This horizontal padding insets every result row by 20 dp.
        LazyColumn(modifier = Modifier.padding(horizontal = 20.dp)) {
            // Only a Success state adds items; any other state, or a null value, leaves the list
            // empty with no loading or error row.
            val dataState = state.value
            if (dataState is DataState.Success) {
                // The index is ignored, and each row passes its own result to onClick.
                itemsIndexed(dataState.data) { _, result ->
                    SearchResultItem(result, onClick = { onClick(result) })
                }
            }
        }
    }
}

/**
 * One result of the full results list; tapping it hands the result to onClick.
 */
@Composable
fun ViewAllCard(model: SearchResult, onClick: (SearchResult) -> Unit) {
    SearchResultItem(model) { onClick(model) }
}

/**
 * Placeholder rows shown while the full results load: the image square and two text bars of a
 * result row, in the tile colour.
 */
@Composable
fun ViewAllSearchResultsShimmerScreen() {
    Column(modifier = Modifier.padding(horizontal = 20.dp)) {
        // Six rows are drawn no matter how many results later arrive.
        repeat(6) {
            Row(
                modifier = Modifier.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(tileBackground)
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    // The bars are 160 by 12 dp and 100 by 10 dp with 8 dp between them, which
                    // gives two lines of unequal length.
                    Box(modifier = Modifier.height(12.dp).width(160.dp).background(tileBackground))
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(modifier = Modifier.height(10.dp).width(100.dp).background(tileBackground))
                }
            }
        }
    }
}
