/*
 * Shows a challenge result card with the lesson and course names, up to three stars, the user name
 * and a profile picture. It then either plays back an audio file with a seek bar and time label,
 * or turns the card into an MP4 and opens a share chooser. onCreate fills the views from intent
 * extras, prepares ExoPlayer unless in share mode, sets up a looping preview PhotoMoviePlayer and
 * empties the challenge folder. Rendering goes from captureViewBitmap to savePoster, which writes
 * a PNG, to saveVideo, which records a one-image movie as long as the audio, and finally to
 * onRecordFinish, which shares the file. isRendering, mainHandler and uriShare are shared by these
 * steps: the first blocks a second render and changes how exit works, the second carries the 100
 * ms progress loop, and the third lets later taps reshare without re-rendering.
 */
package com.sydalin.garrotec.ui.features.single_challenge

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.utils.GlideApp
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataCacheRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.screenrecorder.PhotoMovie
import com.sydalin.garrotec.screenrecorder.PhotoMovieFactory
import com.sydalin.garrotec.screenrecorder.PhotoMoviePlayer
import com.sydalin.garrotec.screenrecorder.model.PhotoData
import com.sydalin.garrotec.screenrecorder.model.PhotoSource
import com.sydalin.garrotec.screenrecorder.model.SimplePhotoData
import com.sydalin.garrotec.screenrecorder.record.GLMovieRecorder
import com.sydalin.garrotec.screenrecorder.render.GLSurfaceMovieRenderer
import com.sydalin.garrotec.screenrecorder.render.GLTextureMovieRender
import com.sydalin.garrotec.screenrecorder.timer.IMovieTimer
import com.sydalin.garrotec.ui.viewmodels.SingleChallengeViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.LinkedList

import kotlin.math.ceil
import kotlin.math.max

import kotlinx.android.synthetic.main.activity_singles_recording.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Extends the Hilt-generated base so viewModels() can supply SingleChallengeViewModel.
 * setupRenderer registers the activity as the movie listener of the preview player.
 */
