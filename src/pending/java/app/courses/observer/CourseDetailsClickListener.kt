/*
 * Handles the clicks on the course details screen, with the action fixed by the constant clickType
 * given at construction. Type 0 shares a course link, type 1 expands or collapses the description,
 * type 2 toggles the bookmark, and any other value opens the intro video in an embedded YouTube
 * player. Each branch reads and changes the activity's views and fields directly through run. The
 * bookmark branch changes the same isBookmarked field and icon that the details callback sets.
 */
package app.courses.observer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.courses.activities.InitYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import timber.log.Timber

class CourseDetailsClickListener(val activity: CourseDetailsActivity,
                                 val course: CourseModel,
                                 val clickType: Int) : View.OnClickListener {

    /**
     * A listener built without a type defaults to sharing.
     */
    constructor(course: CourseModel, activity: CourseDetailsActivity) : this(activity, course, 0)

    override fun onClick(view: View?): Unit = activity.run {
        when (clickType) {
            0 -> {
                val param = Bundle()
                // The share event is logged before the null checks below, so it is still recorded
                // when sharing is abandoned.
                param.putString("content_type", "course")
                param.putString("title", course.courseTitle)
                AnalyticsUtils.sendAnalytics(param, "share")
                val shareURL =
                    Uri.Builder().scheme("https").authority("links.example")
                        .appendPath("view_course")
                        .appendQueryParameter("course_id", course.documentId).build().toString()
                course.run {
                    // This return leaves onClick, because run is inline; no chooser opens without
                    // both an id and a title.
                    if (documentId == null || course.courseTitle == null) return
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            courseTitle + " \n" + shareURL
                    )
                    shareIntent.type = "text/plain"
                    startActivity(
                            Intent.createChooser(
                                    shareIntent,
                                    "Share ${course.courseTitle}"
                            )
                    )
                }
            }
            1 -> {
                val maxLines = resources.getInteger(R.integer.num_max_lines_to_show)
                // Expanded means maxLines is above the configured limit. With a limit of 3 and
                // maxLines at Int.MAX_VALUE, a click collapses to 3; on the next click 3 is not
                // above 3, so it expands again. Each click turns the arrow 180 degrees in the
                // matching direction.
                if (bindingActivityCourseDetailsNew.textTwo.maxLines > maxLines) {
                    bindingActivityCourseDetailsNew.imageTwo.animate().rotationBy(180F).start()
                    bindingActivityCourseDetailsNew.textTwo.maxLines = maxLines
                } else {
                    bindingActivityCourseDetailsNew.imageTwo.animate().rotationBy(-180F).start()
                    val subParam = Bundle()
                    subParam.putString("course_id", course.documentId)
                    subParam.putString("course_name", course.courseTitle)
                    AnalyticsUtils.sendAnalytics(subParam, "expanded_course_description")
                    bindingActivityCourseDetailsNew.textTwo.maxLines = Int.MAX_VALUE
                }
            }
            2 -> {
                // The icon and flag change at once, before the view-model call, and the activity's
                // courseId is used rather than the course's documentId.
                if (isBookmarked) {
                    Utils.showToast(this, getString(R.string.removed_from_saved_courses))
                    bindingActivityCourseDetailsNew.ivBookmark.setImageResource(R.drawable.ic_bookmark_song)
                    isBookmarked = false
                    courseViewModel.removeBookmark(courseId)
                } else {
                    Utils.showToast(this, getString(R.string.added_to_saved_courses))
                    val param = Bundle()
                    param.putString("content_type", "course")
                    param.putString("title", course.courseTitle)
                    AnalyticsUtils.sendAnalytics(param, "bookmark")
                    bindingActivityCourseDetailsNew.ivBookmark.setImageResource(R.drawable.ic_bookmarked_song)
                    isBookmarked = true
                    courseViewModel.addBookmark(courseId, course.courseTitle)
                }
            }
            else -> {
                // The card is swapped for the video view before the URL check, so a missing intro
                // video returns with the video view already visible.
                bindingActivityCourseDetailsNew.cardThree.visibility = View.GONE
                bindingActivityCourseDetailsNew.videoView.visibility = View.VISIBLE
                val url = course.courseIntroVideo ?: return

                // The video id is refreshed on every click, but the player is set up only while
                // youTubePlayer is still null.
                youTubeVideoId = Utils.extractYouTubeVideoId(url)
                if (youTubePlayer == null) {
                    val videoPlayer = bindingActivityCourseDetailsNew.videoView
                    // Registering the player view as a lifecycle observer ties it to the
                    // activity's lifecycle.
                    lifecycle.addObserver(videoPlayer)
                    val listener = InitYouTubePlayerListener(
                            this,
                            videoPlayer
                    )
                    // Any failure while setting up the player is logged and reported to
                    // Crashlytics, when that is available, instead of being thrown.
                    try {
                        Timber.d("YOUTUBE_URL_2: https://www.youtube-nocookie.com/embed/$youTubeVideoId")
                        // controls(0) hides the player's own controls.
                        val builder = IFramePlayerOptions.Builder().controls(0)
                            .origin("https://www.youtube-nocookie.com")
                        videoPlayer.initialize(
                                listener,
                                true,
                                builder.build()
                        )
                    } catch (ex: Exception) {
                        Timber.d("initYouTubePlayer initYouTubePlayer exception: $ex")
                        GarrotecApplication.crashlytics?.recordException(Exception("CourseDetailsActivity initYouTubePlayer exception: $ex"))
                    }
                }
            }
        }
    }
}
