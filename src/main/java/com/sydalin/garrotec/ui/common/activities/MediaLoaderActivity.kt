/*
 * Shows one lesson's concept card full screen, either as an image loaded with Glide or as a
 * YouTube clip in an overlay fragment, chosen by the lesson type read from the intent. onCreate
 * reads the lesson, the optional lesson list and its position, starts a one-second Timer, logs a
 * concept_opened event and sets up the view. onDestroy stops the Timer and logs concept_closed
 * with the seconds it counted. The skip button removes the overlay and, while a later lesson
 * exists in the list, opens it before this screen finishes.
 */
package com.sydalin.garrotec.ui.common.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.ActivityMediaLoaderBinding
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.youtubeoverlay.YoutubeOverlayFragment
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask

/**
 * An activity that shows a lesson's concept card, either as an image or as a
 * YouTube video, and sends events to analytics.
 */
class MediaLoaderActivity : Hilt_MediaLoaderActivity(), YoutubeOverlayFragment.ActivityListener {

    private lateinit var binding: ActivityMediaLoaderBinding
    /**
     * Set only when a video ID was found, and the skip button acts only while it is non-null.
     */
    private var youtubeOverlayFragment: YoutubeOverlayFragment? = null
    private var lessonModel: LessonModel? = null
    private var lessonList: List<LessonModel>? = null
    private val viewModel: CourseDetailsViewModel by viewModels()
    /**
     * Index of lessonModel within lessonList, or -1 when the caller passed none;
     * removeOverlayFragment advances it before opening the next lesson.
     */
    private var currentLessonPosition: Int = -1
    private var timer: Timer? = null
    /**
     * Incremented on the Timer's own thread and read in onDestroy for the time_spent value.
     */
    private var timeSpentSeconds = 0

