/*
 * Builds the library tab: a carousel of completed courses, favourite and active courses, mentor
 * lessons, the user's practices, and a search overlay over the page. onViewCreated attaches
 * adapters, click handlers and LiveData observers on two view models scoped to the activity, and
 * onResume asks those models to fetch; results come back through the observers, which stop
 * shimmers, switch empty panels and "see all" links, and feed the adapters. Completed and active
 * courses meet in observeFavCourses, which keeps the latest completed list in favCompletedCourses
 * and re-subscribes to activeCourses so each emission merges both lists into the favourite
 * adapter. Search combines a scroll-driven toolbar rule, fade animations that swap the page for
 * the results list, and a coroutine that turns text changes into search events. A local broadcast
 * receiver, registered in onViewCreated and unregistered in onDestroyView, refreshes practices
 * when a song finishes processing.
 */
package com.sydalin.garrotec.ui.features.mylibrary

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.data.network.mentor.mentor_details.MentorData
import com.sydalin.garrotec.domain.common.extensions.EditTextUtils
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.MusicInterestModel
import com.sydalin.garrotec.domain.model.SearchResult
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.model.mypractices.MyPracticesModel
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.legacy.utils.Utils as LegacyUtils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.common.uihelpers.AnimatorListeners
import com.sydalin.garrotec.ui.common.uihelpers.StartSnapHelper
import com.sydalin.garrotec.ui.common.viewmodel.Event
import com.sydalin.garrotec.ui.common.views.LockableNestedScrollView
import com.sydalin.garrotec.ui.features.browse.BrowseCoursesAdapter
import com.sydalin.garrotec.ui.features.browse.BrowseTabFragment
import com.sydalin.garrotec.ui.features.browse.SeeTagContentActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.home.interfaces.ActiveCoursesAdapterClickListener
import com.sydalin.garrotec.ui.features.mentor.MentorScreenActivity
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsActivity
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsAdapter
import com.sydalin.garrotec.ui.features.mypractices.MyPracticesAdapter
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.features.search.SearchCursorAdapter
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import timber.log.Timber

