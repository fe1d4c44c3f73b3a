package com.sydalin.garrotec.ui.features.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.ActivitySearchBinding
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.domain.model.search.GlobalSearchResponseModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.interfaces.SearchAdapterClickListener
import com.sydalin.garrotec.ui.features.search.adapters.KeywordSuggestionsAdapter
import com.sydalin.garrotec.ui.features.search.adapters.PopularKeywordSearchAdapter
import com.sydalin.garrotec.ui.features.search.adapters.RecentKeywordSearchAdapter
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.LinkedList
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

    private var binding: ActivitySearchBinding? = null

    private val viewModel: GlobalSearchViewModel by viewModels()

    // Available Search Adapters
    private var recentAdapter: RecentKeywordSearchAdapter? = null
    var popularAdapter: PopularKeywordSearchAdapter? = null
        private set
    var suggestionsAdapter: KeywordSuggestionsAdapter? = null
        private set

    // Shared Variables Used Across Methods
    var currentQuery: String = ""
    /**
     * Set just before a programmatic setText so the TextWatcher skips that one change instead of
     * fetching suggestions and hiding the results. afterTextChanged clears it, so it covers one
     * change only.
     */
    var isIgnoreNextChange = false

    /**
     * Throws if used before inflate in onCreate or after onDestroy. Code that may run late uses
     * binding? instead.
     */
    private val requireBinding get() = binding!!
    private var resultsRecycler: RecyclerView? = null
    val defaultScreenTag = "DEFAULT_SEARCH_SCREEN"
    val noResultScreenTag = "NO_RESULT_SCREEN"
    private var origin: String? = null

    private var recentSearches : LinkedList<String>? = null
    private val maxRecentSearches = 10

    private var initialSearchTerm: String? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        // Must precede every setup call below, since they all reach views through requireBinding.
        setContentView(requireBinding.root)
        // Get origin
        origin = intent.getStringExtra("ORIGIN")
        initialSearchTerm = intent.getStringExtra("search_term")
        AnalyticsUtils.logSearchScreenOpened(origin)
        // Set up Search Bar
        setupSearchBar()
        // Observe View Models
        observePopularTerms()
        observeSearchTerms()
        observeSearchResults()
        // Open softkeyboard
        requireBinding.etSearchBar.requestFocus()
        Utils.showKeyboard(requireBinding.etSearchBar, this@SearchActivity)
        // Set up adapters
        setupAdapters()
        setupBackButton()
        // Set up tabs
        setupTabs()
        setupEditorAction()
        placeholderSetup()
        // Load User History
        loadRecentSearches()
        recentSearches?.let { recentAdapter?.setRecentKeyWordData(it) }
        // Get Default search results
        triggerDefaultSearch()
        // Set up suggestions rv
        setupSuggestions()
        // restoring any initial search term
        restoreInitialSearch()
    }

    private fun placeholderSetup() {
    }

    // handle click on cancel icon
    /**
     * Handle back‐arrow or clear‐text.
     * If the search bar has text, clear it;
     * otherwise hide keyboard and finish activity.
     */
    private fun setupBackButton() {
        requireBinding.bSearchCancel.setOnClickListener { view ->
            if (requireBinding.etSearchBar.text.toString().isBlank()) {
                val searchBar = requireBinding.etSearchBar
                Utils.hideKeyboard(searchBar, this@SearchActivity)
                onBackPressed()
            } else {
                // Not guarded by isIgnoreNextChange, so this fires the watcher's empty branch.
                // That branch reattaches the recent and popular lists and logs the clear.
                requireBinding.etSearchBar.setText("")
            }
        }
    }


    /**
     * Observe search‐results LiveData and show either the results or the no-results view.
     */
    private fun observeSearchResults() {
        viewModel.searchResultLiveData.observe(this) { rs ->
            when (rs) {
                is DataState.Success -> {
                    // Only an empty or null courses list selects the no-results view. Other fields
                    // of the response do not affect that choice. States other than Success and
                    // Error leave the screen unchanged.
                    if (rs.data.courses.isNullOrEmpty()) {
                        hideProgress()
                        showNoResults(currentQuery)
                    } else {
                        hideProgress()
                        AnalyticsUtils.logSearchResultsShown()
                        SearchResultScreen.display(
                            this@SearchActivity,
                            requireBinding.searchResultLayout,
                            currentQuery,
                            rs.data,
                            supportFragmentManager
                        )
                        showResultsList()

                    }
                }
                is DataState.Error -> {
                    hideProgress()
                    showNoResults(currentQuery)
                }

                else -> {}
            }
        }
    }


    /**
     * Sets up the search bar:
     *  - TextWatcher to handle empty vs non-empty queries
     *  - Fetches keyword suggestions for non-empty queries
     */
    private fun setupSearchBar() {
        Utils.prepareEditText(requireBinding.etSearchBar)
        // lifecycleScope runs on Dispatchers.Main.immediate, so this block runs before onCreate
        // returns. The watcher is therefore in place before restoreInitialSearch sets text, which
        // is why that call needs isIgnoreNextChange.
        lifecycleScope.launch {

            requireBinding.etSearchBar.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // binding is null after onDestroy. This check makes a late text change a no-op
                    // instead of throwing through requireBinding.
                    binding?.let {
                        // Consumes the flag set by restoreInitialSearch and the item click
                        // listeners. Without this, filling the bar from a clicked term would
                        // switch the screen back to the suggestions state over the search just
                        // started.
                        if (isIgnoreNextChange) {
                            isIgnoreNextChange = false
                            return
                        }
                        val query = editable.toString()
                        if (query.isNotBlank()) {
                            // The progress bar shown here is hidden when searchTermLiveData
                            // delivers Success or Error.
                            showProgress()
                            searchForTerm(query)
                            hideTabs()
                            hideResults()
                            showSearchingState()
                        } else {
                            // No text: reattach the adapters and show the recent and popular searches
                            attachAdapters()
                            showEmptyQueryState()
                            AnalyticsUtils.logSearchCleared()
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }
            })
        }
    }

    /** Sets up the recent and popular keyword adapters on the recent-search list */
    private fun setupAdapters() {
        // Set up recycler view
        resultsRecycler = requireBinding.rvRecentSearch
        // Set up recent adapter
        recentAdapter = RecentKeywordSearchAdapter(
            { i -> removeRecentSearch(i) },
            { resetRecentSearches() }
        )
        recentSearches?.let { recentAdapter?.setRecentKeyWordData(it) }
        // Set up popular keyword adapter
        popularAdapter = PopularKeywordSearchAdapter()
        // set up adapters listener
        setAdapterClickListeners()
        attachAdapters()
    }

    private fun attachAdapters() {
        // Set adapters
        val adap = ConcatAdapter(recentAdapter, popularAdapter)
        resultsRecycler?.adapter = adap

        resultsRecycler?.layoutManager = LinearLayoutManager(this)
    }

    private fun restoreInitialSearch() {
        initialSearchTerm?.let {
            currentQuery = it
            isIgnoreNextChange = true
            // The flag is set first, so this setText does not start a suggestion fetch.
            // performSearch then runs the full search for the term from the intent.
            requireBinding.etSearchBar.setText(Editable.Factory.getInstance().newEditable(currentQuery))
            requireBinding.etSearchBar.setSelection(currentQuery.length)
            performSearch(it)
        }

    }

    // Finish with a result asking the caller to open the library
    private fun finishWithLibraryResult(view: View) {
        val result = Intent().apply {
            putExtra("go_to_library", true)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    override fun finish() {
        super.finish()
        // The exit transition is applied after super.finish() and is chosen by the ORIGIN extra
        // read in onCreate.
        if (origin == "bottom_nav_bar") {
            com.sydalin.garrotec.legacy.utils.Utils.applyFadeTransition(this)
        } else {
            com.sydalin.garrotec.legacy.utils.Utils.overrideExitTransition(this)
        }
    }



    override fun onResume() {
        super.onResume()
        resetSearchState()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsUtils.logSearchBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Updates UI for "searching in progress" state:
     * - Show suggestions.
     * - Hide no-results, the recent list, tabs and results.
     */
    fun showSearchingState() {
        showSuggestions()
        hideNoResultsView()
        hideResultsContainer()
        hideTabs()
        hideResults()

    }

    /**
     * Updates UI when search bar is empty:
     * - Hide tabs, results, no-results and suggestions.
     * - Show the recent and popular searches list.
     */
    fun showEmptyQueryState() {
        hideTabs()
        hideResults()
        hideNoResultsView()
        hideSuggestions()
        showResultsContainer()

    }

    /**
     * Updates UI when user searches and there are no results:
     * - Hide results and suggestions.
     * - Show no-results view and the popular searches.
     */
    fun showNoResults(searchWord: String) {
        hideResults()
        hideSuggestions()
        requireBinding.clNoSearchResults.visibility = View.VISIBLE
        // Example: for searchWord raga the text is the couldnt_find string followed by a space and
        // "raga" in double quotes.
        val noResultsText = getString(R.string.couldnt_find) + " \"" + searchWord + "\""
        requireBinding.tvNoSearchResult.text = noResultsText
        requireBinding.layoutGoToLibrary.setOnClickListener(::finishWithLibraryResult)
        // set PopularKeyword adapter
        val concatAdapter = ConcatAdapter(popularAdapter)
        // Replaces the recent-plus-popular adapter with popular terms only. attachAdapters puts
        // both back once the query is cleared.
        resultsRecycler?.adapter = concatAdapter
        resultsRecycler?.visibility = View.VISIBLE
        // Track analytics
        AnalyticsUtils.logNoSearchResults(searchWord)

    }

    /**
     * Called from onResume(); currently does nothing.
     */
    fun resetSearchState() {
    }


    /** Show suggestions list */
    fun showSuggestions() {
        requireBinding.rvKeyTerms.visibility = View.VISIBLE
    }

    /** Hide suggestions list */
    fun hideSuggestions() {
        requireBinding.rvKeyTerms.visibility = View.GONE
    }

    /** Hide no-results view */
    fun hideNoResultsView() {
        requireBinding.clNoSearchResults.visibility = View.GONE
    }

    /** Show progress bar */
    fun showProgress() {
        requireBinding.pbGlobalSearch.visibility = View.VISIBLE
    }

    /** Hide progress bar */
    fun hideProgress() {
        requireBinding.pbGlobalSearch.visibility = View.GONE
    }

    /** Show the recent and popular searches list */
    private fun showResultsContainer() {
        resultsRecycler?.visibility = View.VISIBLE
    }

    /** Hide the recent and popular searches list */
    private fun hideResultsContainer() {
        resultsRecycler?.visibility = View.GONE
    }


    /** Show search results */
    fun showResultsList() {
        requireBinding.searchResultLayout.visibility = View.VISIBLE

    }


    /** Hide search results */
    fun hideResults() {
        requireBinding.searchResultLayout.visibility = View.GONE

    }

    /** Hide tabs & viewpager */
    fun hideTabs() {
        binding?.viewpager?.visibility = View.GONE
        binding?.tabs?.visibility = View.GONE
    }

    /**
     * Sets up suggestions RecyclerView:
     *  - Initializes KeywordSuggestionsAdapter
     *  - Attaches click listener, LayoutManager, and adapter
     */
    fun setupSuggestions() {
        suggestionsAdapter = KeywordSuggestionsAdapter()
        setSuggestionClickListener()
        requireBinding.rvKeyTerms.adapter = suggestionsAdapter
        requireBinding.rvKeyTerms.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Observes popularTermLiveData from ViewModel:
     * - On Success,  update popularAdapter with popular terms list.
     * - On Error,    clear the list.
     */
    fun observePopularTerms() {
        viewModel.popularTermLiveData.observe(this) { rs ->
            when (rs) {
                is DataState.Success -> {
                    popularAdapter?.setKeywords(rs.data)
                }
                is DataState.Error -> {
                    // Clear the list
                    popularAdapter?.setKeywords(emptyList())
                }

                else -> {}
            }
        }
    }

    /**
     * Observes searchTermLiveData from ViewModel:
     * - On Success, hide loader and update suggestionsAdapter.
     * - On Error,   hide loader.
     */
    fun observeSearchTerms() {
        viewModel.searchTermLiveData.observe(this) { rs ->
            when (rs) {
                is DataState.Success -> {
                    // Have suggestions list; update RecyclerView
                    hideProgress()
                    suggestionsAdapter?.setKeywords(rs.data)
                }
                is DataState.Error -> {
                    // Failed; hide loader
                    hideProgress()
                }

                else -> {
                    // No-op or default handling
                }
            }
        }
    }

    /**
     * Wires the tabs to the ViewPager and switches the tab font on selection.
     */
    fun setupTabs() {
        val viewPager: ViewPager = requireBinding.viewpager
        val tabs: TabLayout = requireBinding.tabs

        tabs.setupWithViewPager(viewPager)
        // Bold font marks the selected tab and regular the others. Reselecting leaves the font as
        // it is.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.view?.children?.forEach { child ->
                    if (child is TextView) {
                        child.typeface =
                            ResourcesCompat.getFont(
                                this@SearchActivity,
                                R.font.nunito_bold
                            )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.children?.forEach { child ->
                    if (child is TextView) {
                        child.typeface =
                            ResourcesCompat.getFont(
                                this@SearchActivity,
                                R.font.nunito_regular
                            )
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // no-op
            }
        })
    }

    /**
     * Loads the saved recent searches, or starts an empty list
     * when nothing was saved and no list exists yet.
     */
    private fun loadRecentSearches() {
        val savedState = GarrotecApplication.getRecentSearches()
        when {
            // A saved value replaces the in-memory list. When nothing is saved, an existing list
            // is kept and only a missing one is created.
            savedState != null -> {
                // Decode the saved json string to list using Gson
                val newlyInsertedSearches =
                    Gson().fromJson<LinkedList<String>>(
                            savedState,
                            object : TypeToken<LinkedList<String>>() {}.type
                        )

                recentSearches = newlyInsertedSearches
            }
            // If nothing was saved and there is no list yet then create a new one
            recentSearches == null -> {
                recentSearches = LinkedList()
            }

        }


    }

    /**
     * Perform the actual search:
     * - Dismiss keyboard, hide suggestions/recent list/no-results
     * - Store into history and trigger the search in the ViewModel
     * - Save history
     */
    private fun performSearch(query: String): Boolean {
        // hide keyboard
        val searchBar = requireBinding.etSearchBar
        Utils.hideKeyboard(searchBar, this@SearchActivity)
        // hide suggestions, recent list and no result view
        hideSuggestions()
        hideResultsContainer()
        hideNoResultsView()

        // Reads currentQuery, not the query parameter, so callers must assign currentQuery first.
        // The views above are hidden even when the query is empty and false is returned.
        if (currentQuery.isNullOrEmpty()) {
            return false
        } else {
            showProgress()
            viewModel.fetchSearchResults(currentQuery)
            addRecentSearch(currentQuery)
            // set adapter
            recentSearches?.let { recentAdapter?.setRecentKeyWordData(it) }
            // Save recent searches
            persistRecentSearches()
            return true
        }
    }

    /**
     * Set up the on-click listener for IME search action
     */
    private fun setupEditorAction() {
        requireBinding.etSearchBar.setOnEditorActionListener { textView, actionId, event ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Stores the raw text, even if blank. performSearch then returns false and the
                // action is not reported as handled.
                currentQuery = requireBinding.etSearchBar.text.toString()
                handled = performSearch(currentQuery)
                hideNoResultsView()
            }
            handled
        }

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keep nothing in the saved state
        outState.clear()
    }


    /**
     * Sets the click listener for the suggestions adapter.
     * When a suggestion is clicked, it:
     * - Updates the current query with the selected suggestion
     * - Performs search for the selected term
     * - Updates the search bar text
     * - Tracks analytics event
     * - Sets cursor at the end of text
     */
    fun setSuggestionClickListener() {
        suggestionsAdapter?.setClickListener(object : SearchAdapterClickListener<KeywordSuggestionsAdapter> {
            override fun onItemClick(id: String?, position: Int) {
                val item = id ?: return
                // Update current query with selected suggestion
                currentQuery = item
                // Perform search for the selected term
                performSearch(item)
                // Set flag to ignore next text change
                isIgnoreNextChange = true
                // Update search bar with selected suggestion
                requireBinding.etSearchBar.setText(
                    Editable.Factory.getInstance().newEditable(currentQuery)
                )
                // Track analytics for suggestion click
                AnalyticsUtils.logSuggestionClicked(item)
                // Set cursor at the end of text
                requireBinding.etSearchBar.setSelection(currentQuery.length)
            }
        })
    }

    /**
     * Set up the click listener for adapters
     */
    fun setAdapterClickListeners(){
        // set up popular search listener
        popularAdapter?.setClickListener(object :SearchAdapterClickListener<PopularKeywordSearchAdapter> {
            override fun onItemClick(id: String?, position: Int) {
                val item = id ?: return
                // on item click set the text to the editbox
                currentQuery = item
                isIgnoreNextChange = true
                // Sets the flag before setText, then moves the cursor to the end, then searches.
                // The recent listener below follows the same order.
                requireBinding.etSearchBar.setText(Editable.Factory.getInstance().newEditable(currentQuery))
                requireBinding.etSearchBar.setSelection(currentQuery.length) // puts cursor at end of text
                val wasNoResultsShown = requireBinding.clNoSearchResults.visibility == View.VISIBLE
                // perform search
                performSearch(item)
                // analytics
                when(wasNoResultsShown){
                    true -> AnalyticsUtils.logPopularSearchClicked(currentQuery, noResultScreenTag)
                    false -> AnalyticsUtils.logPopularSearchClicked(currentQuery, defaultScreenTag)
                }
            }
        })
        recentAdapter?.setClickListener(object :SearchAdapterClickListener<RecentKeywordSearchAdapter>{
            override fun onItemClick(id: String?, position: Int) {
                val item = id ?: return
                // on item click perfrom the search
                currentQuery = item
                isIgnoreNextChange = true
                requireBinding.etSearchBar.setText(Editable.Factory.getInstance().newEditable(currentQuery))
                AnalyticsUtils.logRecentSearchClicked(currentQuery)
                requireBinding.etSearchBar.setSelection(currentQuery.length) // puts cursor at end of text
                performSearch(item)
            }

        })

    }

    /**
     * Removes a search term from the recent searches list and updates the adapter.
     * Also persists the updated list to storage.
     * @param i Index of the search term to remove
     */
    private fun removeRecentSearch(i: Int) {
        // Remove the element at index if present
        removeRecentAt(i)
        // Set the adapter with the updated list
        recentSearches?.let { recentAdapter?.setRecentKeyWordData(it) }
        // Save the updated list to storage
        persistRecentSearches()
    }

    /**
     * Clears all recent searches from memory.
     * Note: Does not persist the change to storage or update the UI.
     * Caller should handle those operations separately if needed.
     */
    private fun clearRecentList(){
        recentSearches?.clear()

    }

    /**
     * Adds a search query to the recent searches list.
     * The query is added to the front of the list and duplicates are avoided.
     * If the list already holds maxRecentSearches entries, the oldest entry is removed first.
     * @param query The search term to add to recent searches
     */
    private fun addRecentSearch(query: String) {
        // With no list loaded, the query is not recorded at all.
        val set = recentSearches ?: return
        // Avoid duplicates and keep most recent at the front
        if (set.contains(query)) set.remove(query)
        // Evicts only after removing a duplicate, so re-searching an existing term never drops
        // another entry. Example: with 10 entries and a new term, the oldest goes and the size
        // stays 10. With a term already listed, the size drops to 9, nothing is evicted, and it
        // goes back to 10.
        if (set.size >= maxRecentSearches) {
            set.removeLast()
        }
        set.addFirst(query)
    }


    /**
     * Clears all recent searches both from memory and from storage.
     * Updates the UI adapter and persists the empty state.
     */

    private fun resetRecentSearches(){
        // clear all the searches
        clearRecentList()
        // set the adapter
        recentSearches?.let { recentAdapter?.setRecentKeyWordData(it) }
        // save the empty list
        persistRecentSearches()
    }

    /**
     * Removes a search query at the specified position from the recent searches list.
     * @param position The index of the item to remove
     */
    private fun removeRecentAt(position: Int){
        // LinkedList.removeAt throws for an index outside 0 until size, so the index must match
        // the list the adapter was last given.
        recentSearches?.removeAt(position)

    }

    /**
     * Persists the current recent searches list, if there is one.
     */
    private fun persistRecentSearches() {
        // Persist JSON of recentSearches
        recentSearches?.let { saveSearchHistory(searchHistory = it) }
    }

    /**
     * Converts the provided search history to JSON and hands it to the view model to save.
     * @param searchHistory The list of recent search queries to save
     */
    private fun saveSearchHistory(searchHistory: LinkedList<String>) {
        // Gson writes the list as a JSON array in list order, with the most recent term first,
        // e.g. ["raga","tala"].
        viewModel.saveRecentSearches(Gson().toJson(searchHistory))
    }

    fun triggerDefaultSearch() {
        viewModel.fetchDefaultSearch("arrahman")
    }

    fun searchForTerm(term: String) {
        viewModel.fetchSearchTerms(term)
    }

}
