package com.sydalin.garrotec.shared

import org.koin.core.context.GlobalContext
import org.junit.After
import com.google.gson.Gson
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.shared.search.repo.GlobalSearchRepositoryImpl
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
    /** Each test starts the app, whose start begins Koin; Koin is global, so it stops after each test. */
    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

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

    @Test
    fun aSavedHistoryComesBackInItsOrder() {
        LocalServer.start()
        GlobalSearchRepositoryImpl.getInstance().clearCache()
        val viewModel = GlobalSearchViewModel()
        // One save's rows share a whole-second timestamp; start early in a second so they all do.
        while (System.currentTimeMillis() % 1000 > 300) Thread.sleep(10)
        // What the search screen hands over after its searches: the most recent first.
        viewModel.saveRecentSearches(Gson().toJson(listOf("bhairav", "malkauns", "yaman")))
        LocalServer.waitFor { (viewModel.recentSearches.value as? DataState.Success)?.data?.size == 3 }
        assertEquals(listOf("bhairav", "malkauns", "yaman"), (viewModel.recentSearches.value as DataState.Success).data)
    }
}
