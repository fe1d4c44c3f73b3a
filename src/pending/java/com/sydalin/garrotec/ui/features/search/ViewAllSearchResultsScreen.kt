package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.layout.Column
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

@Composable
fun ViewAllSearchResultsScreen(
    searchKey: String,
    viewModel: GlobalSearchViewModel = viewModel(),
    onClick: (SearchResult) -> Unit,
    navigationAction: NavigationAction
) {
    // Keyed on searchKey, so the fetch reruns only when the key changes, not on every
    // recomposition.
    LaunchedEffect(searchKey) {
        viewModel.getGlobalSearchResults(searchKey ?: "")
    }
    // Seeding with the current value lets the first frame show results the view model already
    // holds.
    val state = viewModel.searchResults.observeAsState(viewModel.searchResults.value)
    Column(modifier = Modifier.fillMaxSize().padding(bottom = 16.dp)) {
        garrotecAppBar(modifier = Modifier, title = "Courses", onBackClick = navigationAction::goBack)
        LazyColumn(modifier = Modifier.padding(horizontal = 20.dp)) {
            val dataState = state.value
            // Any state other than Success renders no rows, leaving the list empty below the app
            // bar.
            if (dataState is DataState.Success) {
                itemsIndexed(dataState.data) { _, result ->
                    SearchResultItem(result, onClick = { onClick(result) })
                }
            }
        }
    }
}
