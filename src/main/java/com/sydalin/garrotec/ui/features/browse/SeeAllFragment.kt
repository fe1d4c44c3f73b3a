/*
 * Shows one of several "see all" lists in a single RecyclerView and picks the list from the type
 * held by SeeAllViewModel. onViewCreated first passes the fragment arguments to that view model,
 * and only then does setupContent read its type and wire up the matching list. The list can be a
 * two-column course grid that pages when scrolled to the bottom, a topic list whose taps open
 * another instance of this screen, or search results read from the activity-scoped
 * BrowseViewModel. Tapping a course updates journey state in GarrotecApplication and in the user
 * record, while tapping a search result opens a screen chosen by the result's runtime class.
 */
package com.sydalin.garrotec.ui.features.browse

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.SearchCursor
import com.sydalin.garrotec.domain.model.SearchResult
import com.sydalin.garrotec.domain.model.course.TopicModel
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.common.interfaces.AdapterItemClickListener
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.home.interfaces.ActiveCoursesAdapterClickListener
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.features.search.SearchSeeAllAdapter
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel.SeeAllType
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SeeAllFragment : Hilt_SeeAllFragment(), ActiveCoursesAdapterClickListener {
    /**
     * Scoped to this fragment, so each navigation to this destination, including topic-to-courses
     * hops, gets its own state, while browseViewModel is shared with the activity so a search
     * cursor set by another screen is visible here.
     */
    private val seeAllViewModel by viewModels<SeeAllViewModel>()
    private val browseViewModel by activityViewModels<BrowseViewModel>()

    /**
     * Built when the fragment is constructed with an empty list and this fragment as click
     * listener; pages are appended later through addNewCourses rather than replaced.
     */
    private val browseCoursesAdapter = BrowseCoursesAdapter(ArrayList(), this)
    private val topicAdapter = TopicAdapter()

    /**
     * Assigned in onViewCreated before setupContent runs, which matters because the loading
     * observer in observeCourses calls show and dismiss on it.
     */
    lateinit var fullScreenLoading: FullScreenLoading

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the layout must contain mainRecyclerView, title and ivClose,
        // which later code looks up with a non-null assertion and which would throw if missing.
        return inflater.inflate(
            R.layout.fragment_recycler_view,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fullScreenLoading = FullScreenLoading(requireActivity() as AppCompatActivity, null)
        // Must precede setupContent, since the type switched on there is only meaningful once the
        // arguments bundle has been handed to the view model.
        loadArguments()
        setupContent()
    }

    private fun setupCoursesGrid() {
        val layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.adapter = browseCoursesAdapter
        // Paging trigger: when scrolling comes to rest and the list cannot move further down
        // (direction 1), the next page is requested, and this happens again each time the user
        // settles at the bottom.
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reached the bottom of the list
                    if (!recyclerView.canScrollVertically(1)) {
                        seeAllViewModel.handleEvent(SeeAllViewModel.StateEvent.LoadMoreCourses)
                    }
                }
            }
        })
    }

    private fun setupTopicsList() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.adapter = topicAdapter
        // A topic tap builds arguments for a courses-type see-all screen filtered by the topic uid
        // and its tradition, using the label as both the title and the category name.
        topicAdapter.clickListener = object: AdapterItemClickListener<TopicModel> {
            override fun onItemClick(item: TopicModel, isDownloadClick: Boolean) {
                val bundle = Bundle()
                bundle.putString("title", item.label)
                bundle.putString("category_name", item.label)
                bundle.putString("category_id", item.uid)
                bundle.putString("tradition_id", item.tradition)
                // The type travels as an enum ordinal, so the receiving side depends on SeeAllType
                // keeping its declaration order.
                bundle.putInt("type", SeeAllViewModel.SeeAllType.VALUE_TYPE_COURSES.ordinal)

                // Navigates from this destination to itself, pushing a fresh instance onto the
                // back stack so Back returns to the topic list.
                findNavController().navigate(R.id.action_navigation_see_all_to_see_all, bundle)
            }
        }

    }

    /**
     * A null pojo only shows a snackbar; otherwise the chosen course becomes the active journey in
     * memory, in shared preferences and in two user properties, and a download tap also opens its
     * details.
     */
    override fun onActiveCourseSelected(pojo: CoursePojo?, isDownloadClicked: Boolean) {
        Timber.d("onClickActiveCourse :=> new")
        if (pojo != null) {

            // As User has given preference to this new journey, set the active journey in cache variable and shared preferences accordingly
            GarrotecApplication.currentCourseName = pojo.courseTitle
            GarrotecApplication.currentJourneyId = pojo.getJourneyId()
            GarrotecApplication.mJourneyName = pojo.courseTitle
            GarrotecApplication.activePracticeItem = pojo.activePracticeItem
            // The fixed string is what gets persisted under journey_course_hash below; the !! on
            // sharedPreferences throws if it has not been initialised.
            GarrotecApplication.journeyCourseHash = "new Journey"
            GarrotecApplication.sharedPreferences!!.edit()
                .putString("journey_course_hash", GarrotecApplication.journeyCourseHash).apply()

            //Update this journey in the user data
            AppDataRepositoryImpl.getInstance().updateUserStringProperty(
                "user_course_journey", pojo.journeyId
            ) { result, throwable ->
                if (throwable == null) Timber.d("Success in updating journey")
                else Timber.d("Error in updating journey")
            }
            // Both property updates are fired without waiting and their callbacks only log, so a
            // failure leaves the local journey state already changed.
            AppDataRepositoryImpl.getInstance().updateUserStringProperty(
                "user_course_journey_name", pojo.courseTitle
            ) { result, throwable ->
                if (throwable == null) Timber.d("Success in updating journey")
                else Timber.d("Error in updating journey")
            }
            //If download clicked, open course details otherwise only update the active journey
            if (isDownloadClicked) {
                // Opens the course details at the journey's active practice module, with the
                // slide-in transition applied after the start.
                val intent = Intent(context, CourseDetailsActivity::class.java)
                intent.putExtra("course_id", pojo.associated_course_id)
                intent.putExtra("current_module_id", pojo.activePracticeModuleId)
                startActivity(intent)
                Utils.overrideSlideInTransition(activity)
            }
        } else {
            // The message stays up for 250 ms.
            ViewUtils.showSnackbar(
                view,
                "Please select a course", 250
            )
        }
    }

    /**
     * The cursor's query string selects which section to show; only the four literals below add
     * items, and any other value, including null, leaves the list empty.
     */
    private fun showSearchResults(searchCursor: SearchCursor, source: String?) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.layoutManager = layoutManager

        val items = mutableListOf<SearchResult>()

        when(source) {

            "all_mentor_lessons" -> {
                // Add the mentor lessons
                searchCursor.mentorLessons.forEach { mentorLesson ->
                    val result = SearchResult(
                        mentorLesson.mentorLessonUid,
                        mentorLesson.title!!,
                        "",
                        "",
                        "Mentor Lesson",
                        "mentor_lesson",
                        mentorLesson.mentorId!!,
                        "",
                        false.toString()
                    )
                    // Each result keeps its source object as its tag, which is what the click
                    // listener below receives and dispatches on by type.
                    result.tag = mentorLesson
                    items.add(result)
                }
            }

            "all_lessons" -> {
                // Add the lessons
                searchCursor.lessons.forEach { lesson ->
                    val result = SearchResult(
                        lesson.id ?: "", lesson.title ?: "", "", "",
                        "Lesson•${lesson.lessonNumber}",
                        "lesson", lesson.parentCourseId ?: "", "",
                        false.toString()
                    )
                    result.tag = lesson
                    items.add(result)
                }
            }
            "all_courses" -> {
                // Add the courses
                searchCursor.courses.forEach { course ->
                    val result = SearchResult(
                        course.id, course.title, "", "",
                        "",
                        "course", course.id, "",
                        course.isDownloaded.toString()
                    )
                    result.tag = course
                    items.add(result)
                }
            }
            "all_modules" -> {
                // Add the modules
                searchCursor.modules.forEach { module ->
                    val result = SearchResult(
                        module.id, module.title, "", "",
                        "Module•${module.moduleNumber}",
                        "module", module.parentCourseId, "",
                        module.isPremium.toString()
                    )
                    result.tag = module
                    items.add(result)
                }
            }
        }

        // A new adapter is created on every cursor emission and replaces whatever adapter the list
        // had.
        val adapter = SearchSeeAllAdapter()
        adapter.results = items
        requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.adapter = adapter
        adapter.itemClickListener = object : AdapterItemClickListener<Any> {
            // Any object other than Course, Module, Lesson or MentorLessonModel is ignored, and
            // each branch returns early when the fragment is no longer attached to an activity.
            override fun onItemClick(item: Any, isDownloadClicked: Boolean) {
                if (item is Course) {
                    val context = activity ?: return
                    val intent = Intent(context, CourseDetailsActivity::class.java)
                    intent.putExtra("course_id", item.id)
                    startActivity(intent)
                    Utils.overrideSlideInTransition(context)
                } else if (item is Module) {
                    val context = activity ?: return
                    // Modules open the details screen of their parent course with the module
                    // preselected.
                    val intent = Intent(context, CourseDetailsActivity::class.java)
                    intent.putExtra("course_id", item.parentCourseId)
                    intent.putExtra("current_module_id", item.id)
                    startActivity(intent)
                    Utils.overrideSlideInTransition(context)
                } else if (item is Lesson) {
                    val context = activity ?: return
                    // Lessons go straight to practice through an intent built by Utils from the
                    // lesson, its module and the stars already earned.
                    context.startActivity(
                        Utils.createPracticeIntent(
                            context, item.lessonId,
                            item.moduleId, null,
                            item.starsEarned
                        )

                    )
                    Utils.overrideSlideInTransition(context)
                } else if (item is MentorLessonModel) {
                    val context = activity ?: return
                    // Mentor lessons open the onboarding screen instead, with the mentor-lesson
                    // practice type passed as an ordinal.
                    val intent = Intent(context, PracticeOnBoardingActivity::class.java)
                    intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
                    intent.putExtra("EvaluationActivityRect.LESSON_ID", item.mentorLessonUid)
                    intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                    intent.putExtra("stars_earned", item.stars)
                    intent.putExtra("lessoon_name", item.title)
                    intent.putExtra("step_title", item.tagsText)
                    intent.putExtra(
                        "practice_type",
                        PracticeActivity.PracticeType.MENTOR_LESSON.ordinal
                    )
                    context.startActivity(intent)
                    // Uses an explicit slide-from-right and fade-out pair rather than the shared
                    // slide-in helper used by the other branches.
                    context.overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
                }
            }
        }
    }

    private fun loadArguments() {
        val bundle = arguments
        // Without arguments the view model receives no event and its type stays at whatever
        // default it holds.
        if (bundle != null) {
            seeAllViewModel.handleEvent(SeeAllViewModel.StateEvent.UpdateLiveData(bundle))
        }
    }

    private fun observeSearchCursor() {
        // Tied to the view lifecycle; the single type branch also skips null emissions.
        browseViewModel.searchCursor.observe(viewLifecycleOwner) { data ->
            when (data) {
                is SearchCursor -> {
                    // Show the search results
                    showSearchResults(data, data.query)
                }
            }
        }
    }

    private fun observeCourses() {
        // Loading is a nullable Boolean, and null leaves the overlay as it is.
        seeAllViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            when (isLoading) {
                true -> fullScreenLoading.show()
                false -> fullScreenLoading.dismiss()
                else -> {}
            }
        }
        seeAllViewModel.courses.observe(viewLifecycleOwner) { courses ->
            if (courses.isNullOrEmpty()) return@observe
            browseCoursesAdapter.addNewCourses(courses)
        }
    }

    private fun observeTopics() {
        seeAllViewModel.topics.observe(viewLifecycleOwner) { topics ->
            if (topics == null) return@observe
            // Unlike courses, topics replace the adapter content as a whole.
            topicAdapter.setTopics(topics)
        }
    }

    private fun setupContent() {
        // Both course types use the same grid and observers, but only VALUE_TYPE_COURSES fires
        // FetchCourses itself; search results set their layout only once a cursor arrives, and
        // other types show nothing.
        when(seeAllViewModel.type) {
            SeeAllType.VALUE_TYPE_SUGGESTED_COURSES -> {
                setupCoursesGrid()
                observeCourses()
            }
            SeeAllType.VALUE_TYPE_COURSES -> {
                setupCoursesGrid()
                observeCourses()
                seeAllViewModel.handleEvent(SeeAllViewModel.StateEvent.FetchCourses)
            }
            SeeAllType.VALUE_TYPE_TOPICS -> {
                setupTopicsList()
                observeTopics()
            }
            SeeAllType.VALUE_TYPE_SEARCH_RESULTS -> {
                observeSearchCursor()
            }
            else -> {}
        }

        // Non-search lists get a 20 dp left inset, keep the existing top padding and have zero
        // right and bottom padding.
        if (seeAllViewModel.type != SeeAllType.VALUE_TYPE_SEARCH_RESULTS) {
            requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.setPadding(
                ViewUtils.dpToPx(20, requireContext()),
                requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)!!.paddingTop, 0, 0
            )
        }

        seeAllViewModel.title.observe(viewLifecycleOwner) { title ->
            if (title == null) return@observe
            requireView().findViewById<AppCompatTextView>(R.id.title)!!.text = title
        }
        // The close button is shown as a back arrow and routed to the activity's back handling,
        // which pops this destination.
        requireView().findViewById<AppCompatImageButton>(R.id.ivClose)!!.setImageResource(R.drawable.ic_back)
        requireView().findViewById<AppCompatImageButton>(R.id.ivClose)!!.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Progress taps from the course adapter are deliberately ignored on this screen.
     */
    override fun onActiveCourseProgressClick(pojo: CoursePojo?, itemPos: Int) {
        //no-op
    }
}
