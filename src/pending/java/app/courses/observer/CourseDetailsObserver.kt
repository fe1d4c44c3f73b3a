/*
 * Routes values from several observed streams into a CourseDetailsActivity, or into a MutableState
 * for unlisted branch numbers, picking the handler from the branch index fixed at construction.
 * Most branches write results back onto the activity's shared fields (courseModel, isPaidCourse,
 * allLessons, lessonRows, modulesAdapter, price fields), and later branches read them. Branch 2
 * sets isPaidCourse, which branch 5 reads for its first-lesson default, so that default depends on
 * the course arriving first. Branch 5 builds the modules adapter and branch 6 only refreshes it
 * once it exists.
 */
package app.courses.observer

import android.graphics.Paint
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.domain.model.course.PartnerCoursesPriceInfo
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.courses.activities.ModuleItemListener
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.ModulesAdapter
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import timber.log.Timber

// Observer shared by several CourseDetailsActivity streams; the branch index picks the handler,
// the default branch forwards the value into a MutableState
class CourseDetailsObserver(private val target: Any, private val branch: Int) : Observer<Any?> {
    /**
     * Each branch casts value and target unchecked, so an observer registered with the wrong
     * branch number fails with a cast exception on its first emission.
     */
    override fun onChanged(value: Any?) {
    when (branch) {
        0 -> {
            // Only the Error state leads to any action here; Loading and Success are matched but
            // do nothing.
            val state = value as DataState<*>
            val activity = target as CourseDetailsActivity
            when (state) {
                is DataState.Loading -> {
                }
                is DataState.Success -> {
                }
                is DataState.Error -> {
                    activity.showError()
                }
            }
        }
        1 -> {
            // Same net effect as branch 0, written as a single type check instead of a full when.
            val state = value as DataState<*>
            val activity = target as CourseDetailsActivity
            if (state is DataState.Error) {
                activity.showError()
            }
        }
        2 -> {
            // A null course is allowed; the let below then skips all binding and the loadCourse
            // call.
            val course = value as CourseModel?
            val activity = target as CourseDetailsActivity
            course?.let { courseModel ->
                activity.isPaidCourse = (courseModel.rating ?: 0.0) > 0.0
                activity.courseModel = courseModel
                // Called before the listeners are bound; its return value is not used here, unlike
                // the call at the end of this block.
                activity.courseViewModel()
                val email = GarrotecApplication.userEmailText
                val name = courseModel.courseTitle
                // The analytics event carries the stored user email under "origin" and the course
                // title, and is sent on every non-null course emission.
                val analyticsBundle = Bundle()
                analyticsBundle.putString("origin", email)
                analyticsBundle.putString("course_name", name)
                AnalyticsUtils.sendAnalytics(analyticsBundle, "course_details_shown")
                activity.bindingActivityCourseDetailsNew.apply {
                    // The same click listener class is shared by three views, and its integer
                    // argument selects the action, as this observer does with its branch.
                    backImage.setOnClickListener(CourseDetailsClickListener(activity, 0))
                    textFive.setOnClickListener(CourseDetailsClickListener(activity, 1))
                    textSix.setOnClickListener(CourseDetailsClickListener(activity, 2))
                    shareImage.setOnClickListener(CourseActionClickListener(courseModel, activity))
                    actionsLayout.setOnClickListener(CourseActionClickListener(activity, courseModel, 1))
                    priceLayout.setOnClickListener(CourseActionClickListener(activity, courseModel, 2))
                    // Set badge visibility based on access type
                    if (!activity.isRestricted) {
                        premiumBadge.root.visibility = View.VISIBLE
                        practiceBadge.root.visibility = View.VISIBLE
                        buyBadge.root.visibility = View.GONE
                        ownedBadge.root.visibility = View.GONE
                        partnerBadge.root.visibility = View.GONE
                    } else {
                        // Show appropriate paid course badge based on purchase status
                        val ownedCourse = activity.course
                        // A null course counts as not owned, so the buy badge is shown rather than
                        // the owned badge.
                        val isOwned = ownedCourse?.isOwned == true
                        if (isOwned) {
                            ownedBadge.root.visibility = View.VISIBLE
                            buyBadge.root.visibility = View.GONE
                            // Re-anchor the partner badge to the owned badge
                            val constraintSet = ConstraintSet()
                            constraintSet.f(contentLayout)
                            val partnerBadgeId = partnerBadge.root.id
                            val ownedBadgeId = ownedBadge.root.id
                            val constraints = constraintSet.f
                            if (!constraints.containsKey(partnerBadgeId)) {
                                constraints[partnerBadgeId] = ConstraintSet.Constraint()
                            }
                            val constraint = constraints[partnerBadgeId]
                            if (constraint != null) {
                                val layout = constraint.e
                                layout.t = ownedBadgeId
                                layout.u = -1
                            }
                            constraintSet.c(contentLayout)
                        } else {
                            buyBadge.root.visibility = View.VISIBLE
                            ownedBadge.root.visibility = View.GONE
                        }
                        // In the restricted case the partner badge is always shown, whichever of
                        // owned or buy is visible.
                        partnerBadge.root.visibility = View.VISIBLE
                        premiumBadge.root.visibility = View.GONE
                        practiceBadge.root.visibility = View.GONE
                    }

                    textFour.text = courseModel.courseTitle

                    // Show artist info for video courses
                    val artistName = courseModel.artists
                    // The artist line needs both a restricted course and a non-empty artists
                    // value; either missing hides it.
                    if (activity.isRestricted && !artistName.isNullOrEmpty()) {
                        textThree.visibility = View.VISIBLE
                        textThree.text = "Video course by $artistName"
                    } else {
                        textThree.visibility = View.GONE
                    }

                    // Handle potentially null description
                    if (courseModel.description != null) {
                        textTwo.visibility = View.VISIBLE
                        if (activity.isRestricted && activity.course?.isOwned == false) {

                        }
                        // Web addresses in the description become clickable after Linkify runs on
                        // the text just set.
                        textTwo.text = courseModel.description
                        Linkify.addLinks(textTwo,Linkify.WEB_URLS)
                    } else {
                        textTwo.visibility = View.GONE
                        // With no description, the actions row is hidden as well, not only the
                        // description text.
                        actionsLayout.visibility = View.GONE
                    }

                    // A null rating is stored as the text "null", since toString is called on the
                    // nullable value.
                    GarrotecApplication.timeText = courseModel.rating.toString()
                    // While a deep-link lesson is pending, the scroll view stays hidden so branch
                    // 5 can open that lesson directly.
                    if (!CourseDetailsActivity.pendingLessonId.isNullOrEmpty()) {
                        scrollView.visibility = View.GONE
                    } else {
                        scrollView.visibility = View.VISIBLE
                    }
                }
                // Runs after all header binding, so the course load starts only once the listeners
                // and badges are in place.
                activity.courseViewModel().loadCourse(activity.courseId)
            }

        }
        3 -> {
            // A null value here throws, because it is cast to non-null String.
            val error = value as String
            val activity = target as CourseDetailsActivity
            ViewUtils.showErrorToast(activity, error)
        }
        4 -> {
            val url = value as String?
            val activity = target as CourseDetailsActivity
            // The URL is stored on the activity before loading, so it is kept even if the image
            // load fails.
            activity.coverImageUrl = url
            val applicationContext = activity.applicationContext
            // Glide is bound to the application context, so the request is not tied to this
            // activity's lifecycle.
            Glide.getRetriever(applicationContext).get(applicationContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.a)
                .i(R.drawable.default_garrotec_placeholder)
                .into(activity.bindingActivityCourseDetailsNew.imageThree)
        }
        5 -> {
            val moduleRows = value as List<ModuleDataRow>?
            val activity = target as CourseDetailsActivity
            if (moduleRows != null) {
                // Both lists are cleared first, so each emission fully replaces the previous split
                // rather than appending to it.
                activity.allLessons.clear()
                activity.lessonRows.clear()

                for (row in moduleRows) {
                    // A row with no lesson has a null type, which fails every string test below
                    // and therefore goes only to allLessons.
                    val lessonType = row.lesson?.lessonType
                    // Lessons and practice-type items go to lessonRows
                    if (row.type == RowType.LESSON ||
                        lessonType == "quiz" ||
                        lessonType == "concept_image" ||
                        lessonType == "concept_video" ||
                        lessonType == "checklist" ||
                        lessonType == "breath_monitor"   ||
                        lessonType == "self_reflection"
                    ) {
                        // A row can land in both lists; for example a "quiz" row goes to
                        // lessonRows and also to allLessons, while a "checklist" row goes to
                        // lessonRows only.
                        activity.lessonRows.add(row)
                    }
                    // Everything except checklists and self reflections goes to allLessons
                    if (lessonType != "checklist" && lessonType != "self_reflection") {
                        // Rows that are neither LESSON type nor a listed practice type, for
                        // example a module header, end up only here.
                        activity.allLessons.add(row)
                    }
                }
                // Find index of currently practicing lesson for auto-scroll
                var currentlyPracticingIndex = -1
                // The index found is a position in moduleRows, the unfiltered input, and the break
                // keeps the first flagged row.
                for (i in moduleRows.indices) {
                    if (moduleRows[i].isCurrentlyPracticing) {
                        currentlyPracticingIndex = i
                        break
                    }
                }
                // Counts are refreshed after both lists are rebuilt, so they reflect this
                // emission's rows.
                activity.refreshLessonCounts()

                // Paid courses with no "currently practicing" lesson default to the first lesson
                if (activity.isPaidCourse && currentlyPracticingIndex == -1) {
                    // Free courses keep -1 here, which leaves auto-scroll off below.
                    currentlyPracticingIndex = 0
                }

                // Create the adapter only once
                if (activity.modulesAdapter == null) {
                    // Later emissions keep this adapter and its original rows and lessonCount;
                    // branch 6 is where rows are rebuilt.
                    val modulesAdapterRows = activity.buildModuleRows(activity.allLessons)

                    activity.modulesAdapter = ModulesAdapter(
                        rows = modulesAdapterRows,
                        lessonCount = activity.allLessons.size,
                        isPartnerCourse = activity.isRestricted,
                        isCourseOwned = activity.course?.isOwned ?: false,
                        listener = ModuleItemListener(activity)
                    )
                }
                // The adapter is reassigned on every emission, including when it was already
                // created earlier.
                activity.bindingActivityCourseDetailsNew.recyclerFirst.adapter = activity.modulesAdapter

                // Auto-scroll to currently practicing module if exists
                if (currentlyPracticingIndex > 0) {
                    // Index 0 is skipped by the > 0 check; for index 3 the list scrolls to
                    // position 2 after 500 ms, leaving the row above visible.
                    activity.bindingActivityCourseDetailsNew.scrollView.postDelayed({
                        activity.bindingActivityCourseDetailsNew.recyclerFirst.scrollToPosition(maxOf(0, currentlyPracticingIndex - 1))
                    }, 500)
                }

                // Only auto-launch for deep link (pendingLessonId set) - not for normal data flow
                // Use the filtered lessonRows for finding the lesson to play
                if (!CourseDetailsActivity.pendingLessonId.isNullOrEmpty()) {

                    for (index in activity.lessonRows.indices) {
                        val row = activity.lessonRows[index]
                        // The index passed along is the row's position inside lessonRows, matching
                        // the filtered list handed to startLesson.
                        if (row.lesson?.lessonId == CourseDetailsActivity.pendingLessonId) {
                            Timber.d("LAUNCH_LESSON :=>")
                            // The non-null assertion holds because a null lesson could not have
                            // matched the pending id above.
                            activity.startLesson(row.lesson!!, index, activity.lessonRows) // Pass the filtered list
                            // Dismisses the full-screen loading dialog once the matched lesson has
                            // been started.
                            activity.fullScreenLessonLoading.dismiss()
                        }
                    }
                }

                // Trigger download of first audio lesson for this course
                // Find the first audio lesson from the filtered lesson rows
                var firstAudioLessonId: String? = null
                var firstAudioModuleId: String? = null
                for (row in activity.lessonRows) {
                    val lesson = row.lesson
                    // The null check on firstAudioLessonId keeps the first audio lesson found;
                    // later matches are ignored though the loop continues.
                    if (firstAudioLessonId == null && lesson != null && LessonModel.isAudioLesson(lesson)) {
                        firstAudioLessonId  = lesson.lessonId
                        firstAudioModuleId = lesson.moduleId
                    }
                }
                if (firstAudioLessonId != null) {
                    // The course title is read back from the header text set in branch 2, so it is
                    // empty if the course had not been bound yet.
                    activity.lessonCacheViewModel.startDownloadFirstLessons(
                        firstAudioLessonId,
                        firstAudioModuleId,
                        activity.bindingActivityCourseDetailsNew.textFour.text.toString(),
                        "course_details",
                        null
                    )
                }
            }
        }
        6 -> {
            // Cast to non-null Boolean, so a null emission throws here.
            val enrolled = value as Boolean
            val activity = target as CourseDetailsActivity
            // Rows are rebuilt only on a false value and only after branch 5 has created the
            // adapter; true values are ignored.
            if (activity.modulesAdapter != null && !enrolled) {
                activity.refreshLessonCounts()

                // Update adapter with current items
                activity.modulesAdapter?.rows = activity.buildModuleRows(activity.allLessons)
                // A full notifyDataSetChanged redraws every row, since the new list is not
                // compared with the old one.
                activity.modulesAdapter?.notifyDataSetChanged()
            }
        }
        7 -> {
            val priceInfo = value as PartnerCoursesPriceInfo?
            val activity = target as CourseDetailsActivity
            priceInfo?.let { p ->
                // Store price info for payment
                activity.price = p.productPrice?.toDouble()
                activity.currency = p.productCurrency

                // Symbol and price are joined without formatting, so "$" and 40 give "$40".
                val formattedPrice = "${p.productCurrencySymbol}${p.productPrice}"
                // With discountPercent 20 this gives "20% OFF"; with no course or no discount it
                // is empty.
                val discountText = activity.course?.discountPercent?.let { "$it% OFF" } ?: ""

                // Store for navigation to ActiveCoursePurchaseActivity
                activity.formattedPrice = formattedPrice

                // Original price is derived from the selling price and the course discount percentage
                val sellingPrice = p.productPrice?.toDouble()
                // A missing discount gives a fraction of 0.0, so the struck price equals the
                // selling price.
                val discountFraction = activity.course?.discountPercent?.let { it / 100.0 } ?: 0.0
                // The pre-discount price is the selling price divided by (1 − fraction): 40 at 20%
                // gives 40 / 0.8 = 50.0, shown as "$50.0".
                val originalPriceText = "${p.productCurrencySymbol}${sellingPrice?.let { it / (1 - discountFraction) }}"

                activity.bindingActivityCourseDetailsNew.apply {
                    // Show discounted layout (layoutNine)
                    flipper.visibility = View.GONE
                    // Switches from the flipper view to the discounted price layout each time
                    // price info arrives.
                    layoutNine.visibility = View.VISIBLE

                    // Set prices with strikethrough on original price
                    priceText.text = originalPriceText
                    // The strike-through flag is ORed into the existing paint flags, so other
                    // flags are kept and repeated emissions leave it set once.
                    priceText.paintFlags = priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                    subtitleText.text = formattedPrice
                    titleText.text = discountText

                }

            }
        }
        else -> {
            // Any branch number without its own case lands here, with target expected to be a
            // MutableState.
            @Suppress("UNCHECKED_CAST")
            (target as MutableState<Any?>).value = value
        }
    }
    }
}