class MyLibraryTabFragment : Fragment(), ActiveCoursesAdapterClickListener,
    FavouriteCourseAdapter.FavCoursesClickListener {

    /**
     * Both colours are resolved once, from the application context, when the fragment instance is
     * constructed, so they do not need the fragment to be attached. screenBackgroundColor paints
     * the app bar while search is open or the page is near the top; appBarColor is used once the
     * page has scrolled 80 or more.
     */
    private val screenBackgroundColor = ContextCompat.getColor(GarrotecApplication.appContext, R.color.screen_background)
    private val appBarColor = ContextCompat.getColor(GarrotecApplication.appContext, R.color.app_bar_for_course_details)

    /**
     * Last vertical offset reported by the scroll view's listener, compared with 80 in
     * updateToolbarForScroll. It starts at 0, so until the first scroll event the toolbar is laid
     * out as if the page were at the top.
     */
    private var scrollY = 0
    /**
     * Created in setupSearch and bound to lvSearchResults; both the text coroutine and the
     * searchResults observer swap its cursor.
     */
    private var searchAdapter: SearchCursorAdapter? = null

    private val homeViewModel: HomeScreenViewModel by activityViewModels()
    private val libraryViewModel: MyLibraryViewModel by activityViewModels()

    /**
     * This adapter is a field and outlives the view, so setupCourseLists reattaches the same
     * instance to each new rvSuggestedCourses; it receives only the completed courses that are not
     * hidden.
     */
    private val browseCoursesAdapter = BrowseCoursesAdapter(ArrayList(), this)
    /**
     * Fed from two sides: showFavCourses calls setCourses with up to 10 favourite Course items,
     * and combineFavCourses calls setActiveCourses with active plus completed CoursePojo items.
     */
    private val favouriteCoursesAdapter = FavouriteCourseAdapter(ArrayList(), ArrayList(), this)
    /**
     * Last non-null completed list passed to observeFavCourses. It persists across activeCourses
     * emissions and across calls that pass null, so a favourites refresh keeps the completed
     * courses in the merged list.
     */
    private var favCompletedCourses: List<CoursePojo>? = null
    /**
     * Handle for the coroutine reading the search field; it runs in the view model's scope, which
     * the view's lifecycle does not end, so onDestroyView cancels it.
     */
    private var searchJob: Job? = null

    /**
     * Fires on "com.sydalin.garrotec.ADD_SONG_PROCESSED" so My Practices reloads once a newly added
     * song has finished processing.
     */
    private val songProcessedReceiver = object : BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main thread; refreshMyPractices only asks
        // homeViewModel to fetch, and the new list returns through the myPractices observer.
        override fun onReceive(context: Context, intent: Intent) {
            refreshMyPractices()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // Inflated without attaching to the container; all wiring waits for onViewCreated, where
        // requireView() can return this view.
        return inflater.inflate(R.layout.fragment_my_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupCourseLists runs first so both course RecyclerViews have their adapters and both
        // course sections start GONE before any observer below can show them with data.
        setupCourseLists()
        setupSearchListeners()
        observeMentorData()
        observeMyPractices()
        observeFavCourseList()
        observeShareEvents()
        setupMyPracticeSection()
        // Registers songProcessedReceiver; onDestroyView unregisters it, so every view creation
        // pairs one registration with one removal.
        registerSearchReceiver()
        observeCompletedCourses()
        setupSearch()
        observeSearchToggle()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the tab clicks cancel, which runs closeSearchBar so the search overlay does not
        // stay open behind the next tab. The click happens even when search was never opened;
        // closeSearchBar then just restores the toolbar for the scroll position and replays the
        // page fade-in.
        if (hidden) {
            view?.findViewById<Button>(R.id.bSearchCancel)?.performClick()
        }
    }

    private fun observeSearchToggle() {
        // Any non-null value, true or false, closes search through the cancel button's click
        // handler; only null is ignored.
        libraryViewModel.hideSearch.observe(viewLifecycleOwner) { shouldHide ->
            if(shouldHide != null) {
                requireView().findViewById<Button>(R.id.bSearchCancel)!!.performClick()
            }
        }
    }

    private fun observeCompletedCourses() {
        // Observed with the view's lifecycle owner, so the observer is dropped with the view and
        // re-added in the next onViewCreated.
        libraryViewModel.completedCourses.observe(this.viewLifecycleOwner) { data ->
            showCompletedCourses(data)
        }
    }

    private fun showCompletedCourses(list: List<CoursePojo>?) {
        // Null means not loaded and changes nothing. Otherwise the section shows and see-all
        // starts hidden, then one of three cases: an empty list shows the no-completed panel with
        // a browse button; a list whose courses are all hidden shows the same panel; any visible
        // course shows the carousel.
        if (list != null) {
            requireView().findViewById<View>(R.id.lCompletedCourses)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCoursesSeeAll)!!.visibility = View.GONE
            if (list.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.clNoLessonsCompleted)!!.visibility = View.VISIBLE
                // INVISIBLE keeps the carousel's space here, whereas the all-hidden case below
                // uses GONE and collapses it.
                requireView().findViewById<RecyclerView>(R.id.rvSuggestedCourses)!!.visibility = View.INVISIBLE
                // The browse button goes through onChatClick, which sends HomeStateEvent.ShowChats
                // to homeViewModel.
                view?.findViewById<Button>(R.id.bBrowseCourses)?.setOnClickListener {
                    onChatClick(it)
                }
            } else {
                // The "see all" test counts only courses that are not hidden.
                if (list.count { !it.getHidden() } > 10) {
                    // Only visible courses count: 12 courses with 3 hidden count 9 and skip this,
                    // while 11 visible count 11 and show see-all. The carousel still receives
                    // every visible course, not a first ten.
                    requireView().findViewById<TextView>(R.id.tvCoursesSeeAll)!!.visibility = View.VISIBLE
                }
                // Hidden courses are left out of the list
                val visibleCourses = ArrayList<CoursePojo>()
                for (course in list) {
                    if (!course.getHidden()) {
                        visibleCourses.add(course)
                    }
                }
                // Reached when the list is non-empty but every course in it is hidden; the panel
                // then shows and the carousel collapses.
                if (visibleCourses.isEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.clNoLessonsCompleted)!!.visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rvSuggestedCourses)!!.visibility = View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.clNoLessonsCompleted)!!.visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rvSuggestedCourses)!!.visibility = View.VISIBLE
                }
                browseCoursesAdapter.updateCourses(visibleCourses)
                // The decoration gets the visible count, so 12 courses with 3 hidden pass 9.
                BrowseTabFragment.addCourseDecoration(requireView().findViewById<RecyclerView>(R.id.rvSuggestedCourses)!!, visibleCourses.size)
                // Each call replaces the observer on activeCourses for this view. Every emission
                // then merges the active courses with these visible courses into the favourite
                // adapter.
                observeFavCourses(favouriteCoursesAdapter, visibleCourses)
            }
        }
    }

    private fun setupMyPracticeSection() {
        // The section is wired only when the layout contains myPracticeLessonsLayout; without it
        // only refreshData is requested.
        if (view?.findViewById<View>(R.id.myPracticeLessonsLayout) != null) {
            // Show My Practices
            requireView().findViewById<ConstraintLayout>(R.id.myPracticeLessonsLayout)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.seeAllMyPracticeLessons)?.visibility = View.VISIBLE
            // The shimmer starts only when homeViewModel has no practices yet, null or empty;
            // showMyPracticeState hides and stops it on the next non-null list, whether that list
            // is empty or not.
            if (homeViewModel.myPractices.value.isNullOrEmpty()) {
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMyPracticeLessons)!!.visibility = View.VISIBLE
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMyPracticeLessons)!!.startShimmer()
            }


            // See-all logs the analytics event, then opens the full favourite songs screen with
            // the shared open transition.
            requireView().findViewById<TextView>(R.id.seeAllMyPracticeLessons)!!.setOnClickListener {
                AnalyticsUtils.logSeeAllClicked("favorite", "song")
                val intent = Intent(context, MyFavouriteSongsActivity::class.java)
                startActivity(intent)
                activity?.let {
                    TransitionUtils.applyOpenTransition(it)
                }
            }
        }

        // Requested whether or not the section exists; onResume and setupMentorSection request
        // refreshData again during the same start-up.
        homeViewModel.refreshData()
    }

    private fun setupCourseLists() {
        // Both course sections start GONE and appear only once showCompletedCourses or
        // showFavCourses receives non-null data; tvCourses gets the completed-courses label.
        requireView().findViewById<View>(R.id.lCompletedCourses)!!.visibility = View.GONE
        requireView().findViewById<View>(R.id.favCoursesLayout)!!.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvCourses)!!.setText(R.string.completed_courses_text)

        // The snap helper is attached only when the RecyclerView has no fling listener yet, so a
        // view that already has one does not get a second helper.
        if (requireView().findViewById<RecyclerView>(R.id.rvSuggestedCourses)!!.getOnFlingListener() == null) {
            val startSnapHelper = StartSnapHelper()
            startSnapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvSuggestedCourses))
        }
        // The adapters are fields that survive view recreation, so each new RecyclerView gets the
        // same instances.
        requireView().findViewById<RecyclerView>(R.id.rvSuggestedCourses)!!.adapter = browseCoursesAdapter
        requireView().findViewById<RecyclerView>(R.id.rvFavCourses)!!.adapter = favouriteCoursesAdapter
    }

    private fun setupMentorSection() {
        // Two paths. With mentorLessonsLayout present, the cached pref flag or the auth flag
        // decides whether the section shows, and lessons load only when the pref says the user has
        // them. Without it, user data is read from the Firestore cache, and a true
        // has_mentor_lesson is written to the pref before lessons load.
        if (view?.findViewById<View>(R.id.mentorLessonsLayout) != null) {
            requireView().findViewById<Button>(R.id.bChatWithMentor)?.setOnClickListener {
                openMentorScreen(it)
            }

            // Defaults to false, so until the cache path below has stored true, this branch relies
            // on isMentorStudent to show the section.
            val hasMentorLessons = GarrotecApplication.prefs.getBoolean(GarrotecApplication.appContext.getString(R.string.prefs_has_mentor_lessons), false)

            // When neither flag holds, this branch leaves the section's visibility as the layout
            // set it.
            if(hasMentorLessons || FirebaseUserAuth.getInstance().isMentorStudent) {
                requireView().findViewById<ConstraintLayout>(R.id.mentorLessonsLayout)!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.seeAllMentorLessons)!!.visibility = View.GONE
                // A mentor student without lessons sees the no-lessons panel; with lessons, the
                // shimmer starts only if none are cached and the fetched list arrives through
                // showMentorLessonsState.
                if (hasMentorLessons) {
                    if (homeViewModel.mentorLessons.value.isNullOrEmpty()) {
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)!!.visibility = View.VISIBLE
                        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)!!.startShimmer()
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.clNoMentorLessons)!!.visibility = View.GONE
                    loadMentorLessons()
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.clNoMentorLessons)!!.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.GONE
                }
            }
        } else {
            view?.findViewById<ConstraintLayout>(R.id.mentorLessonsLayout)?.visibility = View.GONE
            // Reads with Source.CACHE, Firestore's cache-only source; when the callback's data is
            // null nothing in the section changes.
            AppDataRepositoryImpl.getInstance().fetchUserData(Source.CACHE, false) { data, _ ->
                if (data != null) {
                    val hasMentoredLessons = data["has_mentor_lesson"]
                    val isMentorOnBoardedStudent = data["is_mentor_on_boarded_student"]

                    // The map values are compared with == true, so only a stored Boolean true
                    // counts; a missing key, false, or a value of another type such as the string
                    // "true" does not.
                    if((hasMentoredLessons == true) || (isMentorOnBoardedStudent == true)) {
                        view?.findViewById<ConstraintLayout>(R.id.mentorLessonsLayout)?.visibility = View.VISIBLE
                        if (hasMentoredLessons == true) {
                            if (homeViewModel.mentorLessons.value.isNullOrEmpty()) {
                                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)!!.visibility = View.VISIBLE
                                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)!!.startShimmer()
                            }
                            view?.findViewById<ConstraintLayout>(R.id.clNoMentorLessons)?.visibility = View.GONE
                            // Stores the flag under the same pref key that the layout-present
                            // branch reads.
                            GarrotecApplication.prefs.edit().putBoolean(GarrotecApplication.appContext.getString(R.string.prefs_has_mentor_lessons), true).apply()
                            view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.GONE
                            loadMentorLessons()
                        } else {
                            view?.findViewById<ConstraintLayout>(R.id.clNoMentorLessons)?.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.GONE
                            view?.findViewById<Button>(R.id.bChatWithMentor)?.setOnClickListener {
                                onChatClick(it)
                            }
                        }
                    }
                }
            }
            // See-all opens the full mentor lessons screen through openMentorLessons; this handler
            // is set only on this branch.
            requireView().findViewById<TextView>(R.id.seeAllMentorLessons)!!.setOnClickListener {
                openMentorLessons(it)
            }
        }

        // Requested on both branches; onResume calls this method right after its own refreshData.
        homeViewModel.refreshData()
    }

    override fun onResume() {
        super.onResume()
        // Every resume re-requests practices, home data, mentor state and completed courses, so
        // returning from another screen picks up changes; the results come back through the
        // observers registered in onViewCreated.
        refreshMyPractices()
        refreshHome()
        homeViewModel.refreshData()
        // Runs on each resume rather than once, so the mentor section follows later pref and cache
        // changes and its click handlers are set again.
        setupMentorSection()

        Timber.d("MyLibraryFragment :=> onResume")
        // The result arrives through libraryViewModel.completedCourses and is drawn by
        // showCompletedCourses.
        libraryViewModel.handleStateEvent(MyLibraryViewModel.StateEvent.FetchCompletedCourses)
    }

    private fun openMentorScreen(view: View) {
        // The view argument is unused; without an attached activity the tap does nothing.
        activity?.let {
            MentorScreenActivity.start(it)
        }
    }

    private fun refreshHome() {
        homeViewModel.fetchHomeData()
    }

    private fun refreshMyPractices() {
        homeViewModel.fetchMyPractices()
    }

    private fun onChatClick(view: View) {
        // The view argument is ignored; both the browse-courses and the chat-with-mentor buttons
        // reach here and only raise ShowChats on homeViewModel.
        homeViewModel.setStateEvent(HomeScreenViewModel.HomeStateEvent.ShowChats)
    }

    private fun loadMentorLessons() {
        homeViewModel.fetchMentorLessons()
    }

    private fun bindMentorLessons(mentorLessonList: List<MentorLessonModel>) {
        val mentorLessons: MutableList<MentorLessonModel> = ArrayList()

        requireView().findViewById<ConstraintLayout>(R.id.mentorLessonsLayout)!!.visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.clNoMentorLessons)!!.visibility = View.GONE
        // At most 3 lessons show: with 5, the first 3 are bound and see-all appears; with 3 or
        // fewer all are bound and see-all stays hidden.
        if (mentorLessonList.size <= 3) {
            requireView().findViewById<TextView>(R.id.seeAllMentorLessons)!!.visibility = View.GONE
            mentorLessons.addAll(mentorLessonList)
        } else {
            requireView().findViewById<TextView>(R.id.seeAllMentorLessons)!!.visibility = View.VISIBLE
            mentorLessons.addAll(mentorLessonList.subList(0, 3))
        }

        for (lesson in mentorLessons) {
            Timber.d("MENTOR_LESSON :=> $lesson")
        }

        val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.adapter
        // If the RecyclerView already holds a MentorLessonsAdapter, it gets the trimmed list
        // through addLessons and the let yields true. Only when the cast fails, as on a fresh view
        // with no adapter, is the result null, and a vertical layout manager and a new adapter are
        // installed.
        if ((adapter as? MentorLessonsAdapter)?.let {
                it.addLessons(mentorLessons)
                true
            } == null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val mentorLessonsAdapter =
                MentorLessonsAdapter(mentorLessons, object : MentorLessonsAdapter.RowClickListener {
                    override fun onRowClick(model: MentorLessonModel) {
                        activity?.apply {
                            // Rows still processing ignore taps. Other rows open practice
                            // onboarding; the practice type travels as an enum ordinal, so
                            // reordering PracticeType's constants changes what the receiving
                            // screen reads.
                            if (!model.isProcessing) {
                                val intent = Intent(this, PracticeOnBoardingActivity::class.java)
                                // These extra keys must match the keys the receiving activity
                                // reads, exactly as written here.
                                intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                                intent.putExtra("EvaluationActivityRect.LESSON_ID", model.mentorLessonUid)
                                intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                                intent.putExtra("stars_earned", model.stars)
                                intent.putExtra("lessoon_name", model.title)
                                intent.putExtra("step_title", model.tagsText)
                                intent.putExtra("practice_type", PracticeActivity.PracticeType.MENTOR_LESSON.ordinal)
                                startActivity(intent)
                                // Called on the activity right after startActivity so the fade-in
                                // replaces the default window animation for this launch.
                                overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                            }
                        }
                    }
                })
            requireView().findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.adapter = mentorLessonsAdapter
        }
    }

    private fun openMentorLessons(view: View) {
        // The view argument is unused; opens the full mentor lessons list with the shared open
        // transition.
        val intent = Intent(context, MentorLessonsActivity::class.java)
        startActivity(intent)

        activity?.let {
            TransitionUtils.applyOpenTransition(it)
        }
    }

    private fun observeFavCourses(adapter: FavouriteCourseAdapter, courses: List<CoursePojo>?) {
        // Null keeps the previous completed list: showCompletedCourses passes its visible courses,
        // while showFavCourses passes null.
        if (courses != null) {
            favCompletedCourses = courses
        }
        // Removing every observer that activeCourses holds for this lifecycle owner keeps repeated
        // calls from stacking, so each emission runs combineFavCourses once. It also removes any
        // other observer attached to activeCourses with the same owner.
        homeViewModel.activeCourses.removeObservers(viewLifecycleOwner)
        // A newly added LiveData observer receives the current value once the view is started, so
        // each call re-merges with the stored completed list without waiting for a new emission.
        homeViewModel.activeCourses.observe(viewLifecycleOwner) { activeCourseList ->
            combineFavCourses(favCompletedCourses, adapter, activeCourseList)
        }
    }

    private fun observeMentorData() {
        // mentorDetails only fills the "not shared" message text; mentorLessons drives the lesson
        // list and its shimmer.
        homeViewModel.mentorDetails.observe(viewLifecycleOwner) {
            showMentorNotSharedMessage(it)
        }

        homeViewModel.mentorLessons.observe(viewLifecycleOwner) {
            showMentorLessonsState(it)
        }
    }

    private fun observeMyPractices() {
        homeViewModel.myPractices.observe(viewLifecycleOwner) {
            showMyPracticeState(it)
        }
    }

    private fun observeFavCourseList() {
        homeViewModel.favouriteCourses.observe(viewLifecycleOwner) {
            showFavCourses(it)
        }
    }

    private fun observeShareEvents() {
        // The Event wrapper lets each share request be handled once, even when a recreated view's
        // observer receives the same value again.
        homeViewModel.shareLessonEvent().observe(viewLifecycleOwner) {
            onSharePracticeEvent(it)
        }
    }

    private fun setupSearchListeners() {
        requireView().findViewById<ImageView>(R.id.ivSearch)!!.setOnClickListener {
            onSearchIconClick(it)
        }

        requireView().findViewById<EditText>(R.id.etSearchLayoutButton)!!.setOnClickListener {
            onSearchLayoutClick(it)
        }

        // The scroll listener is installed together with the search listeners because the scroll
        // offset decides which entry point shows: the wide search field near the top, the icon
        // further down.
        setupScrollListener()

        requireView().findViewById<Button>(R.id.bSearchCancel)!!.setOnClickListener {
            onSearchCancelClick(it)
        }
    }

    private fun getScreenBackgroundColor(): Int {
        return screenBackgroundColor
    }

    private fun openSearchBar() {
        AnalyticsUtils.logSearchOpened("library")

        // The icon is hidden at once, and the app bar takes the background colour whatever the
        // scroll position.
        requireView().findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(getScreenBackgroundColor())
        requireView().findViewById<Button>(R.id.bSearchCancel)!!.visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.etSearchBar)!!.visibility = View.VISIBLE
        requireView().findViewById<ListView>(R.id.lvSearchResults)!!.visibility = View.VISIBLE

        // The cancel button and field become VISIBLE at alpha 0 so the animator fades them in from
        // nothing instead of showing them fully opaque first.
        requireView().findViewById<Button>(R.id.bSearchCancel)!!.alpha = 0f
        requireView().findViewById<EditText>(R.id.etSearchBar)!!.alpha = 0f

        // Set on each open; as a companion field it is one value shared by all instances and
        // readable from other classes.
        searchActive = true

        // The animator runs from 1 to 0; updateSearchOpenAnimation sets the icon and page to the
        // value and the field and cancel to 1 minus it.
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener { updateSearchOpenAnimation(it) }
            addListener(object : AnimatorListeners.AnimationEndListener() {
                override fun onAnimationEnd(animator: Animator) {
                    // After the fade the icon and page become INVISIBLE, so they no longer take
                    // touches; then the field takes focus and the soft keyboard is requested for
                    // it.
                    view?.findViewById<ImageView>(R.id.ivSearch)?.visibility = View.INVISIBLE
                    view?.findViewById<FrameLayout>(R.id.scrollView)?.visibility = View.INVISIBLE

                    view?.findViewById<EditText>(R.id.etSearchBar)?.requestFocus()

                    // context is null if the fragment detached during the fade, and then the
                    // keyboard is not requested.
                    context?.let {
                        try {
                            val imm: InputMethodManager =
                                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(view?.findViewById<EditText>(R.id.etSearchBar), 0)
                        } catch (e: Exception) {
                        }
                    }
                }
            })
            start()
        }
    }

    private fun updateSearchOpenAnimation(valueAnimator: ValueAnimator) {
        // animatedValue is the Float produced by ofFloat; at 0.25 the icon and page sit at alpha
        // 0.25 while the search field and cancel sit at 0.75.
        val value = valueAnimator.animatedValue as Float

        view?.findViewById<ImageView>(R.id.ivSearch)?.alpha = value
        view?.findViewById<LockableNestedScrollView>(R.id.scrollView)?.alpha = value

        view?.findViewById<EditText>(R.id.etSearchBar)?.alpha = 1 - value
        view?.findViewById<Button>(R.id.bSearchCancel)?.alpha = 1 - value
    }

    private fun closeSearchBar() {
        // Hides the keyboard at once and restores the page and toolbar; the field is cleared and
        // hidden only when the fade ends.
        LegacyUtils.hideKeyboard(activity)

        requireView().findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(getScreenBackgroundColor())
        // updateToolbarForScroll then sets the app bar colour for the current scroll position.
        updateToolbarForScroll()
        // The results list goes GONE immediately, while the page becomes VISIBLE at alpha 0 so the
        // animator can fade it in.
        requireView().findViewById<FrameLayout>(R.id.scrollView)?.visibility = View.VISIBLE
        requireView().findViewById<ListView>(R.id.lvSearchResults)!!.visibility = View.GONE

        // updateToolbarForScroll may have left the icon GONE near the top, in which case only its
        // alpha changes and it stays hidden.
        requireView().findViewById<ImageView>(R.id.ivSearch)?.alpha = 0f
        requireView().findViewById<FrameLayout>(R.id.scrollView)?.alpha = 0f

        // The same alpha mapping as opening, but running 0 to 1, so the page and icon fade in
        // while the field and cancel fade out.
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { updateSearchCloseAnimation(it) }

            addListener(object : AnimatorListeners.AnimationEndListener() {
                override fun onAnimationEnd(animator: Animator) {
                    view?.findViewById<EditText>(R.id.etSearchBar)?.clearFocus()

                    // The text is cleared only after the fade, so the field does not visibly empty
                    // while it is still on screen.
                    view?.findViewById<EditText>(R.id.etSearchBar)?.setText("")
                    view?.findViewById<Button>(R.id.bSearchCancel)?.visibility = View.GONE
                    view?.findViewById<EditText>(R.id.etSearchBar)?.visibility = View.GONE

                    context?.let {
                        try {
                            val imm: InputMethodManager =
                                it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etSearchBar)!!.windowToken, 0)
                        } catch (e: Exception) {
                        }
                    }
                }
            })

            start()
        }
    }

    private fun updateSearchCloseAnimation(valueAnimator: ValueAnimator) {
        // Same mapping as updateSearchOpenAnimation; direction comes from the animator, so at 0.25
        // the page is at 0.25 and the field at 0.75 while it fades out.
        val value = valueAnimator.animatedValue as Float

        view?.findViewById<ImageView>(R.id.ivSearch)?.alpha = value
        view?.findViewById<LockableNestedScrollView>(R.id.scrollView)?.alpha = value

        view?.findViewById<EditText>(R.id.etSearchBar)?.alpha = 1 - value
        view?.findViewById<Button>(R.id.bSearchCancel)?.alpha = 1 - value
    }

    private fun updateToolbarForScroll() {
        // Offsets below 80 count as near the top: the wide search field shows, the icon is GONE
        // and the app bar matches the background. From 80 on, the field turns INVISIBLE and keeps
        // its space, the icon shows and the app bar takes appBarColor; 79 gives the first layout,
        // 80 the second.
        if (scrollY < 80) {
            requireView().findViewById<EditText>(R.id.etSearchLayoutButton)!!.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.GONE

            requireView().findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(getScreenBackgroundColor())
        } else {
            requireView().findViewById<EditText>(R.id.etSearchLayoutButton)!!.visibility = View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.VISIBLE

            requireView().findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(appBarColor)
        }
    }

    override fun onCourseClick(favCourse: Course) {
        Intent(activity, CourseDetailsActivity::class.java).apply {
            // A favourite course tap opens course details by id with the legacy slide-in
            // transition.
            putExtra("course_id", favCourse.id)
            startActivity(this)

            LegacyUtils.overrideSlideInTransition(activity)
        }
    }

    override fun onActiveCourseSelected(coursePojo: CoursePojo?, goToCourse: Boolean) {
        // A null course shows a select-a-course message instead. Otherwise the journey is written
        // to application-wide fields and prefs and sent through two repository updates, and
        // details open only when goToCourse is true.
        Timber.d("onClickActiveCourse :=> new")
        coursePojo?.let {
            GarrotecApplication.courseName = it.getCourseTitle()
            GarrotecApplication.currentJourneyId = it.getJourneyId()
            GarrotecApplication.mJourneyName = it.getCourseTitle()
            GarrotecApplication.activePracticeItem = it.getActivePracticeItem()
            GarrotecApplication.journeyCourseHash = "new Journey"
            GarrotecApplication.prefs.edit().putString("journey_course_hash", GarrotecApplication.journeyCourseHash).apply()

            // The two property updates are not chained; either can fail on its own, their
            // callbacks only log, and neither result holds back the navigation below.
            AppDataRepositoryImpl.getInstance().updateUserStringProperty(
                "user_course_journey", it.getJourneyId(), ::onJourneyIdUpdated
            )
            AppDataRepositoryImpl.getInstance().updateUserStringProperty(
                "user_course_journey_name", it.getCourseTitle(), ::onJourneyNameUpdated
            )

            GarrotecApplication.courseOpenSource = "completed"
            if (goToCourse) {
                Intent(context, CourseDetailsActivity::class.java).apply {
                    putExtra("course_id", it.getAssociated_course_id())
                    putExtra("current_module_id", it.getActivePracticeModuleId())
                    startActivity(this)
                }
                LegacyUtils.overrideSlideInTransition(activity)
            }
        } ?: ViewUtils.showMessage(GarrotecApplication.currentActivity, "Please select a course", 250)
    }

    /**
     * Progress clicks are accepted and ignored on this screen.
     */
    override fun onActiveCourseProgressClick(coursePojo: CoursePojo?, type: Int) {}

    private fun onJourneyIdUpdated(success: Boolean, e: UserDataException?) {
        // Success is judged only by the exception being null; the success flag is not read, and
        // both outcomes just log.
        if (e == null) {
            Timber.d("Success in updating journey")
        } else {
            Timber.d("Error in updating journey")
        }
    }

    private fun onJourneyNameUpdated(success: Boolean, e: UserDataException?) {
        if (e == null) {
            Timber.d("Success in updating journey")
        } else {
            Timber.d("Error in updating journey")
        }
    }

    private fun showMentorLessonsState(list: List<MentorLessonModel>?) {
        // Null means not loaded, so the shimmer keeps running. Any non-null list stops it; an
        // empty one hides only the RecyclerView and leaves the no-lessons panel as
        // setupMentorSection left it.
        if(list != null) {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)!!.visibility = View.GONE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMentorLessons)!!.stopShimmer()
            if(list.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.visibility = View.VISIBLE
                Timber.d("My lib")
                bindMentorLessons(list)
            } else {
                requireView().findViewById<RecyclerView>(R.id.recyclerViewMentorLessons)!!.visibility = View.GONE
            }
        }
    }

    private fun showMyPracticeState(list: List<MyPracticesModel>?) {
        // Null leaves the shimmer running. Unlike mentor lessons, an empty list hides the whole My
        // Practices section, not just its list.
        if (list != null) {
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMyPracticeLessons)?.visibility = View.GONE
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutMyPracticeLessons)?.stopShimmer()

            if (list.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.recyclerViewMyPracticeLessons)?.visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.myPracticeLessonsLayout)?.visibility = View.VISIBLE

                bindMyPractices(list)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.myPracticeLessonsLayout)?.visibility = View.GONE
            }
        }
    }

    private fun showMentorNotSharedMessage(response: DataState<*>?) {
        // Only Success is handled, and its data must be a GetMentorChatDetailsResponse, since the
        // cast throws ClassCastException for any other type. A null mentor or name leaves the
        // message at its layout text.
        if (response is DataState.Success<*>) {
            val mentorDetails: MentorData? = (response.data as GetMentorChatDetailsResponse).data

            mentorDetails?.let {
                val mentorName = it.mentorName

                mentorName?.let {
                    val lastLine = "$mentorName has not shared any practice lessons yet."
                    requireView().findViewById<TextView>(R.id.tvMentorNotSharedLessons)?.text = lastLine
                }
            }
        }
    }

    /**
     * At most 10 favourites are shown. With 14, the first 10 are bound and "see all" appears,
     * and addCourseDecoration receives 10.
     */
    private fun showFavCourses(it: List<Course>?) {
        it?.let {
            Timber.d("FAV_COURSE :=> MyLibraryTabFragment ${it.size}")

            // See-all is reset to GONE on each emission and shown again only above 10, so a list
            // that shrinks to 10 hides it.
            requireView().findViewById<TextView>(R.id.tvFavCoursesSeeAll)!!.visibility = View.GONE
            if (it.isEmpty()) {
                requireView().findViewById<View>(R.id.favCoursesLayout)!!.visibility = View.GONE
            } else {
                val courses = mutableListOf<Course>()
                if (it.size > 10) {
                    requireView().findViewById<TextView>(R.id.tvFavCoursesSeeAll)!!.visibility = View.VISIBLE
                    // The handler is set again on each emission with more than 10 favourites; the
                    // view argument it passes is unused.
                    requireView().findViewById<TextView>(R.id.tvFavCoursesSeeAll)!!.setOnClickListener {
                        openFavouriteCourses(it)
                    }
                    courses.addAll(it.subList(0, 10))
                } else {
                    courses.addAll(it)
                }

                requireView().findViewById<View>(R.id.favCoursesLayout)!!.visibility = View.VISIBLE
                favouriteCoursesAdapter.setCourses(courses)
                BrowseTabFragment.addCourseDecoration(requireView().findViewById<RecyclerView>(R.id.rvFavCourses)!!, courses.size)
                // Passing null keeps the completed courses passed most recently, if any.
                observeFavCourses(favouriteCoursesAdapter, null)
            }
        }
    }

    private fun onSharePracticeEvent(event: Event<MyPracticesModel>?) {
        // getContentIfNotHandled hands back the model only the first time, so a re-delivered event
        // yields null and nothing happens. With a share URL, Utils.shareText is called; without
        // one, a network-issue warning shows whose action only dismisses it.
        event?.let {
            it.getContentIfNotHandled()?.let {
                if (it.shareUrl != null) {
                    Utils.shareText(requireActivity(), "byoc_share_lesson", it.mentorLessonUid, it.title, it.shareUrl)
                } else {
                    ViewUtils.showWarning(requireActivity(), getString(R.string.encountered_network_issue), 250, object :
                        ViewUtils.WarningCallBack() {
                        override fun onPopupShown(popupWindow: PopupWindow, warningActionIcon: ImageView) {}

                        override fun onPopupAction(popupWindow: PopupWindow) {

                            popupWindow.dismiss()
                        }
                    }, false)
                }
            }
        }
    }

    private fun bindMyPractices(list: List<MyPracticesModel>) {
        val myPractices: MutableList<MyPracticesModel> = ArrayList()
        val size = list.size
        // Up to 6 practices: with 9, the first 6 are passed and see-all shows; with 6 or fewer all
        // are passed and see-all hides. A newly created adapter also gets an itemLimit of 6.
        if (size <= 6) {
            view?.findViewById<TextView>(R.id.seeAllMyPracticeLessons)?.visibility = View.GONE
            myPractices.addAll(list)
        } else {
            view?.findViewById<TextView>(R.id.seeAllMyPracticeLessons)?.visibility = View.VISIBLE
            myPractices.addAll(list.subList(0, 6))
        }

        val adapter: RecyclerView.Adapter<*>? = requireView().findViewById<RecyclerView>(R.id.recyclerViewMyPracticeLessons)!!.adapter
        // The same reuse rule as mentor lessons: an existing MyPracticesAdapter gets
        // updateLessons, otherwise a vertical layout manager and a new adapter are installed.
        if ((adapter as? MyPracticesAdapter)?.let {
                it.updateLessons(myPractices)
                true
            } == null) {
            requireView().findViewById<RecyclerView>(R.id.recyclerViewMyPracticeLessons)!!.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            val myPracticesAdapter =
                MyPracticesAdapter(myPractices, object : MyPracticesAdapter.RowClickListener {
                    override fun onRowClick(model: MyPracticesModel) {
                        // Taps that arrive while the fragment has no activity are dropped.
                        val activity = activity ?: return
                        // Processing rows show a message instead. Other rows set practiceSource
                        // and courseName to "favorite"; shared items open course details with
                        // thumbnailUrl as course_id, others open practice onboarding with the same
                        // extras as mentor lessons.
                        if (!model.isProcessing) {
                            GarrotecApplication.practiceSource = "favorite"
                            GarrotecApplication.courseName = "favorite"

                            if (model.isShared) {
                                Intent(activity, CourseDetailsActivity::class.java).apply {
                                    putExtra("course_id", model.thumbnailUrl)
                                    putExtra("has_course_type_variant", model.isShared)
                                    startActivity(this)
                                }
                                LegacyUtils.overrideSlideInTransition(activity)
                            } else {
                                val intent = Intent(activity, PracticeOnBoardingActivity::class.java)
                                intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                                intent.putExtra("EvaluationActivityRect.LESSON_ID", model.mentorLessonUid)
                                intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                                intent.putExtra("stars_earned", model.stars)
                                intent.putExtra("lessoon_name", model.title)
                                intent.putExtra("step_title", model.tagText)
                                intent.putExtra("practice_type", PracticeActivity.PracticeType.MENTOR_LESSON.ordinal)
                                activity.startActivity(intent)
                                activity.overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                            }
                        } else {
                            ViewUtils.showMessage(activity, getString(R.string.song_processing_msg), 250)
                        }
                    }

                    override fun onLikeClick(model: MyPracticesModel) {
                        // The toggle is skipped when mentorId is null; otherwise thumbnailUrl, the
                        // lesson uid, the type "song" and the shared flag go to toggleFavourite.
                        if (model.mentorId != null) {
                            homeViewModel.toggleFavourite(model.thumbnailUrl, model.mentorLessonUid, "song", model.isShared)
                        }
                    }

                    override fun onShareClick(model: MyPracticesModel) {
                        homeViewModel.shareMyPractice(model)
                    }
                })
            myPracticesAdapter.itemLimit = 6
            requireView().findViewById<RecyclerView>(R.id.recyclerViewMyPracticeLessons)!!.adapter = myPracticesAdapter
        }
    }

    private fun openFavouriteCourses(it: View) {
        // The view argument is unused; opens the full favourite courses list without a custom
        // transition.
        startActivity(Intent(context, FavouriteCourseActivity::class.java))
    }

    private fun combineFavCourses(
        favCourse: List<CoursePojo>?,
        favCoursesAdapter: FavouriteCourseAdapter,
        activeCourse: List<CoursePojo>,
    ) {
        // Active courses come first, then completed ones; null completed counts as empty. With 2
        // active and 3 completed, setActiveCourses gets 5 items, the active ones at indices 0 and
        // 1, and a course present in both lists appears twice.
        val courses = mutableListOf<CoursePojo>()
        courses.addAll(activeCourse)
        courses.addAll(favCourse ?: listOf())
        favCoursesAdapter.setActiveCourses(courses)
    }

    private fun setupScrollListener() {
        requireView().findViewById<LockableNestedScrollView>(R.id.scrollView)!!.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                    Timber.d("SCROLL: SCROll_X :=> %s", scrollX)
                    Timber.d("SCROLL: SCROll_Y :=> %s", scrollY)
                    Timber.d("SCROLL: SCROll_OLD_X :=> %s", oldScrollX)
                    Timber.d("SCROLL: SCROll_OLD_Y :=> %s", oldScrollY)
                    // The qualified name writes the fragment field, not the lambda's scrollY
                    // parameter that shadows it; the toolbar is then re-evaluated on every scroll
                    // change.
                    this@MyLibraryTabFragment.scrollY = scrollY
                    updateToolbarForScroll()
                })
    }

    private fun onSearchIconClick(view: View) {
        // The icon and the wide search field both open the same search bar; cancel closes it.
        openSearchBar()
    }

    private fun onSearchLayoutClick(view: View) {
        openSearchBar()
    }

    private fun onSearchCancelClick(view: View) {
        closeSearchBar()
    }

    private fun setupSearch() {
        // Builds the results adapter and its tap routing, binds it to the list, starts the query
        // coroutine and observes results; onViewCreated runs this once per view.
        searchAdapter = SearchCursorAdapter(requireContext())
        // Every tap first hides the keyboard and sets practiceSource to "search". Course, Module
        // and Lesson taps can stop at the premium sheet when the user has no active plan; songs,
        // mentor lessons and tagged content open directly.
        searchAdapter?.itemClickListener = object : AdapterItemClickListener<Any> {
            override fun onItemClick(item: Any, isLocked: Boolean) {
                LegacyUtils.hideKeyboard(activity)
                GarrotecApplication.practiceSource = "search"

                if (item is Course) {
                    val course = item
                    // A Course is gated when isDownloaded is set, a Module when isPremium is set,
                    // and a Lesson when the adapter reports isLocked, each only without an active
                    // plan.
                    if (course.isDownloaded && LegacyUtils.hasNoActivePlan()) {
                        Utils.showPremiumBottomSheet(requireContext(), "premium_course_search")
                        return
                    }
                    activity?.apply {
                        GarrotecApplication.courseOpenSource = "search"
                        Intent(activity, CourseDetailsActivity::class.java).apply {
                            putExtra("course_id", course.id)
                            // startActivity is qualified with the fragment; unqualified inside
                            // activity?.apply it would resolve to the Activity's method.
                            this@MyLibraryTabFragment.startActivity(this)
                            LegacyUtils.overrideSlideInTransition(activity)
                        }
                    }
                } else if (item is Module) {
                    if (item.isPremium && LegacyUtils.hasNoActivePlan()) {
                        Utils.showPremiumBottomSheet(requireContext(), "premium_course_search")
                        return
                    }
                    activity?.apply {
                        GarrotecApplication.courseOpenSource = "search"
                        Intent(activity, CourseDetailsActivity::class.java).apply {
                            putExtra("course_id", item.parentCourseId)
                            putExtra("current_module_id", item.id)
                            this@MyLibraryTabFragment.startActivity(this)
                            LegacyUtils.overrideSlideInTransition(activity)
                        }
                    }
                } else if (item is SongModel) {
                    activity?.apply {
                        GarrotecApplication.courseName = "search"
                        // Songs with hasCourseTypeVariant open as courses by songId. Others open
                        // practice onboarding with the title as both lesson name and step title,
                        // and no stars extra.
                        if (item.hasCourseTypeVariant) {
                            Intent(activity, CourseDetailsActivity::class.java).apply {
                                putExtra("course_id", item.songId)
                                putExtra("has_course_type_variant", item.hasCourseTypeVariant)
                                this@MyLibraryTabFragment.startActivity(this)
                                LegacyUtils.overrideSlideInTransition(activity)
                            }
                        } else {
                            Intent(activity, PracticeOnBoardingActivity::class.java).apply {
                                putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                                putExtra("EvaluationActivityRect.LESSON_ID", item.songId)
                                putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                                putExtra("lessoon_name", item.title)
                                putExtra("step_title", item.title)
                                putExtra("practice_type", PracticeActivity.PracticeType.MENTOR_LESSON.ordinal)
                                startActivity(this)
                                overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
                            }
                        }
                    }
                } else if (item is Lesson) {
                    if (isLocked && LegacyUtils.hasNoActivePlan()) {
                        context?.let {
                            Utils.showPremiumBottomSheet(it, "premium_course_search")
                        }
                        return
                    }

                    activity?.apply {
                        // Quiz lessons open through the legacy quiz intent; every other lessonType
                        // opens the legacy practice intent with the stars earned.
                        if (item.lessonType == "quiz") {
                            AnalyticsUtils.logQuizStarted(item.title, GarrotecApplication.courseName)
                            startActivity(LegacyUtils.createQuizIntent(this, null, item.moduleId,
                                item.lessonId,
                                "QuizModuleActivty_QUIZ_TYPE_LESSON", null, -1))
                        } else {
                            startActivity(LegacyUtils.createPracticeIntent(this, item.lessonId,
                                item.moduleId, null, item.starsEarned))

                        }
                        LegacyUtils.overrideSlideInTransition(activity)
                    }
                } else if(item is MentorLessonModel) {
                    activity?.apply {
                        val intent = Intent(activity, PracticeOnBoardingActivity::class.java)
                        intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                        intent.putExtra("EvaluationActivityRect.LESSON_ID", item.mentorLessonUid)
                        intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                        intent.putExtra("stars_earned", item.stars)
                        intent.putExtra("lessoon_name", item.title)
                        intent.putExtra("step_title", item.tagsText)
                        intent.putExtra("practice_type", PracticeActivity.PracticeType.MENTOR_LESSON.ordinal)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
                    }
                }
                else if (item is MusicInterestModel) {
                    activity?.let {
                        // These !! calls throw NullPointerException if the tag item lacks a
                        // content type, id or title.
                        val taggedContentType = item.contentType!!
                        val taggedContentId = item.id!!
                        val taggedContentName = item.title!!
                        SeeTagContentActivity.launch(requireContext(), taggedContentType, taggedContentId, taggedContentName)
                    }
                }
            }
        }

        requireView().findViewById<ListView>(R.id.lvSearchResults)!!.adapter = searchAdapter

        // Debounced search-as-you-type; a blank query clears the results
        searchJob = libraryViewModel.viewModelScope.launch {
            // with() brings EditTextUtils' extensions into scope for the field; the channel it
            // yields is read with consumeEach, which handles one query at a time until the job is
            // cancelled.
            with(EditTextUtils) {
                requireView().findViewById<EditText>(R.id.etSearchBar)!!.onDataChanged().debounce(500L)
            }.consumeEach { query ->
                if (!query.isBlank()) {
                    libraryViewModel.handleStateEvent(MyLibraryViewModel.StateEvent.SearchAllCategories(query))
                } else {
                    searchAdapter?.changeCursor(SearchResult.createCursor())
                }
            }
        }

        // Results come back as a Cursor on searchResults, observed with the view's lifecycle.
        libraryViewModel.searchResults.observe(viewLifecycleOwner) { updateSearchCursor(it) }
    }

    private fun updateSearchCursor(cursor: Cursor?) {
        // A null cursor is ignored, so the list keeps showing the previous results.
        if (cursor != null) {
            searchAdapter?.changeCursor(cursor)
            searchAdapter?.notifyDataSetChanged()
        }
    }

    private fun registerSearchReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.sydalin.garrotec.ADD_SONG_PROCESSED")

        // The receiver matches only the song-processed action and is registered on the manager
        // obtained from the application context.
        LocalBroadcastManager.getInstance(requireContext().applicationContext).registerReceiver(songProcessedReceiver, filter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The text coroutine lives in the view model's scope, which the view's lifecycle does not
        // end, so it is cancelled here and the handle cleared for the next view.
        searchJob?.cancel()
        searchJob = null

        // LocalBroadcastManager.getInstance returns one process-wide instance, so this removes the
        // registration made with the application context.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(songProcessedReceiver)
    }

    companion object {
        /**
         * Set to true by openSearchBar; being in the companion object, it is a single value shared
         * by every instance for the life of the process.
         */
        var searchActive = false
    }
}