@AndroidEntryPoint
class SingleChallengeVideoRecorderActivity : Hilt_SingleChallengeVideoRecorderActivity(),
    IMovieTimer.MovieListener{

    /**
     * Movie length in milliseconds. saveVideo and onResume overwrite it with the audio's metadata
     * duration, which becomes 0 if that cannot be read.
     */
    var duration = 30000
    private var audioPath: String? = null
    private var moviePlayer: PhotoMoviePlayer? = null
    private val movieType: PhotoMovieFactory.PhotoMovieType = PhotoMovieFactory.PhotoMovieType.GRADIENT
    private lateinit var renderer: GLSurfaceMovieRenderer
    /**
     * Built in saveVideo. Its source is reused to build the separate movie that the recorder
     * draws.
     */
    private var photoMovie: PhotoMovie<Any>? = null
    lateinit var gLMovieRecorder: GLMovieRecorder
    lateinit var mExoPlayer: SimpleExoPlayer
    /**
     * Set in onPause only when audio was actually playing, so onResume resumes playback only in
     * that case.
     */
    private var pausedDuringPlayback: Boolean = false
    /**
     * Time of the last back or close attempt made while rendering. A second attempt within 5000 ms
     * aborts the render.
     */
    private var lastExitCheckTime: Long = 0L
    /**
     * True from the poster capture until onRecordFinish. It stops a second render from starting
     * and makes exit need a double press.
     */
    private var isRendering: Boolean = false
    /**
     * Read from the SHARE extra. When true, no audio player is prepared and the poster is captured
     * automatically on the first resume.
     */
    private var shareMode: Boolean = false
    /**
     * Assigned only after a successful recording, so callers check isInitialized before using it.
     */
    lateinit var uriShare: Uri
    /**
     * Main-looper handler that carries the progress loop. updateProgressUi replaces it each tick
     * and posts its next run on the new instance, so removeCallbacksAndMessages(null) on this
     * field clears the pending tick.
     */
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Ensures the automatic capture in share mode is scheduled only once, even across later
     * resumes.
     */
    private var firstResume: Boolean = true
    /**
     * elapsedRealtime of the last accepted share tap. Taps less than 1000 ms later are ignored.
     */
    private var lastClickTime = 0L


    /**
     * Furthest playback position reached, in whole seconds. It is kept as a maximum so seeking
     * back does not lower it.
     */
    private var watchDuration: Int = 0
    /**
     * Highest percentage of the audio reached. Both values are reported by
     * sendVideoStoppedAnalytics.
     */
    private var watchPercentage: Int = 0

    val viewModel: SingleChallengeViewModel by  viewModels()

    /**
     * Looks for the cached picture at <storage dir>/<userId>.png on an IO coroutine. If it exists,
     * it loads it as a file URL with the cache-buster suffix appended; otherwise it loads the S3
     * URL for <userId>/profile-pic.png in the profile bucket. Any exception is logged and the view
     * keeps whatever it showed.
     */
    private fun loadGlideImage(placeHolder: Int, userImage: ImageView) {
        Log.d(tag, "loadGlideImage")
        CoroutineScope(SupervisorJob()).launch(Dispatchers.IO) {
            try{
                // Use the cached profile picture if present, else the remote one
                val userName = FirebaseUserAuth.getInstance().getUserId()
                var appUrl = "${FileUtils.getStorageDirPath(userImage.context)}${File.separator}${FirebaseUserAuth.getInstance().getUserId()}.png"
                var file = File(appUrl)
                val requestBuilder = if (file.exists()){
                    Log.d(tag, "loadGlideImage Url Cache: file://" + appUrl + AppDataCacheRepository.cacheBusterSuffix)
                    GlideApp.with(userImage)
                        .load("file://" + appUrl + AppDataCacheRepository.cacheBusterSuffix)
                } else {
                    val appSyncImageUrl = GarrotecApplication.instance!!.getS3Client().getUrl(
                        userImage.context.getString(R.string.aws_userprofile_bucket),
                        userName + "/profile-pic.png"
                    ).toString()
                    Log.d(tag, "loadGlideImage Url: " + appSyncImageUrl)
                    GlideApp.with(userImage)
                        .load(appSyncImageUrl)
                }
                // Glide's into() must run on the main thread, so only the request building happens
                // on IO. The result is shown as a circle with a 0.2 thumbnail and the gender
                // placeholder.
                withContext(Dispatchers.Main){
                    requestBuilder
                        .thumbnail(0.2f)
                        .circleCrop()
                        .placeholder(placeHolder)
                        .into(userImage)
                }
            }catch (exc: Exception){
                Timber.e(exc)
            }
        }
    }

    val  tag = "SingleRecorderActivity"


    /**
     * Clearing every queued message on mainHandler also stops the 100 ms progress loop, so the
     * seek bar freezes while paused.
     */
    private fun pausePlayer(player: SimpleExoPlayer) {
        player.playWhenReady = false
        setPlayButtonIcon(true)
        // Remove Player Length Updater
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Builds a fresh ExoPlayer for the AUDIO_PATH extra. It is called from initViews only when not
     * in share mode.
     */
    private fun prepareAudioPlayer() {
        val audioUri = Uri.parse(audioPath)
        mExoPlayer = SimpleExoPlayer.Builder(this).build()
        preparePlayback(mExoPlayer, audioUri)
    }

    /**
     * The pending tick is removed before updateProgressUi starts a new one, so only one loop runs
     * at a time.
     */
    private fun resumePlayer(player: SimpleExoPlayer) {
        player.playWhenReady = true
        setPlayButtonIcon(false)
        // Add a Start Player Length Updater
        mainHandler.removeCallbacksAndMessages(null)
        updateProgressUi()
    }

    /**
     * Starts playback from position 0 as soon as the media is ready.
     */
    private fun preparePlayback(player: SimpleExoPlayer, videoUri: Uri) {
        val mediaSource: MediaSource =
            Utils.buildMediaSource(videoUri, true)
        player.playWhenReady = true
        player.repeatMode = Player.REPEAT_MODE_OFF
        showPlayerControls()
        player.seekTo(0, 0)
        updateProgressUi()
        setPlayButtonIcon(false)
        // Once ready, the seek bar maximum is set to the duration in milliseconds. At the end the
        // player rewinds to 0 and pauses, so the play button starts it again from the beginning.
        player.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                Timber.d("PlayBackPaused :=> $playbackState")
                when(playbackState) {
                    Player.STATE_READY -> {
                        setSeekBarMax(player.duration.toInt())
                    }
                    Player.STATE_ENDED -> {
                        player.seekTo(0, 0)
                        pausePlayer(player)
                    }
                }
            }
        })
        player.prepare(mediaSource)
        Timber.d("Adding media source: $mediaSource")
    }

    private fun saveVideo(posterPath: String) {
        // Pauses the preview and locks the UI while the movie is recorded.
        moviePlayer?.pause()
        isRendering = true
        showProgressViews()
        disableShareButton()
        Timber.d("SaveVideo -> $posterPath")
        val audioUri = Uri.parse(audioPath)
        // Get Audio Source Duration
        duration = getMediaDuration(this, audioUri).toInt()
        //works with only one image source for now
        val photoDataList: MutableList<PhotoData> = LinkedList()
        photoDataList.add(SimplePhotoData(this, posterPath, 2))
        photoMovie = PhotoMovieFactory.generatePhotoMovie(PhotoSource(photoDataList), movieType, duration)
        val time = System.currentTimeMillis()

        // video
        gLMovieRecorder = GLMovieRecorder(this)
        // Output goes to a timestamped .mp4 in the single-challenge folder.
        val fileName: File = createVideoFile()
        // Output size follows the glTexture view's current width and height.
        gLMovieRecorder.configOutput(
            glTexture!!.width, glTexture!!.height,
            4000000, 5, 10, fileName.path
        )
        // A second movie is built from the same photo source for the recorder's own renderer,
        // apart from photoMovie.
        val movie2 = PhotoMovieFactory.generatePhotoMovie(
            photoMovie!!.getSource(), movieType, duration
        )
        val recorderRender = GLSurfaceMovieRenderer(renderer)
        recorderRender.setPhotoMovie(movie2)
        // AUDIO
        if (!TextUtils.isEmpty(audioPath)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                Toast.makeText(this, "Mix audio needs api18!", Toast.LENGTH_LONG)
                    .show()
            } else {
                gLMovieRecorder.setMusic(audioPath!!)
            }
        }
        gLMovieRecorder.setDataSource(recorderRender)
        gLMovieRecorder.startRecord(object : GLMovieRecorder.OnRecordListener {
            override fun onRecordFinish(success: Boolean) {
                Timber.d(tag,"onRecordFinish")
                // Resetting isRendering and re-enabling the share button lets the user share or
                // exit normally again.
                isRendering = false
                enableShareButton()
                hideProgressViews()

                // Delete local poster after share
                if(posterPath!=null){
                    // The poster PNG is deleted whether or not the recording succeeded.
                    FileUtils.deleteFile(posterPath)
                }
                // On success the file is sent to the media scanner and wrapped as a content URI
                // under the <package>.provider authority. That URI is cached in uriShare so later
                // taps on share skip rendering.
                if (success) {
                    // send out a broadcast to the media scanner to make this file show up in the
                    // gallery
                    sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(fileName)
                        )
                    )
                    val contentUri: Uri = FileProvider.getUriForFile(
                        this@SingleChallengeVideoRecorderActivity,
                        "$packageName.provider", fileName
                    )
                    uriShare = contentUri
                    shareVideo(uriShare)
                } else {
                    Toast.makeText(
                        this@SingleChallengeVideoRecorderActivity,
                        "Record error!",
                        Toast.LENGTH_LONG
                    ).show()
                }
                // The audio error is checked separately from the success flag, so a video can be
                // produced and still report an audio failure.
                val error = gLMovieRecorder.getAudioRecordException()
                if (error != null) {
                    val errorMessage = error.message
                    if (errorMessage != null) {
                        Log.e(this@SingleChallengeVideoRecorderActivity.tag, errorMessage)
                    }
                    Toast.makeText(
                        this@SingleChallengeVideoRecorderActivity,
                        "record audio failed:$error",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onRecordProgress(progress: Int, total: Int) {
                // Progress is posted to the UI thread because views may only be changed there.
                runOnUiThread {
                    // Example: a progress of 45 with a total of 60 gives 45/60 × 100 = 75 percent.
                    // Values above 100 are capped.
                    var percentage = (progress.toFloat() / total * 100F).toInt()
                    if(percentage > 100) percentage = 100
                    Timber.d(tag, "Percentage Completed :"+percentage+"%")
                    pbUpdate?.progress = percentage
                    tvProgressUpdate?.text = percentage.toString() + "%"
                }
            }
        })
    }

    /**
     * Challenge code and name come from SingleChallengeViewModel's shared fields. The watch values
     * are the maxima kept by updateProgressUi.
     */
    private fun sendVideoStoppedAnalytics() {
        Timber.d("sendChallengeVideoStopped: Watch Duration$watchDuration")
        Timber.d("sendChallengeVideoStopped: Watch Percentage Event$watchPercentage")
        AnalyticsUtils.logChallengeVideoStopped(
            SingleChallengeViewModel.challengeCode,
            SingleChallengeViewModel.challengeName,
            watchDuration,
            watchPercentage
        )
    }

    /**
     * true shows the play icon, used when playback is paused; false shows the pause icon.
     */
    private fun setPlayButtonIcon(isPlay: Boolean) {
        ivExoPlay?.setImageResource(
            if (isPlay) R.drawable.exo_controls_play else
                R.drawable.exo_controls_pause
        )
    }

    /**
     * Acts only when the thumb is released. It seeks to the bar's value in milliseconds, restarts
     * the progress loop and resumes playback.
     */
    private fun setupSeekBarListener() {
        btnExoSeekBar?.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar, progress: Int, fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val progress = seekBar.progress
                    // Remove pending progress updates
                    mainHandler.removeCallbacksAndMessages(null)
                    mExoPlayer.seekTo(progress.toLong())
                    updateProgressUi()
                    mExoPlayer.playWhenReady = true
                    setPlayButtonIcon(false)
                }
            })
    }

    private fun setSeekBarMax(totalDuration: Int) {
        btnExoSeekBar?.max = totalDuration
    }

    private fun setSeekBarProgress(progress: Int) {
        btnExoSeekBar?.progress = progress
    }

    private fun shareVideo(fileUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "video/*"
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Participate in Garrotec Single Challenge https://get.challenge-app.example/challenge"
        )
        shareIntent.putExtra(Intent.EXTRA_TITLE, "Garrotec Single Challenge")
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Participate in Garrotec Single Challenge https://get.challenge-app.example/challenge"
        )
        shareIntent.putExtra("android.intent.extra", fileUri)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        startActivity(Intent.createChooser(shareIntent, "Garrotec Single Challenge"))
    }

    /**
     * Guarded because mExoPlayer is never created in share mode. Calling pausePlayer first also
     * stops the progress loop before release.
     */
    private fun releasePlayer() {
        if (::mExoPlayer.isInitialized) {
            pausePlayer(mExoPlayer)
            mExoPlayer.release()
        }
    }


    /**
     * Maps the gender extra to a placeholder and starts the profile picture load. A missing GENDER
     * extra becomes the string "null" in initViews and falls to the else branch, which sets the
     * default drawable without loading any picture.
     */
    private fun updateGenderImage(gender: String){
        when(gender){
            "female" -> {
                Timber.d("updateGenderImage -> Female")
                loadGlideImage(R.drawable.profile_f,ivUserImage)
            }
            "male" -> {
                Timber.d("updateGenderImage -> Male")
                loadGlideImage(R.drawable.profile_m,ivUserImage)
            }
            "other" -> {
                Timber.d("updateGenderImage -> other")
                loadGlideImage(R.drawable.profile_o,ivUserImage)
            }
            else -> {
                Timber.d("updateGenderImage -> else")
                ivUserImage?.setImageResource(R.drawable.profile_o)
            }
        }
    }

    /**
     * Updates the seek bar and time label, then reposts itself every 100 ms until the handler is
     * cleared. Example: at position 15500 ms of 60000 ms, the percentage is ceil(1550000 / 60000)
     * = 26 and the label reads "00:15 / 01:00".
     */
    private fun updateProgressUi() {
            mainHandler = Handler(Looper.getMainLooper())
            val updateProgressAction = Runnable { updateProgressUi() }
            // Set player Length using SetProgress
            val playerPosition: Long = mExoPlayer.currentPosition
            val playerProgress: Int = ceil(
                (mExoPlayer.currentPosition * 100).toDouble() / mExoPlayer.duration
            ).toInt()
            setSeekBarProgress(playerPosition.toInt())
            // Set time UI
            val millisPerSecond: Long = 1000
            val totalProgressInSeconds: Long = mExoPlayer.duration / millisPerSecond
            val currentProgressInSeconds: Int = (playerPosition / millisPerSecond).toInt()
            val currentProgressUi = formatTime(currentProgressInSeconds)
            val totalProgressUi =
                formatTime(totalProgressInSeconds.toInt())
            watchPercentage = max(watchPercentage, playerProgress)
            watchDuration = max(
                watchDuration, currentProgressInSeconds
            )

            tvExoDuration?.text = "$currentProgressUi / $totalProgressUi"
            // Repeat after 100 ms
            val repeatInterval: Long = 100
            mainHandler.postDelayed(updateProgressAction, repeatInterval)

    }

    /**
     * Values outside 0 to 3 show no stars. For example, 2 lights the first two stars and disables
     * the third.
     */
    private fun setStarRating(stars: Int){
        val starActiveState = R.drawable.ic_star_yellow
        val starDisabledState = R.drawable.ic_star_disabled
        val rating = when(stars){
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }

        ivStar1?.setImageResource(
            if(rating >= 1){
                starActiveState
            }else{
                starDisabledState
            }
        )
        ivStar2?.setImageResource(
            if(rating >= 2){
                starActiveState
            }else{
                starDisabledState
            }
        )
        ivStar3?.setImageResource(
            if(rating >= 3){
                starActiveState
            }else{
                starDisabledState
            }
        )
    }

    private fun setUserName(userName: String){
        tvSinglesUserName?.text = userName
    }

    /**
     * Writes the snapshot as a timestamped PNG in the single-challenge folder and passes its path
     * to saveVideo. PNG is lossless, so the quality value does not change the output. Exceptions
     * are rethrown to the caller.
     */
    private fun savePoster(posterBitmap: Bitmap) {
        try {
            Log.d(tag, "Gender from Viewmodel: "+SingleChallengeViewModel.challengeRecordId)
            Timber.d(tag,"createLivePoster using extension ")
            val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis())
            val posterPath = FileUtils.getSingleChallengeFile(
                this,
                "Garrotec_Single_Poster$timeStamp.png"
            ).toString()
            val storeImage = File(posterPath)
            val byteArrayOutputStream = ByteArrayOutputStream()
            // change Bitmap to ByteArray
            posterBitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream)
            val data = byteArrayOutputStream.toByteArray()
            //write the bytes in file
            FileOutputStream(storeImage).use { fos ->
                fos.write(data)
                fos.flush()
            }
            saveVideo(posterPath)
        } catch (e: Exception) {
            throw(e)
        }
    }

    /**
     * Called from onCreate, which clears any posters or videos left in the single-challenge folder
     * from earlier runs.
     */
    private fun deleteChallengeDirectory(){
        Timber.d("deleteSingleChallengeDirectory")
        val signChallengeFolder = FileUtils.getSingleChallengeDir(this@SingleChallengeVideoRecorderActivity)
        FileUtils.clearDirectory(signChallengeFolder)
    }


    /**
     * Automatic capture path used in share mode. isRendering keeps it from starting twice.
     */
    private fun captureLayoutPoster(){
        if(!isRendering) {
            isRendering = true
            disableShareButton()
            hidePlayerControls()
            // The card layout is snapshotted in its current state, with the player controls just
            // hidden.
            val view: View = cLSinglesDetail!!
            val bitmap = captureViewBitmap(view)
            savePoster(bitmap)
        }
    }

    /**
     * Applies the close transition after every finish, including those from onExitRequested.
     */
    override fun finish() {
        super.finish()
        Utils.applyCloseTransition(this)
    }

    private fun hidePlayerControls(){
        llExoPlayer?.visibility = View.GONE
        btnExoSeekBar?.visibility = View.GONE
        tvExoDuration?.visibility  = View.GONE
        ivExoPlay?.visibility  = View.GONE
    }

    fun hideProgressViews(){
        pbUpdate?.visibility  = View.GONE
        tvProgressUpdate?.visibility  = View.GONE
        tvProgressUpdate?.visibility  = View.GONE
        tvRenderingUpdate?.visibility  = View.GONE
        tvBestForUpdate?.visibility  = View.GONE
    }

    private fun disableShareButton(){
        btnShare?.background = ContextCompat.getDrawable(this,R.color.disabled_emphasis)
    }

    /**
     * The recorder exists only after saveVideo has run, hence the check.
     */
    private fun stopRecorder(){
        if(::gLMovieRecorder.isInitialized) gLMovieRecorder.stopRecord(true)
    }

    private fun showPlayerControls(){
        llExoPlayer?.visibility = View.VISIBLE
        btnExoSeekBar?.visibility = View.VISIBLE
        tvExoDuration?.visibility  = View.VISIBLE
        ivExoPlay?.visibility  = View.VISIBLE
    }

    private fun showProgressViews(){
        pbUpdate?.visibility  = View.VISIBLE
        tvProgressUpdate?.visibility  = View.VISIBLE
        tvProgressUpdate?.visibility  = View.VISIBLE
        tvRenderingUpdate?.visibility  = View.VISIBLE
        tvBestForUpdate?.visibility  = View.VISIBLE
    }

    fun enableShareButton(){
        btnShare?.background = ContextCompat.getDrawable(this,R.drawable.button_bkg)
    }

    override fun onBackPressed() {
        onExitRequested()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }


    /**
     * Emptying the folder here cannot remove the new poster, because capture only starts later
     * from onResume or a share tap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singles_recording)
        viewModel.loadUserName()
        initViews()
        setupRenderer()
        deleteChallengeDirectory()
    }

    override fun onPause() {
        super.onPause()
        // Stop the Player
        if (::mExoPlayer.isInitialized && mExoPlayer.isPlaying) {
            pausePlayer(mExoPlayer)
            pausedDuringPlayback = true
        }
    }

    /**
     * The duration is refreshed from the audio on every resume.
     */
    override fun onResume() {
        super.onResume()
        val audioUri = Uri.parse(audioPath)
        // Update Audio Source Duration
        duration = getMediaDuration(this, audioUri).toInt()
        // Resume playback if it was paused in onPause
        if (pausedDuringPlayback) {
            if (::mExoPlayer.isInitialized) {
                resumePlayer(mExoPlayer);
            }
            pausedDuringPlayback = false;
        }
        // In share mode the snapshot waits 1000 ms after the first resume. captureViewBitmap sizes
        // the bitmap from cLSinglesDetail's width and height, so the view must already be laid
        // out.
        val scope = CoroutineScope(SupervisorJob())
        if(shareMode) {
            if(firstResume) {
                //CaptureView
                firstResume = false
                scope.launch(Dispatchers.Main) {
                    delay(1000)
                    captureLayoutPoster()
                }
            }
        }
    }

    /**
     * Returns the duration in milliseconds. Missing or non-numeric metadata, or any exception,
     * gives 0, and the retriever is released in every case.
     */
    fun getMediaDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        var duration: Long = 0
        try {
            retriever.setDataSource(context, uri)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationStr?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            // Duration stays 0 if the metadata can't be read
        } finally {
            retriever.release()
        }
        return duration
    }

    /**
     * Example: 125 gives "02:05". Minutes are not wrapped, so 3600 gives "60:00".
     */
    private fun formatTime(totalTimeInSeconds: Int): String {
        if (totalTimeInSeconds == 0) return "00:00"
        val minutes = totalTimeInSeconds / 60
        val seconds = totalTimeInSeconds % 60
        return "${minutes.toString().padStart(2, '0')}:${
            seconds.toString().padStart(2, '0')
        }"
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its width and measured height. The bitmap is
     * first cleared to transparent, so undrawn areas stay transparent in the PNG.
     */
    fun captureViewBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.measuredHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(0x00000000)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * When not rendering, it sends the watch analytics if a player exists, releases the player and
     * finishes. While rendering, the first press only shows a toast and records the time. Example:
     * a second press 3000 ms later aborts the recording and exits, but one 6000 ms later shows the
     * toast again and restarts the window.
     */
    private fun onExitRequested(){
        if (!isRendering) {
            // Send Video Stopped Event
            if(::mExoPlayer.isInitialized){
                sendVideoStoppedAnalytics()
            }
            releasePlayer()
            this.finish()
            super.onBackPressed()
        }else{
            if(lastExitCheckTime + 5000 > System.currentTimeMillis()){
                releasePlayer()
                stopRecorder()
                finish()
                super.onBackPressed()
            }else{
                Toast.makeText(
                    baseContext,
                    R.string.exit_while_rendering_single_challenge,
                    Toast.LENGTH_SHORT
                ).show()
            }
            lastExitCheckTime = System.currentTimeMillis()
        }
    }

    /**
     * glTexture shows the preview through the looping PhotoMoviePlayer. saveVideo later wraps this
     * same renderer for recording.
     */
    private fun setupRenderer() {
        renderer = GLTextureMovieRender(glTexture)
        moviePlayer = PhotoMoviePlayer(this)
        moviePlayer!!.setMovieRenderer(renderer)
        moviePlayer?.setMovieListener(this)
        moviePlayer?.setLoop(true)
        moviePlayer?.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {})
    }

    private fun createVideoFile(): File {
        val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(System.currentTimeMillis())
        val fileName = FileUtils.getSingleChallengeFile(
            this,
            "Garrotec_Single_$timeStamp.mp4"
        ).toString()
        return File(fileName)
    }

    /**
     * Missing string extras turn into the text "null" through toString(). STARSEARNED defaults to
     * 3 when absent.
     */
    private fun initViews(){
        val lessonName = intent?.getStringExtra("LESSONNAME").toString()
        val courseName = intent?.getStringExtra("COURSENAME").toString()
        val starsEarned = intent?.getIntExtra("STARSEARNED",3)
        audioPath = intent?.getStringExtra("AUDIO_PATH")
        val userName = intent?.getStringExtra("USERNAME").toString()
        val gender = intent?.getStringExtra("GENDER").toString()
        shareMode = intent?.getBooleanExtra("SHARE",false) ?: false

        // Share mode starts with the controls hidden and sharing disabled until the automatic
        // render finishes.
        if(shareMode){
            hidePlayerControls()
            disableShareButton()
        }

        Timber.d("InitViews - UserName: $userName")
        Timber.d("InitViews -  UserGender from Intent: ${intent?.getStringExtra("GENDER")}")
        Timber.d("InitViews -  UserGender: $gender")
        Timber.d("InitViews -  stars Earned: $starsEarned")
        tvSinglesSongName?.text = lessonName
        tvSinglesAlbumName?.text = courseName
        setStarRating(starsEarned ?: 0)
        updateGenderImage(gender)
        setUserName(userName)
        btnCloseRecorder?.setOnClickListener{
            onExitRequested()
        }
        // Taps are debounced by 1000 ms. An already rendered video is reshared directly; otherwise
        // the player is released and the same capture as captureLayoutPoster starts.
        btnShare?.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            if(::uriShare.isInitialized){
                shareVideo(uriShare)

            }else{
                if(!isRendering){
                    isRendering = true
                    //release player
                    releasePlayer()
                    disableShareButton()
                    hidePlayerControls()
                    val view: View = cLSinglesDetail!!
                    val bitmap = captureViewBitmap(view)
                    savePoster(bitmap)
                }
            }
        }
        ivExoPlay?.setOnClickListener {
            if (mExoPlayer.isPlaying) {
                pausePlayer(mExoPlayer)
            } else {
                resumePlayer(mExoPlayer)
            }
        }
        setupSeekBarListener()
        if(!shareMode){
            prepareAudioPlayer()
        }
    }

}
