/*
 * Shows one YouTube lesson video and sits between a presenter and the hosting activity. onCreate
 * reads the lesson fields from the arguments bundle and builds a YoutubeLessonPresenter.
 * onViewCreated then tells the presenter the view is ready, and the presenter drives the screen
 * back through the View methods. loadVideo stores the video id and starts the embedded player,
 * whose state callbacks report the start of playback and the end of the video to the presenter.
 * Navigation requests go out through ActivityListener, and the position saved in onPause is logged
 * to analytics on detach.
 */
package com.sydalin.garrotec.legacy.youtubelesson

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.databinding.FragmentYoutubeLessonBinding
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import timber.log.Timber

class YoutubeLessonFragment : Fragment(), YoutubeLessonContract.View {

    /**
     * Set by loadVideo and read in the player's onReady, so the video is cued only once the player
     * exists.
     */
    private var videoId: String? = null
    /**
     * Becomes -1 when the arguments hold no type, and is passed unchanged to the presenter.
     */
    private var lessonType: Int = 0
    private var activityListener: ActivityListener? = null
    private var presenter: YoutubeLessonContract.UserActionListener? = null
    /**
     * Non-null only from the player's onReady until an error or finishLessonVideo. Every use goes
     * through ?., so calls are skipped while it is null.
     */
    private var youTubePlayer: YouTubePlayer? = null
    private var lessonTitle: String? = null
    private var lessonUrl: String? = null
    private var courseName: String? = null
    /**
     * Whole seconds taken from the tracker in onPause; for example, 92.7 s becomes 92.
     */
    private var lastPosition: Int = 0
    /**
     * Lets onVideoPlaying fire only on a change into PLAYING, not on every repeated PLAYING state.
     */
    private var isPlaying: Boolean = false
    lateinit var binding: FragmentYoutubeLessonBinding
    /**
     * When true, launchNextLesson finishes the activity instead of navigating.
     */
    private var isPartnerCourseLocked: Boolean = false

    /**
     * Binds the player view to the view lifecycle and initializes it. controls(0) hides the
     * iframe's own controls, and the DefaultPlayerUiController set in onReady supplies the visible
     * UI instead.
     */
    private fun initYouTubePlayer() {
        val youTubePlayerView = binding.youtubePlayerView
        viewLifecycleOwner.lifecycle.addObserver(youTubePlayerView)
        // Cleared first so nothing uses a player from an earlier initialization until onReady
        // supplies the new one.
        youTubePlayer = null
        youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Timber.d("initYouTubePlayer onReady")
                super.onReady(youTubePlayer)

                this@YoutubeLessonFragment.youTubePlayer = youTubePlayer

                val defaultPlayerUiController = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)
                defaultPlayerUiController.showYouTubeButton(false)
                defaultPlayerUiController.showFullscreenButton(false)
                defaultPlayerUiController.showMenuButton(false)

                youTubePlayerView.setCustomPlayerUi(defaultPlayerUiController.rootView)

