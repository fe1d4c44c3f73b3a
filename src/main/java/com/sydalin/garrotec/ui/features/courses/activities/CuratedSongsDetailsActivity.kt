/*
 * Shows the details screen for a course, or for a song course when the has_course_type_variant
 * extra is set. It reads launch options from the intent and observes LiveData from
 * CourseDetailsViewModel and HomeScreenViewModel. From those values it draws the course info,
 * enroll button, progress ring, favourite heart, lesson list and practice-plan steps. Loading runs
 * as a chain: a course() emission calls onCourseLoaded, which binds the views and then asks for
 * modules, whose rows reach populateModules. Several fields are shared across these callbacks,
 * mainly the deep-link lesson id, isEnrolled and favouriteStatusPending. Many values are also
 * written to GarrotecApplication globals, which the analytics calls read back.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.domain.model.course.StepModel
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.legacy.step.StepActivity
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.DeepLinkUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.Utils as UiUtils
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.common.uihelpers.CustomScrollLayoutManager
import com.sydalin.garrotec.ui.common.views.ExpandableTextView
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.courses.adapters.CuratedSongsModulesAdapter
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import com.sydalin.garrotec.ui.features.courses.adapters.StepDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.StepsAdapter
import com.sydalin.garrotec.ui.features.courses.interfaces.LessonClickListener
import com.sydalin.garrotec.ui.features.courses.interfaces.StepClickListener
import com.sydalin.garrotec.ui.features.practice.LessonsChecklistActivity
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel
import com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.android.synthetic.main.activity_curated_songs_details.*
import timber.log.Timber

/**
 * Hilt entry point, so the viewModels() delegates below can be given injected view models. Lesson
 * and step screens are started from here with the lesson row list and a position, so those screens
 * can move between lessons.
 */
@AndroidEntryPoint
class CuratedSongsDetailsActivity : Hilt_CuratedSongsDetailsActivity() {

    /**
     * When true, back navigation opens MainTabbedActivity and finishes this screen instead of
     * returning to whatever started it.
     */
    private var mOpenedFromDeepLink = false

    lateinit var fullScreenLoading: FullScreenLoading
    lateinit var fullScreenLessonLoading: FullScreenLoading
    /**
     * Read from the course_id extra through a nullable toString(), so a missing extra becomes the
     * text "null". It is compared against favourite ids and user course ids, and sent to the
     * favourite calls.
     */
    var mCourseId: String = ""
    /**
     * Copied from each loaded course. Together with Utils.isFreeUser() it decides the paywall on
     * lesson clicks and the premium badge in applyCourseProgress.
     */
    private var mIsPremiumCourse : Boolean = false
    /**
     * Only when the launched_from extra equals recent_courses does populateModules scroll the page
     * to the current lesson.
     */
    private var mLaunchedFromRecentCourses : Boolean = false
    /**
     * Selects the song path: it changes which favourite observer is registered, the favourite type
     * sent ("song" or "course"), and whether currentCourseName is written. It is also passed on to
     * lesson launchers.
     */
    private var hasCourseTypeVariant : Boolean = false
    /**
     * A non-empty value means the screen was opened only to jump straight into this lesson. Until
     * it is cleared, the toolbar and content stay hidden and quiz, concept and default lessons
     * start with request code 101. openLesson and populateModules set it back to null.
     */
    private var mLessonIdComingFromDeeplinkToLesson:String? = null
    lateinit var modulesAdapter: CuratedSongsModulesAdapter
    lateinit var stepsAdapter: StepsAdapter
    /**
     * Always the same as mCourseId here. It forms the preference key under which the current
     * milestone header is stored.
     */
    var mCurrentCourseId: String? = null
    /**
     * Milestone header read back from preferences in populateSteps and compared with the newly
     * expanded milestone.
     */
    var mCurrentMilestone: String? = null

    private val courseDetailsViewModel : CourseDetailsViewModel by viewModels()
    private val homeScreenViewModel: HomeScreenViewModel by viewModels()
    private val lessonCacheViewModel: LessonCacheViewModel by viewModels()

    /**
     * Attached to the enroll button only in the REPEAT state, where a tap opens the re-enroll
     * popup.
     */
    private val reEnrollClickListener:View.OnClickListener = View.OnClickListener {
        showReEnrollPopup(it)
    }

