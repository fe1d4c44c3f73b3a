/*
 * Shows one browse tab, for either courses or songs, picked by the content-type argument given to
 * newInstance. On view creation it hooks observers onto three view models shared with the host
 * activity, sets up search, clicks, scrolling and a local broadcast receiver, and then starts
 * loading recommended content and, for course tabs, course categories. Recommended content arrives
 * as a list of primary tags, and each tag becomes an inflated section in homeContentView. The
 * first three sections are built at once, and the scroll listener adds three more at a time,
 * counted by shownCount. Search hides the scrolling content behind a results list, fed by
 * debounced typing and a cursor from the browse view model.
 */
package com.sydalin.garrotec.ui.features.browse

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.network.courses.pack.CoursePack
import com.sydalin.garrotec.domain.common.extensions.EditTextUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.MusicInterestModel
import com.sydalin.garrotec.domain.model.SearchResult
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.model.course.TopicModel
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.model.recommended_content.PrimaryTagsModel
import com.sydalin.garrotec.domain.model.recommended_content.RecommendedContentDataModel
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.activities.FullScreenImageActivity
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.common.uihelpers.AnimatorListeners
import com.sydalin.garrotec.ui.common.uihelpers.LinearItemDecoration
import com.sydalin.garrotec.ui.common.views.LockableNestedScrollView
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.courses.adapters.CoursePackBannerAdapter
import com.sydalin.garrotec.ui.features.mentor.MentorScreenActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeFragment
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.features.rewards.RewardsLearnMoreActivity
import com.sydalin.garrotec.ui.features.search.SearchCursorAdapter
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import me.toptas.fancyshowcase.FancyShowCaseView
import timber.log.Timber
import kotlin.math.min

/**
 * A tab is made through newInstance so that the content type is in the arguments before onCreate
 * reads it. Most course-only behaviour checks that the type starts with "course", while the tag
 * and topic clicks compare it exactly with "song" or "course".
 */
class BrowseTabFragment : Fragment() {

    /**
     * Both colours are resolved from the application context when the fragment is constructed, so
     * they don't need an attached context. The first is the app bar colour near the top of the
     * scroll or while searching; the second is used once the user has scrolled down.
     */
    private val screenBackgroundColor = ContextCompat.getColor(GarrotecApplication.appContext, R.color.screen_background)
    private val appBarCourseColor = ContextCompat.getColor(GarrotecApplication.appContext, R.color.app_bar_for_course_details)
    /**
     * activityViewModels scopes these to the host activity, so other fragments in that activity
     * see the same loaded content, share events and course list updates.
     */
    private val browseViewModel: BrowseViewModel by activityViewModels()
    private val homeScreenViewModel: HomeScreenViewModel by activityViewModels()
    private val chatListViewModel: ChatListViewModel by activityViewModels()
    /**
     * Holds the last recommended content the observer received; stays null until then.
     * loadMoreSections and showHomeContent read it, so both do nothing before the first load.
     */
    private var recommendedContent: RecommendedContentDataModel? = null
    private var suggestedCategoriesAdapter: SuggestedCategoriesAdapter? = null
    private val tagsAdapter = TagsAdapter()
    /**
     * Counts the primary tags already turned into sections. It starts at 3 to match the initial
     * build in observeRecommended, and the refresh receiver sets it back to 3.
     */
    private var shownCount = 3
    private var searchCursorAdapter: SearchCursorAdapter? = null
    /**
     * The search collector runs in the view model's scope rather than the view's, so it is kept
     * here to be cancelled on relaunch and in onDestroyView.
     */
    private var searchJob: Job? = null
    /**
     * Set only in updateMentorButtons, when the user has an active plan and a mentor plan is
     * available. It decides whether Ask Mentor or Find Mentor is the button that scrolling, search
     * cancel and unhiding bring back.
     */
    private var isMentorAvailable = false
    /**
     * Last vertical scroll offset in pixels. updateSearchBarVisibility treats values below 80 as
     * the top of the screen.
     */
    private var scrollPosition = 0
    /**
     * When true, the next recommended-content emission clears and rebuilds all sections, even
     * though homeContentView already has children. The observer resets it after rebuilding.
     */
    private var forceRebuildContent = false

    private var contentType: String? = null
    private var analyticsTabName: String? = null

    private fun getShownCount(): Int = shownCount
    private fun setShownCount(value: Int) { shownCount = value }
    private fun getScreenBackgroundColor(): Int = screenBackgroundColor
    /**
     * These flags are static, so they are shared by every instance of the fragment and outlive
     * view recreation. showSearchBar sets the flag matching the tab's content type, and other
     * classes read or reset them through the accessors below.
     */
    companion object {
        const val ARG_CONTENT_TYPE = "com.sydalin.garrotec.CONTENT_TYPE"
        private var songSearchActive  = false
        private var courseSearchActive = false

        fun newInstance(contentType: String): BrowseTabFragment = BrowseTabFragment().apply {
            arguments = Bundle().apply { putString(ARG_CONTENT_TYPE, contentType) }
        }

        fun getCourseSearchActive(): Boolean = courseSearchActive

        fun getSongSearchActive() = songSearchActive
        fun setSongSearchActive(value: Boolean) {
            songSearchActive = value
        }

        fun setCourseSearchActive(value: Boolean) {
            courseSearchActive = value
        }

        /**
         * Existing decorations are removed from the last index down to 0, because removing one
         * shifts the indexes of those after it. Clearing first also keeps margins from adding up
         * when a list is decorated again. The new decoration uses end margins for the outer cards,
         * a smaller margin between cards, and the list size passed in.
         */
        fun addCourseDecoration(rvCourse: RecyclerView, courseListSize: Int) {
            if (rvCourse.itemDecorationCount > 0) for (i in rvCourse.itemDecorationCount - 1 downTo 0) rvCourse.removeItemDecorationAt(i)
            rvCourse.addItemDecoration(LinearItemDecoration(rvCourse.context, R.dimen.margin_home_cards_ends, R.dimen.margin_home_cards, R.dimen.margin_home_cards_ends, 0, courseListSize))
        }
    }

    /**
     * A null or missing content type makes contentType.orEmpty() an empty string, so analytics
     * then uses "songs", and every course-only branch in the fragment is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { contentType = it.getString(ARG_CONTENT_TYPE) }
        analyticsTabName = if (contentType.orEmpty().startsWith("course")) "courses" else "songs"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView :")
        return inflater.inflate(R.layout.fragment_browse_tab, container, false)
    }

    /**
     * Observers and listeners are wired first, and the two load calls come last.
     * setupTopicRecycler attaches tagsAdapter, and setupSearchBar sets up searchCursorAdapter,
     * before the user can open search.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated :")
        observeRecommended()
        observeSearchToggle()
        observeCourseState()
        observeCoursePacks()
        observeRefreshSignal()
        observeCategories()
        setupSearchBar()
        setupTopicRecycler()
        setupClickListeners()
        registerRefreshReceiver()
        updateTabTitle()
        observeHomeState()
        observeShareEvents()
        browseViewModel.loadRecommendedContent(contentType)     // 🔥 Kick off data load
        loadCourseData()
    }

    /**
     * Hiding the tab closes any open search by clicking the cancel button in code, so the same
     * cleanup runs as for a user tap. Showing it again brings back Ask Mentor, if a mentor is
     * available, and reveals the home content, which song tabs keep hidden until then.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            view?.findViewById<Button>(R.id.bSearchCancel)?.performClick()
        }
        else {
            if(isMentorAvailable)
            {
                view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.VISIBLE
            }
            showHomeContentDelayed()
        }
    }


    /**
     * Only course tabs request categories, so courseCategoriesState never reaches
     * setupSuggestedCategories on a song tab through this fragment.
     */
    private fun loadCourseData() {
        if (contentType.orEmpty().startsWith("course"))
        {
            browseViewModel.loadCourseCategories()
        }
    }

