/*
 * Step details reach the screen in one of two ways: as a JSON extra parsed in onCreate, or through
 * a presenter fetch that calls back showStepDetails. Both paths store the details in
 * GarrotecApplication.stepDetails and run populateLessons. That call fills the adapter, hands
 * progress to the presenter, rebuilds the journey's lesson handler and starts loading the step's
 * audio. showProgress feeds updateCompletionState, which sets buttonLabel and revisePending;
 * handleButtonClick later reads both to ask stepLogicHandler for the next lesson. Every screen
 * launched from here returns through onActivityResult, which refetches the step so stars and
 * labels are rebuilt.
 */
package com.sydalin.garrotec.legacy.step

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.amazonaws.AmazonClientException
import com.amazonaws.AmazonServiceException
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.gson.Gson
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.MaterialDesignUtils
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.legacy.internal.DownloadFile
import com.sydalin.garrotec.legacy.internal.JourneyPathWay
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.legacy.tasks.DownloadLessonAudioforPlayingTask
import com.sydalin.garrotec.legacy.tasks.PrepareResourcesForPractise
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.legacy.youtubelesson.VideoLessonActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import com.sydalin.garrotec.ui.viewmodels.StepViewModel
import java.io.File
import timber.log.Timber

/**
 * Shows one step of a course journey as a lesson list, plays the step's audio, and routes the
 * action button and lesson taps to the matching practice, quiz or video screen. Step data lives in
 * GarrotecApplication globals, which this screen overwrites.
 */
class StepActivity : Hilt_StepActivity() , StepContract.View {

    /**
     * ButterKnife binds this in onCreate; it starts fully transparent and is faded in by each
     * populateLessons.
     */
    @JvmField
    @BindView(R.id.rv_lessons)
    var rvLessons : RecyclerView? = null

    @JvmField
    @BindView(R.id.viewForPopup)
    var viewForPopup : View? = null

    /**
     * Shown only when a finished step is also the last of its course; onGotItClicked hides it
     * again.
     */
    @JvmField
    @BindView(R.id.completeStepPopup)
    var completeStepPopup : ConstraintLayout? = null

    @JvmField
    @BindView(R.id.rootView)
    var rootView: RelativeLayout? = null

    /**
     * Made visible by updateCompletionState in the Revise and the non-finish branches.
     */
    @JvmField
    @BindView(R.id.iv_bkg)
    var ivBkg : ImageView? = null

    /**
     * Loading overlay shown only while the presenter fetches details by step id; showStepDetails
     * hides it.
     */
    @JvmField
    @BindView(R.id.layoverProgress)
    var layoverProgress: LinearLayout? = null

    /**
     * Also wired as the click target of onGotItClicked.
     */
    @JvmField
    @BindView(R.id.btnGotIt)
    var btnGotIt : TextView? = null

    /**
     * These four are recounted at the end of every populateLessons over the lessons that are not
     * skipped; minStars holds the lowest star count among them and stays 3 when there are none.
     */
    var starredCount : Int = 0
    var lessonCount : Int = 0
    var skippedCount : Int = 0
    var minStars : Int = 3

    /**
     * Uptime in ms of the last action button press; handleButtonClick drops presses that come
     * within 500 ms of it.
     */
    var lastClickTime : Long = 0

    /**
     * Set from the showFinished extra; it turns the action button into a Finish that closes the
     * screen or shows the course-complete popup.
     */
    var stepCompletedSameScreen : Boolean = false

    /**
     * True when any exercise carries a skipped flag of true; it chooses step status 2 over 1.
     */
    var hasSkipped : Boolean = false
    /**
     * Set only by the Revise branch of updateCompletionState, so handleButtonClick knows to start
     * revision first.
     */
    var revisePending : Boolean = false

    /**
     * Filled only when no step JSON was passed, and then used for the presenter fetch.
     */
    var stepId: String? = null
    var lessonAdapter: StepLessonAdapter? = null
    /**
     * Built by setupAudioPlayer, which replaces and releases any earlier instance; onDestroy
     * releases the last one.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * The step objectives split at each period, given to the adapter next to the lessons.
     */
    var descriptionParts: MutableList<String>? = null
    var presenter: StepPresenter? = null
    /**
     * Set when the audio cannot be fetched or a transfer fails, and cleared when a transfer
     * completes; onPlayClicked checks it before playing.
     */
    private var hasError = false
    /**
     * Assigned at the start of downloadLessonAudio and read by setupAudioPlayer.
     */
    lateinit var audioFilePath: String
    /**
     * Parsed from the journey extra; it supplies the course id for every launched screen and the
     * step index for the label.
     */
    var journeyPath : JourneyPathWay? =null
    /**
     * Lets the first onResume after onCreate skip a second populateLessons.
     */
    var firstOpen : Boolean = true
    var journeyId : String = ""

