/*
 * Shows one course's details screen and drives it from CourseDetailsViewModel's LiveData. onCreate
 * reads the intent, shows a loading overlay and registers observers. A loaded course then flows
 * through onCourseLoaded, bindCourse, bindCourseDetails, bindCourseState and updateEnrollButton,
 * which ends in loadCourseProgress and updateCourseProgress. Module and step lists fill two
 * RecyclerViews that the tab handlers switch between. A lesson id in the intent keeps the page
 * hidden until populateModules finds that lesson and opens it with request code 101, and a result
 * with that code backs out of this screen too. Course name, progress and step fields in
 * GarrotecApplication are shared with the analytics calls.
 */
package com.sydalin.garrotec.ui.features.courses.activities

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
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
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.step.StepActivity
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.DeepLinkUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.common.uihelpers.CustomScrollLayoutManager
import com.sydalin.garrotec.ui.common.views.ExpandableTextView
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.ModulesAdapter
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import com.sydalin.garrotec.ui.features.courses.adapters.StepDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.StepsAdapter
import com.sydalin.garrotec.ui.features.courses.interfaces.StepClickListener
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
import timber.log.Timber
import java.io.Serializable

/**
 * Implementing PartnerCourseBottomSheetListener lets the partner-course sheet call onBuyThisCourse
 * back on this activity.
 */