    private fun showLoading() {
    }

    private fun showError() {
    }

    /**
     * A course click goes to onActiveCourseClick with isContentTabHome set to true, so it also
     * opens course details. The see-all handler does not use the data passed in here. It reads the
     * categories state again when clicked and does nothing unless that state is Success and holds
     * the clicked topic.
     */
    private fun setupSuggestedCategories(data: Map<TopicModel, List<Course>>) {
        suggestedCategoriesAdapter = SuggestedCategoriesAdapter(data)
        suggestedCategoriesAdapter?.courseClickListener = object : com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener<CoursePojo> {
            override fun onItemClick(itemModel: CoursePojo, isStarred: Boolean) {
                onActiveCourseClick(itemModel, true)
            }
        }

        // 🔹 see-all: use same data and open SeeAll screen
        suggestedCategoriesAdapter?.seeAllClickListener = object : SuggestedCategoriesAdapter.SeeAllClickListenter {
            override fun onSeeAllClick(item: TopicModel) {
                val categoriesState = browseViewModel.courseCategoriesState().value
                if (categoriesState is DataState.Success<*>) {
                    // The unchecked cast assumes the Success payload is the same topic-to-courses
                    // map that observeCategories passes in.
                    val topicMap = categoriesState.data as Map<TopicModel, List<Course>>
                    val courses = topicMap[item] ?: return

                    // The label goes under both "title" and "category_name". Each Course is
                    // wrapped in a CoursePojo, so the list can travel as a parcelable array.
                    // "type" is an enum ordinal, so reordering SeeAllType changes what the see-all
                    // screen reads.
                    val bundle = Bundle().apply {
                        putString("title", item.label)
                        putString("category_name", item.label)
                        putString("category_id", item.uid)
                        putString("tradition_id", item.tradition)
                        val coursePojoList = courses.map { CoursePojo(it) }
                        putParcelableArray(
                            "list",
                            coursePojoList.toTypedArray()
                        )
                        putInt("type", SeeAllViewModel.SeeAllType.VALUE_TYPE_COURSES.ordinal)
                    }
                    NavHostFragment.findNavController(this@BrowseTabFragment)
                        .navigate(R.id.action_navigation_browse_to_see_all, bundle)
                }
            }
        }
    }



    private fun updateTabTitle() {
        if (contentType.orEmpty().startsWith("course")) {
            requireView().findViewById<TextView>(R.id.tabTitle)!!.text = getString(R.string.courses)
        } else {
            requireView().findViewById<TextView>(R.id.tabTitle)!!.text = getString(R.string.songs)
        }
    }

    /**
     * Loading and Error go to empty handlers, so only a Success changes the screen, by rebuilding
     * the suggested-categories adapter.
     */
    private fun observeCategories() {
        browseViewModel.courseCategoriesState().observe(viewLifecycleOwner) { state ->
            when (state) {
                DataState.Loading -> showLoading()
                is DataState.Error -> showError()
                is DataState.Success -> setupSuggestedCategories(state.data)
            }
        }
    }

    /**
     * Every emission rebuilds the banner pager. setupBannerView hides it for an empty list and for
     * song tabs.
     */
    private fun observeCoursePacks() {
        browseViewModel.coursePacks().observe(viewLifecycleOwner) { packs ->
            setupBannerView(packs)
        }
    }

    /**
     * At most 6 songs are shown. For example, 8 songs show the first 6 and make the see-all label
     * visible, while 4 songs show all 4 and hide it. The see-all label is looked up through
     * this.view, the fragment root, because the RecyclerView parameter has the same name as the
     * fragment's view property.
     */
    private fun setupMySongs(songs: List<SongModel>, view: RecyclerView, sectionTitle: String) {
        Timber.d("set3MySongsToShow :")
        val itemsToShow = mutableListOf<SongModel>()
        if (songs.size >= 6) {
            this.view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.VISIBLE
            itemsToShow.addAll(songs.subList(0, 6))
        } else {
            this.view?.findViewById<TextView>(R.id.seeAllMentorLessons)?.visibility = View.GONE
            itemsToShow.addAll(songs)
        }
        // An existing MySongsAdapter only gets its songs replaced, which keeps its click listeners
        // and layout manager. The layout manager and adapter are created only on the first call
        // for a RecyclerView.
        if (view.adapter is MySongsAdapter) {
            (view.adapter as MySongsAdapter).replaceSongs(itemsToShow)
        } else {
            view.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            val adapter = MySongsAdapter(itemsToShow, object : MySongsAdapter.RowClickListener {
                // The application-wide source and title are set before either screen starts. Songs
                // with a course-type variant open course details by contentId. All others open
                // practice onboarding with the song id, a fixed audio type, scoring logic 1 and
                // the BYOC_SONG practice type ordinal.
                override fun onItemClick(song: SongModel) {
                    activity?.let { activity ->
                        GarrotecApplication.selectedContentSource = "songs"
                        GarrotecApplication.selectedContentTitle = sectionTitle

                        if(song.hasCourseTypeVariant) {
                            val intent = Intent(activity, CourseDetailsActivity::class.java)
                            intent.putExtra("course_id", song.contentId)
                            intent.putExtra("has_course_type_variant", song.hasCourseTypeVariant)
                            startActivity(intent)
                            Utils.overrideSlideInTransition(activity)
                        } else {
                            val intent = Intent(activity, PracticeOnBoardingActivity::class.java)
                            // The receiving screen reads these extras by their exact key strings,
                            // including "lessoon_name", so the keys must be kept exactly as
                            // written here.
                            intent.putExtra(
                                "EvaluationActivityRect.SaveRecMediaID",
                                "audio/m4a"
                            )
                            intent.putExtra("EvaluationActivityRect.LESSON_ID", song.songId)
                            intent.putExtra(
                                "EvaluationActivityRect.SCORING_LOGIC",
                                1
                            )
                            intent.putExtra("lessoon_name", song.title)
                            intent.putExtra("step_title", song.title)
                            intent.putExtra("practice_type", PracticeActivity.PracticeType.BYOC_SONG.ordinal)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                        }
                    }
                }

                override fun onShareClick(song: SongModel) {
                    homeScreenViewModel.shareSong(song)
                }

                // The current isFavourite flag on the row model decides whether to add or remove.
                // The adapter row changes only when new data comes back through the view models.
                override fun onFavouriteClick(song: SongModel) {
                    if (song.isFavourite) {
                        homeScreenViewModel.removeFromFavourites(song.contentId, song.songId, song.contentType, song.hasCourseTypeVariant)
                    } else {
                        homeScreenViewModel.addToFavourites(song.contentId, song.songId, song.contentType, song.title, song.thumbnailUrl, song.overlayUrl, song.contentId, song.hasCourseTypeVariant)
                    }
                }
            })
            // Matches the cap of 6 applied to itemsToShow above.
            adapter.setMaxItemCount(6)
            view.adapter = adapter
        }
    }