    /**
     * Holds Start, Continue, Revise, Level up or Finish once updateCompletionState has run, and is
     * empty before that; handleButtonClick branches on it.
     */
    var buttonLabel : String = ""

    /**
     * Shared-preferences flag that handleButtonClick reads and then clears, so the course-complete
     * popup appears once.
     */
    private val showCompletedCourseKey = "show_completed_course"

    var courseName : String = ""

    var stepName : String = ""

    var moduleName : String = ""

    /**
     * Used here only to refresh the active course cache in refreshJourney.
     */
    private val viewModel: StepViewModel by viewModels()

    //For Setting listeners for on item click
    private val itemClickListener = object : StepActivity.ItemClickListener {

        override fun onLessonClicked(lesson: Lesson) {

            Timber.d( "LESSON_ID :=> ${lesson.lessonId}")

            // When this remote flag is true every card opens practice; when false, only cards with
            // at least one star or an unlocked lesson do, so a locked card with 0 stars does
            // nothing.
            val anyLessonCardOpens = RemoteConfigRepoImpl.getInstance().getBoolean("load_lesson_card_click")

            // The lesson and path are stored globally before the flag check, so they change even
            // when a locked card is ignored.
            GarrotecApplication.selectedLesson = lesson

            GarrotecApplication.selectedJourneyPath = journeyPath

            if (anyLessonCardOpens) {
                // Signed-in and signed-out users reach the same call.
                if (GarrotecApplication.getCurrentUser() != null) {
                    openPracticeActivity(lesson)
                } else {
                    openPracticeActivity(lesson)
                }
            } else{
                if (lesson.starsEarned >= 1 || lesson.isUnlocked()) {
                    if (GarrotecApplication.getCurrentUser() != null) {
                        openPracticeActivity(lesson)
                    } else {
                        openPracticeActivity(lesson)
                    }
                }

            }
        }

        override fun onPlayClicked() {
            Timber.d( "On click play")
            // After a failed download the play button is reset and only a toast is shown.
            if (hasError){
                ViewUtils.showToast(this@StepActivity,"File not downloaded", 250)
                lessonAdapter!!.setPlaying(false)
            } else if (player != null){
                player!!.playWhenReady= true
                lessonAdapter!!.setPlaying(true)
            } else {
                setupAudioPlayer()
            }
        }

        // Does nothing when no player has been built yet.
        override fun onPauseClicked() {
            Timber.d( "On click pause")
            if (player != null) {
                player!!.playWhenReady= false
                lessonAdapter!!.setPlaying(false)
            }
        }

        override fun onActionClicked() {
            handleButtonClick()
        }
    }

    /**
     * Presenter callback after a fetch by id; it mirrors the JSON path in onCreate, overwriting
     * the global step before populating.
     */
    override fun showStepDetails(stepDetails: StepDetails) {

        layoverProgress?.setVisibility(View.GONE)

        GarrotecApplication.stepDetails = stepDetails

        // A null result closes the screen instead of populating.
        if (stepDetails != null) {
            GarrotecApplication.mStepId = GarrotecApplication.stepDetails!!.metadata.uid
            GarrotecApplication.mStepName = GarrotecApplication.stepDetails!!.title
            Timber.d("setTitleAndProgress :=> mStepName: ${GarrotecApplication.mStepName}")
            Timber.d("setTitleAndProgress :=> mCourseName: ${GarrotecApplication.mCourseName}")
            stepName = GarrotecApplication.mStepName ?: ""
            courseName = GarrotecApplication.mCourseName ?: ""

            populateLessons()
        } else {
            finish()
        }
    }

    /**
     * Only logs; the screen keeps its current state.
     */
    override fun showEmptyState() {
        Timber.d("Error setting stars, Step details null")
    }

    /**
     * The three values map to lesson count, covered count and star total, in that order; any null
     * argument throws at the !! before anything is updated.
     */
    override fun showProgress(totalNum: Int?, coveredNum: Int?, stars: Int?) {
        updateCompletionState(totalNum!!,coveredNum!!,stars!!)
    }

    /**
     * The error text is not shown to the user; every failure gets the same toast.
     */
    override fun showError(error: String) {
        ViewUtils.showToast(this,"Something went wrong!", 250)
    }