                // A null videoId leaves the player ready with nothing cued. cueVideo loads the
                // video at second 0 without starting playback.
                videoId?.also { videoId ->
                    Timber.d("initYouTubePlayer onReady videoId: $videoId  ")
                    this@YoutubeLessonFragment.youTubePlayer?.cueVideo(videoId, 0f)
                }
                // The tracker must be a listener so that it keeps currentSecond up to date for
                // onPause.
                this@YoutubeLessonFragment.youTubePlayer?.addListener(playerTracker)
            }
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                Timber.d("initYouTubePlayer onStateChange state: $state  ")
                Timber.d("initYouTubePlayer onStateChange isPlaying: $isPlaying  ")
                // Example: after PAUSED, a PLAYING state calls onVideoPlaying once, because
                // isPlaying is still false here. If BUFFERING follows, isPlaying stays true, so
                // the next PLAYING makes no second call.
                if (!isPlaying && state == PlayerConstants.PlayerState.PLAYING) {
                    presenter!!.onVideoPlaying()
                }
                if (state == PlayerConstants.PlayerState.ENDED) {
                    presenter!!.onVideoEnded()
                }
                // Must run after the checks above; run earlier, the PLAYING check would already
                // see isPlaying as true.
                updatePlayingState(state)
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                super.onError(youTubePlayer, error)
                Timber.d("initYouTubePlayer onError: $error")
                // Dropping the reference turns later ?. calls on the player into no-ops until
                // loadVideo initializes it again.
                this@YoutubeLessonFragment.youTubePlayer = null
            }
        }, true, IFramePlayerOptions.Builder()
            .controls(0)
            .build())
    }

    /**
     * Only ENDED, PAUSED and PLAYING change the flag; BUFFERING, CUED, UNSTARTED and the other
     * states keep the previous value.
     */
    private fun updatePlayingState(state: PlayerConstants.PlayerState) {
        when (state) {
            PlayerConstants.PlayerState.ENDED -> isPlaying = false
            PlayerConstants.PlayerState.PAUSED -> isPlaying = false
            PlayerConstants.PlayerState.PLAYING -> isPlaying = true
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Fed by the player once onReady adds it as a listener; before that, its currentSecond is not
     * updated by this fragment.
     */
    val playerTracker: YouTubePlayerTracker = YouTubePlayerTracker()
    fun notifyNextClicked() {
        presenter?.onNextClicked()
    }

    fun notifyPreviousClicked() {
        presenter?.onPreviousClicked()
    }

    private fun setupClickListeners() {
        binding.btNextLesson.setOnClickListener { notifyPreviousClicked() }
        binding.tvCancel.setOnClickListener { notifyNextClicked() }
    }

    override fun setLoading(loading: Boolean) {

    }

    override fun showMessage(message: String?) {
        ViewUtils.showSnackbar(binding.btNextLesson, message, 5000)
    }

    /**
     * This and the navigation methods below do nothing while the fragment is detached, because
     * activityListener is null then.
     */
    override fun openLesson(lesson: Lesson?) {
        activityListener?.openLesson(lesson)
    }

    override fun openModuleLesson(courseId: String?, moduleId: String?, lessonId: String?) {
        activityListener?.openModuleLesson(courseId, moduleId, lessonId)
    }

    override fun openLessonVideo(courseId: String?, moduleId: String?, lessonId: String?, lessonTitle: String?) {
        activityListener?.openLessonVideo(courseId, moduleId, lessonId)
    }

    override fun openCourseDetails(courseId: String?, moduleId: String?, lessonId: String?) {
        activityListener?.openCourseDetails(courseId, moduleId, lessonId)
    }

    override fun setNextButtonVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        binding.tvCancel.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Fails fast with a RuntimeException when the host context does not implement
     * ActivityListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) {
            activityListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Without arguments no presenter is created, and later presenter?. calls do nothing. With
     * arguments, a missing course, module or lesson id makes !! throw here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val courseId = requireArguments().getString(ARG_COURSE_ID)
            val moduleId = requireArguments().getString(ARG_MODULE_ID)
            val lessonId = requireArguments().getString(ARG_LESSON_ID)
            lessonTitle = requireArguments().getString(ARG_LESSON_TITLE)
            lessonUrl = requireArguments().getString(ARG_LESSON_URL)
            courseName = requireArguments().getString(ARG_LESSON_COURSE_NAME)
            lessonType = requireArguments().getInt(ARG_TYPE, -1)
            isPartnerCourseLocked = requireArguments().getBoolean(ARG_IS_PARTNER_COURSE_LOCKED, false)
            Timber.d("isPartnerCourseLocked :$isPartnerCourseLocked")
            val repository: AppDataRepository = AppDataRepositoryImpl.getInstance()
            presenter = YoutubeLessonPresenter(
                lessonId!!,
                moduleId!!,
                courseId!!,
                lessonType,
                this,
                repository
            )
        }
        // Keeps this instance, with its presenter and fields, across configuration changes of the
        // host activity.
        setRetainInstance(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentYoutubeLessonBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * If the lesson title, URL or course name is null, !! throws. The exception is caught and
     * logged, and no analytics event is sent.
     */
    override fun onDetach() {
        super.onDetach()
        try {
            AnalyticsUtils.logYoutubeLessonWatched(
                lessonTitle!!, lessonUrl!!, lastPosition.toFloat(),
                courseName!!
            )

        } catch (e: Exception) {
            Timber.e("Inside onDetach Exception")
        }
        // Cleared after logging so that no navigation call reaches a detached activity.
        activityListener = null
    }

    override fun onPause() {
        super.onPause()

        try {
            // Truncates the tracker's float seconds to an Int; a failure keeps the previous value.
            lastPosition = playerTracker.currentSecond.toInt()

        } catch (e: Exception) {
            Timber.e("Inside onPause Exception")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is already set by onCreateView at this point, so the presenter may call View
        // methods such as loadVideo that use it.
        presenter?.onViewReady()
        setupClickListeners()
    }

    override fun setLessonTitle(title: String?) {
        binding.tvDesc.text = title
    }

    /**
     * Each call initializes the player again. The id is stored first because onReady reads it.
     */
    override fun loadVideo(videoId: String?) {
        this.videoId = videoId
        initYouTubePlayer()
    }

    override fun finishLessonVideo(
        courseId: String?,
        moduleId: String?,
        lessonId: String?,
        lessonTitle: String?) {
        // Releases the player view and drops the reference before handing off to the activity, so
        // no later player calls are made.
        binding.youtubePlayerView.release()
        youTubePlayer = null
        activityListener?.finishLessonVideo(courseId, moduleId, lessonId, lessonTitle)
    }

    override fun setPreviousButtonText(text: String?) {
        binding.btNextLesson.text = text
    }

    override fun launchNextLesson(courseId: String?, moduleId: String?, lessonId: String?, lessonType: Int) {
        Timber.d("isPartnerCourseLocked launchNextVideoLesson :$isPartnerCourseLocked")
        // A locked partner course ends the activity here instead of opening the next lesson.
        if (isPartnerCourseLocked) {
            activity?.finish()
        } else {
            activityListener?.launchNextLesson(courseId, moduleId, lessonId, lessonType)
        }
    }

    /**
     * The hosting activity must implement this interface; onAttach checks it.
     */
    interface ActivityListener {
        fun openCourseDetails(courseId: String?, moduleId: String?, lessonId: String?)
        fun openLesson(lesson: Lesson?)
        fun openModuleLesson(courseId: String?, moduleId: String?, lessonId: String?)
        fun finishLessonVideo(
            courseId: String?,
            moduleId: String?,
            lessonId: String?,
            lessonTitle: String?
        )

        fun launchNextLesson(courseId: String?, moduleId: String?, lessonId: String?, lessonType: Int)
        fun openLessonVideo(courseId: String?, moduleId: String?, lessonId: String?)
    }

    companion object {
        /**
         * The keys are prefixed with the class name so they stay distinct from other entries in
         * the bundle.
         */
        private const val ARG_COURSE_ID = "YoutubeLessonFragment.ARG_COURSE_ID"
        private const val ARG_MODULE_ID = "YoutubeLessonFragment.ARG_MODULE_ID"
        private const val ARG_LESSON_ID = "YoutubeLessonFragment.ARG_LESSON_ID"
        private const val ARG_LESSON_TITLE = "YoutubeLessonFragment.ARG_LESSON_TITLE"
        private const val ARG_LESSON_URL = "YoutubeLessonFragment.ARG_LESSON_URL"
        private const val ARG_LESSON_COURSE_NAME = "YoutubeLessonFragment.ARG_LESSON_COURSE_NAME"
        private const val ARG_TYPE = "YoutubeLessonFragment.ARG_TYPE"
        private const val ARG_IS_PARTNER_COURSE_LOCKED = "YoutubeLessonFragment.ARG_IS_PARTNER_COURSE_LOCKED"

        /**
         * Writes every value that onCreate reads back. isPartnerCourseLocked defaults to false,
         * and lessonType is stored as given.
         */
        fun newInstance(
            courseId: String?,
            moduleId: String?,
            lessonId: String?,
            lessonTitle: String?,
            lessonUrl: String?,
            courseName: String?,
            lessonType: Int,
            isPartnerCourseLocked: Boolean = false
        ) = YoutubeLessonFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_COURSE_ID, courseId)
                putString(ARG_LESSON_ID, lessonId)
                putString(ARG_MODULE_ID, moduleId)
                putInt(ARG_TYPE, lessonType)
                putString(ARG_LESSON_TITLE, lessonTitle)
                putString(ARG_LESSON_URL, lessonUrl)
                putString(ARG_LESSON_COURSE_NAME, courseName)
                putBoolean(ARG_IS_PARTNER_COURSE_LOCKED, isPartnerCourseLocked)
            }
        }
    }
}
