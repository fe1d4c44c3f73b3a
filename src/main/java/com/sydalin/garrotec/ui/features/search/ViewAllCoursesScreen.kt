/*
 * Renders search results from the view model's searchResults LiveData as a scrollable list of
 * SearchTile rows under an app bar whose back action calls onFinish. Tapping a row hands that
 * row's SearchResult to onClick; only DataState.Success yields rows.
 */
package com.sydalin.garrotec.ui.features.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.compose.designsystem.component.garrotecAppBar
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel

@Composable
fun ViewAllCoursesScreen(
    title: String,
    globalSearchViewModel: GlobalSearchViewModel,
    onClick: (SearchResult) -> Unit,
    onFinish: () -> Unit
){
    // observeAsState holds null until the LiveData emits, so the first frame falls to the else
    // branch and shows an empty list; each later emission recomposes the screen.
    val allCourses = globalSearchViewModel.searchResults.observeAsState()
    Column(
        modifier = Modifier.fillMaxSize().padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        garrotecAppBar(
            modifier = Modifier,
            title = title,
            onBackClick = {
                onFinish()
            }
        )
        LazyColumn(
            modifier = Modifier.padding(horizontal = 20.dp)
        ) {
            when(val state = allCourses.value){
                is DataState.Success -> {
                    // position indexes the same element as data, so state.data[position] and data
                    // are interchangeable here.
                    itemsIndexed(state.data){ position, data ->
                        SearchTile(
                            title = state.data[position].title
                        ) {
                            onClick(state.data[position])
                        }
                    }
                }
                is DataState.Loading -> {
                    // Loading emits one item with no content, so no progress indicator appears.
                    item {

                    }
                }
                is DataState.Error -> {
                }
                else -> {
                }
            }
        }
    }

}