    /**
     * Results with request code 0 are ignored. Routing through onBackPressed means a deep-linked
     * launch lands on MainTabbedActivity rather than just closing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lessons opened from a deep link use request code 101 and close this screen on return
        if (requestCode == 101) {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        if(mOpenedFromDeepLink){
            val i = Intent(this, MainTabbedActivity::class.java)
            startActivity(i)
            finish()
        }else {
            super.onBackPressed()
        }
    }
    /**
     * Intent extras are read before the overlay choice because the deep-link lesson id decides
     * which overlay appears. Observers are registered before any fetch. The song variant starts
     * its fetch here, while the regular course details are fetched in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("MUSIC_DEEP_LINK onCreate started before setcontent:=> ${System.currentTimeMillis()}")
        setContentView(R.layout.activity_curated_songs_details)
        Timber.d("MUSIC_DEEP_LINK onCreate started after setcontent:=> ${System.currentTimeMillis()}")

        // Comparing with true turns the nullable result of the safe call into false when there is
        // no intent.
        mOpenedFromDeepLink =  intent?.getBooleanExtra(DeepLinkUtils.DEEP_LINK_INTENT, false) == true
        mCourseId = intent?.getStringExtra("course_id").toString()
        hasCourseTypeVariant = intent?.getBooleanExtra("has_course_type_variant", false) == true
        mLessonIdComingFromDeeplinkToLesson = intent?.getStringExtra("lesson_id")

        // Logged before any data loads, using the source value already held in
        // GarrotecApplication.courseDetailsSource.
        AnalyticsUtils.logCourseDetailsOpened(GarrotecApplication.courseDetailsSource, mCourseId)
        // Two separate overlays are kept. The normal one is dismissed in bindCourse; the deep-link
        // lesson one is dismissed in populateModules, once the target lesson has been looked up.
        fullScreenLoading = FullScreenLoading(this, null)
        fullScreenLessonLoading = FullScreenLoading(this, null)

        // A plain course launch shows the toolbar with the normal overlay. A deep-linked lesson
        // hides the toolbar but keeps its space (INVISIBLE) while the lesson overlay is shown.
        if(mLessonIdComingFromDeeplinkToLesson.isNullOrEmpty()){
            Timber.d("mLessonIdFromDeeplinkToLesson :=> 2: %s", mLessonIdComingFromDeeplinkToLesson)
            toolbar?.visibility = View.VISIBLE
            fullScreenLoading.show()
        }else{
            Timber.d("mLessonIdFromDeeplinkToLesson :=> 1: %s", mLessonIdComingFromDeeplinkToLesson)
            toolbar?.visibility = View.INVISIBLE
            fullScreenLessonLoading.show()
        }

        // A missing extra compares unequal, so the flag defaults to false.
        mLaunchedFromRecentCourses = intent.getStringExtra("launched_from")=="recent_courses"
        mCurrentCourseId = mCourseId
        // Published as an app-wide value that the repeat-course analytics calls read back.
        GarrotecApplication.courseId = mCurrentCourseId

        // Lifecycle-bound observers, registered once per activity instance. LiveData hands each
        // one the latest value when it becomes active.
        observeViewModels()
        // Song courses get the song favourite observer and an immediate fetch. Regular courses
        // observe the favourite course list and the favourite update results instead.
        if (hasCourseTypeVariant) {
            observeFavouriteSong()
            courseDetailsViewModel.fetchSongCourseDetails(mCourseId)
        } else {
            observeCourseFavourites()
        }

        Timber.d("MUSIC_DEEP_LINK onCreate finished:=> ${System.currentTimeMillis()}")
    }

    /**
     * Each view-model stream is routed to exactly one handler. All are tied to this activity's
     * lifecycle, so they stop receiving after it is destroyed.
     */
    private fun observeViewModels() {
        with(courseDetailsViewModel) {
            enrollResult().observe(this@CuratedSongsDetailsActivity) { state ->
                handleEnrollResult(state)
            }
            reEnrollState().observe(this@CuratedSongsDetailsActivity){ state ->
                handleReEnrollState(state)
            }
            course().observe(this@CuratedSongsDetailsActivity) { course ->
                onCourseLoaded(course)
            }
            message().observe(this@CuratedSongsDetailsActivity) {
                showMessage(it)
            }
            courseImageUrl().observe(this@CuratedSongsDetailsActivity) { url ->
                loadCourseImage(url)
            }
            moduleRows().observe(this@CuratedSongsDetailsActivity) { rows ->
                populateModules(rows)
            }
            stepRows().observe(this@CuratedSongsDetailsActivity) { rows ->
                populateSteps(rows)
            }
            modulesExpanded().observe(this@CuratedSongsDetailsActivity) { expanded ->
                setModulesExpanded(expanded)
            }
            stepsExpanded().observe(this@CuratedSongsDetailsActivity) { expanded ->
                setStepsExpanded(expanded)
            }
            isLoading().observe(this@CuratedSongsDetailsActivity) { isLoading ->
                setShimmerLoading(isLoading)
            }
        }
    }

    /**
     * Success only hides the re-enroll popup and Error shows the retry tooltip. Loading and null
     * leave the screen unchanged.
     */
    private fun handleEnrollResult(state: DataState<*>?) {
        when (state) {
            is DataState.Loading -> {
            }
            is DataState.Error -> showLoadError(state.exception)
            is DataState.Success -> hideReEnrollPopup()
            else -> {
            }
        }
    }

    private fun showMessage(message: String?) {
        ViewUtils.showTimedToast(this, message, 250)
    }

    /**
     * Loading through the application context ties the Glide request to the app rather than this
     * activity. DiskCacheStrategy.ALL keeps both the source and the resized image on disk, and the
     * placeholder is shown until the load completes.
     */
    private fun loadCourseImage(url: String?) {
        GlideApp.with(applicationContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.default_garrotec_placeholder)
            .into(ivCourseImage)
    }

    /**
     * Null emissions are ignored. isEnrolled is only ever raised to true here, never reset.
     * bindCourse runs before fetchModules, so the course name and enrollment flag are in place by
     * the time module rows arrive.
     */
    private fun onCourseLoaded(course: CourseModel?){
        if (course == null) return
        // Stored as text, so a null isEnrolled becomes "null". Later analytics calls read this
        // value back.
        GarrotecApplication.currentCourseEnrolled = course.isEnrolled.toString()
        mIsPremiumCourse = course.isPremium
        if (course.isEnrolled == true) {
            isEnrolled = true
        }
        bindCourse(course)
        courseDetailsViewModel.fetchModules()
    }