class CourseDetailsActivity : Hilt_CourseDetailsActivity(),
    com.sydalin.garrotec.ui.common.bottomsheets.PartnerCourseBottomSheetDialogFragment.PartnerCourseBottomSheetListener {

    /**
     * Shown by onCreate when no lesson id came with the intent. bindCourse dismisses it once a
     * course arrives, and so does showLoadError. It is created before observeViewModel runs, so it
     * exists by the time any observer fires.
     */
    lateinit var fullScreenLoading: FullScreenLoading
    /**
     * Shown instead of fullScreenLoading when the intent names a lesson. populateModules dismisses
     * it, whether the lesson was found and opened or not.
     */
    lateinit var fullScreenLessonLoading: FullScreenLoading
    /**
     * Copied from the loaded course in onCourseLoaded. Together with isFreeUser it blocks
     * openLesson and shows the premium badge in updateCourseProgress.
     */
    private var isPremium: Boolean = false
    /**
     * True only when the "launched_from" extra equals "recent_courses". populateModules scrolls to
     * the current lesson only in that case.
     */
    private var isLaunchedFromRecent = false
    /**
     * Read from the "has_course_type_variant" extra. It picks "song" or "course" as the favourite
     * type, picks which favourite observer onCreate registers, and is passed on to practice
     * intents.
     */
    private var hasCourseTypeVariant = false
    /**
     * While this is non-empty, the page body stays hidden and lessons open with request code 101.
     * openLesson clears it, and so does populateModules when the lesson is not in the rows, so the
     * automatic open happens at most once.
     */
    private var lessonIdFromDeeplink : String ? = null
    /**
     * Mirrors the heart icon. toggleFavourite reads it to decide between add and remove, then
     * flips it.
     */
    var isFavourite = false
    /**
     * Rebuilt on every modules emission. onModulesExpandChanged checks isInitialized because
     * loading flags can arrive before the first list does.
     */
    lateinit var modulesAdapter: ModulesAdapter
    /**
     * Rebuilt on every steps emission, and checked the same way in onStepsExpandChanged.
     */
    private lateinit var stepsAdapter: StepsAdapter
    /**
     * This class only ever sets it to true, in onCourseLoaded. It is passed to ModulesAdapter and
     * makes populateModules fall back to scrolling to row 0.
     */
    var isEnrolled = false
    /** The lesson rows a tapped lesson is opened among (quizzes and concept cards included). */
    var lessons: List<ModuleDataRow> = emptyList()
    /** The course on screen, once loaded. */
    var courseModel: CourseModel? = null
    /** The course's price as shown on the partner-course sheet, when it has one. */
    var price: String? = null
    /**
     * Copied into GarrotecApplication.courseDetailsSource in onCreate. populateSteps also builds
     * its milestone preference key from it.
     */
    private var courseOrigin: String? = null
    /**
     * The milestone header stored by the previous populateSteps for this key. A different newly
     * expanded header counts as an unlocked milestone.
     */
    private var currentMilestone : String? = null
    /**
     * Read from DeepLinkUtils.KEY_LAUNCHED_FROM_DEEP_LINK. When true, back opens
     * MainTabbedActivity and finishes this screen instead of popping normally.
     */
    private var isFromDeepLink : Boolean = false
    /**
     * Taken from the "course_id" extra. A missing extra becomes the text "null", because toString
     * is called on a nullable String.
     */
    var courseId: String = ""
    /**
     * Lets the favourite observers set the heart only on their first emission after each onResume.
     * Later re-emissions, such as the refresh after a toggle, cannot overwrite the icon the user
     * just changed.
     */
    private var isFirstLoad : Boolean = true
    /** The load error's popup on screen; a load that fails again takes its place. */
    private var loadErrorPopup: PopupWindow? = null
    /**
     * Represents different enroll button states.
     */
    enum class EnrollButtonType {
        /**
         * ENROLL and ENROLLED both hide the button in styleEnrollButton. Only REPEAT makes it
         * visible and clickable.
         */
        ENROLL,
        ENROLLED,
        REPEAT
    }

    /**
     * These fields are static, so they outlive this instance. Every onCreate overwrites them, with
     * null when the intent has no lesson id.
     */
    companion object {
        const val TAG = "CourseDetailsActivity"
        /** The lesson a deep link asked for, for the observers and the view model's openLesson. */
        @JvmField var pendingLessonId: String? = null
        /**
         * Set in onCreate to the same lesson id as pendingLessonId.
         */
        @JvmField var pendingLessonResult: String? = null
    }

    /**
     * Scoped to this activity. onCreate and onResume both call loadCourse on it, and its LiveData
     * feeds every on...Changed handler below.
     */
    private val courseDetailsViewModel: CourseDetailsViewModel by viewModels()
    /**
     * Supplies the favourite courses list and the course progress list this screen reads.
     */
    private val homeScreenViewModel: HomeScreenViewModel by viewModels()
    /**
     * The last type applied by styleEnrollButton. showEnrollSuccess reads it to decide whether the
     * button should reappear.
     */
    private var enrollButtonType : EnrollButtonType = EnrollButtonType.ENROLL

    /** Updates the favourite icon once per load from the favourite-song state. */
    fun updateFavouriteIcon(isFavSong: Boolean) {
        // Every emission after the first in a resume cycle is ignored; onResume sets the flag back
        // to true.
        if (isFirstLoad) {
            if (isFavSong) {
                findViewById<ImageView>(R.id.btnFavouriteCourse)?.setImageResource(R.drawable.ic_heart_selected)
                isFavourite = true
            } else {
                findViewById<ImageView>(R.id.btnFavouriteCourse)?.setImageResource(R.drawable.ic_heart_unselected)
                isFavourite = false
            }
            isFirstLoad = false
        }
    }

    /**
     * Kept as one field, so styleEnrollButton attaches the same listener every time REPEAT is
     * applied.
     */
    private val enrollClickListener = View.OnClickListener {
        showReEnrollPopup(it)
    }

    /** Displays the re-enrollment confirmation popup. */
    fun showReEnrollPopup(view: View) {
        // Logs the course name and progress that bindCourse and bindCourseState stored in
        // GarrotecApplication.
        AnalyticsUtils.logRepeatCourseClicked(
            GarrotecApplication.currentCourseName,
            GarrotecApplication.currentCourseProgress
        )
        // This only reveals the popup. Re-enrolling happens when btReEnrollAgain calls
        // reEnrollCourse, and btDontReEnroll closes the popup.
        findViewById<ConstraintLayout>(R.id.popupReEnroll)!!.visibility = View.VISIBLE
    }

    /** Shares the current course via a generated deep link. */
    fun shareCourse(course: CourseModel, view: View) {
        // Logs the type "course" with the title, then hands the id and title to
        // Utils.shareCourseLink.
        AnalyticsUtils.logShareClicked("course", course.title)
        Utils.shareCourseLink(this, course.id, course.title)
    }

    /** Toggles the course favourite status and updates all listeners. */
    fun toggleFavourite(course: CourseModel, view: View) {
        // The toast, icon and flag change immediately, before the view model calls, so the heart
        // does not wait for the store.
        if (isFavourite) {
            Utils.showSuccessToast(this, getString(R.string.removed_from_favourites))
            findViewById<ImageView>(R.id.btnFavouriteCourse)?.setImageResource(R.drawable.ic_heart_unselected)
            isFavourite = false
            // Variant courses are stored as type "song". On removal, homeScreenViewModel's own
            // list is also updated directly.
            if (hasCourseTypeVariant) {
                courseDetailsViewModel.removeFromFavourites(courseId, "song")
                homeScreenViewModel.removeFavouriteSong(courseId)
            } else {
                courseDetailsViewModel.removeFromFavourites(courseId, "course")
                homeScreenViewModel.removeFavouriteCourse(courseId)
            }
        } else {
            Utils.showSuccessToast(this, getString(R.string.added_to_favourites))
            AnalyticsUtils.logAddedToFavourites("course", course.title)
            findViewById<ImageView>(R.id.btnFavouriteCourse)?.setImageResource(R.drawable.ic_heart_selected)
            isFavourite = true
            // Adding only informs courseDetailsViewModel. For non-variant courses, the
            // favouritesUpdated observer in observeFavouriteList then refreshes
            // homeScreenViewModel.
            if (hasCourseTypeVariant) {
                courseDetailsViewModel.addToFavourites(courseId, "song")
            } else {
                courseDetailsViewModel.addToFavourites(courseId, "course")
            }
        }
    }

    /** The partner-course sheet's buy tap: the course is bought through the premium purchase screen. */
    override fun onBuyThisCourse() {
        // The purchase screen opens on top of this activity, which stays on the back stack.
        startActivity(Intent(this, com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity::class.java))
    }

    /** Handles back button click to finish the activity. */
    fun onBackClicked(view: View) {
        // Goes through onBackPressed, so the deep-link rule there also applies to the toolbar back
        // button.
        onBackPressed()
    }

    /** Switches the UI to show the course contents section. */
    fun showCourseContentsTab(view: View) {
        // The selected tab gets a 2 dp divider in high_emphasis, and the other gets a 1 dp divider
        // in color_bck_gray. Both titles get the same font, so only the dividers mark the
        // selection.
        val tvCourseContents = findViewById<TextView>(R.id.tvCourseContents)!!
        tvCourseContents.typeface = ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
        findViewById<View>(R.id.viewDividerCourseContents)!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(2)).apply {
            topMargin = dpToPx(12)
        }
        findViewById<View>(R.id.viewDividerCourseContents)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.high_emphasis))

        val tvPracticePlan = findViewById<TextView>(R.id.tvPracticePlan)!!
        tvPracticePlan.typeface = ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
        findViewById<View>(R.id.viewDividerPracticePlan)!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)).apply {
            topMargin = dpToPx(12)
        }
        findViewById<View>(R.id.viewDividerPracticePlan)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bck_gray))

        // Exactly one of the two lists is visible after this runs.
        findViewById<RecyclerView>(R.id.recyclerViewCourseContents)!!.visibility= View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!.visibility = View.GONE
    }

    /** Switches the UI to show the practice plan section. */
    fun showPracticePlanTab(view: View) {
        // Mirror of showCourseContentsTab with the two tabs swapped.
        val tvPracticePlan = findViewById<TextView>(R.id.tvPracticePlan)!!
        tvPracticePlan.typeface = ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
        findViewById<View>(R.id.viewDividerPracticePlan)!!.layoutParams= LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(2)).apply {
            topMargin= dpToPx(12)
        }
        findViewById<View>(R.id.viewDividerPracticePlan)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.high_emphasis))

        val tvCourseContents = findViewById<TextView>(R.id.tvCourseContents)!!
        tvCourseContents.typeface= ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
        findViewById<View>(R.id.viewDividerCourseContents)!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1)).apply {
            topMargin = dpToPx(12)
        }
        findViewById<View>(R.id.viewDividerCourseContents)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bck_gray))
        findViewById<RecyclerView>(R.id.recyclerViewCourseContents)!!.visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!.visibility = View.VISIBLE
    }

    /** Hides the re-enrollment popup without taking further action. */
    fun dismissReEnrollPopup(view: View) {
        // Hides the popup first, then logs the refusal with the course fields stored in
        // GarrotecApplication.
        findViewById<ConstraintLayout>(R.id.popupReEnroll)!!.visibility = View.GONE
        AnalyticsUtils.logDontReEnrollClicked(
            GarrotecApplication.courseDetailsSource,
            GarrotecApplication.currentCourseName,
            GarrotecApplication.currentCourseHasPracticePlan,
            GarrotecApplication.currentCourseEnrolled,
            GarrotecApplication.currentCourseProgress
        )
    }

    /** Initiates the course re-enrollment process via the ViewModel. */
    fun reEnrollCourse(view: View) {
        // The outcome comes back through reEnrollState into onPopupStateChanged, which hides the
        // popup on success or shows the retry toast on error.
        courseDetailsViewModel.reEnroll()
        AnalyticsUtils.logReEnrollClicked(
            GarrotecApplication.courseDetailsSource,
            GarrotecApplication.currentCourseName,
            GarrotecApplication.currentCourseHasPracticePlan,
            GarrotecApplication.currentCourseEnrolled,
            GarrotecApplication.currentCourseProgress
        )
    }

    /** Processes the loading of course data. */
    fun onCourseLoaded(model: CourseModel?) {
        // A null emission is ignored, so the screen keeps whatever course it already shows.
        model?.let {
            courseModel = it
            // Stored as text: "true", "false", or "null" when enrolled is null.
            GarrotecApplication.currentCourseEnrolled = model.enrolled.toString()
            isPremium = model.premium
            // Only enrolled == true changes the flag, and nothing here sets it back to false.
            if(model.enrolled == true)
            {
                isEnrolled = true
            }
            // Binding runs before onCourseShown, so the view model hears of it only after the
            // screen holds this course.
            bindCourse(it)
            courseDetailsViewModel.onCourseShown()
        }
    }

    private fun showToast(s: String) {
        ViewUtils.showToast(this, s, 250)
    }

    /** Loads the header image using Glide. */
    fun loadCourseImage(url: String) {
        // Loads through applicationContext rather than the activity. It caches on disk with
        // DiskCacheStrategy.ALL, shows the placeholder until the image arrives, and throws if
        // ivCourseImage is missing from the layout.
        GlideApp.with(applicationContext)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.default_garrotec_placeholder)
            .into(findViewById<ImageView>(R.id.ivCourseImage)!!)
    }

    /** Populates the RecyclerView with course modules and lessons. */
    fun populateModules(list: List<ModuleDataRow>?) {
        list?.let {
            //FILTER THE LIST BASED ON THE ROW TYPE
            val lessonRows = ArrayList<ModuleDataRow>()
            // A row that is neither LESSON nor one of those three lesson types is left out of
            // lessons, but it stays in the adapter's list.
            for (row in list) {
                if (row.type  == RowType.LESSON) {
                    // Standard Lesson -> Always show
                    lessonRows.add(row)
                } else if (row.lesson?.lessonType == "quiz" || row.lesson
                        ?.lessonType == "concept_image" || row.lesson?.lessonType == "concept_video"
                ) {
                    // Quizzes and concept cards are shown as well
                    lessonRows.add(row)
                }
            }

            // Reset the highlight flag on every row
            val headerRemovedList = ArrayList<ModuleDataRow>()
            // Clears selected on every row before the adapter is built, so module rows start
            // unhighlighted.
            for (i in list.indices) {
                val header = list.get(i)
                val isExpanded = header.selected
                // This changes the row objects themselves, so anything else holding these rows
                // also sees selected set to false.
                header.selected = false
                if (isExpanded) {
                    headerRemovedList.add(header)
                }

            }
            // A tapped lesson comes back through openLesson with its index in lessons.
            lessons = lessonRows
            // The adapter gets its own ArrayList copy of the list, but the row objects are shared
            // with the caller.
            modulesAdapter = ModulesAdapter(ArrayList(list), list.size, false, isEnrolled, SetObserversCallback(this))

            findViewById<RecyclerView>(R.id.recyclerViewCourseContents)!!
                .run {
                    adapter = modulesAdapter
                }
            //SCROLL TO CURRENT LESSON
            var scrollPos = -1
            // The first row marked isCurrentlyPracticing wins.
            for (j in list.indices) {
                if (list[j].isCurrentlyPracticing) { scrollPos = j; break }
            }
            // Enrolled users fall back to the top when no current item is found.
            if (isEnrolled && scrollPos == -1) {
                scrollPos = 0
            }
            Timber.d("Scroll: ScrollToPos = $scrollPos")
            // Scrolls only for launches from recent courses. The 500 ms delay lets the list lay
            // out before the NestedScrollView moves.
            if (scrollPos >= 0 && isLaunchedFromRecent) {
                findViewById<NestedScrollView>(R.id.nvCourseDetailsLayout)!!.postDelayed({
                    scrollToPosition(scrollPos)
                },500)
            }
            //START LOADING AS PER STATE
            if (courseDetailsViewModel.isModulesLoading.value == true) {
                modulesAdapter.startLoading()
            }

            // Launch the lesson directly if a deep link points to it
            if (!lessonIdFromDeeplink.isNullOrEmpty()) {
                // Each row is compared with the current field value. After a match, openLesson
                // clears that field.
                for ((i, row) in lessonRows.withIndex()) {
                    // Match with LessonId
                    if (row.lesson?._id == lessonIdFromDeeplink) {
                        Timber.d("LAUNCH_LESSON :=>")

                        // If openLesson stops at the premium gate, the id is still set, so the
                        // block below brings the course page back behind the premium sheet.
                        openLesson(row.lesson!!,i,lessonRows)
                        fullScreenLessonLoading.dismiss()
                    }
                }
                // A lesson missing from the rows clears the id and shows the course instead.
                if (!lessonIdFromDeeplink.isNullOrEmpty()) {
                    lessonIdFromDeeplink = null
                    fullScreenLessonLoading.dismiss()
                    findViewById<ViewGroup>(R.id.toolbar)?.visibility = View.VISIBLE
                    findViewById<NestedScrollView>(R.id.nvCourseDetailsLayout)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /** Scrolls to the specified position from top */
    fun scrollToPosition(position : Int) {
        // Uses a fixed formula rather than measured row heights. For example, position 3 scrolls
        // to y = 3 × 200 + 950 = 1550 px over 1000 ms.
        findViewById<NestedScrollView>(R.id.nvCourseDetailsLayout)!!.smoothScrollTo(0, position * 200 + 950,1000)
    }

    /** Populates the RecyclerView with practice plan steps. */
    fun populateSteps(list: List<StepDataRow>?) {
        list?.let {

            // Clears isHighlighted on every row and keeps the rows that had it set. Those rows are
            // flashed after the scroll below.
            val stepRows: List<StepDataRow> = run {
                val highlightedList = ArrayList<StepDataRow>()
                for (i in list.indices) {
                    val step = list.get(i)
                    val isCurrent = step.isHighlighted
                    step.isHighlighted = false
                    if (isCurrent) {
                        highlightedList.add(step)
                    }
                }
                highlightedList
            }
           // The adapter gets a mutable copy of the list. The click position comes from indexOf on
           // the original list: the first equal row, or -1 if the row is absent.
           stepsAdapter = StepsAdapter(list.toMutableList(), object : StepClickListener {
                override fun onStepAction(stepDataRow: StepDataRow, earnedStars: Int, btnText: String) {
                    onStepClicked(stepDataRow, list.indexOf(stepDataRow), btnText)
                }
            })

            findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!
                .run {
                    adapter = stepsAdapter
                }
            // One key per courseOrigin. For example, origin "x" gives
            // "current_milestone_of_course_x".
            val currentMilestoneKey = "current_milestone_of_course_$courseOrigin"
            // The non-null assertion throws if GarrotecApplication has not set sharedPreferences.
            currentMilestone = GarrotecApplication.sharedPreferences!!.getString(currentMilestoneKey, null)

            //SCROLL TO CURRENT HEADER
            var currentStepPos = -1
            // The first expanded row counts as the current milestone.
            for (index in list.indices) {
                if (list[index].isExpanded == true) {
                    currentStepPos = index
                    Timber.d("CURRENT_MILESTONE :=> ${list[index].header}")

                    // Save current phase
                    if (!currentMilestone.isNullOrEmpty() && currentMilestone != list[index].header) { // if new phase unlocked
                        // Logged only when a milestone was stored before and differs from this
                        // one. A first visit, with nothing stored, logs nothing.
                        AnalyticsUtils.logMilestoneUnlocked(GarrotecApplication.currentStepTitle, GarrotecApplication.currentCourseName , GarrotecApplication.currentStepPosition)//phase analytics
                    }
                    // apply writes asynchronously. The stored header becomes the baseline for the
                    // next load.
                    GarrotecApplication.sharedPreferences!!.edit()?.putString(currentMilestoneKey, list[index].header)?.apply()
                    break
                }
            }
            // Without an expanded row there is no scroll and no flash, and the rows cleared above
            // stay unhighlighted.
            if (currentStepPos >= 0) {
                findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!.scrollToPosition(currentStepPos)
                findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!.postDelayed({
                    // Waits 500 ms after the scroll so the flashed rows are on screen.
                    highlightSteps(stepRows)
                }, 500)
            }

            if (courseDetailsViewModel.isStepsLoading.value == true) {
                stepsAdapter.startLoading()
            }

        }
    }
    /**
     * Sets the flag on the same row objects the adapter holds, redraws everything, then clears the
     * flag 500 ms later. The result is a brief flash.
     */
    private fun highlightSteps(selectedItems: List<StepDataRow>) {
        for (i in selectedItems.indices) {
            selectedItems.get(i).isHighlighted = true
        }
        stepsAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!.postDelayed({
            unhighlightSteps(
                selectedItems) }, 500)
    }

    /**
     * Ends the flash by clearing the flag and redrawing the whole list.
     */
    private fun unhighlightSteps(selectedItems: List<StepDataRow>) {
        for (i in selectedItems.indices) {
            selectedItems.get(i).isHighlighted = false
        }
        stepsAdapter.notifyDataSetChanged()
    }

    /** Toggles loading indicators in the modules RecyclerView. */
    fun onModulesExpandChanged(isLoading: Boolean) {
        // Loading flags that arrive before the adapter exists are picked up later by
        // populateModules, which reads isModulesLoading itself.
        if(isLoading)
        {
            // The adapter exists only once modules have arrived
            if (::modulesAdapter.isInitialized) {
                modulesAdapter.startLoading()
            }
        }
        else
        {
            if (::modulesAdapter.isInitialized) {
                modulesAdapter.stopLoading()
            }
        }

    }

    /** Toggles loading indicators in the steps RecyclerView. */
    fun onStepsExpandChanged(isLoading: Boolean) {
        if(isLoading)
        {
            // stepsAdapter is initialized in populateSteps() which may not have been called yet
            if (::stepsAdapter.isInitialized) {
                stepsAdapter.startLoading()
            }
        }
        else
        {
            if (::stepsAdapter.isInitialized) {
                stepsAdapter.stopLoading()
                // onStepsLoaded is only called when the adapter exists and loading has just turned
                // off.
                courseDetailsViewModel.onStepsLoaded()
            }
        }
    }

    /** Shows or hides the main course loading shimmer. */
    fun onCourseLoadingChanged(isLoading: Boolean) {
        // The shimmer runs while the course loads. When loading ends, the enroll button is
        // refreshed from the view model's current course.
        if(isLoading)
        {
            findViewById<ShimmerFrameLayout>(R.id.progressShimmerLayout)!!.startShimmer()
        }
        else
        {
            // Re-run the enroll button logic for the loaded course
            val currentCourse = courseDetailsViewModel.course.value
            if (currentCourse != null) {
                // updateEnrollButton also calls loadCourseProgress, so each finished load
                // refreshes the progress badge.
                updateEnrollButton(currentCourse)
            }

            findViewById<ShimmerFrameLayout>(R.id.progressShimmerLayout)!!.stopShimmer()
        }

    }

    /** Handles the state of the re-enroll popup. */
    fun onPopupStateChanged(reEnrollState: DataState<CourseModel>) {
        // Loading leaves the popup as it is. Error shows the retry toast, which also hides the
        // popup. Success hides it.
        when (reEnrollState) {
            is DataState.Loading -> {
                // do nothing
            }

            is DataState.Error -> {
                showLoadError(reEnrollState.exception)
            }

            is DataState.Success -> {
                hideReEnrollPopup()
            }
        }
    }

    /** Updates the UI based on the current course enrollment state. */
    fun onEnrollStateChanged(reEnrollState: DataState<CourseModel?>) {
        // Loading fades the button out to the spinner, Error shows the retry toast, and Success
        // brings the button back.
        when (reEnrollState) {
            is DataState.Loading -> {
                showEnrollLoading()
            }

            is DataState.Error -> {
                showLoadError(reEnrollState.exception)
            }

            is DataState.Success -> {
                showEnrollSuccess()
            }
        }
    }

    /** Handles navigation to specific lesson activities. */
    fun openLesson(lesson: LessonModel, adapterPosition: Int,
                           lessonList: List<ModuleDataRow>) {
        // Premium course opened by a user without premium
        if (isPremium && com.sydalin.garrotec.legacy.utils.Utils.isFreeUser()) {
            // Returns before onLessonOpened and before the deep-link id is cleared.
            Utils.showPremiumBottomSheet(this@CourseDetailsActivity)
            return
        }
        // The view model is told before any lesson screen starts.
        courseDetailsViewModel.onLessonOpened(lesson)
        // Dispatches on lessonType. "video" uses startActivity, so no result returns. "quiz" and
        // the two concept types use their own screens. Anything else, including null, goes to
        // practice.
        if (lesson.lessonType == "video") {
            startActivity(
                com.sydalin.garrotec.legacy.utils.Utils.getVideoLessonIntent(
                    this@CourseDetailsActivity,
                    lesson.youtubeUrl,
                    lesson.title,
                    lesson._id,
                    0,
                    lessonList,
                    adapterPosition
                )
            )

        } else if (lesson.lessonType == "quiz") {
            AnalyticsUtils.logQuizOpened(
                lesson.title,
                GarrotecApplication.currentCourseName
            )
            val nextIntent = com.sydalin.garrotec.legacy.utils.Utils.getQuizLessonIntent(
                this@CourseDetailsActivity,
                lesson._id,
                courseId,
                lesson.moduleId,

                "QuizModuleActivty_QUIZ_TYPE_LESSON",
                lessonList,
                adapterPosition
            )
            // Request code 101 only applies to a deep-link open. onActivityResult then calls
            // onBackPressed, so leaving the lesson also leaves this screen. Code 0 is ignored.
            if (!lessonIdFromDeeplink.isNullOrEmpty()) startActivityForResult(
                nextIntent,
                101
            )
            else startActivityForResult(nextIntent, 0)
        } else if (lesson.lessonType == "concept_image" ||
            lesson.lessonType == "concept_video"
        ) {
            val conceptIntent = Intent(
                this@CourseDetailsActivity,
                MediaLoaderActivity::class.java
            )
            conceptIntent.putExtra("concept_card_content", lesson)
            // The cast succeeds for the ArrayList that populateModules builds. A list that was not
            // Serializable would throw here.
            conceptIntent.putExtra("course_lesson_list", lessonList as Serializable)
            conceptIntent.putExtra("current_selected_lesson_position", adapterPosition)
            if (!lessonIdFromDeeplink.isNullOrEmpty()) startActivityForResult(
                conceptIntent,
                101
            )
            else startActivityForResult(conceptIntent, 0)
            // Replaces the default transition for the concept screen with a fade-in.
            overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
        }
        else {
            // Any other lesson type opens the practice screen with the lesson flags and the
            // variant flag.
            val practiceIntent = Utils.buildPracticeIntent(
                this,
                lesson._id,
                lesson.moduleId,
                courseId,
                lesson.flags,
                lessonList,
                adapterPosition,
                hasCourseTypeVariant
            )

            if (!lessonIdFromDeeplink.isNullOrEmpty()) {
                startActivityForResult(practiceIntent, 101)
            }
            else {
                startActivityForResult(practiceIntent, 0)
            }
        }

        // Clear the deep link ID so later clicks don't re-trigger it
        lessonIdFromDeeplink = null
    }

    /** Handles navigation to step-based practice flows. */
    private fun onStepClicked(stepDataRow : StepDataRow, pos: Int,
                              buttonType: String) {
        // Overwritten below by step.index. The analytics calls read that later value.
        GarrotecApplication.currentStepPosition = pos.toString()
        val currentStarsScored = stepDataRow.step?.starsScored ?: 0
        // Throws for a row that carries no step.
        val step = stepDataRow.step!!
        courseDetailsViewModel.onStepOpened(step)
        // The pathway travels as a JSON string extra, "journey".
        val step_pathway = Gson().toJson(step.journeyPathway)
        // When this remote-config flag is true, any step opens. When it is false, only steps with
        // isCompleted 1 or 2 open; for example, isCompleted 0 shows the toast.
        val loadFromCache = RemoteConfigRepoImpl.getInstance().getBoolean("load_step_card_click")

        GarrotecApplication.currentStepMediaPath = step.mediaPath
        GarrotecApplication.currentStepTitle = step.title
        GarrotecApplication.currentStepPosition = "${step.index}"
        // Matches the adapter's button text exactly. Any other text logs nothing but still opens
        // the step.
        when (buttonType) {
            "Start"-> {
                AnalyticsUtils.logStepStartClicked(GarrotecApplication.currentStepTitle, GarrotecApplication.currentCourseName, GarrotecApplication.currentStepPosition)
            }
            "Level Up"-> {
                AnalyticsUtils.logStepLevelUpClicked(GarrotecApplication.currentStepTitle, GarrotecApplication.currentCourseName, GarrotecApplication.currentStepPosition)
            }
            "Repeat" -> {
                AnalyticsUtils.logStepRepeatClicked(GarrotecApplication.currentStepTitle, GarrotecApplication.currentCourseName, GarrotecApplication.currentStepPosition)
            }
        }
        if (loadFromCache) {
            val phraseIntent = Intent(this, StepActivity::class.java)
            phraseIntent.putExtra("stepid", step.uid)
            phraseIntent.putExtra("journey", step_pathway)
            phraseIntent.putExtra("moduleName", step.detailsKey)
            phraseIntent.putExtra("current_journey_id", step.courseId)
            // Pass full step JSON when expanded for proper step info display
            if (stepDataRow.isExpanded && step.stepDetails != null) {
                val stepJson = Gson().toJson(step.stepDetails)
                phraseIntent.putExtra("step", stepJson)
            }
            startActivity(phraseIntent)
        } else {
            // Same intent as the cached branch, gated on completion.
            if(step.isCompleted==1 || step.isCompleted==2){
                val phraseIntent = Intent(this, StepActivity::class.java)
                phraseIntent.putExtra("stepid", step.uid)
                phraseIntent.putExtra("journey", step_pathway)
                phraseIntent.putExtra("moduleName", step.detailsKey)
                phraseIntent.putExtra("current_journey_id", step.courseId)
                // Pass full step JSON when expanded for proper step info display
                if (stepDataRow.isExpanded && step.stepDetails != null) {
                    val stepJson = Gson().toJson(step.stepDetails)
                    phraseIntent.putExtra("step", stepJson)
                }
                startActivity(phraseIntent)
            } else {
                ViewUtils.showToast(this,"Please complete previous module" , 250)
            }
        }
    }

    /** Configures listeners for share and favourite buttons. */
    fun setActionListeners(course: CourseModel) {
        // Both listeners capture this course. Each bindCourse rebinds them to the newest one.
        findViewById<ImageView>(R.id.btnShareCourse)?.setOnClickListener {
            shareCourse(course, it)
        }

        // btnFavourite logic
        findViewById<ImageView>(R.id.btnFavouriteCourse)?.setOnClickListener {
            toggleFavourite(course, it)
        }
    }

    /** Binds course name, description, and instructor information to the UI. */
    fun bindCourseDetails(course : CourseModel) {
        findViewById<TextView>(R.id.tvCoursename)!!.text = course.title

        if (course.description != null) {
            findViewById<ExpandableTextView>(R.id.tvCourseDescription)!!.visibility = View.VISIBLE
            findViewById<ExpandableTextView>(R.id.tvCourseDescription)!!.text = course.description
        } else {
            findViewById<ExpandableTextView>(R.id.tvCourseDescription)!!.visibility = View.GONE
        }
        //SETUP INSTRUCTOR NAMES
        if(course.instructors != null) {
            findViewById<ConstraintLayout>(R.id.layoutInstructors)!!.visibility= View.VISIBLE
            findViewById<View>(R.id.viewDivider2)!!.visibility = View.VISIBLE
            // Splits on "&", trims whitespace and control characters, and joins with " and ". For
            // example, "A & B&C" becomes "A and B and C".
            val instructorsList = course.instructors!!.split("&")
            val instructorNameStr = instructorsList.joinToString(" and " , transform = { it.trim { c -> c <= ' ' } })
            findViewById<TextView>(R.id.tvInstructornames)!!.text = instructorNameStr
        } else {
            findViewById<ConstraintLayout>(R.id.layoutInstructors)!!.visibility= View.GONE
            findViewById<View>(R.id.viewDivider2)!!.visibility = View.GONE
        }
    }

    /** Updates course state metadata, enroll button, and practice plan visibility. */
    fun bindCourseState(course : CourseModel) {
        // Stored as strings for the analytics calls made from the popup handlers.
        GarrotecApplication.currentCourseHasPracticePlan = course.hasPracticePlan.toString()
        GarrotecApplication.currentCourseProgress = course.progress.toString()

        // ENROLL status load from overall course object
        updateEnrollButton(course)

        //SETUP PRACTICE PLAN LIST
        if(course.enrolled != true || course.hasPracticePlan != true || course.steps.isNullOrEmpty()) {
            setPracticePlanVisibility(View.GONE)
            // bindCourse calls setupClickListeners before this method, so clearing the listener
            // here wins and the hidden tab cannot be tapped.
            setPracticePlanListener(null)
        } else {
            setPracticePlanVisibility(View.VISIBLE)
            courseDetailsViewModel.loadPracticePlan()
        }
    }

    /** Sets the click listener for the course contents tab layout. */
    private fun setCourseContentsListener(listener: View.OnClickListener?) {
        // Passing null removes any click handling from the tab.
        findViewById<LinearLayout>(R.id.layoutCourseContents)!!.setOnClickListener(listener)
    }

    /** Sets the click listener for the practice plan tab layout. */
    private fun setPracticePlanListener(listener: View.OnClickListener?) {
        findViewById<LinearLayout>(R.id.layoutPracticePlan)!!.setOnClickListener(listener)
    }

    /** Sets the visibility of the practice plan tab. */
    private fun setPracticePlanVisibility(visibility: Int) {
        findViewById<LinearLayout>(R.id.layoutPracticePlan)!!.visibility = visibility
    }

    /** Initializes all click listeners for the screen's primary elements. */
    fun setupClickListeners() {
        // Runs on every bindCourse and replaces the earlier listeners on these views.
        findViewById<ImageView>(R.id.btnBack)!!.setOnClickListener { onBackClicked(it) }
        setCourseContentsListener { showCourseContentsTab(it) }
        setPracticePlanListener { showPracticePlanTab(it) }
        findViewById<TextView>(R.id.btDontReEnroll)!!.setOnClickListener { dismissReEnrollPopup(it) }
        findViewById<TextView>(R.id.btReEnrollAgain)!!.setOnClickListener { reEnrollCourse(it) }
    }

    /** Sets up observers for various LiveData streams in the ViewModel. */
    private fun observeViewModel() {
        // OBSERVE re-enroll popup state
        courseDetailsViewModel.reEnrollState.observe(this) { onPopupStateChanged(it) }

        // OBSERVE enroll state
        courseDetailsViewModel.enrollState.observe(this) { onEnrollStateChanged(it) }

        // observe course
        courseDetailsViewModel.course.observe(this) { onCourseLoaded(it) }

        // OBSERVE Error
        courseDetailsViewModel.errorMessage.observe(this) { message -> showLoadError(Exception(message)) }

        // OBSERVE course header image
        courseDetailsViewModel.courseImageUrl.observe(this) { url -> url?.let { loadCourseImage(it) } }

        // observe modules and show list
        courseDetailsViewModel.modules.observe(this) { list -> populateModules(list) }

        // observe steps and show list
        courseDetailsViewModel.steps.observe(this) { list -> populateSteps(list) }

        // OBSERVE CHANGE IN Module loading and Update modules
        courseDetailsViewModel.isModulesLoading.observe(this) { onModulesExpandChanged(it) }

        // OBSERVE CHANGE IN Step loading and Update steps
        courseDetailsViewModel.isStepsLoading.observe(this) { onStepsExpandChanged(it) }

        // OBSERVE CHANGE IN course loading
        courseDetailsViewModel.isCourseLoading.observe(this) { onCourseLoadingChanged(it) }
    }

    /** Hides the re-enrollment popup layout. */
    fun hideReEnrollPopup() {
        // Called on a successful re-enroll, leaving the enroll button alone.
        findViewById<ConstraintLayout>(R.id.popupReEnroll)!!.visibility = View.GONE
    }

    /** Displays the success animation and state of the enroll button. */
    fun showEnrollSuccess() {
        // Hides the popup and spinner, and shows the button again only for REPEAT. The fade-in
        // then starts even on a hidden button.
        findViewById<ConstraintLayout>(R.id.popupReEnroll)!!.visibility = View.GONE
        val btnFadeIn: Animation = AnimationUtils.loadAnimation(
            this,
            R.anim.anim_btn_enroll_appear
        )
        // Hide loading indicator.
        findViewById<LottieAnimationView>(R.id.enrollSpinner)!!.visibility = View.GONE
        if(enrollButtonType == EnrollButtonType.REPEAT) {
            findViewById<TextView>(R.id.btnEnroll)!!.visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.btnEnroll)!!.startAnimation(btnFadeIn)
    }

    /**
     * Shows one error toast with a retry action. It also hides the popup and dismisses
     * fullScreenLoading, so the page is not stuck behind the overlay.
     */
    private fun showLoadError(exception: Exception) {
        Utils.showErrorToastWithAction(
            this@CourseDetailsActivity,
            applicationContext.resources.getString(R.string.error_loading_course),
            object : Utils.Companion.TooltipErrorWithActionCallBack {
                override fun onTooltipBound(
                    tooltipWindow: PopupWindow,
                    ivToastAction: ImageView
                ) {
                    // Dismisses any earlier error popup, so only the newest one stays on screen.
                    loadErrorPopup?.dismiss()
                    loadErrorPopup = tooltipWindow
                    ivToastAction.setImageDrawable(
                        applicationContext.resources.getDrawable(R.drawable.ic_retry_black)
                    )
                }

                override fun onTooltipAction(tooltipWindow: PopupWindow) {
                    // Retry dismisses the popup and then calls onResume directly, re-running its
                    // reloads outside the system lifecycle.
                    tooltipWindow.dismiss()
                    // reload screen
                    onResume()
                }
            }
        )
        // Hide the popup.
        findViewById<ConstraintLayout>(R.id.popupReEnroll)!!.visibility = View.GONE
        fullScreenLoading.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only 101, the deep-link lesson launch, is handled: it backs out of this screen. Other
        // codes are ignored.
        when (requestCode) {
            101 -> {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // A deep-link launch may have nothing beneath it, so the main tabs are started explicitly
        // before finishing.
        if (isFromDeepLink) {
            startActivity(Intent(this, MainTabbedActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /** Standard Activity lifecycle method for creating the UI and initializing data. */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must come first, because every findViewById below depends on it. The
        // overlays are created before observeViewModel, because bindCourse and showLoadError
        // dismiss them.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details_new)
        isFromDeepLink = intent?.getBooleanExtra(DeepLinkUtils.KEY_LAUNCHED_FROM_DEEP_LINK, false) ?: false
        // A missing extra becomes the text "null" here.
        courseId = intent?.getStringExtra("course_id").toString()
        hasCourseTypeVariant = intent?.getBooleanExtra("has_course_type_variant", false) ?: false
        lessonIdFromDeeplink = intent?.getStringExtra("lesson_id")
        // Copied into the static fields for other readers.
        pendingLessonId = lessonIdFromDeeplink
        pendingLessonResult = lessonIdFromDeeplink
        fullScreenLoading = FullScreenLoading(this, null)
        fullScreenLessonLoading = FullScreenLoading(this, null)
        // A deep-link lesson hides the toolbar behind the lesson overlay. A plain open keeps the
        // toolbar and shows the normal overlay.
        if (!lessonIdFromDeeplink.isNullOrEmpty()) {
            Timber.d("mLessonIdFromDeeplinkToLesson :=> 1: $lessonIdFromDeeplink")
            findViewById<ViewGroup>(R.id.toolbar)?.visibility = View.INVISIBLE
            fullScreenLessonLoading.show()
        } else {
            Timber.d("mLessonIdFromDeeplinkToLesson :=> 2: $lessonIdFromDeeplink")
            findViewById<ViewGroup>(R.id.toolbar)?.visibility = View.VISIBLE
            fullScreenLoading.show()
        }
        // For showing recent tag and scrolling
        isLaunchedFromRecent =
            (intent.getStringExtra("launched_from") == "recent_courses")

        // Stored before the first course load, because bindCourse logs the view with this value.
        GarrotecApplication.courseDetailsSource = courseOrigin
        courseDetailsViewModel.loadCourse()
        // Set up observers and listeners.
        observeViewModel()
        // Variant courses read a single favourite flag from courseDetailsViewModel. Other courses
        // check the home favourites list.
        if (hasCourseTypeVariant) {
            observeFavouriteIcon()
            courseDetailsViewModel.loadFavouriteStatus(courseId)
        } else {
            observeFavouriteList()
        }
    }

    /**
     * Feeds each isFavouriteSong value to updateFavouriteIcon, which acts only on the first one
     * per resume.
     */
    fun observeFavouriteIcon() {
        courseDetailsViewModel.isFavouriteSong.observe(this) { isFavSong ->
            updateFavouriteIcon(isFavSong)
        }
    }

    /**
     * Collects the ids from each favourites emission and sets the heart on the first one only.
     * favouritesUpdated then triggers refreshFavourites, whose re-emission is ignored while
     * isFirstLoad is false.
     */
    fun observeFavouriteList() {
        homeScreenViewModel.favouriteCourses.observe(this) { course ->
            if (course != null) {
                val ids: MutableList<String> = ArrayList()
                for (i in course.indices) {
                    ids.add(course[i].id);
                }
                if (isFirstLoad) {
                    if (ids.contains(
                            courseId
                        )
                    ) {
                        findViewById<ImageView>(R.id.btnFavouriteCourse)?.setImageResource(R.drawable.ic_heart_selected)
                        isFavourite = true
                    } else {
                        findViewById<ImageView>(R.id.btnFavouriteCourse)?.setImageResource(R.drawable.ic_heart_unselected)
                        isFavourite = false
                    }
                    isFirstLoad = false
                }
            }

        }
        courseDetailsViewModel.favouritesUpdated.observe(this) { _ ->
            homeScreenViewModel.refreshFavourites()
        }
    }
    /** Sets up layout managers for the content RecyclerViews. */
    fun setupLayoutManagers() {
        // Runs on every onResume, replacing both lists' layout managers.
        findViewById<RecyclerView>(R.id.recyclerViewCourseContents)!!.layoutManager =
            CustomScrollLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerViewPracticePlan)!!.layoutManager =
            CustomScrollLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /** Called when the activity is ready to interact with the user. */
    public override fun onResume() {
        super.onResume()
        // Re-arms the favourite observers, so the next emission re-syncs the heart with stored
        // data.
        isFirstLoad = true

        // Refreshes home data, including the favourites observeFavouriteList watches.
        homeScreenViewModel.refreshData()
        // Set up layout manager for recycler views
        setupLayoutManagers()

        //RELOAD COURSE STRUCTURE
        courseDetailsViewModel.loadCourse()
        //LOAD COURSE PROGRESS
        courseDetailsViewModel.loadCourseProgress()

        // Also called from updateEnrollButton. Each call resets its observer, so there is never
        // more than one.
        loadCourseProgress()
    }

    /** Shows loading state and animation on the enroll button. */
    fun showEnrollLoading() {

        // Hide the popup before initiating enrollment workflow.
        findViewById<ConstraintLayout>(R.id.popupReEnroll)!!.visibility = View.GONE
        // The spinner replaces the button only when the fade-out ends, so the two never show at
        // once.
        val btnFadeOut: Animation = AnimationUtils.loadAnimation(
            this,
            R.anim.anim_btn_enroll_disappear
        )
        btnFadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Show the loading indicator so that user can understand
                // we are doing something in background.
                findViewById<TextView>(R.id.btnEnroll)!!.visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.enrollSpinner)!!.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        findViewById<TextView>(R.id.btnEnroll)!!.startAnimation(btnFadeOut)
    }

    /** Converts density-independent pixels (dp) to absolute pixels (px). */
    fun dpToPx(dp: Int): Int {
        // Converts dp to pixels with the screen density and truncates. For example, 12 dp at
        // density 2.0 gives 24 px, and 1 dp at 1.5 gives 1 px.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources
                .displayMetrics
        )).toInt()
    }

    /** Styles the enroll button based on its current state (Enroll, Repeat, etc.). */
    fun styleEnrollButton(enrollButton: TextView, type: EnrollButtonType) {
        // Recorded before styling, so showEnrollSuccess sees the latest type.
        this.enrollButtonType = type
        when (type) {
            // Enrolled courses without completion show no button.
            EnrollButtonType.ENROLLED -> {
                enrollButton.visibility = View.GONE
            }

            EnrollButtonType.ENROLL -> {
                enrollButton.visibility = View.GONE
            }

            EnrollButtonType.REPEAT -> {
                // REPEAT is the only state with a visible button, and tapping it opens the
                // re-enroll popup.
                enrollButton.background = ContextCompat.getDrawable(this, R.drawable.button_bkg_normal)
                enrollButton.setText("Repeat")
                enrollButton.visibility = View.VISIBLE
                enrollButton.setTextColor(ContextCompat.getColor(this, R.color.button_text))
                enrollButton.setOnClickListener(enrollClickListener)
            }
        }
    }

    /** Loads overall progress for the current course from the database. */
    fun loadCourseProgress() {
        // Requests progress, then removes old observers before adding one. LiveData delivers its
        // latest value as soon as the observer is added.
        homeScreenViewModel.loadCoursesProgress()
        homeScreenViewModel.coursesProgress.removeObservers(this)
        homeScreenViewModel.coursesProgress.observe(this) { list ->
            updateCourseProgress(
                list
            )
        }
    }

    /** Updates the course progress UI elements with current values. */
    fun updateCourseProgress(list: List<CoursePojo>) {
        // lastOrNull means that if several entries match courseId, the last one in the list wins.
        var currentCourseData =
            list.lastOrNull { courseModelInfo -> courseModelInfo.getAssociated_course_id()==courseId }

        if (currentCourseData != null) {
            findViewById<ImageView>(R.id.ivPremiumCourse)?.visibility = View.GONE
            // A premium or free-user check below can override this. For example, progress 100 with
            // getCompleted false and no premium lock first shows the tick, then shows the bar at
            // 100 instead.
            if (currentCourseData.getCourseProgress().toInt() >= 100) {
                findViewById<ImageView>(R.id.tickCompletedCourse)?.visibility = View.VISIBLE
                findViewById<CircularProgressBar>(R.id.courseProgress)?.visibility = View.GONE
            } else {
                findViewById<CircularProgressBar>(R.id.courseProgress)?.visibility = View.VISIBLE
                findViewById<CircularProgressBar>(R.id.courseProgress)?.progressMax = 100f
                findViewById<CircularProgressBar>(R.id.courseProgress)?.progress =
                    currentCourseData.getCourseProgress().toInt().toFloat()
            }
            // A locked premium course shows only the badge, whatever its progress.
            if (isPremium && com.sydalin.garrotec.legacy.utils.Utils.isFreeUser()) {
                findViewById<ImageView>(R.id.ivPremiumCourse)?.visibility = View.VISIBLE
                findViewById<CircularProgressBar>(R.id.courseProgress)?.visibility = View.GONE

            } else {
                findViewById<ImageView>(R.id.ivPremiumCourse)?.visibility = View.GONE

                //update progress and text
                if (currentCourseData.getCourseProgress().toInt() > 0) {

                    // Above zero, the stored completed flag decides between the tick and the
                    // animated bar.
                    if (currentCourseData.getCompleted()) {
                        findViewById<ImageView>(R.id.tickCompletedCourse)?.visibility = View.VISIBLE
                        findViewById<CircularProgressBar>(R.id.courseProgress)?.visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.tickCompletedCourse)?.visibility = View.GONE
                        findViewById<CircularProgressBar>(R.id.courseProgress)?.visibility = View.VISIBLE
                        findViewById<CircularProgressBar>(R.id.courseProgress)?.setProgressWithAnimation(currentCourseData.getCourseProgress().toInt().toFloat())
                    }
                }
                else {
                    // Zero or negative progress shows neither the tick nor the bar.
                    findViewById<CircularProgressBar>(R.id.courseProgress)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.tickCompletedCourse)?.visibility = View.GONE
                }

            }
        } else {
            // With no progress entry, only the premium badge can show.
            if (isPremium && com.sydalin.garrotec.legacy.utils.Utils.isFreeUser()) {
                findViewById<ImageView>(R.id.ivPremiumCourse)?.visibility = View.VISIBLE
                findViewById<CircularProgressBar>(R.id.courseProgress)?.visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.ivPremiumCourse)?.visibility = View.GONE
                findViewById<CircularProgressBar>(R.id.courseProgress)?.visibility = View.GONE
            }
        }
    }

    /** Updates the enroll button style on the UI based on enrollment and practice plan completion. */
    fun updateEnrollButton(course: CourseModel) {
        // Enrolled and completed shows the tick and REPEAT. Enrolled and not completed animates
        // the bar and shows ENROLLED. Enrolled with completed null hides both and shows ENROLLED.
        // Not enrolled shows ENROLL.
        if(course.enrolled==true )
        {
            if (course.completed != null) {
                // Check if course is completed
                if (course.completed!!) {
                    findViewById<ImageView>(R.id.tickCompletedCourse)!!.visibility = View.VISIBLE
                    findViewById<CircularProgressBar>(R.id.courseProgress)!!.visibility = View.GONE

                    //show repeat button
                    styleEnrollButton(findViewById<TextView>(R.id.btnEnroll)!!, EnrollButtonType.REPEAT)
                } else {
                    //INITIALIZE COMPLETED ICON
                    findViewById<ImageView>(R.id.tickCompletedCourse)!!.visibility = View.GONE
                    findViewById<CircularProgressBar>(R.id.courseProgress)!!.visibility = View.VISIBLE
                    course.progress?.let { progress ->
                        findViewById<CircularProgressBar>(R.id.courseProgress)!!.setProgressWithAnimation(
                            progress.toFloat()
                        )
                    }

                    //Show ENROLLED
                    styleEnrollButton(findViewById<TextView>(R.id.btnEnroll)!!, EnrollButtonType.ENROLLED)
                }
            }
            else {
                //INITIALIZE COMPLETED ICON
                findViewById<ImageView>(R.id.tickCompletedCourse)!!.visibility = View.GONE
                findViewById<CircularProgressBar>(R.id.courseProgress)!!.visibility = View.GONE

                //Show ENROLLED
                styleEnrollButton(findViewById<TextView>(R.id.btnEnroll)!!, EnrollButtonType.ENROLLED)
            }
        }
        else {
            findViewById<CircularProgressBar>(R.id.courseProgress)!!.visibility = View.GONE
            //INITIALIZE COMPLETED ICON
            findViewById<ImageView>(R.id.tickCompletedCourse)!!.visibility = View.GONE

            //show ENROLL
            styleEnrollButton(findViewById<TextView>(R.id.btnEnroll)!!, EnrollButtonType.ENROLL)
        }
        // The stored progress list then arrives in updateCourseProgress and may replace what was
        // set here.
        loadCourseProgress()
    }

    /** Binds course metadata and sets up all relevant UI listeners and states. */
    fun bindCourse(course: CourseModel) {
        // The name is stored before anything else, because the analytics calls in the popups and
        // lessons read it.
        GarrotecApplication.currentCourseName = course.title
        fullScreenLoading.dismiss()
        courseDetailsViewModel.logCourseViewed(course.id, course.title, GarrotecApplication.courseDetailsSource)
        setupClickListeners()
        setActionListeners(course)
        bindCourseDetails(course)
        bindCourseState(course)
        // With a pending deep-link lesson the page stays hidden. populateModules shows it again if
        // that lesson is not found.
        if (lessonIdFromDeeplink.isNullOrEmpty()) {
            findViewById<NestedScrollView>(R.id.nvCourseDetailsLayout)?.visibility = View.VISIBLE
        } else findViewById<NestedScrollView>(
            R.id.nvCourseDetailsLayout
        )?.visibility = View.GONE
    }
}
