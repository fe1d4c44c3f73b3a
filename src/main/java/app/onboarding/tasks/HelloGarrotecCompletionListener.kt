/*
 * Runs when the media player completes and starts a recording session. It makes a two-thread
 * scheduled executor, sets the shared isInfiniteMode flag and recordingStartSeconds, clears state
 * from any earlier session, then starts the recorder on an .m4a file in the cache directory. Last,
 * it schedules a PitchContourUpdater. HelloGarrotecTimerTask and HelloGarrotecStopTask measure
 * elapsed time from the start stamp set here.
 */
package app.onboarding.tasks

import android.media.MediaPlayer
import android.os.SystemClock

import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity
import com.sydalin.garrotec.ui.features.onboarding.PitchContourUpdater

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import timber.log.Timber

class HelloGarrotecCompletionListener(private val activity: HelloGarrotecActivity) : MediaPlayer.OnCompletionListener{
    override fun onCompletion(mp: MediaPlayer?) {
        with(activity) {
            Timber.d("@@##@@## startAudioRecorder ")
            val timeInterval = HelloGarrotecActivity.voiceIntroStep2TimeSeconds
            Timber.d("MAX_WAIT_FOR_ANALYSING_DURATION_HELLO_GARROTEC :$timeInterval")

            Timber.d("@@##@@## startAudioRecording infiniteMode:${false} maxTime:$timeInterval")
            service = Executors.newScheduledThreadPool(2)
            HelloGarrotecActivity.isInfiniteMode = true
            // Whole seconds of uptime, truncated: 125,900 ms gives 125. Elapsed time elsewhere is
            // measured against this value.
            HelloGarrotecActivity.recordingStartSeconds = (SystemClock.uptimeMillis() / 1000).toInt()
            Timber.d("@@##@@##  TIME :=> recordingStartTime: %s", HelloGarrotecActivity.recordingStartSeconds)

            Timber.d("startAudioRecordingAndPitchPlotting infiniteMode:${false}")
            dataBinding.helloGarrotecPitchView.mPitchContourPostProcRec?.clear()
            audioRecorder?.reset()
            pendingVoiceResumes.clear()
            // Stored without an extension: the recorder writes to this path plus .m4a, and
            // HelloGarrotecStopTask rebuilds the same name to find the file.
            currentSessionId = File(FileUtils.getCacheDirectoryPath(this), "HelloGarrotec").absolutePath
            Timber.d("initFilePaths :=> $currentSessionId")
            synchronized(visualLock){
                audioRecorder?.apply {
                    configureEncoder(currentSessionId + ".m4a", true)
                    setFrameOffset(SystemClock.uptimeMillis())
                    start(true)
                }
            }
            Timber.d("@@##@@## initDSPThread infiniteMode:${false}")
            if(service!=null && service!!.isShutdown.not()) {
                // HelloGarrotecStopTask multiplies retryCount by minListeningMillis to estimate
                // recorded time, so a count left from an earlier session would inflate that
                // estimate.
                retryCount = 0
                visualTask = if(service!=null) {
                    // Runs first with no delay, then every minListeningMillis milliseconds, until
                    // visualTask is cancelled or the executor is shut down.
                    service!!.scheduleAtFixedRate(PitchContourUpdater(activity, timeInterval), 0, minListeningMillis.toLong(), TimeUnit.MILLISECONDS)
                } else{
                    //This shouldn't occur
                    null
                }
            }
        }
    }
}
