/*
 * Shows one lesson's YouTube video full screen and records that the lesson was practised. onCreate
 * picks the lesson URL in one of two ways: from the serialized module-row list at the given
 * position, or from a plain URL extra when that list is missing or the position is out of range.
 * In the list case it also logs a "video_opened" event and uploads a completed video-practice
 * record. Only after lessonUrl is settled does it initialize the player view.
 * PlayerListener.onReady then installs a trimmed controller and loads the id that extractVideoId
 * gets from lessonUrl.
 */
package com.sydalin.garrotec.legacy.youtubelesson

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.ActivityYoutubeLessonBinding
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import timber.log.Timber

class YoutubeLessonActivity : AbstractGarrotecActivity() {

    lateinit var binding: ActivityYoutubeLessonBinding
    /**
     * Set by PlayerListener.onReady once the player exists and reset to null by its onError.
     */
    var youTubePlayer: YouTubePlayer? = null
    /**
     * Read twice, by initYouTubePlayer for logging and by onReady to load the video; if it is
     * still null when onReady runs, the player shows nothing.
     */
    private var lessonUrl: String? = null
    private var moduleRows: List<ModuleDataRow>? = null
    private var currentLessonPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubeLessonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An absent extra casts to null and sends control to the ARG_LESSON_URL fallback below.
        moduleRows = intent.getSerializableExtra("course_lesson_list") as MutableList<ModuleDataRow>?
        currentLessonPosition = intent.getIntExtra("current_selected_lesson_position", 0)

        // For example, a list of 3 rows with position 3 fails this check, so the URL extra is used
        // instead of a row.
        if (moduleRows != null && moduleRows!!.size > currentLessonPosition) {
            val currentLesson = moduleRows!![currentLessonPosition]
            val lesson = currentLesson.lesson
            if (lesson != null) {
                val youtubeUrl = lesson.youtubeUrl
                if (youtubeUrl != null) {
                    //send analytics event
                    logVideoOpenAnalytics(lesson.title, GarrotecApplication.collectionName, youtubeUrl)
                    // If the row's lesson has no youtubeUrl, lessonUrl stays null; the
                    // ARG_LESSON_URL fallback is not consulted on this path.
                    lessonUrl = youtubeUrl
                }
            }

            //upload lesson practice data
            lesson?.let { uploadLessonProgress(it) }

        } else {
            lessonUrl = intent.getStringExtra("ARG_LESSON_URL")
        }

        // This must run after lessonUrl is assigned, because onReady reads lessonUrl to choose the
        // video.
        if (youTubePlayer == null) {
            initYouTubePlayer()
        }
    }

    private fun logVideoOpenAnalytics(title: String, collection: String?, videoUrl: String) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("collection", collection)
        bundle.putString("video_url", videoUrl)
        AnalyticsUtils.logEvent(bundle, "video_opened")
    }

    /**
     * Builds a record with score 1.0, practice type "video", isFullPracticeDone true and category
     * "practise". The callback ignores both response and exception, so a failed upload is not
     * reported. It runs on every onCreate that finds an in-range row with a lesson.
     */
    private fun uploadLessonProgress(lesson: LessonModel) {
        val request = UserPsdsBodyRequest()
        val psdsData = PsdsData()
        request.userId = FirebaseUserAuth.getInstance().uid

        psdsData.lessonId = lesson._id
        psdsData.moduleId = lesson.moduleId
        psdsData.courseId = lesson.extraInfo
        psdsData.score = 1.0
        psdsData.lessonType = lesson.lessonType
        psdsData.practiceType = "video"
        psdsData.isFullPracticeDone = true

        request.psdData = psdsData
        request.psdCategory = "practise"

        val dataRepository = UserPractiseDataRepositoryImpl.getInstance()
        dataRepository.saveUserPsds(request, object : UserPractiseDataRepository.UserSavePsdsCallback {
            override fun onPsdsSaved(psdsResponse: UserPsdsResposne?, exception: Exception?) {
                // the result is ignored
            }
        })
    }

    private fun initYouTubePlayer() {
        // let the player follow the activity lifecycle
        lifecycle.addObserver(binding.youtubePlayerView)
        val youTubePlayerListener = PlayerListener(this, binding.youtubePlayerView)
        try {
            //extract video id from the lesson url
            var videoId: String? = null
            // This id is used only in the log line below; onReady extracts it again from
            // lessonUrl.
            lessonUrl?.let {
                videoId = extractVideoId(it)
            }

            Timber.d("YOUTUBE_URL_2: https://www.youtube-nocookie.com/embed/$videoId")
            val builder = IFramePlayerOptions.Builder()
            // Hides the iframe's own controls, so the only controls shown are those of the
            // DefaultPlayerUiController that onReady installs.
            builder.controls(0)
            builder.origin("https://www.youtube-nocookie.com")
            val iFramePlayerOptions = builder.build()

            binding.youtubePlayerView.initialize(youTubePlayerListener, true, iFramePlayerOptions)

        } catch (e: Exception) {
            Timber.d("initYouTubePlayer initYouTubePlayer exception: $e")
            GarrotecApplication.crashlytics?.recordException(Exception("YoutubeLessonActivity initYouTubePlayer exception: $e"))
        }

    }

    private class PlayerListener(private val activity: YoutubeLessonActivity, private val playerView: YouTubePlayerView) : AbstractYouTubePlayerListener() {

        // called once the player is ready: hides the default controls and loads the lesson video
        override fun onReady(youTubePlayer: YouTubePlayer) {
            activity.youTubePlayer = youTubePlayer
            val customPlayerUi = DefaultPlayerUiController(playerView, youTubePlayer)
            customPlayerUi.showYouTubeButton(false)
            customPlayerUi.showFullscreenButton(false)
            customPlayerUi.showMenuButton(false)
            playerView.setCustomPlayerUi(customPlayerUi.rootView)

            // loadVideo starts the clip at 0 seconds. If no URL was set, nothing is loaded.
            val videoId = activity.lessonUrl?.let { extractVideoId(it) }
            videoId?.let {
                Timber.d("initYouTubePlayer onReady videoId: $videoId")
                youTubePlayer.loadVideo(videoId, 0f)
            }
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            super.onError(youTubePlayer, error)
            Timber.d("initYouTubePlayer onError: $error")
            activity.youTubePlayer = null
        }

    }

    /**
     * Each screen this activity starts slides in from the right while this one fades out.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
    }

    /**
     * This is the reverse of the transition above: this screen slides out to the right.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right)
    }
    companion object {

        fun extractVideoId(url: String): String {
            return when {
                url.contains("youtu.be/") -> {
                    // Forma: https://youtu.be/VIDEO_ID
                    url.substringAfterLast("/").substringBefore("?")
                }

                url.contains("watch?v=") -> {
                    // Forma: https://www.youtube.com/watch?v=VIDEO_ID&...
                    url.substringAfter("v=").substringBefore("&")
                }

                url.contains("/embed/") -> {
                    // Forma: https://www.youtube.com/embed/VIDEO_ID
                    url.substringAfterLast("/").substringBefore("?")
                }

                else -> url // Asume que ya es el ID
            }
        }
    }


}