    /**
     * A null course only shows a toast. Otherwise the course becomes the application-wide current
     * journey, and its hash is saved to shared preferences with apply, which writes in the
     * background. Two remote property updates are started, and their callbacks only log.
     * Navigation does not wait for them. Course details open only when isContentTabHome is true,
     * using the associated course id and the active module.
     */
    private fun onActiveCourseClick(coursePojo: CoursePojo?, isContentTabHome: Boolean) {
        Timber.d("onClickActiveCourse :=> new")

        if (null != coursePojo) {
            GarrotecApplication.selectedContentTitle = coursePojo.courseTitle
            GarrotecApplication.currentJourneyId = coursePojo.journeyId
            GarrotecApplication.mJourneyName = coursePojo.courseTitle
            GarrotecApplication.activePracticeItem = coursePojo.activePracticeItem
            val journeyCourseHash = "new Journey"

            GarrotecApplication.journeyCourseHash = journeyCourseHash
            GarrotecApplication.sharedPreferences!!.edit()
                .putString("journey_course_hash", GarrotecApplication.journeyCourseHash)
                .apply()
            AppDataRepositoryImpl.getInstance().updateUserStringProperty("user_course_journey", coursePojo.journeyId) { success, e ->
                onJourneyUpdated(success, e)
            }
            AppDataRepositoryImpl.getInstance().updateUserStringProperty("user_course_journey_name", coursePojo.courseTitle) { success, e ->
                onJourneyNameUpdated(success, e)
            }
            if (isContentTabHome) {
                GarrotecApplication.courseOpenSource = "courses"
                GarrotecApplication.selectedContentSource = "courses"
                val intent = Intent(requireContext(), CourseDetailsActivity::class.java)
                intent.putExtra("course_id", coursePojo.associated_course_id)
                intent.putExtra(
                    "current_module_id",
                    coursePojo.activePracticeModuleId
                )
                startActivity(intent)
                Utils.overrideSlideInTransition(activity)
            }
        } else {
            ViewUtils.showToast(GarrotecApplication.currentActivity, "Please select a course", 250)
        }
    }

    /**
     * Only whether e is null affects the result. The success flag is not read, and either way the
     * outcome is only logged.
     */
    private fun onJourneyUpdated(success: Boolean, e: UserDataException?) {
        if (e == null)
            Timber.d("Success in updating journey")
        else
            Timber.d("Error in updating journey")
    }

    private fun onJourneyNameUpdated(success: Boolean, e: UserDataException?) {
        if (e == null)
            Timber.d("Success in updating journey")
        else
            Timber.d("Error in updating journey")
    }