    /**
     * Builds two lists from the same rows. lessonRows holds every launchable row in order and is
     * passed to lesson screens. visibleRows is what the adapter draws: it drops checklist and
     * self-reflection lessons but keeps headers. Example: rows [header, video lesson, checklist
     * lesson] give lessonRows [video, checklist] and visibleRows [header, video].
     */
    private fun populateModules(rows: List<ModuleDataRow>?) {
        if (rows == null) return
        val lessonRows = ArrayList<ModuleDataRow>()
        val visibleRows = ArrayList<ModuleDataRow>()
        for (row in rows) {
            val lessonType = row.lesson?.lessonType
            if (row.type == RowType.LESSON || lessonType == "quiz" || lessonType == "concept_image"
                || lessonType == "concept_video" || lessonType == "checklist"
                || lessonType == "breath_monitor" || lessonType == "self_reflection") {
                lessonRows.add(row)
            }
            Timber.d("Lesson_Type $lessonType")
            if (lessonType != "checklist" && lessonType != "self_reflection") {
                visibleRows.add(row)
            }
        }
        // A new adapter is built on every emission of module rows, replacing the previous one on
        // the RecyclerView.
        modulesAdapter = CuratedSongsModulesAdapter(visibleRows, 0, object : LessonClickListener {
            override fun onLessonClick(lesson: LessonModel, position: Int) {
                // The paywall is checked at click time, so it reflects the user's current free or
                // paid status.
                if (mIsPremiumCourse && Utils.isFreeUser()) {
                    UiUtils.showPremiumPaywall(this@CuratedSongsDetailsActivity)
                    return
                }
                // The position passed on is the index in lessonRows, not the adapter position,
                // because the adapter list contains headers and leaves out hidden types. In the
                // example above, tapping the video at adapter position 1 sends 0. If the lesson is
                // not found, -1 is sent.
                var lessonPosition = -1
                for ((index, row) in lessonRows.withIndex()) {
                    if (row.lesson?.lessonId == lesson.lessonId) {
                        lessonPosition = index
                        break
                    }
                }
                openLesson(lesson, lessonPosition, lessonRows)
            }

            override fun onLessonToggled(position: Int, isToggled: Boolean) {
            }

            override fun onLessonAction(lesson: LessonModel, position: Int) {
            }
        })
        recyclerViewCourseContents.adapter = modulesAdapter

        // Searches the full row list, hidden rows included, for the first row marked as currently
        // practicing. An enrolled user with no such row falls back to 0.
        var scrollToPos = -1
        for (i in rows.indices) {
            if (rows[i].isCurrentlyPracticing) {
                scrollToPos = i
                break
            }
        }
        if (isEnrolled && scrollToPos == -1) {
            scrollToPos = 0
        }
        Timber.d("Scroll: ScrollToPos = $scrollToPos")
        // The scroll runs 500 ms later as a 1000 ms smooth scroll to a y offset that grows
        // linearly with the row index. Index 3, for example, gives 3 * 200 + 950 = 1550 px.
        if (scrollToPos >= 0 && mLaunchedFromRecentCourses) {
            nvCourseDetailsLayout.postDelayed({
                nvCourseDetailsLayout.smoothScrollTo(0, scrollToPos * 200 + 950, 1000)
            }, 500L)
        }
        // The adapter is new, so a previously expanded state has to be applied again here.
        if (courseDetailsViewModel.modulesExpanded().value == true) {
            modulesAdapter.expandAll()
        }
        // Auto-opens the deep-linked lesson. openLesson clears the id, so later emissions of rows
        // do not reopen it. When the lesson is missing, the id is cleared and the course is shown.
        if (!mLessonIdComingFromDeeplinkToLesson.isNullOrEmpty()) {
            // The index here is the position in lessonRows, matching what openLesson expects. On a
            // match, openLesson clears the id, so the block below is skipped. The course layout
            // then stays hidden behind the launched lesson, and a return with code 101 closes this
            // screen.
            lessonRows.forEachIndexed { index, row ->
                if (row.lesson?.lessonId == mLessonIdComingFromDeeplinkToLesson) {
                    Timber.d("LAUNCH_LESSON :=>")
                    openLesson(row.lesson!!, index, lessonRows)
                    fullScreenLessonLoading.dismiss()
                }
            }
            if (!mLessonIdComingFromDeeplinkToLesson.isNullOrEmpty()) {
                mLessonIdComingFromDeeplinkToLesson = null
                fullScreenLessonLoading.dismiss()
                toolbar?.visibility = View.VISIBLE
                nvCourseDetailsLayout?.visibility = View.VISIBLE
            }
        }
        // Runs on every emission of module rows, after any deep-link handling.
        cacheLessonForCourse(lessonRows)
    }

    /**
     * Each row's highlight flag is cleared before the adapter is built, so the first draw shows no
     * highlight. The rows that were highlighted are remembered and flashed later. The first
     * expanded row is treated as the current milestone, and its header is saved per course.
     */
    private fun populateSteps(rows: List<StepDataRow>?) {
        if (rows == null) return
        val selectedItems = ArrayList<StepDataRow>()
        for (row in rows) {
            val highlighted = row.isHighlighted
            row.isHighlighted = false
            if (highlighted) {
                selectedItems.add(row)
            }
        }
        stepsAdapter = StepsAdapter(rows.toMutableList(), object : StepClickListener {
            override fun onStepAction(stepDataRow: StepDataRow, earnedStars: Int, btnText: String) {
                // indexOf gives the row's position in the full rows list. openStep stores that
                // position as the step position.
                openStep(stepDataRow, rows.indexOf(stepDataRow), btnText)
            }
        })
        recyclerViewPracticePlan.adapter = stepsAdapter
        val milestoneKey = "current_milestone_of_course_$mCurrentCourseId"
        mCurrentMilestone = GarrotecApplication.prefs.getString(milestoneKey, null)
        var currentPosition = -1
        for (i in rows.indices) {
            val row = rows[i]
            if (row.isExpanded) {
                Timber.d("CURRENT_MILESTONE :=> ${row.header}")
                // Logs a change only when a milestone was stored before and it differs from the
                // new one. Example: stored "Week 1" and expanded "Week 2" logs once and then
                // stores "Week 2". The first visit, with nothing stored, logs nothing.
                if (!mCurrentMilestone.isNullOrEmpty() && mCurrentMilestone != row.header) {
                    AnalyticsUtils.logMilestoneChanged(
                        GarrotecApplication.currentStepName,
                        GarrotecApplication.currentCourseName,
                        GarrotecApplication.stepPosition
                    )
                }
                GarrotecApplication.prefs.edit().putString(milestoneKey, row.header).apply()
                currentPosition = i
                break
            }
        }
        // The scroll and the flash happen only when some row is expanded. The flash waits 500 ms,
        // turns highlights on, then turns them off 500 ms later, redrawing the whole list each
        // time.
        if (currentPosition >= 0) {
            recyclerViewPracticePlan.scrollToPosition(currentPosition)
            // Briefly highlight the previously highlighted steps
            recyclerViewPracticePlan.postDelayed({
                for (item in selectedItems) {
                    item.isHighlighted = true
                }
                stepsAdapter.notifyDataSetChanged()
                recyclerViewPracticePlan.postDelayed({
                    for (item in selectedItems) {
                        item.isHighlighted = false
                    }
                    stepsAdapter.notifyDataSetChanged()
                }, 500L)
            }, 500L)
        }
        // Re-applies the expanded state, since this adapter has just replaced the old one.
        if (courseDetailsViewModel.stepsExpanded().value == true) {
            stepsAdapter.expandAll()
        }
    }

    /**
     * The expanded flag can emit before any rows have arrived and the adapter exists. In that case
     * nothing happens here, and populateModules applies the flag itself once the rows arrive.
     */
    private fun setModulesExpanded(expanded: Boolean) {
        if (::modulesAdapter.isInitialized) {
            if (expanded) {
                modulesAdapter.expandAll()
            } else {
                modulesAdapter.collapseAll()
            }
        }
    }

    /**
     * Only collapsing reports back to the view model, through onStepsCollapsed. Expanding has no
     * callback.
     */
    private fun setStepsExpanded(expanded: Boolean) {
        if (::stepsAdapter.isInitialized) {
            if (expanded) {
                stepsAdapter.expandAll()
            } else {
                stepsAdapter.collapseAll()
                courseDetailsViewModel.onStepsCollapsed()
            }
        }
    }