    /**
     * Finishes directly, so one press closes the screen rather than first popping the overlay
     * fragment that onCreate adds to the back stack.
     */
    override fun onBackPressed() {
        finish()
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setFullScreen(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMediaLoaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The safe casts leave null for a missing or wrongly typed extra, and a missing position
        // leaves -1. The course screen hands its lesson rows, the other callers their lessons.
        lessonModel = intent.getSerializableExtra("concept_card_content") as? LessonModel
        lessonList = (intent.getSerializableExtra("course_lesson_list") as? List<*>)?.mapNotNull { (it as? ModuleDataRow)?.lesson ?: it as? LessonModel }
        currentLessonPosition = intent.getIntExtra("current_selected_lesson_position", -1)

        // Counts the seconds spent on this screen
        timeSpentSeconds = 0
        timer = Timer()
        // A delay of 0 and a period of 1000 ms make the first tick count at once, so a screen open
        // for 2.5 seconds reports 3.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                timeSpentSeconds++
            }
        }, 0, 1000)

        binding.ivCloseConceptCard.setOnClickListener {
            finish()
        }

        // Does nothing in image mode or when no video ID was found, because no overlay exists in
        // those cases.
        binding.btnSkipToLesson.setOnClickListener {
            if (youtubeOverlayFragment != null) {
                removeOverlayFragment()
            }
        }

        // Any other lesson type, and a null lesson, takes the video branch below.
        if (lessonModel?.lessonType == "concept_image") {
            val analyticsBundle = Bundle()
            analyticsBundle.putString("content_type", "image")
            analyticsBundle.putString("title", lessonModel?.title)
            analyticsBundle.putString("collection", GarrotecApplication.collectionName)
            AnalyticsUtils.logEvent(analyticsBundle, "concept_opened")
            Glide.with(binding.ivContentImage)
                .load(lessonModel?.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivContentImage)
            binding.youtubeVideoPlayer.setVisibility(View.GONE)
            binding.ivConceptCardVideBg.setVisibility(View.INVISIBLE)
            binding.ivContentImage.setVisibility(View.VISIBLE)
        } else {
            val analyticsBundle = Bundle()
            analyticsBundle.putString("content_type", "video")
            analyticsBundle.putString("title", lessonModel?.title)
            analyticsBundle.putString("collection", GarrotecApplication.collectionName)
            AnalyticsUtils.logEvent(analyticsBundle, "concept_opened")
            val youtubeUrl = lessonModel?.youtubeUrl
            val timeStamps = lessonModel?.timestamps
            binding.ivContentImage.setVisibility(View.GONE)
            binding.ivConceptCardVideBg.setVisibility(View.VISIBLE)
            binding.youtubeVideoPlayer.setVisibility(View.VISIBLE)

            val endTimeMillis: Int?
            val startTimeMillis: Int?
            startTimeMillis = timeStamps?.getOrNull(0)?.toInt()
            endTimeMillis = timeStamps?.getOrNull(1)?.toInt()
            Timber.d("MediaLoaderActivity :=> endTime: %s", endTimeMillis)

            // Each timestamp entry is taken as seconds and multiplied by 1000, so entries 30 and
            // 90 give the fragment a start of 30000 and an end of 90000. A missing start gives 0,
            // and a missing end falls back to endTimeMillisDefault.
            val clockElapsed: Int = startTimeMillis?.times(1000) ?: 0
            val end: Int = endTimeMillis?.times(1000) ?: endTimeMillisDefault
            Timber.d("MediaLoaderActivity :=> videoUrl: %s", youtubeUrl)
            val youtubeVideoId = Utils.extractYoutubeID(youtubeUrl)
            Timber.d("MediaLoaderActivity :=> youtubeVideoId: %s", youtubeVideoId)
            // Without an ID the player area stays visible, but nothing is added to it.
            if (youtubeVideoId != null) {
                // Add the YouTube overlay fragment
                youtubeOverlayFragment = YoutubeOverlayFragment()
                val bundle = Bundle()
                bundle.putString("ARG_VIDEO_ID", youtubeVideoId)
                bundle.putInt("ARG_VIDEO_START_TIME_MILLISECOND", clockElapsed)
                bundle.putInt("ARG_VIDEO_END_TIME_MILLISECOND", end)
                youtubeOverlayFragment?.arguments = bundle
                supportFragmentManager.beginTransaction()
                    .add(R.id.youtubeVideoPlayer, youtubeOverlayFragment!!)
                    .addToBackStack(null)
                    .commit()
            }
        }
        // Sent for both image and video cards, but only when a lesson came in the intent.
        lessonModel?.let {
            viewModel.logPsdForConceptCard(it)
        }
    }

    // *********************************************************************************************
    // Youtube video player related methods
    // *********************************************************************************************
    private fun removeOverlayFragment() {
        // commitAllowingStateLoss lets the removal go through even after the activity's state has
        // been saved.
        youtubeOverlayFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        // Steps on only while a lesson follows this one. A position of -1 (not passed in the
        // intent) opens the first lesson; otherwise the next index opens, so position 2 opens
        // lessonList[3].
        if (!lessonList.isNullOrEmpty() && (currentLessonPosition != lessonList!!.size - 1)) {
            if (currentLessonPosition == -1) {
                currentLessonPosition = 0
            } else {
                currentLessonPosition += 1
            }
            val nextLessonData = lessonList!![currentLessonPosition]
            // Passes the whole list and the new position along, so the started screen receives the
            // same sequence and its place in it.
            val leadershipBoardLessonStartDataModel = LeadershipBoardLessonStartDataModel(
                nextLessonData.extraInfo,
                nextLessonData.title,
                nextLessonData.lessonId,
                nextLessonData.lessonType,
                nextLessonData.unlockHistoryDetails,
                nextLessonData.youtubeUrl,
                lessonList,
                currentLessonPosition
            )
            NavigatorUtil.startLeadershipBoardAcquiredLessonActivity(
                this, leadershipBoardLessonStartDataModel
            )
        }
        // Runs whether or not a next lesson was opened, so on the last lesson the skip button
        // simply closes the card.
        finish()
    }

    companion object {
        /**
         * Used as the end time when a lesson has fewer than two timestamps.
         */
        const val endTimeMillisDefault: Int = 0
    }

    override fun onDestroy() {
        // Cancelled first so that no tick lands after the count is read below.
        timer?.cancel()
        val bundle = Bundle()
        // Sent as a string, with the same title and collection keys as the concept_opened event.
        bundle.putString("time_spent", timeSpentSeconds.toString())
        bundle.putString("title", lessonModel?.title)
        bundle.putString("collection", GarrotecApplication.collectionName)
        AnalyticsUtils.logEvent(bundle, "concept_closed")
        super.onDestroy()
    }
}
