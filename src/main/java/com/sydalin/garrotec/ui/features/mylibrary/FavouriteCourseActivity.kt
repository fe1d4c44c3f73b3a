/*
 * Shows a three-column grid of courses and marks each card with progress data. Home courses from
 * HomeScreenViewModel fill the adapter, and each non-null load asks MyLibraryViewModel for
 * completed courses and subscribes the adapter to the active-course stream. When a non-empty
 * completed list arrives, that subscription is replaced by one that appends the completed entries
 * after the active ones, so the adapter's progress list then holds both. Course lists are
 * refreshed on create and on every resume, and tapping a card opens the course details screen.
 */
package com.sydalin.garrotec.ui.features.mylibrary

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.views.GridSpacingItemDecoration
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FavouriteCourseActivity : FavouriteCourseAdapter.FavCoursesClickListener, Hilt_FavouriteCourseActivity() {

    /**
     * Both view models come from viewModels(), so they are scoped to this activity and survive
     * configuration changes.
     */
    val homeViewModel: HomeScreenViewModel by viewModels()
    val libraryViewModel: MyLibraryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourite_course)
        observeHomeCourses()
        observeLibraryCourses()
        onPostSetup()
        setupBackButton()
        // Both observers are registered before this first refresh request, so its result is
        // delivered to them.
        homeViewModel.refreshHomeCourses()
    }

    fun observeHomeCourses() {
        homeViewModel.homeCourses.observe(this) { courses ->
            onActiveCoursesLoaded(courses = courses)
        }
    }

    fun observeLibraryCourses() {
        libraryViewModel.completedCourses.observe(this) { completed ->
            applyCourseList(completed)
        }
    }

    fun setupBackButton() {
        val backButton: ImageView? = findViewById(R.id.ivBack)
        backButton?.setOnClickListener {
            onBackPressed()
        }
    }
    fun onPostSetup() {}

    override fun onResume() {
        // onResume also runs right after onCreate, so a fresh start requests the refresh twice; on
        // later resumes, such as returning from the details screen, this reloads the list.
        homeViewModel.refreshHomeCourses()
        super.onResume()
    }

    /**
     * Runs on every homeCourses emission. The first non-null list creates the grid and adapter,
     * and later lists reuse that adapter through setCourses. Each non-null list also starts a
     * completed-course fetch, whose result reaches applyCourseList through the completedCourses
     * observer.
     */
    private fun onActiveCoursesLoaded(courses: List<Course>?) {
        if (courses != null) {
            val favCourseRV : RecyclerView = findViewById(R.id.rvFavCourse)!!
            val adapter = favCourseRV.adapter as? FavouriteCourseAdapter
            adapter?.setCourses(courses) ?: run {
                val gridLayoutManager = GridLayoutManager(this, 3)
                favCourseRV.layoutManager = gridLayoutManager
                // The list is cast, not copied, so the adapter holds the same list object the view
                // model emitted until setCourses replaces it.
                favCourseRV.adapter = FavouriteCourseAdapter(courses as MutableList<Course>, arrayListOf(), this@FavouriteCourseActivity)
            }

            // The count check keeps repeated emissions from stacking spacing decorations, which
            // would widen the gaps on each reload.
            if (favCourseRV.itemDecorationCount == 0) {
                favCourseRV.addItemDecoration(GridSpacingItemDecoration(3, false, this, R.dimen.margin_home_cards_cols))
            }

            libraryViewModel.handleStateEvent(MyLibraryViewModel.StateEvent.FetchCompletedCourses)
        }

        val rvFavCourse = findViewById<RecyclerView>(R.id.rvFavCourse)!!
        val courseListAdapter = rvFavCourse.adapter as FavouriteCourseAdapter
        // Runs on every call and replaces any merged subscription set by bindCompletedCourses
        // until the next completed list arrives.
        bindActiveCourseAdapter(courseListAdapter)
    }

    private fun applyCourseList(listOfCompletedCourses: List<CoursePojo>?) {
        // A null or empty completed list leaves the current activeCourses subscription in place.
        if (!listOfCompletedCourses.isNullOrEmpty()) {
            val rvFavCourse = findViewById<RecyclerView>(R.id.rvFavCourse)!!
            val courseListAdapter = rvFavCourse.adapter as FavouriteCourseAdapter
            bindCompletedCourses(courseListAdapter, listOfCompletedCourses)
        }
    }

    fun bindActiveCourseAdapter(courseListAdapter: FavouriteCourseAdapter) {
        // removeObservers(this) drops every observer this activity put on activeCourses, so each
        // call leaves one subscription instead of piling up duplicates.
        homeViewModel.activeCourses.removeObservers(this)
        homeViewModel.activeCourses.observe(this) { courseList ->
            submitCourses(courseListAdapter, courseList)
        }
    }

    /**
     * The completed list is captured in the new observer, so each later activeCourses emission
     * merges with this same snapshot until another call replaces it.
     */
    fun bindCompletedCourses(courseListAdapter: FavouriteCourseAdapter, listOfCompletedCourses: List<CoursePojo>) {
        homeViewModel.activeCourses.removeObservers(this)
        homeViewModel.activeCourses.observe(this) { activeCourses ->
            submitMergedCourses(
                listOfCompletedCourses,
                courseListAdapter,
                activeCourses
            )
        }
    }

    companion object {
        private fun submitCourses(
            courseListAdapter: FavouriteCourseAdapter,
            courseList: List<CoursePojo>
        ) {
            courseListAdapter.setActiveCourses(courseList)
        }

        // Active courses first, followed by the completed ones
        private fun submitMergedCourses(
            listOfCompletedCourses: List<CoursePojo>,
            courseListAdapter: FavouriteCourseAdapter,
            activeCourses: List<CoursePojo>
        ) {
            // Example: active [A, B] and completed [C] give [A, B, C]. Entries are not
            // deduplicated, so a course in both lists appears twice and the adapter applies both
            // records in that order.
            val activeCoursesList = mutableListOf<CoursePojo>()
            activeCoursesList.addAll(activeCourses)
            activeCoursesList.addAll(listOfCompletedCourses)
            courseListAdapter.setActiveCourses(activeCoursesList)
        }
    }

    /**
     * Only the course id is passed, under the "course_id" key. The slide transition is applied
     * after startActivity so that it affects this launch.
     */
    override fun onCourseClick(favCourse: Course) {
        val intent = Intent(this, CourseDetailsActivity::class.java)
        intent.putExtra("course_id", favCourse.id)
        startActivity(intent)
        Utils.overrideSlideInTransition(this)
    }
}