    /**
     * When loading ends, the enroll button and progress views are recomputed from the latest
     * course value. That path also re-registers the user course observer through
     * updateEnrollButton.
     */
    private fun setShimmerLoading(isLoading: Boolean) {
        if (isLoading) {
            progressShimmerLayout.startShimmer()
        } else {
            courseDetailsViewModel.course().value?.let {
                updateEnrollButton(it)
            }
            progressShimmerLayout.stopShimmer()
        }
    }

    /**
     * Runs on every return to the screen. It re-arms favouriteStatusPending so the next favourites
     * result sets the heart once. It replaces both layout managers and re-fetches course details
     * and progress. observeCourse is called with no model, so that observer leaves the
     * practice-plan tab alone until updateEnrollButton supplies a course.
     */
    override fun onResume() {
        super.onResume()
        favouriteStatusPending = true
        homeScreenViewModel.fetchFavourites()
        setupRecyclerLayoutManagers()
        courseDetailsViewModel.fetchCourseDetails()
        courseDetailsViewModel.fetchCourseProgress()
        observeCourse()
        Timber.d("MUSIC_DEEP_LINK onResume finished:=> ${System.currentTimeMillis()}")
    }

    /**
     * New layout managers are created on each call, replacing any set before.
     */
    private fun setupRecyclerLayoutManagers() {
        recyclerViewCourseContents.layoutManager = CustomScrollLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewPracticePlan.layoutManager = CustomScrollLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * Registered only for regular courses. A successful or failed favourite update triggers a
     * reload of the favourites list.
     */
    private fun observeCourseFavourites() {
        with(homeScreenViewModel) {
            favourites().observe(this@CuratedSongsDetailsActivity) { courses ->
                applyFavouriteCourses(courses)
            }
        }
        with(courseDetailsViewModel) {
            favouriteUpdated().observe(this@CuratedSongsDetailsActivity) { success ->
                refreshHomeScreen(success)
            }
        }

    }

    /**
     * Only the first favourites emission after onCreate or onResume sets the heart. Later
     * emissions, such as the reload after a toggle, leave the state chosen by toggleFavourite
     * unchanged.
     */
    private fun applyFavouriteCourses(courses: List<Course>?) {
        if (courses == null) return
        val favouriteIds = ArrayList<String>()
        for (favCourse in courses) {
            favouriteIds.add(favCourse.id)
        }
        if (favouriteStatusPending) {
            if (favouriteIds.contains(mCourseId)) {
                btnFavouriteCourse?.setImageResource(R.drawable.ic_heart_selected)
                isFavourite = true
            } else {
                btnFavouriteCourse?.setImageResource(R.drawable.ic_heart_unselected)
                isFavourite = false
            }
            favouriteStatusPending = false
        }
    }

    /**
     * The success value is not checked; favourites are reloaded either way.
     */
    private fun refreshHomeScreen(success: Boolean?) {
        homeScreenViewModel.reloadFavourites()
    }

    /**
     * removeObservers drops every observer this activity holds on userCourses before adding one,
     * so repeated calls keep a single observer holding the most recent model. fetchData is
     * requested again on each call.
     */
    private fun observeCourse(model : CourseModel? = null){
        homeScreenViewModel.fetchData()
        homeScreenViewModel.userCourses().removeObservers(this@CuratedSongsDetailsActivity)
        with(homeScreenViewModel) {
            userCourses().observe(this@CuratedSongsDetailsActivity) { courses ->
                applyCourseProgress(model, courses)
            }
        }
    }

    /**
     * When several user courses match mCourseId, the last one wins. With no match, only the
     * premium badge can be shown.
     */
    private fun applyCourseProgress(model: CourseModel?, courses: List<CoursePojo>) {
        var currentCourseData: CoursePojo? = null
        for (course in courses) {
            if (course.associated_course_id == mCourseId) {
                currentCourseData = course
            }
        }
        // The practice-plan tab is evaluated only when a course model was supplied, which happens
        // through updateEnrollButton.
        if (model != null) {
            updatePracticePlanTab(model, currentCourseData)
        }
        if (currentCourseData != null) {
            ivPremiumCourse?.visibility = View.GONE
            val progress = currentCourseData.courseProgress.toFloat()
            if (currentCourseData.courseProgress >= 100) {
                tickCompletedCourse?.visibility = View.VISIBLE
                courseProgress?.visibility = View.GONE
            } else {
                courseProgress?.progressMax = 100f
                if (progress > 0f) {
                    courseProgress?.visibility = View.VISIBLE
                }
                courseProgress?.progress = progress
            }
            // The final visibility comes from this block, which decides on completed rather than
            // on the 100 threshold. Example: progress 40, not completed, not premium shows the
            // ring animating to 40. Progress 100 with completed false ends with no tick and the
            // ring at 100. A premium course for a free user shows only the badge.
            if (mIsPremiumCourse && Utils.isFreeUser()) {
                ivPremiumCourse?.visibility = View.VISIBLE
                courseProgress?.visibility = View.GONE
            } else {
                ivPremiumCourse?.visibility = View.GONE
                if (currentCourseData.courseProgress > 0) {
                    if (currentCourseData.completed) {
                        tickCompletedCourse?.visibility = View.VISIBLE
                        courseProgress?.visibility = View.GONE
                    } else {
                        tickCompletedCourse?.visibility = View.GONE
                        courseProgress?.visibility = View.VISIBLE
                        courseProgress?.setProgressWithAnimation(progress)
                    }
                } else {
                    courseProgress?.visibility = View.GONE
                    tickCompletedCourse?.visibility = View.GONE
                }
            }
        } else if (mIsPremiumCourse && Utils.isFreeUser()) {
            ivPremiumCourse?.visibility = View.VISIBLE
            courseProgress?.visibility = View.GONE
        } else {
            ivPremiumCourse?.visibility = View.GONE
            courseProgress?.visibility = View.GONE
        }
    }

    /**
     * Dismisses the normal overlay first, then wires buttons, fills text and sets the enrollment
     * views, in that order. Calling it again re-wires the buttons with listeners bound to the new
     * course.
     */
    private fun bindCourse(course : CourseModel) {
        if (!hasCourseTypeVariant) {
            GarrotecApplication.currentCourseName = course.name
        }

        fullScreenLoading.dismiss()
        courseDetailsViewModel.logCourseViewed(course.uid, course.name, GarrotecApplication.courseDetailsSource)
        setupButtonListeners()
        setupCourseButtons(course)
        bindCourseInfo(course)
        bindEnrollmentState(course)
        // While a deep-link lesson is pending, the course content stays GONE so the screen does
        // not flash before the lesson opens.
        if(mLessonIdComingFromDeeplinkToLesson.isNullOrEmpty()) {
            nvCourseDetailsLayout?.visibility = View.VISIBLE
        }else{
            nvCourseDetailsLayout?.visibility = View.GONE
        }
        Timber.d("MUSIC_DEEP_LINK onCourse Rendered:=> ${System.currentTimeMillis()}")
    }

    /**
     * Set true in onCourseLoaded and never reset. populateModules reads it to scroll to row 0 when
     * no row is marked as currently practicing.
     */
    private var isEnrolled = false

    /**
     * Local heart state. It is flipped at once on tap in toggleFavourite, before any server
     * result.
     */
    private var isFavourite = false
    /**
     * Guards both favourite sources so only one result per resume updates the heart.
     * applyFavouriteCourses and applyFavouriteSong each reset it after use.
     */
    private var favouriteStatusPending = true

    private fun observeFavouriteSong() {
        with(courseDetailsViewModel){
            isFavouriteSong().observe(this@CuratedSongsDetailsActivity) { isFavSong ->
                applyFavouriteSong(isFavSong)
            }
        }
    }

    /**
     * Same one-shot rule as applyFavouriteCourses, fed by the song favourite flag instead of a
     * list of ids.
     */
    private fun applyFavouriteSong(isFavSong: Boolean) {
        if (favouriteStatusPending) {
            if (isFavSong) {
                btnFavouriteCourse?.setImageResource(R.drawable.ic_heart_selected)
                isFavourite = true
            } else {
                btnFavouriteCourse?.setImageResource(R.drawable.ic_heart_unselected)
                isFavourite = false
            }
            favouriteStatusPending = false
        }
    }

    /**
     * Logs the repeat click with the global course name and progress, then shows the popup. The
     * popup is hidden again by its decline button, by re-enroll state changes, by enroll success
     * or by a load error.
     */
    private fun showReEnrollPopup(view: View) {
        AnalyticsUtils.logRepeatCourseClicked(GarrotecApplication.currentCourseName, GarrotecApplication.courseProgress)
        popupReEnroll.visibility = View.VISIBLE
    }

    /**
     * Sets the current lesson on the view model first, then picks a screen by lessonType. Quiz,
     * concept and default lessons start for a result, using 101 while a deep-link lesson is
     * pending and 0 otherwise. Breath monitor, video and checklist lessons start without a result.
     * Every path ends by clearing the deep-link id, which stops later emissions of rows from
     * opening the lesson again.
     */
    private fun openLesson(lesson: LessonModel, position: Int, lessonList: List<ModuleDataRow>) {
        courseDetailsViewModel.setCurrentLesson(lesson)

        if (lesson.lessonType == "breath_monitor") {
            AlraVanActivity.launch(
                this@CuratedSongsDetailsActivity,
                lessonList,
                position,
                hasCourseTypeVariant
            )
        } else if (lesson.lessonType == "video") {
            val i = Utils.getVideoLessonIntent(
                this@CuratedSongsDetailsActivity,
                lesson.courseId,
                lesson.moduleId,
                lesson.lessonId,
                0,
                lessonList,
                position
            )
            startActivity(i)
        } else if (lesson.lessonType == "checklist") {
            // A checklist lesson with a null checkList opens nothing, but the deep-link id is
            // still cleared below.
            val steps = lesson.checkList
            steps?.let {
                LessonsChecklistActivity.start(
                    this@CuratedSongsDetailsActivity,
                    it,
                    lessonList,
                    lesson.title,
                    position
                )
            }
        } else if (lesson.lessonType == "quiz") {
            AnalyticsUtils.logQuizStarted(lesson.title, GarrotecApplication.currentCourseName)
            val i = Utils.getQuizIntent(
                this,
                lesson.moduleId,
                lesson.courseId,
                lesson.lessonId,

                "QuizModuleActivty_QUIZ_TYPE_LESSON",
                lessonList,
                position
            )
            if (!mLessonIdComingFromDeeplinkToLesson.isNullOrEmpty()) {
                startActivityForResult(i, 101)
            } else {
                startActivityForResult(i, 0)
            }
        } else if (lesson.lessonType == "concept_image" || lesson.lessonType == "concept_video") {
            // The lesson list goes into the extras as Serializable. The lists built in
            // populateModules are ArrayList, which implements Serializable, so the cast holds for
            // calls from there.
            var intent = Intent(this, MediaLoaderActivity::class.java)
            intent.putExtra("concept_card_content", lesson)
            intent.putExtra(
                "course_lesson_list",
                lessonList as Serializable
            )
            intent.putExtra("current_selected_lesson_position", position)
            if (!mLessonIdComingFromDeeplinkToLesson.isNullOrEmpty()) {
                startActivityForResult(intent, 101)
            } else {
                startActivityForResult(intent, 0)
            }
            // The fade is applied right after the launch call so that it is used for this
            // transition.
            overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
        } else if (lesson.lessonType == "self_reflection") {
           Timber.d("LESSON_TYPE :=> LESSON_TYPE_SELF_REFLECTION")

            UiUtils.openSelfReflectionLesson(
                this,
                lesson.courseId,
                lesson.moduleId,
                lesson.lessonId,
                lessonList,
                position
            )
            // Unlike the other lesson types, self reflection finishes this screen, so there is no
            // return to it.
            finish()
        } else {
            // Any type not matched above, including plain audio-style lessons, goes to the general
            // lesson intent along with the variant flag.
            val i = UiUtils.getLessonIntent(
                this,
                lesson.lessonId,
                lesson.moduleId,
                lesson.courseId,
                lesson.flags,
                lessonList,
                position,
                hasCourseTypeVariant
            )
            if (!mLessonIdComingFromDeeplinkToLesson.isNullOrEmpty()) {
                startActivityForResult(i, 101)
            } else {
                startActivityForResult(i, 0)
            }
        }
        mLessonIdComingFromDeeplinkToLesson=null
    }

    /**
     * The !! on step throws if a row without a step is tapped. The journey is sent as Gson JSON.
     * Analytics are logged only for the exact button texts "Start", "Repeat" and "Level Up". When
     * the remote flag load_step_card_click is true, the step opens whatever its status. Otherwise
     * only status 1 or 2 opens it, and any other status shows a toast.
     */
    fun openStep(stepDataRow: StepDataRow, position: Int, buttonType: String) {
        GarrotecApplication.stepPosition = position.toString()
        stepDataRow.step?.description
        val step: StepModel = stepDataRow.step!!
        courseDetailsViewModel.setCurrentStep(step)
        val journey = Gson().toJson(step.journey)
        val loadStepOnCardClick = RemoteConfigRepoImpl.getInstance().getBoolean("load_step_card_click")
        // These globals are written before the analytics calls below read them back.
        GarrotecApplication.currentMilestoneId = step.milestoneId
        GarrotecApplication.currentStepName = step.name
        GarrotecApplication.currentStepLevel = step.level.toString()
        when (buttonType) {
            "Start" -> AnalyticsUtils.logStepStarted(
                GarrotecApplication.currentStepName,
                GarrotecApplication.currentCourseName,
                GarrotecApplication.currentStepLevel
            )
            "Repeat" -> AnalyticsUtils.logStepRepeated(
                GarrotecApplication.currentStepName,
                GarrotecApplication.currentCourseName,
                GarrotecApplication.stepPosition
            )
            "Level Up" -> AnalyticsUtils.logStepLevelUp(
                GarrotecApplication.currentStepName,
                GarrotecApplication.currentCourseName,
                GarrotecApplication.stepPosition
            )
        }
        if (loadStepOnCardClick) {
            val stepIntent = Intent(this, StepActivity::class.java)
            stepIntent.putExtra("stepid", step.stepId)
            stepIntent.putExtra("journey", journey)
            stepIntent.putExtra("moduleName", step.moduleName)
            stepIntent.putExtra("current_journey_id", step.journeyId)
            // Saved step data is sent only for the expanded, current milestone row and only when
            // present.
            if (stepDataRow.isExpanded && step.currentStepData != null) {
                stepIntent.putExtra("step", Gson().toJson(step.currentStepData))
            }
            startActivity(stepIntent)
        } else if (step.status != 1 && step.status != 2) {
            ViewUtils.showTimedToast(this, "Please complete previous module", 250)
        } else {
            val stepIntent = Intent(this, StepActivity::class.java)
            stepIntent.putExtra("stepid", step.stepId)
            stepIntent.putExtra("journey", journey)
            stepIntent.putExtra("moduleName", step.moduleName)
            stepIntent.putExtra("current_journey_id", step.journeyId)
            if (stepDataRow.isExpanded && step.currentStepData != null) {
                stepIntent.putExtra("step", Gson().toJson(step.currentStepData))
            }
            startActivity(stepIntent)
        }
    }

    /**
     * Retry dismisses the tooltip and calls onResume directly, which re-runs every fetch and
     * observer setup from that method. The popup and the normal overlay are hidden so the error is
     * visible.
     */
    fun showLoadError(exception: Exception) {
        UiUtils.showErrorTooltipWithAction(this, applicationContext.resources.getString(R.string.error_loading_course), object : UiUtils.Companion.TooltipErrorWithActionCallBack {
            override fun onTooltipAction(window: PopupWindow) {
                window?.dismiss()
                onResume()
            }

            override fun onTooltipBound(window: PopupWindow, actionBtn: ImageView) {
                actionBtn?.setImageDrawable(applicationContext.resources.getDrawable(R.drawable.ic_retry_black))
            }

        })
        popupReEnroll.visibility = View.GONE
        fullScreenLoading.dismiss()
    }

    /**
     * Loading swaps the button for the spinner and Success brings the button back. Error shows the
     * same retry tooltip used for load failures.
     */
    private fun handleReEnrollState(state: DataState<*>?) {
        when (state) {
            is DataState.Loading ->{
                showEnrollSpinner()
            }
            is DataState.Error ->{
                showLoadError(state.exception)
            }
            is DataState.Success -> {
                showEnrollButtonAppear()
            }
            else -> {
            }
        }
    }
    /**
     * Only REPEAT makes the enroll button visible. ENROLL and ENROLLED both hide it.
     */
    enum class EnrollButtonType{
        ENROLL,
        ENROLLED,
        REPEAT
    }
    /**
     * Remembered so that showEnrollButtonAppear makes the button visible again only in the REPEAT
     * state.
     */
    private var enrollButtonType = EnrollButtonType.ENROLL

    /**
     * Records the type before changing the view. In the REPEAT state it also sets the background,
     * the label, the text colour and the re-enroll click listener.
     */
    fun setEnrollButtonState(enrollButton:TextView, type : EnrollButtonType){
        enrollButton.let {
            enrollButtonType = type
            when (type) {
                EnrollButtonType.ENROLLED -> {
                    enrollButton.visibility = View.GONE
                }

                EnrollButtonType.REPEAT ->   {
                    enrollButton.background =
                        ContextCompat.getDrawable(this, R.drawable.button_bkg_normal)
                    enrollButton.text = "Repeat"
                    enrollButton.visibility = View.VISIBLE
                    enrollButton.setTextColor(ContextCompat.getColor(this, R.color.button_text))
                    enrollButton.setOnClickListener(reEnrollClickListener)
                }

                EnrollButtonType.ENROLL ->   {
                    enrollButton.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Runs on each bindCourse. Each setOnClickListener replaces the previous listener, so repeated
     * calls do not stack handlers.
     */
    private fun setupButtonListeners() {
        btnBack.setOnClickListener {
            handleBackClick(it)
        }

        setCourseContentsClickListener {
            showCourseContentsTab(it)
        }

        setPracticePlanClickListener {
            showPracticePlanTab(it)
        }
        btDontReEnroll.setOnClickListener{
            dismissReEnrollPopup(it)
        }

        btReEnrollAgain.setOnClickListener{
            reEnrollCourse(it)
        }
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The selected tab gets a 2 dp divider in high_emphasis and the other tab a 1 dp gray one.
     * Both labels use the same font. Only the matching list is shown.
     */
    private fun showCourseContentsTab(view: View) {
        tvCourseContents.typeface = ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(2))
        params.topMargin = dpToPx(12)
        viewDividerCourseContents.layoutParams = params
        viewDividerCourseContents.setBackgroundColor(ContextCompat.getColor(this, R.color.high_emphasis))
        tvPracticePlan.typeface = ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
        val params2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1))
        params2.topMargin = dpToPx(12)
        viewDividerPracticePlan.layoutParams = params2
        viewDividerPracticePlan.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bck_gray))
        recyclerViewCourseContents.visibility = View.VISIBLE
        recyclerViewPracticePlan.visibility = View.GONE
    }

    /**
     * Mirror of showCourseContentsTab with the two tabs swapped.
     */
    private fun showPracticePlanTab(view: View) {
        tvPracticePlan.typeface = ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(2))
        params.topMargin = dpToPx(12)
        viewDividerPracticePlan.layoutParams = params
        viewDividerPracticePlan.setBackgroundColor(ContextCompat.getColor(this, R.color.high_emphasis))
        tvCourseContents.typeface = ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
        val params2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1))
        params2.topMargin = dpToPx(12)
        viewDividerCourseContents.layoutParams = params2
        viewDividerCourseContents.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bck_gray))
        recyclerViewCourseContents.visibility = View.GONE
        recyclerViewPracticePlan.visibility = View.VISIBLE
    }

    /**
     * Hides the popup and logs the decline using the global values written during binding.
     */
    private fun dismissReEnrollPopup(view: View) {
        popupReEnroll.visibility = View.GONE
        AnalyticsUtils.logRepeatCourseDeclined(
            GarrotecApplication.courseId,
            GarrotecApplication.currentCourseName,
            GarrotecApplication.courseHasJourney,
            GarrotecApplication.currentCourseEnrolled,
            GarrotecApplication.courseProgress
        )
    }

    /**
     * The result comes back through reEnrollState, which drives the spinner and the button
     * animations.
     */
    private fun reEnrollCourse(view: View) {
        courseDetailsViewModel.reEnroll()
        AnalyticsUtils.logRepeatCourseAccepted(
            GarrotecApplication.courseId,
            GarrotecApplication.currentCourseName,
            GarrotecApplication.courseHasJourney,
            GarrotecApplication.currentCourseEnrolled,
            GarrotecApplication.courseProgress
        )
    }

    /**
     * Passing null removes the click handler; updatePracticePlanTab does this when it hides the
     * tab.
     */
    private fun setCourseContentsClickListener(listener: View.OnClickListener?) {
        layoutCourseContents.setOnClickListener(listener)
    }
    private fun setPracticePlanClickListener(listener: View.OnClickListener?) {
        layoutPracticePlan.setOnClickListener(listener)
    }
    private fun setPracticePlanVisibility(visibility : Int) {
        layoutPracticePlan.visibility = visibility
    }

    /**
     * Decision table: enrolled and completed shows the tick with REPEAT; enrolled and not
     * completed shows the progress ring (visible only above 0) with ENROLLED; enrolled with
     * completed null hides both with ENROLLED; not enrolled hides both with ENROLL. Each
     * findViewById result is forced with !!, so a layout without these ids throws.
     */
    fun updateEnrollButton(course : CourseModel) {
        var button = findViewById<TextView>(R.id.btnEnroll)!!
        //Set enrolled UI
        if (course.isEnrolled == true) {
            if (course.isCompleted != null) {
                if (course.isCompleted!!) {
                    findViewById<ImageView>(R.id.tickCompletedCourse)!!.visibility = View.VISIBLE
                    findViewById<CircularProgressBar>(R.id.courseProgress)!!.visibility = View.GONE
                    setEnrollButtonState(button,EnrollButtonType.REPEAT)
                } else {
                    findViewById<ImageView>(R.id.tickCompletedCourse)!!.visibility = View.GONE
                    course.progress?.let {
                        var courseProgress =
                            findViewById<CircularProgressBar>(R.id.courseProgress)!!
                        if (it.toFloat() > 0f) {
                            courseProgress.visibility = View.VISIBLE
                        }
                        courseProgress.setProgressWithAnimation(it.toFloat())
                    }
                    setEnrollButtonState(button, EnrollButtonType.ENROLLED)
                }
            } else {
                findViewById<ImageView>(R.id.tickCompletedCourse)!!.visibility = View.GONE
                findViewById<CircularProgressBar>(R.id.courseProgress)!!.visibility = View.GONE
                setEnrollButtonState(button, EnrollButtonType.ENROLLED)
            }

        } else {
            //Set not enrolled UI
            findViewById<CircularProgressBar>(R.id.courseProgress)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.tickCompletedCourse)!!.visibility = View.GONE
            setEnrollButtonState(button, EnrollButtonType.ENROLL)

        }
        // Re-registers the user course observer with this model. applyCourseProgress may then
        // override the visibility set above and decides the practice-plan tab.
        observeCourse(course)
    }

    /**
     * Stores hasJourney and progress as text, so nulls become "null". The repeat-course analytics
     * read these values.
     */
    fun bindEnrollmentState(course: CourseModel) {
        GarrotecApplication.courseHasJourney = course.hasJourney.toString()
        GarrotecApplication.courseProgress = course.progress.toString()

        updateEnrollButton(course)
    }

    /**
     * The listeners capture this course. Each bind replaces them, so share and favourite always
     * use the latest course.
     */
    fun setupCourseButtons(course: CourseModel) {
        findViewById<ImageView?>(R.id.btnShareCourse)?.setOnClickListener {
            shareCourse(course)
        }

        findViewById<ImageView?>(R.id.btnFavouriteCourse)?.setOnClickListener {
            toggleFavourite(course)
        }
    }

    private fun shareCourse(course: CourseModel) {
        AnalyticsUtils.logShareClicked("course", course.name)
        UiUtils.shareCourse(this, course.uid, course.name)
    }

    /**
     * The heart and toast change at once, before any server reply. Removal also updates
     * HomeScreenViewModel's local list, as a song or as a course. Adding only calls
     * CourseDetailsViewModel, and for regular courses the favourites reload after that update
     * refreshes the home list.
     */
    private fun toggleFavourite(course: CourseModel) {
        if (isFavourite) {
            UiUtils.showToast(this, getString(R.string.removed_from_favourites))
            btnFavouriteCourse?.setImageResource(R.drawable.ic_heart_unselected)
            isFavourite = false
            if (hasCourseTypeVariant) {
                courseDetailsViewModel.removeFromFavourites(mCourseId, "song")
                homeScreenViewModel.removeFavouriteSong(mCourseId)
            } else {
                courseDetailsViewModel.removeFromFavourites(mCourseId, "course")
                homeScreenViewModel.removeFavouriteCourse(mCourseId)
            }
        } else {
            UiUtils.showToast(this, getString(R.string.added_to_favourites))
            AnalyticsUtils.logAddedToFavourites("course", course.name)
            btnFavouriteCourse?.setImageResource(R.drawable.ic_heart_selected)
            isFavourite = true
            if (hasCourseTypeVariant) {
                courseDetailsViewModel.addToFavourites(mCourseId, "song")
            } else {
                courseDetailsViewModel.addToFavourites(mCourseId, "course")
            }
        }
    }

    /**
     * The description view is shown only for a non-null description and also receives the course
     * uid and name. Instructors are split on "&", trimmed and joined with " and ", e.g. "A & B &
     * C" becomes "A and B and C". The instructor block and its divider are hidden when instructors
     * is null.
     */
    fun bindCourseInfo(course: CourseModel) {
        findViewById<TextView>(R.id.tvCoursename)!!.text= course.name
        if(course.description != null){
            findViewById<ExpandableTextView>(R.id.tvCourseDescription)!!.visibility = View.VISIBLE
            findViewById<ExpandableTextView>(R.id.tvCourseDescription)!!.text= course.description
            findViewById<ExpandableTextView>(R.id.tvCourseDescription)!!.mUid = course.uid
            findViewById<ExpandableTextView>(R.id.tvCourseDescription)!!.courseName = course.name
        }else{
            findViewById<ExpandableTextView>(R.id.tvCourseDescription)!!.visibility = View.GONE
        }

        if(course.instructors != null){
            findViewById<ConstraintLayout>(R.id.layoutInstructors)!!.visibility= View.VISIBLE
            findViewById<View>(R.id.viewDivider2)!!.visibility= View.VISIBLE
            val instructorsList = course.instructors!!.split("&").toTypedArray()
            var insname = ""
            for (i in instructorsList.indices) {
                insname += instructorsList[i].trim { it <= ' ' }
                if (i != instructorsList.size - 1)
                    insname = "$insname and "
            }
            findViewById<TextView>(R.id.tvInstructornames)!!.text= insname
        }else{
            findViewById<ConstraintLayout>(R.id.layoutInstructors)!!.visibility= View.GONE
            findViewById<View>(R.id.viewDivider2)!!.visibility= View.GONE
        }
    }

    /**
     * Hides the popup, then plays the disappear animation. Only when that animation ends is the
     * button set GONE and the spinner shown, so the two never overlap on screen.
     */
    fun showEnrollSpinner() {
        popupReEnroll.visibility = View.GONE
        var aniSlide = AnimationUtils.loadAnimation(this,R.anim.anim_btn_enroll_disappear)

        aniSlide.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                val btnEnroll = findViewById<TextView>(R.id.btnEnroll)!!
                btnEnroll.visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.enrollSpinner)!!.visibility= View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        findViewById<TextView>(R.id.btnEnroll)!!.startAnimation(aniSlide)
    }

    /**
     * The spinner is hidden immediately and the appear animation is played on the button. The
     * button becomes visible only in the REPEAT state; in other states the animation runs on a
     * hidden view.
     */
    private fun showEnrollButtonAppear() {
        popupReEnroll.visibility = View.GONE
        val aniSlide = AnimationUtils.loadAnimation(this,R.anim.anim_btn_enroll_appear)
        findViewById<LottieAnimationView>(R.id.enrollSpinner)!!.visibility= View.GONE
        if (enrollButtonType == EnrollButtonType.REPEAT) {
            val btnEnroll = findViewById<TextView>(R.id.btnEnroll)!!
            btnEnroll.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.btnEnroll)!!.startAnimation(aniSlide)
    }

    private fun hideReEnrollPopup() {
        popupReEnroll.visibility = View.GONE
    }

    /**
     * The fraction is dropped, e.g. 2 dp at density 2.625 gives 5.25 and then 5 px.
     */
    private fun dpToPx(dp: Int): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
        return px.toInt()
    }

    /**
     * The tab is hidden with no click handler unless the course is enrolled, has a journey and has
     * milestones. With no signed-in account timestamp, the method returns and leaves the tab as it
     * was. Accounts created after the remote date (dd-MM-yyyy) are also hidden, as are users
     * already practicing this course. Otherwise the tab is shown and the plan is fetched. Any
     * exception, such as a parse failure on the remote date, is caught and leaves the tab
     * unchanged.
     */
    private fun updatePracticePlanTab(course: CourseModel,user: CoursePojo?) {
        try{
            Timber.d("setPracticePlanTab isEnrolled ${course.isEnrolled}")
            Timber.d("setPracticePlanTab hasJourney ${course.hasJourney}")
            Timber.d("setPracticePlanTab has courseMilestones ${!course.milestones.isNullOrEmpty()}")
            if(course.isEnrolled != true || course.hasJourney != true ||
            course.milestones.isNullOrEmpty()) {
                setPracticePlanVisibility(View.GONE)
                setPracticePlanClickListener(null)
                return
            }
            val creationTimestamp: Number? = FirebaseUserAuth.getInstance().firebaseUser?.metadata?.creationTimestamp
            Timber.d("setPracticePlanTab creationTimestamp $creationTimestamp")
            creationTimestamp?:return
            val practicePlanRemovalDate =
                RemoteConfigRepoImpl.getInstance()
                    .getString("date_practice_plan_removal_for_new_users")
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            val creationTimestampDate = Date(creationTimestamp.toLong())
            // Date.after is strict, so an account created exactly at the parsed midnight still
            // keeps the tab.
            val PracticePlanRemovalDate = creationTimestampDate.after(sdf.parse(practicePlanRemovalDate))
            Timber.d("""setPracticePlanTab PracticePlanRemovalDate ${PracticePlanRemovalDate}""")
            Timber.d("""setPracticePlanTab practicingCourse ${user != null && user.practicingCourse==true}""")
            if(PracticePlanRemovalDate || (user != null && user.practicingCourse==true)) {
                setPracticePlanVisibility(View.GONE)
                setPracticePlanClickListener(null)
                return
            }
            setPracticePlanVisibility(View.VISIBLE)
            courseDetailsViewModel.fetchPracticePlan()
        } catch (e:Exception){
        }

    }

    /**
     * Caches the first cacheable lesson of the course.
     */
    fun cacheLessonForCourse(moduleDataRows: List<ModuleDataRow>) {
        // Takes the first lesson, in list order, that LessonModel.isAudioLesson accepts; later
        // rows are skipped. If no row qualifies, nothing is cached. The name comes from the course
        // name view, which bindCourseInfo has already filled because bindCourse runs before
        // modules are fetched.
        var lessonIdToCache: String? = null

        for (row in moduleDataRows) {
            if (lessonIdToCache == null) {
                val lesson = row.lesson
                if (lesson != null && LessonModel.isAudioLesson(lesson)) {
                    lessonIdToCache = lesson.lessonId
                }
            }
        }

        lessonIdToCache?.let { lessonId ->
            lessonCacheViewModel.cacheLesson(
                lessonId,
                tvCoursename.text.toString(),
                "course_details"
            )
        }
    }
}