    /**
     * Prepares the player paused at position 0 so the first play starts at the beginning.
     */
    private fun prepareAudioFirst(player: SimpleExoPlayer, url: String) {
        val uri: Uri = Uri.parse(url)
        Timber.d("Adding prepareAudioFirst with url: $url")
        val mediaSource: MediaSource = Utils.buildMediaSource(uri,true)
        player.playWhenReady= false
        player.seekTo(0,0)
        // When playback ends the player rewinds and pauses, and the adapter's icon goes back to
        // play, so the next play restarts the track; the listener is tied to this player instance
        // and is dropped with it on release.
        player.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
                super.onPlayerStateChanged(playWhenReady, state)
                if (state == Player.STATE_ENDED) {
                    player.seekTo(0,0)
                    player.playWhenReady= false
                    lessonAdapter!!.setPlaying(false)
                }
            }
        })
        player.prepare(mediaSource)
        Timber.d("Adding media source: $mediaSource")
    }

    /**
     * Audio is cached as the step uid plus .m4a in the app's audio dir; a cached file builds the
     * player at once, and otherwise a task resolves the first target song's download files before
     * transfers begin.
     */
    private fun downloadLessonAudio() {
        try {
            audioFilePath =
                FileUtils.getAudioDir(applicationContext).toString() + File.separator + GarrotecApplication.stepDetails!!.metadata.uid + ".m4a"

            val audioFile = File(audioFilePath)
            if(audioFile.exists()) {
                setupAudioPlayer()
            } else {
                // An empty targetSong list or missing details throw here and land in the catch
                // below, which only logs, so no player is built and hasError stays unchanged.
                val downloadTask = DownloadLessonAudioforPlayingTask(this, GarrotecApplication.getUserShruti(), GarrotecApplication.stepDetails!!.metadata.targetSong[0].lessonUid)

                // Any result except S3_KEY_NULL and METADATA_FETCH_ERROR hands the files on; those
                // two only set hasError, so a later play shows the toast.
                downloadTask.setListener { result, s3Files ->
                    if (result != PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL && result != PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR) {
                        downloadFilesOnUiThread(s3Files)
                    } else {
                        hasError = true
                    }
                }

                downloadTask.execute()
            }
        } catch (e : Exception){
            e.printStackTrace()
            Timber.d("Error occurred :${e.message}")
        }
    }

    /**
     * Starts one TransferUtility download per file on the main thread; each transfer that
     * completes clears hasError and builds a fresh player.
     */
    private fun downloadFilesOnUiThread(s3Files: ArrayList<DownloadFile>) {
        runOnUiThread(Runnable {
            val transferObserverList =
                ArrayList<TransferObserver>()

            for (b in s3Files) {

                Timber.d("Adding the file to be downloaded: $b")
                // A null url sets hasError, but the loop still tries the download; an exception
                // from starting any transfer ends the whole runnable, skipping later files and the
                // state check below.
                if (b.url == null) {
                    Timber.d("Error downloading file")
                    hasError = true
                }
                try {

                    val observer = GarrotecApplication.instance!!.transferUtility!!
                        .download(b.bucket, b.url, File(b.path), object : TransferListener {
                            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

                            // Each completion rebuilds the player; setupAudioPlayer releases the
                            // previous one, so repeated completions leave only one instance.
                            override fun onStateChanged(id: Int, state: TransferState) {
                                if (state == TransferState.COMPLETED) {
                                    hasError = false
                                    setupAudioPlayer()
                                }
                            }

                            override fun onError(id: Int, ex: Exception) {
                                hasError = true
                                val errorParams = Bundle()
                                errorParams.putString("internet_type",Utils.getInternetType(applicationContext))
                                Timber.d("AWSExcep $ex")
                                if (ex is AmazonServiceException) {
                                    Timber.d("The incorrect url is: " + b.url)
                                }
                            }
                        })

                    transferObserverList.add(observer)

                } catch (clientException: AmazonClientException) {
                    Timber.d("AWSExcep $clientException")
                    return@Runnable
                } catch (ex: Exception) {
                    Timber.d("AWSExcep $ex")
                    return@Runnable
                }
            }

            // Transfers already in a final state when started are handled here: the first FAILED
            // one stops the check with hasError set, and each COMPLETED one builds the player.
            for (observer in transferObserverList) {
                if (observer.state == TransferState.FAILED) {
                    hasError = true
                    return@Runnable
                }

                if (observer.state == TransferState.COMPLETED) {
                    hasError = false
                    Timber.d("File downloaded true")
                    setupAudioPlayer()
                }
            }
        })
    }

    /**
     * Builds the lesson list from the global step (exercises first, target songs after), then
     * refreshes progress, journey state and audio, and recounts stars; it runs on every open and
     * on every resume after the first.
     */
    private fun populateLessons() {

        // Missing metadata stops here with a toast, leaving the adapter, counters and audio
        // untouched.
        if( GarrotecApplication.stepDetails!!.metadata == null ){
            ViewUtils.showToast(this,"Something went wrong", 250)
            return
        }

        val lessons: MutableList<Lesson> = ArrayList()
        hasSkipped = false
        if (GarrotecApplication.stepDetails!!.metadata.exercise != null && GarrotecApplication.stepDetails!!.metadata.exercise.size > 0) {
            for (i in 0..GarrotecApplication.stepDetails!!.metadata.exercise.size-1) {

                val tmpLesson = Lesson()
                tmpLesson.setSkipped(false)

                // A null skip flag counts as not skipped. hasSkipped is cleared above on every
                // populate.
                if(GarrotecApplication.stepDetails!!.metadata.exercise.get(i).skipped!=null){
                    val skipped = GarrotecApplication.stepDetails!!.metadata.exercise.get(i).skipped
                    if (skipped==true){
                        hasSkipped=true
                        tmpLesson.setSkipped(true)
                    }
                }

                tmpLesson.title = GarrotecApplication.stepDetails!!.metadata.exercise.get(
                    i).title
                tmpLesson.lessonId = GarrotecApplication.stepDetails!!.metadata.exercise.get(
                    i).lessonUid
                tmpLesson.setUid(GarrotecApplication.stepDetails!!.metadata.exercise.get(
                    i).uid)
                tmpLesson.lessonType = GarrotecApplication.stepDetails!!.metadata.exercise.get(
                    i).getLessonType()
                // With a null numStarsEarned the lesson keeps the star count Lesson starts with.
                if(GarrotecApplication.stepDetails!!.metadata.exercise.get(i).numStarsEarned!=null) {
                    val stars = GarrotecApplication.stepDetails!!.metadata.exercise.get(
                        i).numStarsEarned
                    tmpLesson.starsEarned = stars!!.toInt()
                }
                // Only exercises feed the adapter's uid lookups; target songs are appended after
                // them with no uid or stars set.
                tmpLesson.setTargetSong(false)
                lessons.add(tmpLesson)
            }
        }

        if (GarrotecApplication.stepDetails!!.metadata.targetSong != null && GarrotecApplication.stepDetails!!.metadata.targetSong.size > 0) {
            for (i in 0..GarrotecApplication.stepDetails!!.metadata.targetSong.size-1) {

                val tmplesson = Lesson()
                tmplesson.setSkipped(false)
                tmplesson.title = GarrotecApplication.stepDetails!!.metadata.targetSong[i].title
                tmplesson.lessonId = GarrotecApplication.stepDetails!!.metadata.targetSong[i].lessonUid
                tmplesson.lessonType = GarrotecApplication.stepDetails!!.metadata.targetSong[i].lessonType
                tmplesson.setTargetSong(true)

                lessons.add(tmplesson)
            }
        }

        // Kotlin's split keeps empty pieces, so "Sing. Hold." becomes "Sing", " Hold" and an empty
        // last part, with the leading space kept.
        if (GarrotecApplication.stepDetails!!.objectives != null) {
            descriptionParts = ArrayList()

            val objectives = GarrotecApplication.stepDetails!!.objectives
            val regex = Regex("\\.")
            val split = regex.split(objectives, 0)

            (descriptionParts as ArrayList<String>).addAll(split)

            lessonAdapter!!.setLessonsAndObjectives(
                lessons,
                descriptionParts
            )
        } else {
            lessonAdapter!!.setLessonsAndObjectives(lessons, null)
        }
        // Fades the list from the alpha 0 set in onCreate over one second.
        rvLessons!!.animate().alpha(1f).setDuration(1000).start()

        // The presenter receives the same global details that were just shown.
        presenter!!.reportProgress(GarrotecApplication.stepDetails)

        // The journey caches are cleared before the lesson handler is rebuilt from the new
        // details.
        refreshJourney()
        // The step's lesson logic (next lesson, stars, revision) is built again from these details.
        JourneyUtils.initJourneyHandler()

        // Audio loading restarts on every populate; a cached file skips the network.
        downloadLessonAudio()

        // Counters are reset first, so repeated populates on resume do not add up.
        starredCount =0
        lessonCount =0
        skippedCount =0
        minStars = 3


        // For example, lessons with 3 and 1 stars plus one skipped lesson give lessonCount 2,
        // starredCount 2, skippedCount 1 and minStars 1.
        for (i in 0..lessons.size-1){
            if(!lessons[i].isSkipped()){
                lessonCount++
                if (lessons[i].starsEarned > 0) {
                    starredCount++
                }
                if(lessons[i].starsEarned < minStars) {
                    minStars = lessons[i].starsEarned
                }
            } else {
                skippedCount++
            }
        }

        (starredCount.toFloat()/lessonCount*100).toString() + ""

        lessonCount.toString() + ""

        skippedCount.toString() + ""

        (lessonCount+skippedCount).toString() + ""

        minStars.toString() + ""

    }

    /**
     * Picks the action label and step status from the lesson count (num), covered count
     * (completed) and star total (max), treating 3 stars per lesson as the full score.
     */
    private fun updateCompletionState(num: Int, completed: Int, max:Int) {
        Timber.d( "SKIPPED_CHECK :=> stepCompletedSameScreen: $stepCompletedSameScreen")
        Timber.d( "SKIPPED_CHECK :=> hasSkipped:$hasSkipped")
        revisePending = false
        // Finish mode ignores the counts entirely; status is 2 if any lesson was skipped, else 1.
        if(stepCompletedSameScreen){

            if(hasSkipped) {
                lessonAdapter!!.setStepStatus(2)
                buttonLabel = "Finish"
                lessonAdapter?.setTitleAndProgress(-1,-1,moduleName,courseName,stepName,"Finish")
            } else{
                lessonAdapter!!.setStepStatus(1)
                buttonLabel = "Finish"
                lessonAdapter?.setTitleAndProgress(-1,-1,moduleName,courseName,stepName,"Finish")
            }
        } else{
            // A full score, such as 4 lessons with 12 stars, means Revise; 0 lessons with 0 stars
            // also matches, since 0 times 3 is 0.
            if (num * 3 == max) {
                buttonLabel = "Revise"
                revisePending = true
                lessonAdapter!!.setStepStatus(1)
                ivBkg!!.setVisibility(View.VISIBLE)
                lessonAdapter?.setTitleAndProgress(-1,-1,moduleName,courseName,stepName,"Revise")
            } else {
                // More than a full score is impossible in this test, so the code continues in this
                // order: with all lessons covered below full stars, e.g. 4 lessons, 10 stars and 4
                // covered, the label is Level up.
                if (num*3 > max && completed == num){
                    buttonLabel = "Level up"
                    lessonAdapter?.setTitleAndProgress(-1,-1,moduleName,courseName,stepName,"Level up")
                    if(hasSkipped){
                        lessonAdapter!!.setStepStatus(2)
                    } else{
                        lessonAdapter!!.setStepStatus(1)
                    }
                }
                else{
                    // The later adapter calls overwrite the earlier ones, so order matters: with 2
                    // of 4 covered the header ends on Continue, and with 0 of 4 the Start call
                    // runs last and wins.
                    if (completed>0){
                        lessonAdapter?.setTitleAndProgress(completed,num,moduleName,courseName,stepName,"Level up")
                    }

                    // If completed equals num here, neither this nor the Start branch runs, so
                    // buttonLabel keeps whatever value it had before.
                    if (completed < num) {
                        buttonLabel = "Continue"
                        lessonAdapter?.setTitleAndProgress(completed,num,moduleName,courseName,stepName,"Continue")
                    }
                    if (completed==0) {
                        buttonLabel = "Start"
                        lessonAdapter?.setTitleAndProgress(completed,num,moduleName,courseName,stepName,"Start")
                    }
                }
                ivBkg!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Builds on the application instance rather than the activity and reads audioFilePath, so that
     * path must already be set.
     */
    private fun setupAudioPlayer() {
        player?.release()
        player = SimpleExoPlayer.Builder(GarrotecApplication.instance!!).build()
        prepareAudioFirst(player as SimpleExoPlayer, audioFilePath)
        Timber.d("SetupAudio player")
    }

    /**
     * The view starts one height below its place and slides up over 200 ms; fillAfter keeps it at
     * the end position.
     */
    fun slideUp(view: View) {
        view.setVisibility(View.VISIBLE)
        val animate = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            view.height.toFloat(),  // fromYDelta
            0f
        ) // toYDelta
        animate.duration = 200
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    // slide the view from its current position to below itself
    fun slideDown(view: View) {
        // fillAfter leaves the view drawn one height lower, while its visibility stays unchanged.
        val animate = TranslateAnimation(
            0f,  // fromXDelta
            0f,  // toXDelta
            0f,  // fromYDelta
            view.height.toFloat()
        ) // toYDelta
        animate.duration = 200
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    /**
     * The exit transition runs after finishing, so every way out of this screen uses it.
     */
    override fun finish() {
        super.finish()

        Utils.applyExitTransition(this)
    }

    /**
     * Clears JourneyUtils' cache and asks the view model to refresh the active course, so journey
     * data is read again.
     */
    fun refreshJourney() {
        JourneyUtils.clearJourneyCache()
        viewModel.refreshActiveCourseCache()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {

        // The theme is applied before super.onCreate so the layout inflated below uses it.
        GarrotecApplication.applyTheme(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step)
        ButterKnife.bind(this)

        // Paired with onResume so the populate started below is not repeated immediately.
        firstOpen = true

        if (rvLessons != null) {
            val context: Context = rvLessons!!.getContext()
            rvLessons!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        // The adapter starts empty; populateLessons fills it with lessons and objectives later.
        lessonAdapter = StepLessonAdapter(ArrayList<Lesson>(),
            ArrayList<String>(), itemClickListener)

        if (rvLessons != null) {
            rvLessons!!.adapter = lessonAdapter
        }

        if (rvLessons != null) {
            val topLayout = findViewById<View>(R.id.top_layout) as ConstraintLayout
            MaterialDesignUtils.applyMaterialToolbarElevation(topLayout, this, rvLessons!!)
        }

        rvLessons!!.setAlpha(0f)

        // The presenter must exist before populateLessons, which reports progress through it.
        presenter = StepPresenter(this)
        if (player != null) {
            player!!.playWhenReady= false
            player!!.release()
            player = null
        }

        journeyId = intent.getStringExtra("current_journey_id") ?: ""


        //GET THE DATA FROM THE JOURNEY ACTUVITY
        val jsonInString = intent.getStringExtra("step")
        val jsonJourney = intent.getStringExtra("journey")
        moduleName = intent.getStringExtra("moduleName") ?: ""
        Timber.d("currentModuleName :=> %s", moduleName)

        // These globals now hold this step's journey, replacing any from an earlier screen.
        GarrotecApplication.defaultJourney = jsonJourney
        GarrotecApplication.currentJourneyId = journeyId

        Timber.d( "stepActivityOnCreate :=> mDefaultJourney: ${GarrotecApplication.defaultJourney}")

        // A missing journey extra makes Gson return null, and the label then reads "Step " with no
        // index.
        journeyPath = Gson().fromJson(jsonJourney, JourneyPathWay::class.java)
        // Read back by the celebration screen once this step's lessons are cleared.
        GarrotecApplication.currentMilestone = moduleName
        GarrotecApplication.currentStepLabel = "Step ${journeyPath?.getIndex() ?: ""}"

        Timber.d( "jsonInString :=> $jsonInString")

        // With step JSON the screen populates at once; otherwise it shows the overlay and waits
        // for showStepDetails.
        if (jsonInString != null) {
            GarrotecApplication.stepDetails = Gson().fromJson(jsonInString, StepDetails::class.java)

            // Gson returns null for empty JSON; returning here also skips the showFinished check
            // below.
            if( GarrotecApplication.stepDetails == null)
                return

            GarrotecApplication.mStepId = GarrotecApplication.stepDetails!!.metadata.uid
            GarrotecApplication.mStepName = GarrotecApplication.stepDetails!!.title

            stepName = GarrotecApplication.mStepName ?: ""
            courseName = GarrotecApplication.mCourseName ?: ""
            populateLessons()
        } else {
            // The step id is kept globally even before the fetch returns.
            stepId = intent.getStringExtra("stepid")
            GarrotecApplication.mStepId = stepId
            layoverProgress?.setVisibility(View.VISIBLE)
            presenter!!.fetchStepDetails(stepId, journeyId)
        }
        // stepCompletedSameScreen is read by updateCompletionState and handleButtonClick, not by
        // the populate above.
        if (intent.getIntExtra("showFinished", 0) == 1) {
            stepCompletedSameScreen = true
        }
    }

    /**
     * The player is released here and nowhere else on exit.
     */
    override fun onDestroy() {
        super.onDestroy()

        Timber.d("On destroy of step activity")
        if (player != null) {
            player!!.playWhenReady= false
            player!!.release()
            player = null
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    @OnClick(R.id.iv_back)
    fun onBackClicked() {
        //user clicked on back button
        onBackPressed()
    }

    /**
     * Playback pauses and the icon resets, but the player is kept so play can resume without
     * reloading.
     */
    public override fun onPause() {
        super.onPause()
        if (player != null) {
            player!!.playWhenReady= false
            lessonAdapter!!.setPlaying(false)
        }
    }

    /**
     * Later resumes repopulate from the global details, which onActivityResult may have just
     * refetched.
     */
    public override  fun onResume() {
        super.onResume()
        if(firstOpen){
            firstOpen = false
            Timber.d("This is the first open")
        } else {
            populateLessons()
            Timber.d( "This is the subsequent open")
        }
    }

    /**
     * Implemented by itemClickListener and passed to StepLessonAdapter, which reports lesson taps,
     * play, pause and the action button through it.
     */
    interface ItemClickListener {
        fun onPauseClicked()
        fun onPlayClicked()
        fun onActionClicked()
        fun onLessonClicked(item: Lesson)

    }

    /**
     * Drops repeated presses, then either finishes the step or asks the step handler for the next
     * lesson and opens it.
     */
    fun handleButtonClick(){

        // The lock lives in the companion, so it is shared by all instances; the timestamp moves
        // even on dropped presses, so taps at 1000, 1300 and 1900 ms run the first and third.
        synchronized(lock) {
            val now = SystemClock.uptimeMillis()
            val elapsedTime = now - lastClickTime
            lastClickTime = now
            if (elapsedTime <= 500) {
                return
            }
        }

        // Only Continue adds an analytics event; every label then falls through to the same logic
        // below.
        when(buttonLabel){
            "Start" -> {
            }

            "Continue" -> {
                AnalyticsUtils.logContinueClicked(GarrotecApplication.mStepName,GarrotecApplication.mCourseName, GarrotecApplication.mJourneyName)
            }

            "Revise" -> {
            }

            "Level up" -> {
            }

            "Finish" -> {
            }

            else -> {

            }
        }

        // In finish mode the button never opens a lesson.
        if(stepCompletedSameScreen){
            // The flag is cleared right after the popup is shown, so a later finish just closes
            // the screen.
            val isLastStepOfCourse = GarrotecApplication.sharedPrefs!!.getBoolean(showCompletedCourseKey, false);
            if(isLastStepOfCourse){
                lessonAdapter?.refresh(false)
                completeStepPopup!!.setVisibility(View.VISIBLE)
                GarrotecApplication.sharedPrefs!!.edit().putBoolean(showCompletedCourseKey, false).apply()
                AnalyticsUtils.logCourseCompletedShown(GarrotecApplication.mCourseName)
            } else {
                onBackClicked()
            }
        }
        else {
            // With no step handler the button does nothing.
            if (GarrotecApplication.stepLogicHandler != null) {

                // Revision must start before buildStepTransition so the handler can return a
                // revision lesson.
                if (revisePending){
                    GarrotecApplication.stepLogicHandler!!.startRevision()
                }
                // Only first_run and revision_run results open a lesson; any other view type
                // leaves the screen as it is.
                val nextRecommendedLesson =GarrotecApplication.stepLogicHandler!!.buildStepTransition(null)

                if (nextRecommendedLesson.viewType == "first_run" || nextRecommendedLesson.viewType == "revision_run") {

                    GarrotecApplication.currentExercise = nextRecommendedLesson.viewData

                    // Signed-in and signed-out users reach the same call.
                    if (GarrotecApplication.getCurrentUser() != null) {
                        openLastPractise()
                    } else {
                        openLastPractise()
                    }

                }
            }
        }
    }

    private fun openPracticeActivity(lesson: Lesson) {
        // currentExercise must be set before launching, because its moduleId fills the module extra
        // below.
        val handler = GarrotecApplication.stepLogicHandler!!
        // Finds the handler's exercise whose uid matches the tapped lesson; with no match,
        // firstOrNull passes null on. stars_earned is fixed at 0 here, unlike openLastPractise.
        GarrotecApplication.currentExercise = handler.buildPracticeStep(handler.practiseExercises.firstOrNull { it.uid == lesson.getUid() }, null)
        val intent = Intent(this, PracticeOnBoardingActivity::class.java)
        intent.putExtra("EvaluationActivityRect.SaveRecMediaID","audio/m4a")
        intent.putExtra("EvaluationActivityRect.LESSON_ID", lesson.lessonId)
        intent.putExtra("lessoon_name", lesson.title)
        intent.putExtra("step_title", GarrotecApplication.stepDetails!!.title)
        intent.putExtra("stars_earned", 0)
        intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
        intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", "${journeyPath!!.getCourseId()}")
        intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", GarrotecApplication.currentExercise!!.moduleId)
        intent.putExtra("lesson_type", lesson.lessonType)

        // Kept globally for the practice screen alongside the course id extra.
        GarrotecApplication.courseId = journeyPath!!.getCourseId()

        // Every launch uses request code 999, and onActivityResult does not check it.
        startActivityForResult(intent, 999)
        overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
    }

    @OnClick(R.id.btnGotIt)
    fun onGotItClicked(){
        lessonAdapter?.refresh(true)
        completeStepPopup!!.setVisibility(View.GONE)
        onBackClicked()
    }

    private fun openLastPractise() {

        // Copies the chosen exercise into globals before routing on its lessonType; quiz and video
        // get their own screens, and any other type gets practice.
        Timber.d("%s", GarrotecApplication.currentExercise!!.toString())

        val lessonName: String =  GarrotecApplication.currentExercise!!.title

        AnalyticsUtils.logLessonOpened(lessonName)

        GarrotecApplication.mLessonId = GarrotecApplication.currentExercise!!.lessonId
        GarrotecApplication.moduleId = GarrotecApplication.currentExercise!!.moduleId
        GarrotecApplication.mLessonName = GarrotecApplication.currentExercise!!.title
        GarrotecApplication.mLessonType = GarrotecApplication.currentExercise!!.lessonType


        //call the activity based on lessonType
        when(GarrotecApplication.currentExercise!!.lessonType) {
            "quiz" ->{

                val intent =  Intent(this, QuizActivty::class.java)
                intent.putExtra("QuizModuleActivity_ARG_COURSE_ID", journeyPath!!.getCourseId())
                intent.putExtra("QuizModuleActivity_ARG_MODULE_ID", GarrotecApplication.currentExercise!!.moduleId)
                intent.putExtra("QuizModuleActivity_ARG_LESSON_ID", GarrotecApplication.currentExercise!!.lessonId)
                intent.putExtra("QuizModuleActivity_ARG_TYPE", "QuizModuleActivty_QUIZ_TYPE_LESSON")
                Timber.d("LESSON_TYPE :=> %s", GarrotecApplication.currentExercise!!.type)
                // Quiz and video launches keep the default activity transition.
                startActivityForResult(intent,999)
            }
            "practice_exercise" -> {
                val intent = Intent(this, PracticeOnBoardingActivity::class.java)
                intent.putExtra("EvaluationActivityRect.SaveRecMediaID","audio/m4a")
                intent.putExtra("EvaluationActivityRect.LESSON_ID", GarrotecApplication.currentExercise!!.lessonId)
                intent.putExtra("lessoon_name", GarrotecApplication.currentExercise!!.title)
                intent.putExtra("stars_earned", GarrotecApplication.stepLogicHandler!!.getStarsEarned(GarrotecApplication.currentExercise!!.uid))
                intent.putExtra("step_title", GarrotecApplication.stepDetails!!.title)
                intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", "${journeyPath!!.getCourseId()}")
                intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", GarrotecApplication.currentExercise!!.moduleId)
                intent.putExtra("lesson_type", GarrotecApplication.currentExercise!!.lessonType)

                GarrotecApplication.courseId = journeyPath!!.getCourseId()

                startActivityForResult(intent, 999)
                overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
            }
            "video" -> {
                val intent = Intent(this, VideoLessonActivity::class.java)
                intent.putExtra("YoutubeLessonFragment.ARG_LESSON_ID", GarrotecApplication.currentExercise!!.lessonId)
                startActivityForResult(intent,999)
            }

            else -> {
                val intent = Intent(this, PracticeOnBoardingActivity::class.java)
                intent.putExtra("EvaluationActivityRect.SaveRecMediaID","audio/m4a")
                intent.putExtra("EvaluationActivityRect.LESSON_ID", GarrotecApplication.currentExercise!!.lessonId)
                intent.putExtra("lessoon_name", GarrotecApplication.currentExercise!!.title)
                intent.putExtra("stars_earned", GarrotecApplication.stepLogicHandler!!.getStarsEarned(GarrotecApplication.currentExercise!!.uid))
                intent.putExtra("step_title", GarrotecApplication.stepDetails!!.title)
                intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
                intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", "${journeyPath!!.getCourseId()}")
                intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", GarrotecApplication.currentExercise!!.moduleId)
                intent.putExtra("lesson_type", GarrotecApplication.currentExercise!!.lessonType)

                GarrotecApplication.courseId = journeyPath!!.getCourseId()

                startActivityForResult(intent, 999)
                overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
            }
        }
    }

    companion object{
        /**
         * One monitor for all StepActivity instances, guarding lastClickTime reads and writes.
         */
        private val lock = Any()
    }

    /**
     * onActivityResult runs before onResume, so the resume repopulates from old details first, and
     * this refetch then brings fresh progress through showStepDetails.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("On activity result of step activity")
        if( GarrotecApplication.stepDetails != null) {
            // Wrapped as a lambda so it can run right away or after the video save callback.
            val refetch = { presenter!!.fetchStepDetails(GarrotecApplication.stepDetails!!.metadata.uid, journeyId) }
            // A video lesson played to its end (navigation 2) is first logged as its full practice.
            if (resultCode == RESULT_OK && data?.getIntExtra("navigation", 0) == 2) logVideoPractice(data.getStringExtra("lessonId"), refetch) else refetch()
        }
    }

    /** Logs a video lesson watched to its end as a complete practice scored 1.0, as a course's video is. */
    private fun logVideoPractice(videoLessonId: String?, then: () -> Unit) {
        // Module id comes from the current exercise, and course id from the journey; either may be
        // null.
        val psdsData = PsdsData()
        psdsData.lessonId = videoLessonId
        psdsData.moduleId = GarrotecApplication.currentExercise?.moduleId
        psdsData.courseId = journeyPath?.getCourseId()
        psdsData.score = 1.0
        psdsData.lessonType = "video"
        psdsData.practiceType = "video"
        psdsData.isFullPracticeDone = true
        val request = UserPsdsBodyRequest()
        // The record goes under the signed-in Firebase uid.
        request.userId = FirebaseUserAuth.getInstance().uid
        request.psdData = psdsData
        request.psdCategory = "practise"
        // The callback runs the follow-up whether or not saving failed, so the step is refetched
        // either way.
        UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(request, object : UserPractiseDataRepository.UserSavePsdsCallback {
            override fun onPsdsSaved(response: UserPsdsResposne?, e: Exception?) = then()
        })
    }
}
