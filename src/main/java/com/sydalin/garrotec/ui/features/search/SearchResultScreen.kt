/*
 * Renders global search results into a container the caller supplies, through one shared object,
 * so only one result view exists at a time. display stores the activity and search word, then
 * hooks activity destruction. It then inflates the layout into the container, toggles the courses
 * section from the result model, wires the View All link and makes the container visible.
 * Inflation must come before the visibility and adapter steps, because they all act through the
 * binding and do nothing while it is null. The course click handler and View All navigation share
 * the stored activity, binding and search word, and the binding and activity are cleared when that
 * activity is destroyed.
 */
package com.sydalin.garrotec.ui.features.search

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.globalsearch.CoursesResultNetworkEntity
import com.sydalin.garrotec.data.network.globalsearch.SearchResultNetworkEntity
import com.sydalin.garrotec.databinding.LayoutSearchResultBinding
import com.sydalin.garrotec.domain.model.search.GlobalSearchResponseModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.search.resultadapter.CoursesPopularSearchResultAdapter

object SearchResultScreen {
    /**
     * Holds the most recently inflated layout; null before display and after the owning activity
     * is destroyed, and every view update is then skipped.
     */
    private var binding: LayoutSearchResultBinding? = null
    private var activity: Activity? = null
    private var searchWord: String? = null
    /**
     * Course count above which the View All link is shown; for example, 6 courses shows it and 5
     * do not.
     */
    private var limitCourses = 5
    /**
     * The lifecycle listener registered for the current activity, kept so a later display can
     * unregister it before adding a new one.
     */
    private var destroyCallbacks: Application.ActivityLifecycleCallbacks? = null

    fun display(
        activity: Activity,
        parentLayout: ViewGroup,
        searchWord: String,
        resultList: GlobalSearchResponseModel?,
        supportFragmentManager: FragmentManager,
    ) {
        // Set before the callbacks are registered, because the destroy listener compares the
        // destroyed activity against this field to decide whether to clear state.
        this@SearchResultScreen.activity = activity
        this@SearchResultScreen.searchWord = searchWord
        clearOnDestroy(activity)
        // Must run before the steps below, since they all reach their views through the binding
        // created here.
        inflateLayout(parentLayout)

        updateVisibility(resultList)

        prepareViews()

        bindViewAllClick(resultList, supportFragmentManager)

        show(parentLayout)
    }


    fun show(parentLayout: ViewGroup) {
        parentLayout.visibility = View.VISIBLE
    }

    private fun clearOnDestroy(activity: Activity) {
        // Removes the listener from an earlier display so repeated calls do not stack
        // registrations.
        destroyCallbacks?.let { activity.application.unregisterActivityLifecycleCallbacks(it) }
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                // Only the activity currently held triggers cleanup; destroying any other activity
                // in the app leaves the state untouched.
                if (a === this@SearchResultScreen.activity) {
                    binding = null
                    this@SearchResultScreen.activity = null
                    // The listener removes itself after cleanup, so it fires at most once.
                    a.application.unregisterActivityLifecycleCallbacks(this)
                    destroyCallbacks = null
                }
            }
        }
        destroyCallbacks = callbacks
        activity.application.registerActivityLifecycleCallbacks(callbacks)
    }

    fun prepareViews() {
    }


    fun updateVisibility(resultList: GlobalSearchResponseModel?) {
        // Top results are always hidden; only the courses section can become visible here.
        binding?.rvTopResults?.setVisibility(View.GONE)
        binding?.tvTopResults?.setVisibility(View.GONE)

        // A null model, a null list or an empty list all hide the courses title, list and View All
        // link.
        if (resultList?.courses.isNullOrEmpty()) {
            binding?.rvCourses?.setVisibility(View.GONE)
            binding?.tvCourses?.setVisibility(View.GONE)
            binding?.tvCoursesViewAll?.setVisibility(View.GONE)
        }

        resultList?.courses?.takeIf { it.isNotEmpty() }?.let {
            // Show courses title and RecyclerView
            binding?.rvCourses?.setVisibility(View.VISIBLE)
            binding?.tvCourses?.setVisibility(View.VISIBLE)

            // Show View All if courses exceed limit
            if (it.size > limitCourses) {
                binding?.tvCoursesViewAll?.setVisibility(View.VISIBLE)
            }

            // Setup courses RecyclerView
            loadCourses(binding?.rvCourses?.context, it)
        }

    }

    fun inflateLayout(parentLayout: ViewGroup) {
        // Inflate the search result layout
        val searchLayout: LayoutInflater = LayoutInflater.from(parentLayout.context)
        // attachToRoot is false, so the view is added to the parent by hand below, after the
        // parent is cleared.
        binding = LayoutSearchResultBinding.inflate(searchLayout, parentLayout, false)
        val view: View? = binding?.rootLayout

        // Clearing the parent first replaces any earlier result view instead of stacking a second
        // one.
        parentLayout.removeAllViews()
        parentLayout.addView(view)
    }


    fun loadCourses(
        context: Context?,
        courseList: List<CoursesResultNetworkEntity>,
    ) {
        // With a null context no adapter is built, and the listener and list calls on it below are
        // skipped.
        val coursesPopularSearchResultAdapter =
            context?.let { CoursesPopularSearchResultAdapter(it) }

        coursesPopularSearchResultAdapter?.setItemClickListener(object : AdapterItemClickListener<Any> {
            override fun onItemClick(itemAny: Any, clickPosition: Boolean) {
                val courseResultNetworkEntity: SearchResultNetworkEntity =
                    itemAny as SearchResultNetworkEntity
                // Records the search screen as the origin of the course page opened next.
                GarrotecApplication.courseOpenSource = "search"

                // Handle click event for a record
                val intent = Intent(context, CourseDetailsActivity::class.java)
                // The clicked item's uid is passed under the course_id key for the details screen
                // to read.
                intent.putExtra("course_id", courseResultNetworkEntity.uid)
                context?.startActivity(intent)
                Utils.onActivityLaunched(context)
            }
        })

        coursesPopularSearchResultAdapter?.setCourseList(courseList)
        binding?.rvCourses?.setAdapter(coursesPopularSearchResultAdapter)
        // A default LinearLayoutManager lays the courses out as a vertical list.
        binding?.rvCourses?.setLayoutManager(LinearLayoutManager(context))
    }


    private fun bindViewAllClick(
        searchResultResponse: GlobalSearchResponseModel?,
        supportFragmentManager: FragmentManager,
    ) {
        // The listener captures the model from this display call, so View All acts on the results
        // that were shown.
        binding?.tvCoursesViewAll?.setOnClickListener { view ->
            navigateToViewAllCourses(
                searchResultResponse,
                view
            )
        }
    }


    private fun navigateToViewAllCourses(
        searchResultResponse: GlobalSearchResponseModel?,
        view: View,
    ) {
        // Tracked on every View All click, even when the navigation below is skipped.
        AnalyticsUtils.trackSearchViewAll("courses", searchWord)

        if (searchResultResponse != null) {
            val coursesList = searchResultResponse.courses

            // Navigation needs a non-null model and course list, and an empty list still
            // qualifies; only the search word is passed on, with null becoming an empty string.
            if (coursesList != null) {
                ViewAllCoursesActivity.launch(view.context, searchWord.orEmpty())
            }
        }
    }
}
