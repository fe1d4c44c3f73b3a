/*
 * Fills the course details screen from one of two callback inputs, chosen by the constant type
 * passed at construction. With type 0 the argument is the loaded course, and it drives the enroll
 * button, the bookmark icon, the rotating social cues, the objectives card, the image or
 * intro-video card, and finally a task posted to the description view. Any other type takes a
 * bookmark Boolean and only refreshes the bookmark flag and icon. All state lives on the activity,
 * whose fields are read and written directly through run.
 */
package app.courses.observer

import android.view.View
import android.view.animation.AnimationUtils
import app.carousel.DelayedActivityTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.TextSwitcherCourseDetailsBinding
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.courses.adapters.CourseObjectiveAdapter
import timber.log.Timber

class CourseDetailsCallback(val activity: CourseDetailsActivity,
                            val type: Int) : (Any?) -> Unit {
    /**
     * Inside activity.run the activity is the receiver, so bare names such as isBookmarked and
     * bindingActivityCourseDetailsNew are activity members, and return leaves invoke itself
     * because run is inline.
     */
    override fun invoke(p1: Any?): Unit = activity.run {
        when (type) {
            0 -> {
                // A null course dismisses the full-screen loader and stops here with the screen
                // untouched; a non-null value of any other type makes the cast throw.
                val courseData = (p1 as CourseModel?) ?: run {
                    fullScreenLoading.dismiss()
                    return
                }
                Timber.d("courseDataFromServer $courseData")
                val courseProgress = courseData.progress ?: 0.0
                // A missing progress counts as 0.0, so the course counts as started only for a
                // strictly positive value.
                isCourseStarted = courseProgress > 0
                Timber.d("CTA_CLICK :=> setCourseProgressInUI ")
                // Completion takes priority over progress: a completed course at 40% gets REPEAT,
                // an unfinished one at 40% gets ENROLLED, and one at 0 or null progress gets
                // ENROLL.
                if (courseData.isCompleted == true) {
                    setEnrollButtonType(CourseDetailsActivity.EnrollButtonType.REPEAT)
                } else {
                    // The elvis operator binds tighter than the comparison, so this reads as
                    // (progress ?: 0.0) > 0.0, the same test as courseProgress > 0.
                    if (courseData.progress ?: 0.0 > 0.0) {
                        setEnrollButtonType(CourseDetailsActivity.EnrollButtonType.ENROLLED)
                    } else {
                        setEnrollButtonType(CourseDetailsActivity.EnrollButtonType.ENROLL)
                    }
                }
                isBookmarked = courseData.isBookmarked ?: false
                val bookmarkIcon = if (isBookmarked == true) {
                    R.drawable.ic_bookmarked_song
                } else {
                    R.drawable.ic_bookmark_song
                }
                bindingActivityCourseDetailsNew.ivBookmark.setImageResource(bookmarkIcon)
                // Cues are rebuilt when the header is hidden, or when there is no shared course or
                // it does not set showSocialCues to false; only a shown header with showSocialCues
                // == false skips them.
                if (!showCourseHeader || sharedCourse?.showSocialCues != false) {
                    Timber.d("CourseLoaded :setSocialCuesFlipper")
                    // Clearing first keeps repeated callbacks from stacking duplicate cue views in
                    // the flipper.
                    bindingActivityCourseDetailsNew.socialCuesFlipper.removeAllViews()
                    val socialCues = courseData.socialCues
                    if (socialCues != null) {
                        socialCues.forEach { courseCue ->
                            val layout = layoutInflater.inflate(
                                R.layout.text_switcher_course_details, null, false
                            )
                            val cuesBinding = TextSwitcherCourseDetailsBinding.bind(layout)
                            // A "progress" cue becomes a progress bar only for unfinished courses.
                            // For example, progress 42.7 shows the bar at 42.7 and the text "42%
                            // Course Completed", because toInt truncates. Every other cue,
                            // including a progress cue on a completed course, shows its own text
                            // and image.
                            if (courseData.isCompleted != true && courseCue.type == "progress") {
                                cuesBinding.courseProgress.visibility = View.VISIBLE
                                cuesBinding.ivSocialCue.visibility = View.GONE
                                cuesBinding.courseProgress.setProgress(
                                    courseProgress.toFloat()
                                )
                                cuesBinding.tvSocialCue.text =
                                    "${courseProgress.toFloat().toInt()}% Course Completed"
                                bindingActivityCourseDetailsNew.socialCuesFlipper.addView(cuesBinding.root)
                            } else {
                                cuesBinding.tvSocialCue.text = courseCue.text
                                cuesBinding.ivSocialCue.visibility = View.VISIBLE
                                cuesBinding.courseProgress.visibility = View.GONE
                                // Glide is bound to the activity, so the image request follows the
                                // activity's lifecycle.
                                Glide.with(activity).load(courseCue.imageUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.a)
                                    .placeholder(R.drawable.default_garrotec_placeholder)
                                    .into(cuesBinding.ivSocialCue)
                                bindingActivityCourseDetailsNew.socialCuesFlipper.addView(cuesBinding.root)
                            }
                        }
                        val inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
                        bindingActivityCourseDetailsNew.socialCuesFlipper.inAnimation = inAnimation
                        val outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
                        bindingActivityCourseDetailsNew.socialCuesFlipper.outAnimation = outAnimation
                        // With exactly one cue, flipping is stopped; any other count starts
                        // rotation, one view every 2500 ms.
                        when {
                            socialCues.size == 1 -> bindingActivityCourseDetailsNew.socialCuesFlipper.stopFlipping()
                            else -> {
                                bindingActivityCourseDetailsNew.socialCuesFlipper.flipInterval = 2_500
                                bindingActivityCourseDetailsNew.socialCuesFlipper.startFlipping()
                            }
                        }
                    }
                }

                bindingActivityCourseDetailsNew.courseInfoLayout.visibility = View.VISIBLE
                bindingActivityCourseDetailsNew.courseDetailsLayout.visibility = View.VISIBLE

                // Handling Course Objectives
                val courseObjectives = courseData.courseObjective
                // When there are no objectives, the title, list and icon are hidden, but cardOne's
                // visibility is left as it was.
                if (courseObjectives != null) {
                    bindingActivityCourseDetailsNew.cardOne.visibility = View.VISIBLE
                    bindingActivityCourseDetailsNew.textFive.text = courseObjectives.title
                    val list = courseObjectives.objectiveList
                    val courseObjectivesAdapter = CourseObjectiveAdapter()
                    courseObjectivesAdapter.objectives = list
                    bindingActivityCourseDetailsNew.recyclerThird.adapter = courseObjectivesAdapter
                } else {
                    bindingActivityCourseDetailsNew.textFive.visibility = View.GONE
                    bindingActivityCourseDetailsNew.recyclerThird.visibility = View.GONE
                    bindingActivityCourseDetailsNew.imageOne.visibility = View.GONE
                }
                // courseIntroVideo
                val courseIntroVideo = courseData.courseIntroVideo
                //course image
                val courseImage = courseData.courseImage
                // Three cases: an image with the header hidden shows cardTwo, an image with the
                // header shown shows cardThree with the image, and no image shows cardTwo.
                if (courseImage != null && !showCourseHeader) {
                    bindingActivityCourseDetailsNew.cardTwo.visibility = View.VISIBLE
                    bindingActivityCourseDetailsNew.cardThree.visibility = View.GONE
                } else if (courseImage != null) {
                    bindingActivityCourseDetailsNew.cardThree.visibility = View.VISIBLE
                    bindingActivityCourseDetailsNew.cardTwo.visibility = View.GONE
                    // cardThree is clickable only when an intro video exists; click type 3 falls
                    // into the listener's video-playing branch.
                    if (courseIntroVideo == null) {
                        bindingActivityCourseDetailsNew.imageFour.visibility = View.GONE
                    } else {
                        bindingActivityCourseDetailsNew.cardThree.setOnClickListener(
                            CourseDetailsClickListener(
                                this@run,
                                courseData,
                                3
                            )
                        )
                    }
                    // The image is center-cropped, given 16 px rounded corners, and loaded into
                    // imageFive inside cardThree.
                    val request = Glide.with(this@run)
                        .load(courseImage)
                        .diskCacheStrategy(DiskCacheStrategy.a)
                        .transform(CenterCrop(), RoundedCorners(16))
                    request.into(bindingActivityCourseDetailsNew.imageFive)
                } else {
                    bindingActivityCourseDetailsNew.cardTwo.visibility = View.VISIBLE
                    bindingActivityCourseDetailsNew.cardThree.visibility = View.GONE
                }
                // The preview player is hidden on both branches; an intro video additionally makes
                // cardOne visible, even when there are no objectives.
                if (courseIntroVideo != null) {
                    bindingActivityCourseDetailsNew.previewPlayer.visibility = View.GONE
                    bindingActivityCourseDetailsNew.cardOne.visibility = View.VISIBLE
                } else {
                    bindingActivityCourseDetailsNew.previewPlayer.visibility = View.GONE
                }
                // Posting to textTwo runs the task after the layout work already queued on that
                // view's thread.
                bindingActivityCourseDetailsNew.textTwo.post(DelayedActivityTask(this@run, 13))
            }
            else -> {
                // A null or non-Boolean argument makes this cast throw.
                val bookmarkCourse = p1 as Boolean
                isBookmarked = bookmarkCourse
                val bookmarkIcon = if (bookmarkCourse) {
                    R.drawable.ic_bookmarked_song
                } else {
                    R.drawable.ic_bookmark_song
                }
                bindingActivityCourseDetailsNew.ivBookmark.setImageResource(bookmarkIcon)
            }
        }
    }
}
