package com.sydalin.garrotec.shared

import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search: results for a term from the content server; the term is kept as a recent search. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun aTermFindsCoursesAndIsRemembered() {
        LocalServer.start()
        val viewModel = GlobalSearchViewModel()
        viewModel.getGlobalSearchResults("yaman")
        LocalServer.waitFor { viewModel.searchResults.value.let { it != null && it !is DataState.Loading } }
        val results = viewModel.searchResults.value
        assertTrue("$results", results is DataState.Success && results.data.isNotEmpty())

        viewModel.addRecentSearch("yaman")
        LocalServer.waitFor {
            viewModel.loadRecentSearches()
            (viewModel.recentSearches.value as? DataState.Success)?.data?.contains("yaman") == true
        }
        assertEquals("yaman", (viewModel.recentSearches.value as DataState.Success).data.first())
    }
}