    /**
     * The search icon and the search bar both lead to showSearchBar. The scroll listener is
     * installed here too, so scrolling toggles the search bar and mentor buttons from the first
     * layout.
     */
    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivSearch)!!.setOnClickListener { onSearchIconClick(it) }
        requireView().findViewById<EditText>(R.id.etSearchLayoutButton)!!.setOnClickListener { onSearchBarClick(it) }
        setupScrollListener()
        requireView().findViewById<Button>(R.id.bSearchCancel)!!.setOnClickListener { onSearchCancelClick(it) }
        requireView().findViewById<ImageView>(R.id.ivMentor)!!.setOnClickListener { onMentorClick(it) }
        requireView().findViewById<Button>(R.id.btnCourseTabFindMentor)!!.setOnClickListener { onFindMentorClick(it) }
        requireView().findViewById<Button>(R.id.btnAskMentor)!!.setOnClickListener { onAskMentorClick(it) }
    }

    /**
     * previousTotal lives in the listener's closure and holds the last scrollY, so more sections
     * load only while scrolling down. The threshold is the content height minus 1.25 times the
     * viewport height. For example, content 4000 px tall in a 1600 px viewport gives 4000 − 2000 =
     * 2000. If either height is null, the threshold stays 0, and any downward scroll triggers a
     * load.
     */
    private fun setupScrollListener() {
        var previousTotal = 0
        requireView().findViewById<LockableNestedScrollView>(R.id.scrollView)!!.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldY ->
                scrollPosition = scrollY
                var loadMoreThreshold = 0
                val scrollViewHeight = v?.getChildAt(0)?.measuredHeight
                val visibleHeight = v?.measuredHeight
                if (visibleHeight != null && scrollViewHeight != null) {
                    val preFetchBufferRange = (visibleHeight + visibleHeight / 4)
                    loadMoreThreshold =
                        (scrollViewHeight - preFetchBufferRange).let { it } ?: 0
                }
                // Each downward scroll event past the threshold calls loadMoreSections again, and
                // that method stops once every tag has a section.
                if (scrollY >= loadMoreThreshold && previousTotal < scrollY)
                    loadMoreSections()
                previousTotal = scrollY
                updateSearchBarVisibility()
            }
        )
    }

    /**
     * Adds up to three sections after the ones already shown. With 8 tags and shownCount 3, it
     * builds tags 3 to 5 and sets shownCount to 6. The next call builds tags 6 and 7 and sets it
     * to 8, after which calls return early. It returns early too when there is no content or no
     * tag list yet.
     */
    private fun loadMoreSections() {
        val recommended = recommendedContent ?: return
        val tags = recommended.primaryTags ?: return
        // Nothing left to add once every tag is already shown
        if (getShownCount() >= tags.size) return
        val toShowCount = min(
            getShownCount() + 3,
            tags.size
        )
        addRecommendedSections(tags.subList(getShownCount(), toShowCount), recommended)
        setShownCount(toShowCount)
    }

    /**
     * Near the top (scrollY below 80 px), the full search bar and, on course tabs, the large
     * mentor button are shown, and the small search and mentor icons are hidden. Scrolled further,
     * this is reversed, and the app bar switches colour. The large controls become INVISIBLE, not
     * GONE, so they keep their layout space and the header does not jump.
     */
    private fun updateSearchBarVisibility() {
        if (scrollPosition < 80) {
            requireView().findViewById<EditText>(R.id.etSearchLayoutButton)!!.visibility = View.VISIBLE
            if (contentType.orEmpty().startsWith("course")) {
                if(isMentorAvailable) {
                    view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.visibility = View.VISIBLE
                }
                requireView().findViewById<ImageView>(R.id.ivMentor)!!.visibility = View.GONE
            }
            requireView().findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.GONE
            requireView().findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(screenBackgroundColor)

        } else {
            requireView().findViewById<EditText>(R.id.etSearchLayoutButton)!!.visibility = View.INVISIBLE
            if (contentType.orEmpty().startsWith("course")) {
                if(isMentorAvailable) {
                    view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.INVISIBLE
                } else {
                    view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.visibility = View.INVISIBLE
                }
                requireView().findViewById<ImageView>(R.id.ivMentor)!!.visibility = View.VISIBLE
            }
            requireView().findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.VISIBLE
            requireView().findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(appBarCourseColor)
        }
    }

    private fun onSearchBarClick(view: View) = showSearchBar()
    private fun onSearchIconClick(view: View) = showSearchBar()

    /**
     * Records which tab's search is active and shows the search field and results list at alpha 0.
     * An animation then fades the scroll content out and the search controls in. When it ends, the
     * scroll content and mentor buttons are hidden, the field gets focus and the soft keyboard is
     * requested. A failure while showing the keyboard is ignored.
     */
    private fun showSearchBar() {
        AnalyticsUtils.logSearchOpened(analyticsTabName)
        requireView().findViewById<ImageView>(R.id.ivSearch)!!.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.ivMentor)!!.visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(screenBackgroundColor)
        requireView().findViewById<Button>(R.id.bSearchCancel)!!.visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.etSearchBar)!!.visibility = View.VISIBLE
        requireView().findViewById<ListView>(R.id.lvSearchResults)!!.visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.bSearchCancel)!!.alpha = 0.0f
        requireView().findViewById<EditText>(R.id.etSearchBar)!!.alpha = 0.0f
        if (contentType.orEmpty().startsWith("course")) {
            courseSearchActive = true
        } else {
            songSearchActive = true
        }

        // The value runs from 1 to 0. Content views take it directly, and the search field and
        // cancel button take 1 − v, so they cross-fade. The callbacks use view?. because the view
        // may be destroyed before the animation finishes.
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            addUpdateListener { a ->
                val v = a.animatedValue as Float
                view?.findViewById<ImageView>(R.id.ivSearch)?.alpha = v
                view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.alpha = v
                view?.findViewById<LockableNestedScrollView>(R.id.scrollView)?.alpha = v
                view?.findViewById<EditText>(R.id.etSearchBar)?.alpha = 1f - v
                view?.findViewById<Button>(R.id.bSearchCancel)?.alpha = 1f - v
            }
            addListener(object : AnimatorListeners.AnimationEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<ImageView>(R.id.ivSearch)?.visibility = View.INVISIBLE
                    view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.GONE
                    view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.visibility = View.GONE
                    view?.findViewById<LockableNestedScrollView>(R.id.scrollView)?.visibility = View.INVISIBLE
                    view?.findViewById<EditText>(R.id.etSearchBar)?.requestFocus()
                    context?.let { ctx ->
                        try {
                            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(view?.findViewById<View>(R.id.etSearchBar), 0)
                        } catch (_: Exception) { }
                    }
                }
            })
        }
        animator.start()
    }

    /**
     * Each song that getContentIfNotHandled returns opens a system share with its URL. A song
     * without a share URL shows the network-issue warning popup instead, and its action button
     * only dismisses it.
     */
    private fun observeShareEvents() {
        homeScreenViewModel.shareSongEvent().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { song ->
                song.shareUrl?.let { url ->
                    com.sydalin.garrotec.ui.Utils.shareText(
                        requireActivity(),
                        "byoc_share_lesson",
                        song.contentId,
                        song.title,
                        url
                    )
                } ?: ViewUtils.showWarningPopup(
                    requireActivity(),
                    getString(R.string.encountered_network_issue),
                    250,
                    object : ViewUtils.WarningCallBack() {
                        override fun onPopupAction(popupWindow: PopupWindow) = popupWindow.dismiss()
                        override fun onPopupShown(popupWindow: PopupWindow, warningActionIcon: ImageView) {}
                    },
                    false
                )
            }
        }
    }

    /**
     * This is also the path taken when the tab is hidden and when closeSearchEvent fires, since
     * both click this button in code. It puts controls back as updateSearchBarVisibility decides,
     * restores full alpha, and hides the search views. Clearing the text sends a blank query
     * through the debounced collector, which resets the results cursor.
     */
    private fun onSearchCancelClick(v: View) {
        Utils.hideKeyboard(activity)
        updateSearchBarVisibility()
        requireView().findViewById<AppBarLayout>(R.id.appBar)!!.setBackgroundColor(getScreenBackgroundColor())
        if (contentType.orEmpty().startsWith("course")) {
            if(isMentorAvailable) {
                view?.findViewById<Button>(R.id.btnAskMentor)?.alpha = 0.0f
                view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.alpha = 0.0f
                view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.visibility = View.VISIBLE
            }
        }
        view?.findViewById<LockableNestedScrollView>(R.id.scrollView)?.visibility = View.VISIBLE
        requireView().findViewById<ListView>(R.id.lvSearchResults)!!.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.ivSearch)?.alpha = 1.0f
        view?.findViewById<ImageView>(R.id.ivMentor)?.alpha = 1.0f
        view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.alpha = 1.0f
        view?.findViewById<Button>(R.id.btnAskMentor)?.alpha = 1.0f
        view?.findViewById<LockableNestedScrollView>(R.id.scrollView)?.alpha = 1.0f
        view?.findViewById<EditText>(R.id.etSearchBar)?.alpha = 0.0f
        view?.findViewById<Button>(R.id.bSearchCancel)?.alpha = 0.0f
        view?.findViewById<EditText>(R.id.etSearchBar)?.clearFocus()
        view?.findViewById<EditText>(R.id.etSearchBar)?.setText("")
        view?.findViewById<Button>(R.id.bSearchCancel)?.visibility = View.GONE
        view?.findViewById<EditText>(R.id.etSearchBar)?.visibility = View.GONE

        val animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            addUpdateListener { a ->
                val v = a.animatedValue as Float
                view?.findViewById<ImageView>(R.id.ivSearch)?.alpha = v
                view?.findViewById<ImageView>(R.id.ivMentor)?.alpha = v
                view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.alpha = v
                view?.findViewById<Button>(R.id.btnAskMentor)?.alpha = v
                view?.findViewById<LockableNestedScrollView>(R.id.scrollView)?.alpha = v
                view?.findViewById<EditText>(R.id.etSearchBar)?.alpha = 1f - v
                view?.findViewById<Button>(R.id.bSearchCancel)?.alpha = 1f - v
            }
            addListener(object : AnimatorListeners.AnimationEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<EditText>(R.id.etSearchBar)?.clearFocus()
                    view?.findViewById<EditText>(R.id.etSearchBar)?.setText("")
                    view?.findViewById<Button>(R.id.bSearchCancel)?.visibility = View.GONE
                    view?.findViewById<EditText>(R.id.etSearchBar)?.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Users without an active plan see either the full-screen image screen or the mentor screen,
     * depending on the mentor experiment group. Users with a plan get the mentor screen.
     */
    private fun openMentorScreen() {
        AnalyticsUtils.logMentorButtonClicked()
        if (Utils.hasNoActivePlan()) {
            if(com.sydalin.garrotec.ui.Utils.getMentorExperimentGroup() == true) {
                val intent = Intent(
                    requireActivity(),
                    FullScreenImageActivity::class.java
                )
                startActivity(intent)
            } else {
                MentorScreenActivity.start(requireActivity())
            }
        } else {
            if (com.sydalin.garrotec.ui.Utils.isMentorPlanAvailable()) {
                MentorScreenActivity.start(requireActivity())
            } else MentorScreenActivity.start(requireActivity())
        }
    }

    /**
     * The mentor icon, Find Mentor and Ask Mentor all lead to the same openMentorScreen call.
     */
    private fun onMentorClick(v: View?) {
        openMentorScreen()
    }

    private fun onFindMentorClick(v: View?) {
        openMentorScreen()
    }

    private fun onAskMentorClick(v: View?) {
        openMentorScreen()
    }

    /**
     * The fragment does not navigate here. It sends a ShowCoursePack event, tagged with the
     * "courses" source, to the shared home view model.
     */
    private val bannerClickListener = object : CoursePackBannerAdapter.OnBannerClickListener {
        override fun onBannerClick(coursePackId: String) {
            homeScreenViewModel.setStateEvent(
                HomeScreenViewModel.HomeStateEvent.ShowCoursePack(
                    coursePackId, "courses"
                )
            )
        }
    }

    /**
     * An empty list hides the pager and its header on any tab, and song tabs always hide them. On
     * course tabs, 20 dp side padding with clipping turned off lets the neighbouring banners peek
     * in. The transformer adds 12 dp between pages, and an offscreen limit of 2 keeps those
     * neighbours laid out. A new adapter is set on every emission.
     */
    private fun setupBannerView(data: List<CoursePack>) {
        if ((data.isEmpty())) {
            requireView().findViewById<ViewPager2>(R.id.viewPagerCoursePack)!!.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCoursePack)!!.visibility = View.GONE
            return
        }
        if (contentType.orEmpty().startsWith("course")) {
            val bannerAdapter = CoursePackBannerAdapter(data, bannerClickListener)
            requireView().findViewById<ViewPager2>(R.id.viewPagerCoursePack)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCoursePack)!!.visibility = View.VISIBLE

            requireView().findViewById<ViewPager2>(R.id.viewPagerCoursePack)!!.adapter = bannerAdapter
            val vp = requireView().findViewById<ViewPager2>(R.id.viewPagerCoursePack)!!
            vp.setClipChildren(false)
            vp.setClipToPadding(false)
            vp.offscreenPageLimit = 2

            requireView().findViewById<ViewPager2>(R.id.viewPagerCoursePack)!!.setPadding(
                com.sydalin.garrotec.ui.Utils.dpToPx(20, resources.displayMetrics),
                0,
                com.sydalin.garrotec.ui.Utils.dpToPx(20, resources.displayMetrics),
                0
            )

            val marginInPx = com.sydalin.garrotec.ui.Utils.dpToPx(12, resources.displayMetrics)
            val transformer = MarginPageTransformer(marginInPx)
            requireView().findViewById<ViewPager2>(R.id.viewPagerCoursePack)!!.setPageTransformer(transformer)

            requireView().findViewById<ViewPager2>(R.id.viewPagerCoursePack)!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                }
            })
        } else {
            requireView().findViewById<ViewPager2>(R.id.viewPagerCoursePack)!!.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCoursePack)!!.visibility = View.GONE
        }
    }

    /**
     * A "com.sydalin.garrotec.REFRESH_FAV" broadcast starts a full rebuild. Setting
     * forceRebuildContent makes the next recommended emission clear every section, and shownCount
     * goes back to 3 so scrolling starts adding sections from the fourth tag again.
     */
    private val tagsSectionsInvalidator = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            forceRebuildContent = true
            setShownCount(3)
            browseViewModel.loadRecommendedContent(contentType)
            loadCourseData()
        }
    }

    /**
     * Registered on the application context's LocalBroadcastManager. getInstance resolves to the
     * application context, so unregistering in onDestroyView with requireContext() reaches the
     * same manager.
     */
    private fun registerRefreshReceiver() {
        val filter = IntentFilter("com.sydalin.garrotec.REFRESH_FAV")
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(tagsSectionsInvalidator, filter)
    }

    /**
     * The search job runs in the view model's scope, which outlives this view, so it is cancelled
     * here. Otherwise it would keep collecting text changes from the detached EditText.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchJob?.cancel()
        searchJob = null
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(tagsSectionsInvalidator)
    }

    /**
     * The mentor status value is not read. Any emission just makes the buttons be worked out again
     * from the current plan state.
     */
    private fun observeRefreshSignal() {
        homeScreenViewModel.mentorStatus().observe(viewLifecycleOwner) { status ->
            updateMentorButtons()
        }
    }

    /**
     * Course tabs only. Plan changes recompute the mentor buttons, and the chat list sets the
     * unread badge. For example, chats with 2, 0 and 5 unread give a badge of "7", and an all-zero
     * total hides the badge. Loading and Error leave the badge as it was.
     */
    private fun observeCourseState() {
        if (contentType.orEmpty().startsWith("course")) {
            homeScreenViewModel.userPlanState().observe(viewLifecycleOwner) { refreshData ->
                updateMentorButtons()
            }
            chatListViewModel.chatListState.observe(viewLifecycleOwner) { unfilteredChatListState ->
                when (unfilteredChatListState) {
                    DataState.Loading -> {

                    }
                    is DataState.Error -> {

                    }
                    is DataState.Success -> {
                        val chatList = unfilteredChatListState.data as List<ChatListEntry>
                        var totalUnreadCount = 0
                        chatList.forEach {
                            totalUnreadCount += it.unreadCount
                        }
                        if (totalUnreadCount > 0) {
                            requireView().findViewById<TextView>(R.id.badgeCount)!!.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.badgeCount)!!.text = totalUnreadCount.toString()
                        } else {
                            requireView().findViewById<TextView>(R.id.badgeCount)!!.visibility = View.GONE
                        }
                        Timber.d("UNREAD_COUNTER_UPDATED :=> $totalUnreadCount")
                    }
                }
            }
        }
    }

    /**
     * Song tabs hide homeContentView at first, and showHomeContentDelayed reveals it when the tab
     * is shown. On both tabs, sections are built only when the container is empty or a rebuild is
     * forced, so repeated emissions do not add duplicate sections. Only the first three tags are
     * built here, and scrolling adds the rest. Only the course branch updates the other-topics
     * area on each emission.
     */
    private fun observeRecommended() {
        if (contentType.orEmpty().startsWith("song")) {
            requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.visibility = View.GONE
            browseViewModel.recommendedSongs().observe(viewLifecycleOwner) { data ->
                data?.let {
                    recommendedContent = data
                    Timber.d("observeRecommended Songs start:=> ")
                    if (null != data.primaryTags) {
                        requireView().findViewById<ProgressBar>(R.id.contentLoadingProgressBar)!!.visibility = View.GONE
                        if (requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.childCount == 0 || forceRebuildContent) {
                            requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.removeAllViews()
                            forceRebuildContent = false
                            if (data.primaryTags!!.size > 3) {
                                addRecommendedSections(data.primaryTags!!.subList(0, 3), data)
                            } else {
                                addRecommendedSections(data.primaryTags!!, data)
                            }
                            Timber.d("observeRecommended Songs start:=> ")
                        }
                    }
                }
            }
        } else {
            browseViewModel.recommendedCourses().observe(viewLifecycleOwner) { data ->
                data?.let { data ->
                    recommendedContent = data
                    if (null != data.primaryTags) {
                        requireView().findViewById<ProgressBar>(R.id.contentLoadingProgressBar)!!.visibility = View.GONE
                        if (requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.childCount == 0 || forceRebuildContent) {
                            requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.removeAllViews()
                            forceRebuildContent = false
                            if (data.primaryTags!!.size > 3) {
                                addRecommendedSections(data.primaryTags!!.subList(0, 3), data)
                            } else {
                                addRecommendedSections(data.primaryTags!!, data)
                            }
                        }
                    }
                    // A null otherPrimaryTags leaves the see-all topics area as it was, while an
                    // empty list hides it.
                    if (data.otherPrimaryTags != null) {
                        val otherPrimaryTags = data.otherPrimaryTags!!
                        if (otherPrimaryTags.isEmpty()) {
                            requireView().findViewById<ConstraintLayout>(R.id.seeAllSection)!!.visibility = View.GONE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.seeAllSection)!!.visibility = View.VISIBLE
                            setupTopicTags(otherPrimaryTags)
                        }
                    }
                }
            }
        }
    }

    /**
     * Any non-null emission closes the search, by clicking cancel in code.
     */
    private fun observeSearchToggle() {
        browseViewModel.closeSearchEvent().observe(viewLifecycleOwner) { data ->
            data?.let {
                requireView().findViewById<Button>(R.id.bSearchCancel)!!.performClick()
            }
        }
    }

    /**
     * Result rows are handled by their runtime type. Courses and modules check their isPremium
     * flag, lessons check the isStarred flag passed by the adapter, and without an active plan
     * those show the premium dialog and stop. A String row is the see-all-results query. It hides
     * the keyboard and sends a search-results see-all event to the home view model.
     */
    private fun setupSearchBar() {
        searchCursorAdapter = SearchCursorAdapter(requireContext())
        searchCursorAdapter?.itemClickListener = object : AdapterItemClickListener<Any> {
            override fun onItemClick(itemModel: Any, isStarred: Boolean) {
                Utils.hideKeyboard(activity)
                GarrotecApplication.selectedContentSource = "search"
                if (itemModel is Course) {
                    if (itemModel.isPremium && Utils.hasNoActivePlan()) {
                        com.sydalin.garrotec.ui.Utils.showPremiumDialog(requireContext())
                        return
                    }
                    activity?.let { activity ->
                        GarrotecApplication.courseOpenSource = "search"
                        val intent = Intent(activity, CourseDetailsActivity::class.java)
                        intent.putExtra("course_id", itemModel.id)
                        startActivity(intent)
                        Utils.overrideSlideInTransition(activity)
                    }
                } else if (itemModel is Module) {
                    if (itemModel.isPremium && Utils.hasNoActivePlan()) {
                        com.sydalin.garrotec.ui.Utils.showPremiumDialog(requireContext())
                        return
                    }
                    GarrotecApplication.courseOpenSource = "search"
                    activity?.let { activity ->
                        val intent = Intent(activity, CourseDetailsActivity::class.java)
                        intent.putExtra("course_id", itemModel.courseId)
                        intent.putExtra("current_module_id", itemModel.moduleId)
                        startActivity(intent)
                        Utils.overrideSlideInTransition(activity)
                    }
                } else if (itemModel is Lesson) {
                    // Quiz lessons open the quiz screen at lesson level; every other lesson type
                    // opens the lesson screen, and both use the same slide-in transition.
                    if (isStarred && Utils.hasNoActivePlan()) {
                        context?.let { ctx ->
                            com.sydalin.garrotec.ui.Utils.showPremiumDialog(ctx)
                        }
                        return
                    }
                    activity?.let { activity ->
                        if (itemModel.type == "quiz") {
                            AnalyticsUtils.logQuizOpened(itemModel.analyticsTitle, GarrotecApplication.selectedContentTitle)
                            activity.startActivity(
                                Utils.getQuizIntent(
                                    activity,
                                    itemModel.moduleId,
                                    itemModel.courseId,
                                    itemModel.lessonId,
                                    "QuizModuleActivty_QUIZ_TYPE_LESSON",
                                    null,
                                    -1
                                )
                            )
                        } else {
                            activity.startActivity(
                                Utils.getLessonIntent(
                                    activity,
                                    itemModel.lessonId,
                                    itemModel.courseId,
                                    itemModel.moduleId,
                                    itemModel.title
                                )
                            )
                        }
                        Utils.overrideSlideInTransition(activity)
                    }
                } else if (itemModel is SongModel) {
                    activity?.let { activity ->
                        GarrotecApplication.selectedContentTitle = "search"
                        if (itemModel.hasCourseTypeVariant) {
                            val intent = Intent(activity, CourseDetailsActivity::class.java)
                            intent.putExtra("course_id", itemModel.contentId)
                            intent.putExtra("has_course_type_variant", itemModel.hasCourseTypeVariant)
                            startActivity(intent)
                            Utils.overrideSlideInTransition(activity)
                        } else {
                            val intent = Intent(activity, PracticeOnBoardingActivity::class.java)
                            intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                            intent.putExtra("EvaluationActivityRect.LESSON_ID", itemModel.songId)
                            intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                            intent.putExtra("lessoon_name", itemModel.title)
                            intent.putExtra("step_title", itemModel.title)
                            intent.putExtra("practice_type", PracticeActivity.PracticeType.BYOC_SONG.ordinal)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
                        }
                    }
                } else if (itemModel is MentorLessonModel) {
                    activity?.let { activity ->
                        val intent = Intent(activity, PracticeOnBoardingActivity::class.java)
                        intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                        intent.putExtra("EvaluationActivityRect.LESSON_ID", itemModel.lessonId)
                        intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                        intent.putExtra("stars_earned", itemModel.starsEarned)
                        intent.putExtra("lessoon_name", itemModel.lessonName)
                        intent.putExtra("step_title", itemModel.stepTitle)
                        intent.putExtra("practice_type", PracticeActivity.PracticeType.MENTOR_LESSON.ordinal)
                        activity.startActivity(intent)
                        activity.overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
                    }
                } else if (itemModel is MusicInterestModel) {
                    if (activity != null) {
                        SeeTagContentActivity.launch(
                            requireContext(),
                            itemModel.contentType!!,
                            itemModel.id!!,
                            itemModel.title!!
                        )
                    }
                } else if (itemModel is String) {
                    context?.let { ctx ->
                        try {
                            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.etSearchBar)!!.windowToken, 0)
                        } catch (_: Exception) { }
                    }
                    homeScreenViewModel.setStateEvent(
                        HomeScreenViewModel.HomeStateEvent.ShowSearchSeeAllEvent(
                            itemModel,
                            SeeAllViewModel.SeeAllType.VALUE_TYPE_SEARCH_RESULTS.ordinal
                        )
                    )
                }
            }
        }
        requireView().findViewById<ListView>(R.id.lvSearchResults)!!.adapter = searchCursorAdapter

        // Debounced search text drives the search; a blank query clears the results
        searchJob?.cancel()
        searchJob = browseViewModel.viewModelScope.launch {
            with(EditTextUtils) {
                requireView().findViewById<EditText>(R.id.etSearchBar)!!.onDataChanged().debounce(200L)
            }.consumeEach { query: String ->
                if (!query.isBlank()) {
                    browseViewModel.setStateEvent(BrowseViewModel.StateEvent.SearchCourses(query))
                } else {
                    searchCursorAdapter?.changeCursor(SearchResult.createCursor())
                }
            }
        }

        // Null cursors are ignored, so the list keeps showing its previous results until a real
        // cursor comes.
        browseViewModel.searchCursor().observe(viewLifecycleOwner) { cursor ->
            if (cursor != null) {
                searchCursorAdapter?.changeCursor(cursor)
                searchCursorAdapter?.notifyDataSetChanged()
            }
        }
    }


    private fun setupTopicRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rvTopic)!!.adapter = tagsAdapter
    }

    /**
     * Three or fewer tags are all shown, and the see-all link is hidden. More than three show the
     * first three, and the link opens the full list through onSeeAllTopicsClick. A tag click opens
     * the tag's content with an empty list. contentType must equal exactly "song" or "course", or
     * the click does nothing.
     */
    private fun setupTopicTags(topicTags: List<PrimaryTagsModel>?) {
        topicTags?.let {
            when {
                it.size <= 3 -> {
                    tagsAdapter.submitTags(it)
                    view?.findViewById<TextView>(R.id.tvTopicSeeAll)?.visibility = View.GONE
                }
                else -> {
                    tagsAdapter.submitTags(it.subList(0, 3))
                    view?.findViewById<TextView>(R.id.tvTopicSeeAll)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvTopicSeeAll)?.setOnClickListener { seeAllBtn ->
                        onSeeAllTopicsClick(it, seeAllBtn)
                    }
                }
            }

            tagsAdapter.setItemClickListener(object : AdapterItemClickListener<PrimaryTagsModel> {
                override fun onItemClick(itemModel: PrimaryTagsModel, isStarred: Boolean) {
                    if(contentType == "song"){
                        requireActivity().let { activity ->
                            SeeTagContentActivity.launchWithSongs(
                                activity,
                                "song",
                                itemModel.uid,
                                itemModel.label,
                                arrayListOf()
                            )
                        }
                    } else if (contentType == "course") {
                            requireActivity().let { activity ->
                                SeeTagContentActivity.launchWithCourses(
                                    activity,
                                    "course",
                                    itemModel.uid,
                                    itemModel.label,
                                    arrayListOf()
                                )
                            }
                        }
                }
            })
        }
    }

    /**
     * Each tag keeps only the items that belong to it: courses whose displayName equals the tag
     * uid, and songs whose primaryTag equals it. A tag is skipped when its content type is neither
     * "course" nor "song", or when the matching content list is null. Sections are appended in the
     * order of the tags.
     */
    private fun addRecommendedSections(sections: List<PrimaryTagsModel>, content: RecommendedContentDataModel) {
        for (section in sections) {
            if (section.contentType == "course") {
                val allCourses = content.courses ?: continue
                val filtered = allCourses.filter { it.displayName == section.uid }
                addCourseSection(section.uid, section.label, filtered)
            } else if (section.contentType == "song") {
                val allSongs = content.songs ?: continue
                val filtered = allSongs.filter { it.primaryTag == section.uid }
                addSongSection(section.uid, section.label, filtered)
            }
        }
    }

    /**
     * The section is inflated with homeContentView as parent, for layout params, but not attached,
     * because it is added at the end. A null list returns before anything is added. At most 10
     * courses are shown, with see-all visible only at 10 or more, and see-all always passes the
     * full list.
     */
    private fun addCourseSection(contentTagId: String, title: String, courseList: List<Course>?) {
        val layoutInflater = LayoutInflater.from(requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.context)
        val courseSectionView = layoutInflater.inflate(R.layout.layout_browse_course, view?.findViewById<LinearLayout>(R.id.homeContentView), false)
        if (null == courseList) return

        val tvCourseType = courseSectionView.findViewById<TextView>(R.id.tvCourseType)!!
        tvCourseType.text = title

        val courseListToRender: MutableList<Course?> = arrayListOf()
        if ((courseList.size) >= 10) {
            courseSectionView.findViewById<TextView>(R.id.seeAllCourses)?.visibility = View.VISIBLE
            courseListToRender.addAll(courseList.subList(0, 10))
        } else {
            courseSectionView.findViewById<TextView>(R.id.seeAllCourses)?.visibility = View.GONE
            courseListToRender.addAll(courseList)
        }

        courseSectionView.findViewById<TextView>(R.id.seeAllCourses)!!.setOnClickListener { onSeeAllCoursesClick(title, contentTagId, courseList, it) }

        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling listener,
        // so the helper is attached only when none is set.
        if (null == courseSectionView.findViewById<RecyclerView>(R.id.rvCourse)!!.onFlingListener) LinearSnapHelper().attachToRecyclerView(courseSectionView.findViewById<RecyclerView>(R.id.rvCourse))

        // A course click sets the same journey state as onActiveCourseClick: the shared-preference
        // hash and two remote updates whose callbacks only log. It then opens course details with
        // the course's own id.
        courseSectionView.findViewById<RecyclerView>(R.id.rvCourse)!!.adapter = BrowseTraditionCoursesAdapter(courseListToRender, ArrayList()) { course ->
            GarrotecApplication.selectedContentTitle = course.title
            GarrotecApplication.currentJourneyId = course.journeyId
            GarrotecApplication.mJourneyName = course.title
            GarrotecApplication.journeyCourseHash = "new Journey"

            GarrotecApplication.sharedPreferences!!.edit()
                .putString("journey_course_hash", GarrotecApplication.journeyCourseHash)
                .apply()
            AppDataRepositoryImpl.getInstance().updateUserStringProperty("user_course_journey", course.journeyId) { success, e -> onJourneyUpdated(success, e) }
            AppDataRepositoryImpl.getInstance().updateUserStringProperty("user_course_journey_name", course.title) { success, e -> onJourneyNameUpdated(success, e) }

            GarrotecApplication.courseOpenSource = "courses"
            GarrotecApplication.selectedContentSource = "courses"
            val intent = Intent(requireContext(), CourseDetailsActivity::class.java)
            intent.putExtra("course_id", course.id)
            startActivity(intent)
            Utils.overrideSlideInTransition(activity)
        }

        // The decoration is given the full course count, not the number of rendered items.
        addCourseDecoration(courseSectionView.findViewById<RecyclerView>(R.id.rvCourse)!!, courseList.size)

        requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.addView(courseSectionView)
        observeCourseAdapter(courseSectionView.findViewById<RecyclerView>(R.id.rvCourse)!!.adapter as BrowseTraditionCoursesAdapter)
    }

    /**
     * Each course section adds its own observer tied to the view lifecycle, so every section's
     * adapter gets course list updates until the view is destroyed.
     */
    private fun observeCourseAdapter(adapter: BrowseTraditionCoursesAdapter) {
        homeScreenViewModel.courseListUpdates().removeObservers(this)
        homeScreenViewModel.courseListUpdates().observe(viewLifecycleOwner) {
            updateCourseList(adapter, it)
        }
    }

    /**
     * Each section keeps only the updated records for courses it already holds. For example, an
     * adapter holding A and B that receives B and C is given just B.
     */
    private fun updateCourseList(adapter: BrowseTraditionCoursesAdapter, course: List<Course>) {
        // A section takes the new records of its own courses.
        adapter.updateCourses(course.filter { updated -> adapter.courses.any { it.id == updated.id } })

    }

    /**
     * The full tag course list is passed, not the first ten that are shown.
     */
    private fun onSeeAllCoursesClick(title: String, contentTagId: String, courses: List<Course>, view: View) {
        AnalyticsUtils.logSeeAllClicked(title, "course")
        SeeTagContentActivity.launchWithCourses(requireContext(), "course", contentTagId, title, courses)
    }

    /**
     * The shimmer placeholder is stopped and hidden as soon as any song section is built. An empty
     * or null list hides suggestedSongsLayout, found from the fragment root, but the section is
     * still appended with its title. The see-all click passes the list captured when the section
     * was built.
     */
    private fun addSongSection(contentTagId: String, title: String, songList: List<SongModel>?) {
        val layoutInflater = LayoutInflater.from(requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.context)
        val songSectionView = layoutInflater.inflate(R.layout.layout_browse_songs, view?.findViewById<LinearLayout>(R.id.homeContentView), false)
        val tvCourseType = songSectionView.findViewById<TextView>(R.id.tvSongsType)!!
        tvCourseType.text = title
        songSectionView.findViewById<TextView>(R.id.browseSuggestedSongs)!!.setOnClickListener { onSeeAllSongsClick(title, contentTagId, songList!!, it) }


        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutSongs)?.visibility = View.GONE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutSongs)?.stopShimmer()

        if (songList.isNullOrEmpty()) {
            view?.findViewById<ConstraintLayout>(R.id.suggestedSongsLayout)?.visibility = View.GONE
        } else {
            songSectionView.findViewById<RecyclerView>(R.id.recyclerViewSongs)?.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.suggestedSongsLayout)?.visibility = View.VISIBLE

            setupMySongs(songList, songSectionView.findViewById(R.id.recyclerViewSongs)!!, title)
        }

        requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.addView(songSectionView)
    }

    private fun onSeeAllSongsClick(title: String, contentTagId: String, songs: List<SongModel>, view: View) {
        AnalyticsUtils.logSeeAllClicked(title, "song")
        SeeTagContentActivity.launchWithSongs(requireContext(), "song", contentTagId, title, songs)
    }

    /**
     * Passes every other tag as an ArrayList to the full topics list. Any contentType other than
     * exactly "song" or "course" does nothing.
     */
    private fun onSeeAllTopicsClick(data: List<PrimaryTagsModel>, view: View) {
        if (contentType == "song") {
            AnalyticsUtils.logSeeAllClicked("others", "song")
            AllMusicTopicsListActivity.launch(requireActivity(), "song", ArrayList(data))
        } else if (contentType == "course") {
            AnalyticsUtils.logSeeAllClicked("others", "course")
            AllMusicTopicsListActivity.launch(requireActivity(), "course", ArrayList(data))
        }
    }

    /**
     * The prompt appears only while this tab is visible, so a hidden tab does not start the share
     * walkthrough.
     */
    private fun observeHomeState() {
        homeScreenViewModel.firstPracticeEvent().observe(viewLifecycleOwner) { isFirstPractice ->
            if (isFirstPractice && !isHidden) {
                showSharePrompt()
            }
        }
    }

    /**
     * The walkthrough targets the first section in the container. It looks for a song list there
     * and points at its second-to-last row. With 6 songs the target is position 4. With 2 or
     * fewer, the target equals the item count, a position with no view. findViewByPosition then
     * returns null, and no prompt is shown, as happens too when the section has no song list.
     */
    private fun showSharePrompt() {
        val homeContentView = requireView().findViewById<LinearLayout>(R.id.homeContentView)!!
        val randomlyPlacedSectionIndex = 0

        val randomlyPlacedSection = homeContentView.getChildAt(randomlyPlacedSectionIndex)

        val songRecyclerView = randomlyPlacedSection
            ?.findViewById<RecyclerView>(R.id.recyclerViewSongs)

        val itemCount = songRecyclerView
            ?.adapter
            ?.itemCount ?: 0

        val targetPosition = if (itemCount > 2) itemCount - 2 else itemCount

        val layoutManager = songRecyclerView?.layoutManager

        layoutManager?.findViewByPosition(targetPosition)?.let { targetView ->
            val shareView = targetView.findViewById<View>(R.id.ivMyPracticeLessonShareBtn)!!
            scrollAndShowOnboarding(shareView)
        }
    }



    /**
     * Scrolls the content to the top, then waits 500 ms before building the showcase around the
     * share button.
     */
    private fun scrollAndShowOnboarding(view: View) {
        requireView().findViewById<LockableNestedScrollView>(R.id.scrollView)!!.scrollTo(0, 0)

        Handler(Looper.getMainLooper()).postDelayed({
            showShareOnboarding(view)
        }, 500)
    }

    /**
     * The showcase lights a circle around the share button and lets taps reach it. The tooltip
     * beside it is modal and ignores touches inside and outside. Its dismiss listener hides the
     * showcase, so both go away together, and its learn-more link opens the rewards screen.
     */
    private fun showShareOnboarding(view: View) {
        val showCaseView = FancyShowCaseView.Builder(requireActivity())
            .focusOn(view)
            .clickableOn(view)
            .fitSystemWindows(true)
            .focusCircleRadiusFactor(0.5)
            .closeOnTouch(true)
            .enterAnimation(PracticeFragment.FadeInAnimation())
            .disableFocusAnimation()
            .build()

        showCaseView.show()

        SimpleTooltip.Builder(activity)
            .anchorView(view)
            .gravity(48)
            .animated(false)
            .modal(true)
            .dismissOnInsideTouch(false)
            .transparentOverlay(true)
            .dismissOnOutsideTouch(false)
            .contentView(R.layout.layout_share_onboarding_tip)
            .onDismissListener { dismissShowcase(showCaseView, it) }
            .build().apply {
                findViewById<TextView>(R.id.tvLearnMore)!!
                    .setOnClickListener { onRewardsClick(it) }
                show()
            }
    }

    private fun onRewardsClick(view: View?) {
        RewardsLearnMoreActivity.start(requireActivity())
    }

    private fun dismissShowcase(showCaseView: FancyShowCaseView, tooltip: SimpleTooltip) {
        showCaseView.hide()
    }

    /**
     * Runs only while homeContentView is GONE, which on song tabs lasts until the first reveal.
     * The progress bar stays up for a 100 ms delay before the content is shown.
     */
    private fun showHomeContentDelayed() {
        if (requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.visibility == View.GONE) {
            requireView().findViewById<ProgressBar>(R.id.contentLoadingProgressBar)!!.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed({ showHomeContent() }, 100)
        }
    }

    /**
     * Fills the topic tags from the cached recommended content, because the song observer does not
     * do it. The step is skipped if the activity is already destroyed. The progress bar is hidden
     * either way.
     */
    private fun showHomeContent() {
        requireView().findViewById<LinearLayout>(R.id.homeContentView)!!.visibility = View.VISIBLE

        recommendedContent?.let { data ->
            data.otherPrimaryTags?.let { cachedData ->
                if (!requireActivity().isDestroyed) {
                    if (cachedData.isNullOrEmpty()) {
                        view?.findViewById<ConstraintLayout>(R.id.seeAllSection)?.visibility = View.GONE
                    } else {
                        view?.findViewById<ConstraintLayout>(R.id.seeAllSection)?.visibility = View.VISIBLE
                        setupTopicTags(cachedData)
                    }
                }
            }
        }
        view?.findViewById<ProgressBar>(R.id.contentLoadingProgressBar)?.visibility = View.GONE
    }

    /**
     * Course tabs only. Users with an active plan and a mentor plan available get Ask Mentor, and
     * isMentorAvailable is set to true. Every other case shows Find Mentor and leaves the flag
     * unchanged.
     */
    private fun updateMentorButtons() {
        if (contentType.orEmpty().startsWith("course")) {
            if (!Utils.hasNoActivePlan()) {
                if (com.sydalin.garrotec.ui.Utils.isMentorPlanAvailable()) {
                    view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.VISIBLE
                    view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.visibility = View.GONE
                    isMentorAvailable = true
                } else {
                    view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.visibility = View.VISIBLE
                    view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.GONE
                }
            } else {
                view?.findViewById<Button>(R.id.btnCourseTabFindMentor)?.visibility = View.VISIBLE
                view?.findViewById<Button>(R.id.btnAskMentor)?.visibility = View.GONE
            }
        }
    }
}
