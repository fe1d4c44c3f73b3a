/*
 * Runs a recording screen that shows the singer's pitch live. It loads the tradition, tonic and
 * scale, asks for permissions and downloads files, then starts an AudioRecorderWithDSP with
 * nornelin and metronome players and hands the smoothed pitch to a child RecordingFragment. Setup
 * is a chain of async callbacks: loadTradition, loadShrutisForCourse, loadUserScale, loadScales,
 * permissions, initPitchReference, startDownload, loadScaleFile, startRecording and
 * createRecordingScreen. During a take, one scheduled task samples pitch every 10 ms and another
 * repaints every 20 ms. Stopping encodes an .m4a that can be replayed, uploaded and submitted.
 * Steps that need a resumed fragment wait in pending flags until onResume.
 */
package com.sydalin.garrotec.legacy.fragments;

import com.google.android.exoplayer2.MediaItem;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.AmazonClientException;
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP;
import com.calvotor.audioiolib.internal.AudioFeaturesCircularBuffer;
import com.calvotor.audioiolib.internal.FloatCircularBufferNew;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.aws.S3Utils;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.PitchInstanceElem;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.mentor.data.MentorRepository;
import com.sydalin.garrotec.legacy.mentor.data.MentorRepositoryImpl;
import com.sydalin.garrotec.legacy.mentor.data.SubmitForReviewRequest;
import com.sydalin.garrotec.legacy.mentor.data.SubmitForReviewResponse;
import com.sydalin.garrotec.legacy.mentor.ui.RecordingFragment;
import com.sydalin.garrotec.legacy.popuswindows.NornelinSettingsPopup;
import com.sydalin.garrotec.legacy.tasks.InternetStatusTask;
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.PermissionUtils;
import com.sydalin.garrotec.legacy.utils.ReadJsonFile;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;
import com.sydalin.garrotec.ui.features.MainTabbedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import static com.sydalin.ui.rollingcanvas.utils.Constants.INVALID_FREQ_CENTS;
import static com.sydalin.ui.rollingcanvas.utils.Constants.INVALID_FREQ_HZ;

/**
 * Receives button events from the child RecordingFragment and results from PermissionUtils. Most
 * handlers forward to a method below, so this fragment is both the screen controller and the
 * callback target of the permission flow.
 */
public class RecordingWithPitchFragment extends PitchViewParentFragment implements RecordingFragment.OnFreeInteractionClickListener,
    PermissionUtils.PermissionUtilsContract.RequestPermissionCallback, PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted {
    /**
     * Two-digit minute and second strings of the last take. updateRecordingTimeLabels writes them,
     * and onStopClicked reads them to build the '00 : 00 / mm : ss' label.
     */
    public String totalMinutes = "";
    public String totalSeconds = "";

    /**
     * Set when the pitch view is measured and never cleared here. Each onResume therefore calls
     * resumeRecording, unless a deferred download takes precedence in that pass.
     */
    public boolean resumeRecordingPending = false;
    public boolean pendingRefresh = false;
    /**
     * Set by showDownloadFailure on a media timeout while the fragment is paused. onResume then
     * shows the retry popup instead of a deferred recording screen.
     */
    public boolean pendingRetry = false;
    /**
     * Set when showRecordingScreen runs while the fragment is not resumed. onResume commits the
     * screen then, unless a pending retry is handled first.
     */
    public boolean pendingShowRecording = false;
    /**
     * Set when startDownload runs while the fragment is not resumed. onResume restarts the
     * download and skips resumeRecording in that pass.
     */
    public boolean pendingDownloadStart = false;

    @Override
    public void onNornelinSettingsClicked() {
        showNornelinSettings();
    }

    /**
     * Submits under the same key that uploadRecordingToS3 uses, recordingKey plus '.m4a'. The
     * pitch file argument becomes the submission name.
     */
    @Override
    public void onSubmitClicked(String pitchfile) {
        submitForReview(pitchfile, recordingKey + ".m4a");
    }

    /**
     * Clearing playingState before pausing keeps onResume from restarting playback that the user
     * stopped.
     */
    @Override
    public void onPausePlaybackClicked() {
        playingState = Boolean.FALSE;
        pausePlayback();
    }

    /**
     * Frees the previous take's MediaPlayer before restartRecording starts a new take with a fresh
     * key and file.
     */
    @Override
    public void onRestartClicked() {
        if (recordingPlayer != null) {
            recordingPlayer.reset();
            recordingPlayer.release();
            recordingPlayer = null;
            playingState = Boolean.FALSE;
        }
        restartRecording();
    }

    @Override
    public void onPlayClicked() {
        resumePlayback();
    }

    @Override
    public void onUploadClicked() {
        uploadRecordingToS3();
    }

    @Override
    public void onPermissionDenied() {
        ViewUtils.showSnackbar(fragmentHolder, R.string.settings_change_for_permissions, 5000);
    }

    @Override
    public void onRationaleDismissed() {
        // After the rationale is dismissed, the indefinite retry snackbar offers to ask again.
        showPermissionSnackbar();
    }

    @Override
    public void onPermissionsGranted(boolean granted) {
        // Recording files go into app folders, so the folders must exist before initPitchReference
        // leads to a take. If they can't be created, the setup chain ends here with an indefinite
        // error snackbar.
        if (granted) {
            if (!FileUtils.createFolders(requireContext().getApplicationContext())) {
                ViewUtils.showErrorSnackbar(fragmentHolder, R.string.create_folders_failed, Snackbar.LENGTH_INDEFINITE,
                        "Unable to create folder", requireActivity());
                return;
            }
            initPitchReference();
        } else {
            showPermissionSnackbar();
        }
    }

    /**
     * Launch argument that onActivityCreated reads either as an int or as a numeric string.
     */
    public static final String ARG_INIT_ACTION = "FreePractiseActivity.ARG_INIT_ACTION";

    public static final String ARG_TRIGGER_TRADITION = "FreePractiseActivity.ARG_TRIGGER_TRADITION";

    /**
     * Preference keys. loadPreferences reads them from the activity's private preferences, and
     * savePlaybackPrefs writes them through the inherited preferences editor.
     */
    private static final String SAVED_VOLUME_NORNELIN_1 = "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1";
    private static final String SAVED_METRONOME_BPM = "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM";
    private static final String SAVED_METRONOME_VOLUME = "com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME";

    /**
     * Tradition id behind every repository fetch here. It comes from the arguments or, if absent,
     * from the app's stored user tradition.
     */
    public String triggerTradition;

    public String traditionName;

    @BindView(R.id.content)
    public FrameLayout fragmentHolder;

    @BindView(R.id.closeButton)
    public ImageView closeButton;

    @BindView(R.id.llLoadingScreen)
    public ConstraintLayout loadingBlurScreen;

    @BindView(R.id.loadingScreenActivity)
    public ConstraintLayout loadingScreenActivity;

    @BindView(R.id.uploadRecordingToS3ProgressLayout)
    public ConstraintLayout uploadRecordingToS3ProgressLayout;

    @BindView(R.id.audioUploadToS3ProgressView)
    public CircularProgressBar audioUploadToS3ProgressView;

    @BindView(R.id.loadingView)
    public View loadingView;

    @BindView(R.id.popupBkg)
    public View popupBkg;

    /**
     * Set before an in-chat recorder is created; every recorder made after it records for the
     * chat.
     */
    public static boolean inChatMode = false;

    /**
     * Copied from inChatMode when the instance is built, so later changes to the static don't
     * reach this fragment. markFromChat can still set it before createRecordingScreen reads it.
     */
    public boolean fromChat = inChatMode;

    /**
     * Keeps the settings popup from opening itself more than once per fragment, and turns off the
     * intro mode once the popup has been shown.
     */
    public boolean nornelinPopupShown = false;

    /**
     * recordingActive is true between restartRecording and onStopClicked. recordingStopped is true
     * while stopRecordingAndPlayers has paused the take. onPitchSample refreshes the time label
     * only when the first is true and the second false, and resumeRecording acts only while
     * recordingActive is set.
     */
    public boolean recordingActive = false;
    public boolean recordingStopped = false;

    // for headset detection
    public BroadcastReceiver headsetReceiver;
    // for bluetooth headset
    public BroadcastReceiver bluetoothReceiver;

    /**
     * Static, so all instances of this fragment share one lock. beginRecording takes it when
     * starting the recorder and releaseRecorderAndPlayers when freeing it; the sampling task
     * copies the field into a local instead.
     */
    public static final Object recorderLock = new Object();
    public AudioRecorderWithDSP audioRecorder;

    // raw and smoothed pitch buffers
    public PitchInstanceCircular pitchCircular;
    /**
     * smoothedCircular is the buffer handed to RecordingFragment for drawing, and pitchCircular
     * holds the raw frames it is derived from. Both are created in onPitchViewMeasured and gain
     * one frame per sample, so their indices line up.
     */
    public PitchInstanceCircular smoothedCircular;

    /**
     * One element per 10 ms sample, holding elapsed time and Hz. Elements are appended only while
     * isRecordingAudio is set, and the list is cleared at the start of each take.
     */
    public List<PitchInstanceElem> recordedPitches;
    /**
     * Absolute path of the take without extension. '.m4a' is appended for the recorder output,
     * playback and upload.
     */
    public String recordingBasePath;
    /**
     * Has the form 'userId/UUID/file' and is new for each take. The '.m4a' and '.pitch' suffixes
     * form the S3 keys used for upload, submission and session records.
     */
    public String recordingKey;
    public long recordingStartTime;
    /**
     * True for a full take started by restartRecording and false for the pitch-only take of
     * stopBreathEval. It decides the recorder output flag, whether pitches are kept, and whether
     * finishRecording does anything.
     */
    public boolean isRecordingAudio;
    /**
     * Cleared on each take. When true, saveSessionDetails adds the '.pitch' key to the session
     * record.
     */
    public boolean hasPitchFile;
    public boolean suppressSaveToast = false;
    /**
     * The first progress callback of an upload sets the bar's maximum from its total; this flag
     * then keeps later calls from repeating it.
     */
    public boolean firstProgressPending = true;
    /**
     * uploadFinished becomes true once S3Utils.uploadFile returns on the upload thread, and
     * uploadFailed once the retries run out; submitForReview reads both. uploadAttempts counts
     * across every upload in this fragment and is reset only in onActivityCreated.
     */
    public boolean uploadFinished = false;
    private boolean uploadFailed = false;
    public int uploadAttempts = 0;
    public int maxUploadAttempts;
    /**
     * Milliseconds of the current take as counted by the sampler. It is null before the first
     * sample, then 0, then grows by 10 per tick, so it follows the 10 ms schedule rather than the
     * wall clock. Stopping or releasing sets it back to null.
     */
    public Long recordingElapsedMs;

    //the selected scale info
    public String selectedScaleName;

    public int initAction;
    public Shruti userShruti;
    public String userShrutiName;
    public Scale selectedScale;

    public boolean shrutiBased; //check if the tradition is shruti, metro based

    public PopupWindow popupWindow;

    public Snackbar snackbar;

    public MediaPlayer recordingPlayer;
    public String randomTip;
    public LayoutInflater layoutInflater;
    /**
     * Whether the finished take was playing. It survives onPause so that onResume can restart
     * playback.
     */
    public Boolean playingState = Boolean.FALSE;
    public DownloadProgressUIFragment downloadFragment;
    public RecordingFragment recordingFragment;

    public AppDataRepository appDataRepository;
    public UserAuthAPI userAuth;
    public RemoteConfigRepository remoteConfig;
    /**
     * Handle of the 10 ms sampling task, which cancelPitchTimer cancels. The 20 ms repaint task
     * has no handle and stops only when onPause shuts the scheduler down.
     */
    public ScheduledFuture<?> recordingFuture;

    /**
     * Breath evaluation state. breathCount counts voiced 10 ms samples in the current breath,
     * breathFailCount counts silent samples in a row after the breath has counted, and
     * endInertiaCount is the silent run that ends it.
     */
    public boolean breathEvalRunning;
    public int nornelinVolume;
    public int metronomeVolume;
    public int metronomeBpm;
    public float tonicFrequency;
    public int endInertiaMillis;
    public int endInertiaCount;
    public int breathCount;
    public int breathFailCount;
    public long breathStartTime;
    public Timer breathTimer;
    public float timeSpentSeconds;

    public boolean resumed = false;

    /**
     * Jump smoothing state kept between samples: the previous raw cents, the cents and index where
     * a held or bridged jump started, and whether new frames are being held back. jumpStartIndex
     * can be size or more, addressing the second copy of each slot that the buffer arrays keep.
     */
    public float previousCents;
    public float jumpTargetCents = INVALID_FREQ_CENTS;
    public int jumpStartIndex = 0;
    public boolean holdingJump = false;
    /**
     * Seven weights for the frames from three before to three after the frame being smoothed. The
     * centre weight is 1.0 and the sides fall to 0.7.
     */
    public float[] smoothingWeights = {0.7F, 0.8F, 0.9F, 1.0F, 0.9F, 0.8F, 0.7F};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_create_new_recording, container, false);
        // Binds the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the practice flag and asks other screens to refresh and reload. It then frees the
        // finished take's player, the recorder and both players before the views go.
        GarrotecApplication.isPracticeInProgress = false;
        GarrotecApplication.pendingRefresh = GarrotecApplication.pendingReload = Boolean.TRUE;
        if (recordingPlayer != null) {
            recordingPlayer.stop();
            recordingPlayer.release();
            playingState = Boolean.FALSE;
        }
        releaseRecorderAndPlayers();
        if (popupWindow != null && popupWindow != null) {
            popupWindow.dismiss();
        }
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Receivers are registered on the activity, so they are removed whenever the screen stops.
        // registerAudioReceivers adds them again when the recording UI is ready.
        unregisterReceivers();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The upload retry limit comes from remote config, and the counter starts at zero for this
        // fragment.
        maxUploadAttempts = (int) RemoteConfigRepoImpl.getInstance().getLong("num_retry_custom_recording_upload");
        uploadAttempts = 0;
        loadingBlurScreen.setVisibility(View.VISIBLE);
        uploadRecordingToS3ProgressLayout.setVisibility(View.GONE);

        randomTip = ReadJsonFile.getRandomTip();
        appDataRepository = AppDataRepositoryImpl.getInstance();
        remoteConfig = RemoteConfigRepoImpl.getInstance();
        userAuth = FirebaseUserAuth.getInstance();
        // Must follow the remoteConfig assignment above, because it reads that field.
        loadBreathEndThreshold();
        // initAction defaults to 2. With arguments it is read as an int, with -1 meaning missing,
        // and then as a numeric string, falling back to 2 if parsing fails. With no arguments it
        // is -1.
        initAction = 2;
        if (getArguments() != null) {
            initAction = getArguments().getInt(ARG_INIT_ACTION, -1);
            if (initAction == -1) {
                try {
                    initAction = Integer.valueOf(getArguments().getString(ARG_INIT_ACTION));
                } catch (Exception e) {
                    Timber.d("Exception in parsing integer value .." + e);
                    initAction = 2;
                }
            }
            triggerTradition = getArguments().getString(ARG_TRIGGER_TRADITION);
            getArguments().getInt("FreePracticeActivity.ARG_LOADING_PAGE_TITLE", R.string.create_new_recording_screen_title);
        } else {
            initAction = -1;
        }
        // Without a tradition argument the stored user tradition is used. triggerTradition must be
        // non-null by the time setDefaultScaleName switches on it.
        if (triggerTradition == null) {
            triggerTradition = GarrotecApplication.getUserTradition();
        }
        // The pitch list and the saved volumes and tempo must exist before any take or settings
        // popup uses them.
        recordedPitches = new ArrayList<>();
        loadPreferences();
        resetBreathState();
        // Time spent arrives in milliseconds and is kept in seconds when positive; 90000 becomes
        // 90.0. Zero or negative values are kept as they are. The setup chain starts only in this
        // callback, through loadTradition.
        appDataRepository.fetchTimeSpent(userAuth.getUserId(), 2, (timeSpent, error) -> {
            if (timeSpent > 0) {
                timeSpentSeconds = timeSpent / 1000.0F;
            } else {
                timeSpentSeconds = timeSpent;
            }
            loadTradition();
        });
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Starts a new take in this order: fresh buffers and file names, then the recorder under
     * recorderLock with its output and start time, then the players under playerLock, and finally
     * the sampling and repaint tasks. The circular buffers and recordingFragment must already
     * exist, which holds once the pitch view has been measured.
     */
    public final void beginRecording() {
        GarrotecApplication.isRecordingActive = true;
        resetRecordingState();
        prepareRecordingFiles();
        synchronized (recorderLock) {
            if (audioRecorder != null) {
                // Passes isRecordingAudio along with the path, so callers set that flag before
                // calling beginRecording.
                audioRecorder.setOutput(isRecordingAudio, recordingBasePath + ".m4a");
                audioRecorder.setStartTime(SystemClock.uptimeMillis());
                if (getActivity() != null) {
                    GarrotecApplication.setKeepScreenOn(getActivity(), true);
                }
                audioRecorder.start(true);
            }
        }
        synchronized(playerLock) {
            // The nornelin player plays only for shruti traditions; the metronome plays in both.
            if (shrutiBased) {
                if (nornelinPlayer != null) {
                    nornelinPlayer.setPlayWhenReady(true);
                }
            }
            if (secondaryPlayer != null) {
                secondaryPlayer.setPlayWhenReady(true);
            }
        }
        startPitchTracking();
        startPitchReporting();
    }

    /**
     * Empties both circular buffers and the pitch list, so a new take doesn't draw or save frames
     * of the last one.
     */
    public final void resetRecordingState() {
        pitchCircular.initBuffers();
        smoothedCircular.initBuffers();
        recordedPitches.clear();
        if (audioRecorder != null) {
            audioRecorder.reset();
        }
        recordingFragment.resetPitchState();
        hasPitchFile = false;
    }

    /**
     * Each take gets a new UUID in its key and a file name formatted from its start time, so a new
     * take doesn't reuse the last one's key.
     */
    public final void prepareRecordingFiles() {
        recordingStartTime = System.currentTimeMillis();
        recordingKey = userAuth.getUserId() + "/" + UUID.randomUUID() + "/file";
        File saveFile = FileUtils.getRecordingsDir(requireContext());
        recordingBasePath = saveFile.getAbsolutePath() + File.separator + Constants.recordingNameFormat.format(Long.valueOf(recordingStartTime));
    }

    public final void startPitchTracking() {
        // After onPause the scheduler is shut down and would reject new tasks, so nothing starts
        // until onResume builds a new one.
        if (scheduler.isShutdown()) {
            return;
        }

        // Shows the time label at once on the UI thread instead of waiting for the first sample.
        requireActivity().runOnUiThread(
            this::showRecordingTime
        );

        // The period must stay at 10 ms. onPitchSample adds 10 to recordingElapsedMs per tick, and
        // the breath logic counts each frame as 10 ms.
        recordingFuture = scheduler.scheduleAtFixedRate(
            this::onPitchSample,
            0L, 10L, TimeUnit.MILLISECONDS
        );
    }

    private void showRecordingTime() {
        updateRecordingTimeLabels(true);
    }

    private void refreshRecordingTime() {
        updateRecordingTimeLabels(false);
    }

    /**
     * Repaints the pitch view every 20 ms, half the sampling rate. The returned future isn't kept,
     * so only shutting the scheduler down stops this task.
     */
    public final void startPitchReporting() {
        if (scheduler.isShutdown()) {
            return;
        }
        scheduler.scheduleAtFixedRate(
            () -> recordingFragment.refreshPitchView(),
              0L, 20L, TimeUnit.MILLISECONDS
        );
    }

    /**
     * Continues a paused take without resetting buffers or file names. recordingElapsedMs is kept,
     * so the time label carries on where it stopped. It passes false to start where beginRecording
     * passes true.
     */
    public final void resumeRecording() {
        recordingStopped = false;
        if (recordingActive) {
            if (audioRecorder != null) {
                if (getActivity() != null) {
                    GarrotecApplication.setKeepScreenOn(getActivity(), true);
                }
                audioRecorder.start(false);
            }

            synchronized (playerLock) {
                if (shrutiBased) {
                    if (nornelinPlayer != null) {
                        nornelinPlayer.setPlayWhenReady(true);
                    }
                }
                if (secondaryPlayer != null) {
                    secondaryPlayer.setPlayWhenReady(true);
                }
            }
            startPitchTracking();
            startPitchReporting();
        }
    }

    /**
     * Pauses a take for onPause: it stops sampling and pauses the recorder, the players and the
     * breath timer. recordingElapsedMs and recordingActive are kept, so resumeRecording can
     * continue the take.
     */
    public final void stopRecordingAndPlayers() {
        recordingStopped = true;
        cancelPitchTimer();
        AudioRecorderWithDSP recorder = audioRecorder;
        if (recorder != null) {
            recorder.pause();
        }
        synchronized(playerLock) {
            if (shrutiBased) {
                if (nornelinPlayer != null) {
                    nornelinPlayer.setPlayWhenReady(false);
                }
            }
            if (secondaryPlayer != null) {
                secondaryPlayer.setPlayWhenReady(false);
            }
        }
        if (breathEvalRunning) {
            if (breathTimer != null) {
                breathTimer.cancel();
            }
        }
    }

    /**
     * Fragment transactions are committed only while resumed, because a commit after state has
     * been saved can throw. Otherwise the swap waits in pendingShowRecording for onResume.
     */
    public final void showRecordingScreen() {
        if (resumed) {
            getChildFragmentManager().beginTransaction().replace(R.id.content, recordingFragment).commit();
        } else {
            pendingShowRecording = true;
        }
    }

    private void requestPermissions() {
        loadingBlurScreen.setVisibility(View.GONE);
        PermissionUtils.requestPermissions(this, this);
    }

    /**
     * Posts to the main executor because repository callbacks reach it, including the scale fetch
     * that runs on the network executor, and the request touches views.
     */
    public final void requestPermissionsAsync() {
        AppExecutors.getInstance().getMainExecutor().execute(this::requestPermissions);
    }

    /**
     * Replaces any snackbar already shown, so only one stays on screen. Its retry action asks for
     * permissions again.
     */
    public final void showPermissionSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        snackbar = Snackbar.make(fragmentHolder, R.string.require_permissions, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.snackbar_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                PermissionUtils.requestPermissions(RecordingWithPitchFragment.this, RecordingWithPitchFragment.this);
            }
        }).show();
    }

    private void showSessionError() {
        showErrorPopup("Unable to load your session");
    }

    private void initRecordingScreen() {
        createRecordingScreen();
    }

    private void reloadScaleFile() {
        loadScaleFile();
    }

    private void showExceptionError(Exception exception) {
        showErrorPopup(exception.getLocalizedMessage());
    }

    /**
     * Chooses selectedScale by matching ids against selectedScaleName. If none matches, the
     * tradition's default name is tried; for other traditions the name stays unchanged and the
     * scale stays unset. With a null name no search runs. On success it builds the default pitch
     * range and requests permissions, which continues the setup chain.
     */
    private void onScalesLoaded(List<Scale> scales, Exception error) {
        if (error == null) {
            Timber.d("getScalesInTradition :=> SCALE: %s", selectedScaleName);
            if (selectedScaleName != null) {
                for (Scale scale : scales) {
                    if (scale.id.equals(selectedScaleName)) {
                        selectedScale = scale;
                        break;
                    }
                }
                if (selectedScale == null) {
                    setDefaultScaleName();
                    for (Scale scale : scales) {
                        if (scale.id.equals(selectedScaleName)) {
                            selectedScale = scale;
                            break;
                        }
                    }
                }
            }
            initDefaultPitchRange();
            requestPermissionsAsync();
        } else {
            // S3 client errors trigger an internet check first, so the popup can tell the user
            // whether the device is offline.
            if (error instanceof AmazonClientException) {
                Timber.d("getScalesInTradition :=> AmazonClientException: " + error.getMessage());
                InternetStatusTask internetStatusTask = new InternetStatusTask(requireContext());
                internetStatusTask.setListener(status -> showDownloadError(error, status));
                internetStatusTask.execute();
            } else {
                Timber.d("getScalesInTradition :=> ELSE");
                // Other errors are shown on the main thread, since this callback runs on the
                // network executor that loadScales passes in.
                AppExecutors.getInstance().getMainExecutor().execute(
                    () -> showExceptionError(error)
                );
            }
        }
    }

    private void showDownloadError(Exception error, Constants.DOWNLOAD_STATUS downloadStatus) {
        // Any status other than INTERNET_AVAILABLE is shown as no internet.
        if (downloadStatus != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
            showErrorPopup(getString(R.string.no_internet));
        } else {
            showErrorPopup(error.getLocalizedMessage());
        }
    }

    public final void showErrorPopup(String message) {
        // Messages about connection failures are replaced by the no-internet text. A null message
        // passes through unchanged.
        if (message != null && message.contains("failed to connect")) {
            message = getResources().getString(R.string.no_internet);
        }
        String title = message;
        ViewUtils.showErrorPopup(requireActivity(), title, 250, new ViewUtils.ErrorCallBack() {
            @Override
            public void onPopupAction(PopupWindow popupWindow) {
                // Dismissing the popup restarts the whole setup chain from loadTradition.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    loadTradition();
                }
            }

            @Override
            public void onPopupShown(PopupWindow popupWindow) {
            }
        });
    }

    /**
     * Runs every 10 ms on the scheduler thread. It reads the latest features, advances the elapsed
     * time, converts Hz to cents against tonicFrequency, stores raw and smoothed frames, updates
     * live pitch and loudness, and drives breath evaluation. audioRecorder is copied into a local
     * because another thread can release and null the field.
     */
    private void onPitchSample() {
        AudioRecorderWithDSP recorder = audioRecorder;
        if (recorder == null) {
            return;
        }
        AudioFeaturesCircularBuffer.AudioFeatures features = recorder.getAudioFeatures();
        // With no features yet there is no frame, and the elapsed time doesn't advance either.
        if (features == null) {
            return;
        }
        float pitch = features.getPitch();
        float loudness = features.getLoudness();
        long timestamp = features.getTimestamp();
        // The first sample after a reset sets 0 rather than 10, so the label starts at '00 : 00'.
        Long elapsed = recordingElapsedMs;
        if (elapsed == null) {
            recordingElapsedMs = 0L;
        } else {
            recordingElapsedMs = elapsed + 10L;
        }
        Timber.d("RECORDING_TIME :=> " + recordingElapsedMs);
        if (recordingActive && !recordingStopped) {
            requireActivity().runOnUiThread(this::refreshRecordingTime);
        }
        float cents;
        if (pitch > 0.0F) {
            // Cents = 1200 × log2(pitch / tonic). With a tonic of 130.81 Hz, 261.62 Hz gives 1200
            // and 65.405 Hz gives -1200.
            cents = (float) (Math.log10(pitch / tonicFrequency) * 1200.0 / Math.log10(2.0));
        } else {
            // Frames whose pitch is 0 or less are stored with the invalid markers, so later stages
            // can skip them.
            pitch = INVALID_FREQ_HZ;
            cents = INVALID_FREQ_CENTS;
        }
        recordingFragment.updateLoudness(loudness);
        pitchCircular.add(pitch, cents, timestamp);
        // Only full takes keep the per-frame list of elapsed time and Hz.
        if (isRecordingAudio) {
            PitchInstanceElem elem = new PitchInstanceElem();
            elem.setMTime(recordingElapsedMs);
            elem.setMFreqHz(pitch);
            recordedPitches.add(elem);
        }
        // Smoothing must come after the raw add, because it reads the newest raw frame and appends
        // one frame to the smoothed buffer.
        smoothPitchJumps(smoothedCircular, pitchCircular, false);
        PitchInstanceCircular smoothed = smoothedCircular;
        int size = smoothed.freqHz.length;
        // Reads the newest smoothed frame at length() - 1 + size. This is the second copy of each
        // slot, which interpolatePitch and smoothPitchAt also write.
        float latestCents = smoothed.cents.data[smoothed.length() - 1 + size];
        if (latestCents != INVALID_FREQ_CENTS) {
            recordingFragment.updateCurrentPitch(latestCents);
        }
        // breath evaluation: counts voiced frames and ends after enough silent frames
        if (breathEvalRunning) {
            if (latestCents != INVALID_FREQ_CENTS) {
                // When the count reaches 90 voiced samples (900 ms), a timer starts and updates
                // the breath time every 100 ms; a breathCount of 150 shows '1.5'. The update is
                // posted to the main looper because Timer tasks run on their own thread.
                if (breathCount == Math.round(90.0F)) {
                    breathTimer = new Timer();
                    breathTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            String breathTime = String.format(Locale.US, "%.1f",
                                    Float.valueOf(breathCount * 10 * 1.0F / 1000.0F));
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    recordingFragment.setBreathTime(breathTime);
                                }
                            });
                        }
                    }, 0L, 100L);
                }
                // The first voiced sample stamps the breath start, which the silent branch uses to
                // drop short sounds.
                if (breathCount == 0) {
                    breathStartTime = SystemClock.uptimeMillis();
                }
                breathCount++;
                breathFailCount = 0;
            } else {
                // After a breath has counted, silent samples add to breathFailCount and any voiced
                // sample resets it, so the breath ends only after endInertiaCount silent samples
                // in a row. Before 90 voiced samples, silence resets the count only once more than
                // a second has passed since the breath began.
                if (breathCount >= 90.0F) {
                    breathFailCount++;
                } else if (SystemClock.uptimeMillis() - breathStartTime > 1000L) {
                    breathCount = 0;
                }
                // A 500 ms threshold, for example, means 50 silent samples. The timer then stops,
                // evaluation ends, and the session is saved on a new thread.
                if (breathFailCount >= endInertiaCount) {
                    breathTimer.cancel();
                    breathEvalRunning = false;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            saveBreathEvalSession();
                        }
                    }).start();
                }
            }
        }
    }

    // bridges or holds back sudden pitch jumps before adding the latest raw frame to the smoothed buffer
    public final void smoothPitchJumps(PitchInstanceCircular smoothed, PitchInstanceCircular raw, boolean flag) {
        // A change of more than 500 cents from the previous raw frame counts as a jump. If a later
        // frame lands within 150 cents of the held value within 250 ms, interpolatePitch fills the
        // frames between and the spike disappears. Otherwise new frames are stored as invalid
        // while the hold lasts. A hold ends once more than 50 ms separate the newest frame from
        // its start.
        int size = smoothed.cents.length;
        int latestIndex = (raw.length() - 1 + size) % size;
        float latestCents = raw.cents.data[latestIndex];
        long[] times = raw.times.values;
        boolean bridged = false;
        // Example with 10 ms frames: the previous frame was 0 cents and the new one is 700, so a
        // hold starts at the previous slot with target 0 and the 700 frame is stored as invalid.
        // If the next frame is 20, it lies within 150 of 0 and only 20 ms later, so the two slots
        // from the start are filled with 0 and 10, and 20 is stored normally.
        if (Math.abs(latestCents - previousCents) > 500.0F) {
            if (Math.abs(latestCents - jumpTargetCents) < 150.0F) {
                float targetCents = jumpTargetCents;
                if (targetCents != INVALID_FREQ_CENTS) {
                    int startIndex = jumpStartIndex;
                    if (times[latestIndex] - times[startIndex] < 250L) {
                        int endIndex = latestIndex + size;
                        interpolatePitch(smoothed, startIndex, endIndex, targetCents, latestCents);
                        holdingJump = false;
                        jumpStartIndex = endIndex;
                        jumpTargetCents = latestCents;
                        bridged = true;
                    }
                }
            }
            if (!bridged && !holdingJump) {
                holdingJump = true;
                jumpStartIndex = latestIndex - 1 + size;
                jumpTargetCents = smoothed.cents.data[jumpStartIndex];
            }
        }
        // This check also runs when there is no jump. Once more than 50 ms pass, any hold is
        // dropped and the reference moves to the previous slot with the current cents, so a new
        // pitch that persists shows after about five held frames.
        if (times[latestIndex] - times[jumpStartIndex] > 50L) {
            holdingJump = false;
            jumpStartIndex = latestIndex - 1 + size;
            jumpTargetCents = latestCents;
        }
        if (holdingJump) {
            smoothed.add(INVALID_FREQ_HZ, INVALID_FREQ_CENTS, times[latestIndex]);
        } else {
            smoothed.add(raw.freqHz.data[latestIndex], raw.cents.data[latestIndex], times[latestIndex]);
        }
        previousCents = latestCents;
        // The frame three back now has three later neighbours, so its full window can be smoothed.
        // The modulo wraps negative indices.
        latestIndex -= 3;
        smoothPitchAt(smoothed, (latestIndex + size) % size);
    }

    // fills the frames between two indices with linearly interpolated cents
    public final void interpolatePitch(PitchInstanceCircular circular, int startIndex, int endIndex, float startCents,
                                       float endCents) {
        // Writes count = endIndex - startIndex frames, from startCents up to but not including
        // endCents, converting each back to Hz as tonic × 2^(cents/1200). Start 100, end 500 and
        // count 4 give 100, 200, 300 and 400. Each value goes to the given index and to its copy
        // wrapped into range. Afterwards the frames from three before the start to four before the
        // end are smoothed again, because their windows include rewritten frames.
        int count = endIndex - startIndex;
        int size = circular.cents.length;
        float step = (endCents - startCents) / count;
        for (int k = 0; k < count; k++) {
            float cents = k * step + startCents;
            float frequency = tonicFrequency * (float) Math.pow(2.0, cents / 1200.0);
            float[] frequencies = circular.freqHz.data;
            int target = startIndex + k;
            frequencies[target] = frequency;
            float[] centsData = circular.cents.data;
            centsData[target] = cents;
            int wrapped = (target + size) % size;
            frequencies[wrapped] = frequency;
            centsData[wrapped] = cents;
        }
        for (int k = -3; k < count - 3; k++) {
            smoothPitchAt(circular, (startIndex + k + size) % size);
        }
    }

    // weighted average over the surrounding frames, skipping outliers
    public final void smoothPitchAt(PitchInstanceCircular circular, int index) {
        // The centre frame always lies within 200 of itself and has weight 1.0, so the divisor is
        // never zero; invalid centres are left untouched. Example: values 1500, 990, 1000, 1000,
        // 1010, 1020 and 980 around a centre of 1000 drop the 1500 outlier, giving 5103 / 5.1 ≈
        // 1000.6. The result is written to both copies of the slot.
        FloatCircularBufferNew cents = circular.cents;
        int size = cents.length;
        if (cents.data[index] != INVALID_FREQ_CENTS) {
            float weightedSum = 0.0F;
            float weightTotal = 0.0F;
            for (int k = 0; k < smoothingWeights.length; k++) {
                float[] values = circular.cents.data;
                int neighbour = (index - 3 + k + size) % size;
                if (Math.abs(values[index] - values[neighbour]) < 200.0F) {
                    weightedSum += values[neighbour] * smoothingWeights[k];
                    weightTotal += smoothingWeights[k];
                }
            }
            float[] values = circular.cents.data;
            values[index] = weightedSum / weightTotal;
            values[size + index] = values[index];
        }
    }

    /**
     * Rewinds the finished take so that play starts from the beginning, and stops the time label
     * updates.
     */
    public final void onPlaybackComplete() {
        if (recordingPlayer != null) {
            recordingFragment.setPlayingState(Boolean.FALSE);
            recordingPlayer.seekTo(0);
            playingState = Boolean.FALSE;
        }
        handler.removeCallbacks(timeUpdater);
    }

    /**
     * Saved with apply from onPause, so slider changes made in the settings popup carry over to
     * the next visit.
     */
    public final void savePlaybackPrefs() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SAVED_VOLUME_NORNELIN_1, nornelinVolume);
        editor.putInt(SAVED_METRONOME_BPM, metronomeBpm);
        editor.putInt(SAVED_METRONOME_VOLUME, metronomeVolume);
        editor.apply();
    }

    /**
     * Stops the current take first, because a new tonic or scale changes the pitch reference, then
     * fetches the scales again.
     */
    public final void resetAndLoadScales() {
        stopRecording();
        loadScales();
    }

    /**
     * Only two tradition ids have a default scale name; for any other, the name is left unchanged.
     * triggerTradition must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public final void setDefaultScaleName() {
        switch (triggerTradition) {
            case "eNCeoaGeNs":
                selectedScaleName = "eNCeoaGeNs_Default";
                break;
            case "EzSnK71ZNL":
                selectedScaleName = "EzSnK71ZNL_Default";
                break;
        }
    }

    /**
     * First link of the setup chain: stores the tradition's name and whether it is shruti based,
     * then loads shrutis. On failure it shows a toast and finishes the activity, with no retry.
     */
    public final void loadTradition() {
        appDataRepository.fetchTradition(triggerTradition, (tradition, error) -> {
            if (error == null) {
                traditionName = tradition.getName();
                shrutiBased = tradition.isShrutiBased();
                Timber.d("MyCheck 1");
                loadShrutisForCourse();
            } else {
                Toast.makeText(requireActivity(), R.string.unable_start_vocal_monitor, Toast.LENGTH_SHORT).show();
                Timber.d("Exception in getting the tradition: " + error);
                requireActivity().finish();
            }
        });
    }

    /**
     * Releases any recorder and players first, so retries and settings changes don't keep the old
     * ones. Non-shruti traditions use a fixed tonic of 130.81 Hz. Shruti traditions fetch the
     * user's shruti, use its frequency and keep it in the inherited shruti field for session
     * records. A fetch error is only logged, and the chain stops there.
     */
    public final void initPitchReference() {
        releaseRecorderAndPlayers();
        if (!shrutiBased) {
            tonicFrequency = 130.81F;
            startDownload();
        } else {
            appDataRepository.fetchShruti(GarrotecApplication.getUserShruti(),
                    (shruti, error) -> {
                        if (error == null) {
                            this.shruti = shruti;
                            tonicFrequency = (float) shruti.getFrequency();
                            startDownload();
                        } else {
                            Timber.d("Error in getting the ");
                        }
                    });
        }
    }

    /**
     * Uploads the take's .m4a on a new thread, under recordingKey, to the bucket named by
     * R.string.aws_psd_bucket. Each attempt raises uploadAttempts on its thread, and an error
     * retries by calling this method again while attempts stay below the limit. With a limit of 3,
     * attempts 1 and 2 fail and retry; attempt 3 fails, 3 < 3 is false, and the failure snackbar
     * shows.
     */
    public void uploadRecordingToS3() {
        Timber.d("uploadRecordingToS3 :=> 1");
        firstProgressPending = true;
        uploadFinished = false;
        uploadFailed = false;
        File recordingFile = new File(recordingBasePath + ".m4a");
        S3Utils.UploadCallback uploadCallback = new S3Utils.UploadCallback() {
            @Override
            public void onError(int state, Exception error) {
                if (uploadAttempts < maxUploadAttempts) {
                    uploadRecordingToS3();
                } else {
                    Timber.d("Upload failed: " + error);
                    uploadFailed = true;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            uploadRecordingToS3ProgressLayout.setVisibility(View.GONE);
                            loadingBlurScreen.setVisibility(View.GONE);
                            ViewUtils.showSnackbar(fragmentHolder, R.string.technical_error, 5000);
                        });
                    }
                }
            }

            @Override
            public void onProgress(long vBytesDone, long max) {
                // Progress callbacks arrive off the main thread, so the bar is updated through
                // runOnUiThread. requireActivity throws if the fragment is no longer attached.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("UPLOAD_PROGRESS :=> " + vBytesDone + " / " + max);
                        if (firstProgressPending) {
                            audioUploadToS3ProgressView.setProgressMax(max);
                            firstProgressPending = false;
                        }
                        audioUploadToS3ProgressView.setProgress(vBytesDone);
                    }
                });
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadAttempts++;
                S3Utils.uploadFile(getString(R.string.aws_psd_bucket),
                        recordingKey + ".m4a",
                        recordingFile, uploadCallback);
                // Set as soon as uploadFile returns on this thread. submitForReview uses it only
                // to choose which overlay to show.
                uploadFinished = true;
            }
        }).start();
    }

    public final void loadBreathEndThreshold() {
        // Remote config gives, in milliseconds, the silence that ends a breath. Dividing by the 10
        // ms sample period gives a sample count; 500 ms becomes 50.
        endInertiaMillis = (int) remoteConfig.getLong("breath_control_end_threshold");
        endInertiaCount = endInertiaMillis / 10;
        Timber.d("The end intertia millisecs are: " + endInertiaMillis);
    }

    /**
     * Shruti traditions fetch their scales on the network executor and continue in onScalesLoaded.
     * Other traditions go straight to the default pitch range and permissions. The lambda swaps
     * the (error, scales) order to match onScalesLoaded.
     */
    public final void loadScales() {
        if (shrutiBased) {
            appDataRepository.fetchScales(triggerTradition,
                    (error, scales) -> onScalesLoaded(scales, error),
                    AppExecutors.getInstance().getNetworkExecutor());
        } else {
            initDefaultPitchRange();
            requestPermissionsAsync();
        }
    }

    /**
     * Non-shruti traditions get a span of -3600 to 6000 (eight times 1200) and shruti traditions
     * -1200 to 2400 (three times 1200). The span is passed to the inherited
     * buildPitchInstancesInRange.
     */
    public final void initDefaultPitchRange() {
        int rangeStartIndex;
        int rangeEndIndex;

        if (!shrutiBased) {
            rangeStartIndex = -1200 * 3;
            rangeEndIndex = 1200 * 5;
        } else {
            rangeStartIndex = -1200;
            rangeEndIndex = 2400;
        }
        buildPitchInstancesInRange(rangeStartIndex, rangeEndIndex);
    }

    /**
     * Reads the user's saved scale name from the 'userSelectedGoal' property. applyScaleSelection
     * then goes on to loadScales whether or not the fetch succeeded.
     */
    public final void loadUserScale() {
        appDataRepository.fetchUserPropertyString("userSelectedGoal",
                (selectedScaleName, error) -> applyScaleSelection(selectedScaleName, error));
    }

    /**
     * On a fetch error the tradition default is used. On success the fetched name is taken as it
     * is, even if null, and in that case onScalesLoaded skips the scale search.
     */
    private void applyScaleSelection(String scaleName, UserDataException exception) {
        if (exception != null) {
            setDefaultScaleName();
        } else {
            selectedScaleName = scaleName;
        }
        Timber.d("The chosen user scale is: " + selectedScaleName);
        loadScales();
    }

    /**
     * Opens the popup for volume, tempo, tonic and scale. Slider changes apply to the players at
     * once and stay in fields that savePlaybackPrefs stores. Apply saves a changed tonic or scale
     * locally and remotely and reloads the scales. Any exception while building the popup is
     * caught and printed, so it doesn't propagate.
     */
    public final void showNornelinSettings() {
        // The headphones warning is hidden while the popup is open.
        recordingFragment.toggleHeadphonesWarning(false);
        try {
            if (!requireActivity().isFinishing()) {
                if (layoutInflater == null) {
                    layoutInflater = (LayoutInflater) requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                // Shruti traditions get the nornelin layout and others the tempo layout. Only the
                // tempo layout dims the screen with loadingView, which is cleared on dismiss.
                View popupView = layoutInflater.inflate(shrutiBased ? R.layout.nornelin_settings_popup_portrait : R.layout.nornelin_tempo_settings_popup
                        , (ViewGroup) getView().findViewById(R.id.llVolumeAdjusterLayout), false);
                if (!shrutiBased) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                NornelinSettingsPopup nornelinSettingsPopup;
                // Intro mode is passed only while the app-wide intro flag is on and this fragment
                // hasn't shown the popup yet.
                nornelinSettingsPopup = new NornelinSettingsPopup(requireContext(), popupView,
                        shrutiBased, GarrotecApplication.getUserShruti(), selectedScaleName, triggerTradition,
                        nornelinVolume, metronomeBpm, metronomeVolume,
                        GarrotecApplication.showSmartNornelinIntro && !nornelinPopupShown);
                nornelinSettingsPopup.setSettingsChangedListener(new NornelinSettingsPopup.SettingsChangedListener() {

                    @Override
                    public void onNornelinVolumeChanged(float volume, int progress) {
                        // Each volume change arrives both as a 0 to 1 value for the player and as
                        // the raw slider position; the slider position is what gets saved.
                        nornelinPlayer.setVolume(volume);
                        nornelinVolume = progress;
                    }

                    @Override
                    public void onTempoVolumeChanged(float volume, int progress) {
                        secondaryPlayer.setVolume(volume);
                        metronomeVolume = progress;
                    }

                    @Override
                    public void onTempoChanged(int bpm) {
                        // A tempo change takes effect at once by changing the metronome's playback
                        // speed.
                        metronomeBpm = bpm;
                        applyNornelinTempo();
                    }

                    @Override
                    public void onApply(String note, String scaleName) {
                        boolean updated = false;
                        // A changed tonic is saved to the app state, the local preferences and the
                        // remote 'tonic' property. The remote result is only logged.
                        if (!GarrotecApplication.getUserShruti().equals(note)) {
                            GarrotecApplication.setUserShruti(note);
                            GarrotecApplication.preferences.edit()
                                    .putString(getResources()
                                    .getString(R.string.prefs_user_shruti),
                                            GarrotecApplication.getUserShruti()).apply();
                            appDataRepository.updateUserStringProperty("tonic",
                                    GarrotecApplication.getUserShruti(), (success, error) ->
                                            onShrutiUpdated(success, error));
                            updated = true;
                        }
                        if ((scaleName != null) && (!scaleName.equals(selectedScaleName))) {
                            selectedScaleName = scaleName;
                            appDataRepository.updateUserStringProperty("userSelectedGoal",
                                    selectedScaleName,
                                    (success, error) -> onScaleSaved(success, error));
                            updated = true;
                        }
                        // Either change makes the pitch reference stale, so the take stops and the
                        // chain restarts from the scale fetch.
                        if (updated) {
                            resetAndLoadScales();
                        }
                        // Applying once ends the intro for good: the flag is cleared both in
                        // memory and in preferences.
                        if (GarrotecApplication.showSmartNornelinIntro) {
                            GarrotecApplication.showSmartNornelinIntro = false;
                            GarrotecApplication.preferences.edit().putBoolean(
                                    "GarrotecApplication.SMART_NORNELIN_INTRODUCTION", false).apply();
                        }
                        GarrotecApplication.nornelinSettingsChanged = true;
                    }
                });
                nornelinSettingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
                // The popup appears at the bottom centre of the fragment's view, with the window
                // behind it dimmed.
                nornelinSettingsPopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                Utils.dimBehind(nornelinSettingsPopup);
                nornelinPopupShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onShrutiUpdated(boolean success, UserDataException error) {
        Timber.d("Success in updating user shruti remotely: " + success);
    }

    private void onScaleSaved(boolean success, UserDataException error) {
        Timber.d("Success in updating user selected scale " + selectedScaleName);
    }

    /**
     * Speed is metronomeBpm / 80 with pitch kept at 1.0. The default of 80 plays at normal speed,
     * 120 at 1.5x and 60 at 0.75x.
     */
    public final void applyNornelinTempo() {
        synchronized(playerLock) {
            if (secondaryPlayer != null) {
                PlaybackParameters pbp = new PlaybackParameters(metronomeBpm * 1.0f / 80.0f, 1.0f);
                secondaryPlayer.setPlaybackParameters(pbp);
            }
        }
    }

    /**
     * Ends a full take. It shows the loading blur, stops recording, tells the UI, and waits for
     * the encoder in a WaitForEncodeTask. The completion listener is set before encoding starts;
     * it hides the blur, builds a MediaPlayer for the .m4a with a completion handler, and calls
     * onRecordingComplete. Pitch-only takes do nothing here.
     */
    public void finishRecording() {
        if (isRecordingAudio) {
            loadingBlurScreen.setVisibility(View.VISIBLE);
            WaitForEncodeTask audioTask = new WaitForEncodeTask(requireActivity(), audioRecorder.getEncoder());
            audioTask.setCompletionListener(new WaitForEncodeTask.OnCompletionListener() {
                @Override
                public void onCompletion(boolean success) {
                    Timber.d("AUDIO FILE GENERATED SUCCESSFULLY: " + success);
                    loadingBlurScreen.setVisibility(View.GONE);
                    File audioFile = new File(recordingBasePath + ".m4a");
                    recordingPlayer = MediaPlayer.create(GarrotecApplication.instance, Uri.parse(audioFile.getAbsolutePath()));
                    recordingPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            onPlaybackComplete();
                        }
                    });
                    onRecordingComplete(audioFile.getPath());
                    Timber.d("mAudioFile.getAbsolutePath() :=> " + audioFile.getAbsolutePath());
                }
            });
            stopRecording();
            recordingFragment.onRecordingFinished();
            audioTask.startEncoding();
        }
    }

    public void onRecordingComplete(String path) {
        // Called once the encoded audio file is ready; does nothing here.
    }

    @Override
    public void onStopClicked() {
        // The label shows the take's length as '00 : 00 / mm : ss', using the last values that
        // updateRecordingTimeLabels wrote.
        String submissionTime = String.format(Locale.ENGLISH, "%s : %s / %s : %s", "00", "00", totalMinutes, totalSeconds);
        recordingFragment.setSubmitRecordTime(submissionTime);
        // Clearing recordingActive stops the time label refresh and keeps resumeRecording from
        // restarting this take after a pause.
        recordingActive = false;
        recordingElapsedMs = null;
        finishRecording();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to PermissionUtils, with this fragment as both callback target.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
    }

    public final void loadPreferences() {
        // Defaults are nornelin volume 0, a tempo of 80 bpm, and the metronome at its slider
        // maximum.
        SharedPreferences prefs = requireActivity().getPreferences(Context.MODE_PRIVATE);
        nornelinVolume = prefs.getInt(SAVED_VOLUME_NORNELIN_1, 0);
        metronomeBpm = prefs.getInt(SAVED_METRONOME_BPM, 80);
        metronomeVolume = prefs.getInt(SAVED_METRONOME_VOLUME, getResources().getInteger(R.integer.vol_seek_bar_max_val_metronome));
    }

    /**
     * Must run before createRecordingScreen, which passes fromChat to the recording UI.
     */
    public void markFromChat() {
        fromChat = true;
    }

    /**
     * Builds the metronome player from the raw clip. Opening the data source first checks that the
     * resource can be read. On any failure secondaryPlayer is left null, which beginRecording,
     * stopRecording, applyVolumes and applyNornelinTempo check for. The factory returns that same
     * opened source.
     */
    public final void initNornelinPlayers() {
        secondaryPlayer = new SimpleExoPlayer.Builder(GarrotecApplication.instance).build();
        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.metronome_80bpm));
        final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(requireContext());
        try {
            rawResourceDataSource.open(dataSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            Timber.d("Exception in opening the raw resource file %s", e.getLocalizedMessage());
            secondaryPlayer = null;
            return;
        } catch (Exception e) {
            Timber.d("Exception in opening the raw resource file %s", e.getLocalizedMessage());
            secondaryPlayer = null;
            return;
        }
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return rawResourceDataSource;
            }
        };
        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(rawResourceDataSource.getUri()));
        LoopingMediaSource loopingSource = new LoopingMediaSource(audioSource);
        try {
            // The looping source is prepared first and then replaced by the plain source,
            // resetting position but keeping state; looping then comes from REPEAT_MODE_ONE.
            // Play-when-ready stays false until a take starts, and the current tempo is applied.
            secondaryPlayer.prepare(loopingSource);
            secondaryPlayer.setPlayWhenReady(false);
            secondaryPlayer.prepare(audioSource, true, false);
            secondaryPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            applyNornelinTempo();
        } catch (NoSuchElementException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For shruti traditions it loads all shrutis, then the shruti map. If the user's shruti is in
     * the map with hasNornelinFile set, it is kept and saved again locally and remotely. Otherwise
     * the nearest of the qualifying ids is chosen, saved and announced in an info popup. Either
     * way loadUserScale continues; a map error or a null map ends the chain silently.
     */
    public final void loadShrutisForCourse() {
        if (shrutiBased) {
            appDataRepository.loadAllShrutis((error, shrutis) -> {
                appDataRepository.fetchShrutiMap((shrutiMap, mapError) -> {
                    Timber.d("MyCheck 2");
                    if (mapError == null && shrutiMap != null) {
                        Shruti shruti;
                        if (GarrotecApplication.getUserShruti() != null
                                && (shruti = shrutiMap.get(GarrotecApplication.getUserShruti())) != null
                                && shruti.hasNornelinFile) {
                            userShrutiName = GarrotecApplication.getUserShruti();
                            GarrotecApplication.setUserShruti(userShrutiName);
                            GarrotecApplication.preferences.edit()
                                    .putString(getResources()
                                            .getString(R.string.prefs_user_shruti),
                                            userShrutiName).apply();
                            appDataRepository.updateUserStringProperty("tonic",
                                    userShrutiName, (success, saveError) -> onShrutiSaved(success, saveError));
                        } else {
                            List<Shruti> validShruti = new ArrayList<>();
                            for (Shruti curShruti : shrutiMap.values()) {
                                if (curShruti.hasNornelinFile) {
                                    validShruti.add(curShruti);
                                }
                            }
                            List<String> validShrutiIds = new ArrayList<>();
                            for (int shrutiIndex = 0; shrutiIndex < validShruti.size(); shrutiIndex++) {
                                validShrutiIds.add(validShruti.get(shrutiIndex).id);
                            }

                            // The only candidates are ids whose shruti has hasNornelinFile set.
                            userShruti = com.sydalin.garrotec.ui.Utils.getNearestShruti(GarrotecApplication.getUserShruti(),
                                    validShrutiIds, shrutiMap, validShrutiIds, getActivity());
                            userShrutiName = userShruti.id;
                            GarrotecApplication.setUserShruti(userShrutiName);
                            GarrotecApplication.preferences.edit()
                                    .putString(getResources()
                                            .getString(R.string.prefs_user_shruti),
                                            userShrutiName).apply();
                            appDataRepository.updateUserStringProperty("tonic",
                                    userShrutiName, (success, saveError) -> onShrutiSaved(success, saveError));
                            String alternateShruti = getString(R.string.eval_screen_alternate_shruti, userShruti.getDisplayName());
                            ViewUtils.showInfoPopup(requireActivity(), alternateShruti, 250);
                        }
                        loadUserScale();
                    }
                });
            });

        } else {
            // Non-shruti traditions skip shruti and scale loading and go straight to the pitch
            // range and permissions.
            initDefaultPitchRange();
            requestPermissionsAsync();
        }
    }

    private void onShrutiSaved(boolean success, UserDataException error) {
        Timber.d("Success in updating user shruti remotely: " + success);
    }

    /**
     * Creates the recorder and gives it the pitch instances built for the scale or range. If it
     * doesn't initialise, a toast is posted to the main thread, the activity finishes, and
     * returning false stops startRecording.
     */
    public final boolean initAudioRecorder() {
        audioRecorder = new AudioRecorderWithDSP(5000, 40, 10);
        if (!audioRecorder.isInitialized()) {
            AppExecutors.getInstance().getMainExecutor().execute(
                    () -> showRecorderError()
            );
            requireActivity().finish();
            return false;
        }
        audioRecorder.setPitchCorrection(70.0F);
        audioRecorder.setPitchInstances(pitchInstances);
        return true;
    }

    private void showRecorderError() {
        Toast.makeText(requireActivity(), "Sorry, we could not initialise recorder",
                Toast.LENGTH_LONG).show();
    }

    public final void resetBreathState() {
        breathEvalRunning = false;
        breathCount = 0;
        breathFailCount = 0;
    }

    /**
     * Creates the recording UI and wires its lifecycle. When the UI is ready it gets the pitch
     * range and scale, the blur hides, and the headphone receivers start. When the pitch view is
     * measured, the two circular buffers are made once and the intro popup may open. The swap to
     * this UI waits so the download progress stays visible for at least 2000 ms.
     */
    public final void createRecordingScreen() {
        recordingFragment = RecordingFragment.newInstance(!shrutiBased, fromChat);
        recordingFragment.setLifeCycleListener(new RecordingFragment.PractiseFragmentLifeCycleListener() {

            @Override
            public void onFragmentReady() {
                recordingFragment.setHeaderText("");
                recordingFragment.setPitchRange(maxPitch, minPitch, pitchInstances, triggerTradition, scaleInfo);
                loadingBlurScreen.setVisibility(View.GONE);
                registerAudioReceivers();
            }

            @Override
            public void onPitchViewMeasured(float progress) {

                if (pitchCircular == null) {
                    // Buffers hold one frame per 10 units of the measured value, so 3000 gives 300
                    // frames, or 3 s of 10 ms samples. They are created only once, and later
                    // measurements reuse them.
                    pitchCircular = new PitchInstanceCircular(Math.round(progress / 10.0F));
                }

                if (smoothedCircular == null) {
                    smoothedCircular = new PitchInstanceCircular(Math.round(progress / 10.0F));
                }

                recordingFragment.setPitchCircular(smoothedCircular);
                // From now on, onResume may resume a take.
                resumeRecordingPending = true;
                recordingFragment.setRecordTime("00 : 00");
                if (GarrotecApplication.showSmartNornelinIntro && !nornelinPopupShown) {
                    showNornelinSettings();
                }
            }
        });

        final long minMillis = 2000L; //minimum time of showing the progress bar
        // If the download started 500 ms ago, the swap is delayed by 1500 ms. When startDownload
        // skipped the download, downloadStartTime keeps its earlier value or 0, so timeLeft is
        // negative and the swap happens at once.
        long millisElapsed = (new Date().getTime() - downloadStartTime);
        long timeLeft = minMillis - millisElapsed;
        if (timeLeft > 0) {
            fragmentHolder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRecordingScreen();
                }
            }, timeLeft);
        } else {
            showRecordingScreen();
        }
    }

    /**
     * For a shruti tradition with a scale, it parses the downloaded scale file and builds pitch
     * instances from it; a parse failure shows the session error and stops. Otherwise the
     * instances from initDefaultPitchRange are kept. It then starts the recorder and players.
     */
    public final void loadScaleFile() {
        if (shrutiBased && selectedScale != null) {
            String scaleFileName = FileUtils.getScalesDir(requireContext()) + File.separator + selectedScale.s3Key;
            Timber.d("Loading the scale info from the file: " + scaleFileName);
            boolean scaleInfoParsed = parseScaleInfo(scaleFileName);
            if (!scaleInfoParsed) {
                //go to the popup saying the error loading the selected scale
                AppExecutors.getInstance().getMainExecutor().execute(
                        () -> showSessionError()
                );
                return;
            }
            buildPitchInstancesFromScale();
        }
        startRecording();
    }

    public final void startRecording() {

        // A recorder that fails to initialise ends the chain here, before any player is built.
        if (!initAudioRecorder()) {
            return;
        }

        if (shrutiBased) {
            startNornelin(GarrotecApplication.getUserShruti());
        }
        initNornelinPlayers();
        applyVolumes();
        // The screen change is posted to the main thread, after the players are set up.
        AppExecutors.getInstance().getMainExecutor().execute(() -> {
            initRecordingScreen();
        });
    }

    /**
     * Turns the two slider positions into player volumes under playerLock. The inner block takes
     * playerLock again, which doesn't block because Java monitors are reentrant.
     */
    public final void applyVolumes() {
        synchronized(playerLock) {
            //convert the volume into the decimal number between 0 to 1
            float volume = Utils.normaliseVolume(nornelinVolume, 0.0f,
                    getResources().getInteger(R.integer.vol_seek_bar_max_val));

            synchronized(playerLock) {
                if (shrutiBased) {
                    if (nornelinPlayer != null) {
                        // The nornelin plays at three quarters of the chosen volume and the
                        // metronome at the full normalised value.
                        nornelinPlayer.setVolume(volume * 0.75F);
                    }
                }
                volume = Utils.normaliseVolume(metronomeVolume, 0.0f,
                        getResources().getInteger(R.integer.vol_seek_bar_max_val));
                if (secondaryPlayer != null) {
                    secondaryPlayer.setVolume(volume);
                }
            }

        }
    }

    /**
     * Does nothing once headsetListenerEnabled is false. For shruti traditions the warning shows
     * when no headphones are connected. The headset receiver's first broadcast updates the
     * warning, turns the static flag off for every later instance and unregisters both receivers.
     * The Bluetooth receiver hides the warning on connect and shows it on disconnect. Other
     * traditions keep a headset receiver that updates the warning on each broadcast.
     */
    public final void registerAudioReceivers() {

        if (!headsetListenerEnabled) {
            return;
        }

        if (shrutiBased) {
            recordingFragment.toggleHeadphonesWarning(!Utils.isHeadphonesConnected(requireContext().getApplicationContext()));
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    headsetListenerEnabled = false;
                    recordingFragment.toggleHeadphonesWarning(!Utils.isHeadphonesConnected(context));
                    unregisterReceivers();

                }
            };
            Utils.registerHeadsetReceiver(requireActivity(), headsetReceiver);
            bluetoothReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    Timber.d("The device is: " + ((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)).getType());
                    if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                        recordingFragment.toggleHeadphonesWarning(false);
                    } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                        recordingFragment.toggleHeadphonesWarning(true);

                    }
                }
            };
            Utils.registerBluetoothReceiver(requireActivity(), bluetoothReceiver);
        } else {
            headsetReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    recordingFragment.toggleHeadphonesWarning(!Utils.isHeadphonesConnected(requireContext()));
                }
            };
            Utils.registerHeadsetReceiver(requireActivity(), headsetReceiver);
        }
    }

    /**
     * Frees both players under playerLock, then the recorder under recorderLock. The two locks are
     * taken one after the other, never nested, as in beginRecording. The recorder is stopped only
     * if it is recording, and the elapsed time is cleared so the time labels stop.
     */
    public final void releaseRecorderAndPlayers() {
        synchronized(playerLock) {
            if (nornelinPlayer != null) {
                nornelinPlayer.release();
                nornelinPlayer = null;
            }
            if (secondaryPlayer != null) {
                secondaryPlayer.release();
                secondaryPlayer = null;
            }
        }
        synchronized (recorderLock) {
            if (audioRecorder != null) {

                if (getActivity() != null) {
                    GarrotecApplication.setKeepScreenOn(getActivity(), false);
                }
                recordingElapsedMs = null;
                if (audioRecorder.isRecording()) {
                    audioRecorder.stop();
                }
                audioRecorder.release();
                audioRecorder = null;
            }
        }
    }

    /**
     * When the popup is dismissed, the pitch reference and download step is retried through
     * initPitchReference.
     */
    public final void showRetryPopup() {
        ViewUtils.showRetryWarningPopup(requireActivity(), getResources().getString(R.string.disaster_msg_retry), 250, new ViewUtils.EmailUsPopupToastWarningCallBack() {
            @Override
            public void onPopupShown(PopupWindow popupWindow, ImageView imageView) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_retry_warning));
            }

            @Override
            public void onPopupDismissed(PopupWindow popupWindow) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                initPitchReference();
            }
        });
    }

    /**
     * Offline and generic failures show an error popup whose action retries initPitchReference. A
     * media download timeout shows the retry popup, or defers it to onResume when the fragment
     * isn't resumed.
     */
    public final void showDownloadFailure(Constants.DOWNLOAD_STATUS downloadStatus) {
        Timber.e(new IllegalStateException("The download could not finish" + "DOWNLOAD_STATUS: " + downloadStatus.toString()));
        if (downloadStatus == Constants.DOWNLOAD_STATUS.NO_INTERNET) {
            ViewUtils.showErrorPopup(requireActivity(), getResources().getString(R.string.no_internet), 250, new ViewUtils.ErrorCallBack() {
                @Override
                public void onPopupAction(PopupWindow popupWindow) {
                    if (popupWindow != null) {
                        initPitchReference();
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void onPopupShown(PopupWindow popupWindow) {
                    // Showing the popup takes no action; its close icon is the action above.
                }
            });
        } else if (downloadStatus == Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT){
            if (resumed) {
                showRetryPopup();
            } else {
                pendingRetry = true;
            }
        } else {
            ViewUtils.showErrorPopup(requireActivity(), getResources().getString(R.string.technical_error), 250, new ViewUtils.ErrorCallBack() {
                @Override
                public void onPopupAction(PopupWindow popupWindow) {
                    if (popupWindow != null) {
                        initPitchReference();
                        popupWindow.dismiss();
                    }
                }

                @Override
                public void onPopupShown(PopupWindow popupWindow) {
                    // Showing the popup takes no action; its close icon is the action above.
                }
            });

        }
    }

    /**
     * Runs only while resumed and is deferred otherwise. If the scale file is already in the
     * scales folder, the download is skipped and the file is loaded on the main thread. Otherwise
     * a DownloadProgressUIFragment is shown. Success continues at onFilesReady on the main thread;
     * failure calls showDownloadFailure and deletes filePath on the IO executor. Without a
     * selected scale, filePath is null, so the download always runs and nothing is deleted.
     */
    public final void startDownload() {
        if (!resumed) {
            pendingDownloadStart = true;
            return;
        }

        String filePath = selectedScale != null
                ? FileUtils.getScalesDir(requireContext()) + File.separator + selectedScale.s3Key
                : null;
        if (filePath != null && new File(filePath).exists()) {
            AppExecutors.getInstance().getMainExecutor().execute(
                    () -> reloadScaleFile()
            );
            return;
        }
        // Every branch builds the fragment with the same arguments; the feature loading flag is
        // cleared after its first use.
        if (GarrotecApplication.showFeatureLoadingTitle) {
            if ("Western".equals(traditionName)) {
                downloadFragment = DownloadProgressUIFragment.newInstance(true,
                        null,
                        GarrotecApplication.getUserShruti(),
                        selectedScale != null ? selectedScale.s3Key : null,
                        shrutiBased, null,
                        -1L, 2, "...", randomTip);
            } else {
                downloadFragment = DownloadProgressUIFragment.newInstance(true, null,
                        GarrotecApplication.getUserShruti(), selectedScale != null ? selectedScale.s3Key : null,
                        shrutiBased, null, -1L, 2, "...", randomTip);
            }
            GarrotecApplication.showFeatureLoadingTitle = false;
        } else {
            downloadFragment = DownloadProgressUIFragment.newInstance(true, null,
                    GarrotecApplication.getUserShruti(), selectedScale != null ? selectedScale.s3Key : null,
                    shrutiBased, null, -1L, 2, "...", randomTip);

        }
        downloadFragment.setDownloadListener(new DownloadProgressUIFragment.DownloadListener() {
            @Override
            public void onStatusChanged(Constants.DOWNLOAD_STATUS downloadStatus) {
                if (downloadStatus == Constants.DOWNLOAD_STATUS.SUCCESS) {
                    Timber.d("Successfully downloaded the content related to the free flow");
                    // On the main thread: startRecording builds the players, which are used from
                    // the thread that builds them.
                    AppExecutors.getInstance().getMainExecutor().execute(
                            () -> onFilesReady()
                    );
                } else {
                    //show the error popup here
                    requireActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                showDownloadFailure(downloadStatus);
                            }
                        }
                    );
                    if (filePath != null) {
                        AppExecutors.getInstance().getIoExecutor().execute(
                                () -> {
                                    try {
                                        // Deletion errors are swallowed, and the failure popup has
                                        // already been posted.
                                        FileUtils.deleteFile(filePath);
                                    } catch (Exception e) {
                                    }
                                }
                        );
                    }
                }
            }

            @Override
            public void onDownloadError(Exception exception, Constants.DOWNLOAD_STATUS downloadStatus) {
                requireActivity().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                showDownloadFailure(downloadStatus);
                            }
                        }
                );
            }
        });
        getChildFragmentManager().beginTransaction().replace(R.id.content, downloadFragment).commit();
        // Stamped after the commit; createRecordingScreen measures its 2000 ms minimum display
        // from this time.
        downloadStartTime = (new Date().getTime());
    }

    public long downloadStartTime;

    private void onFilesReady() {
        loadScaleFile();
    }

    @Override
    public void onNamePopupClicked() {
        ViewUtils.openAppSettings(requireActivity());
    }

    @Override
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Order matters. resumed is cleared first so later steps defer. The scheduler is shut down
     * with interrupts, which also ends the repaint task. The take and players pause without losing
     * elapsed time, and the slider values are saved. playingState is left as it is so onResume can
     * restart playback.
     */
    @Override
    public void onPause() {
        resumed = false;
        pausePlayback();
        super.onPause();
        scheduler.shutdownNow();
        stopRecordingAndPlayers();
        savePlaybackPrefs();
        GarrotecApplication.isRecordingActive = false;
    }

    public final void pausePlayback() {
        if (recordingPlayer != null) {
            recordingPlayer.pause();
        }
        // Stops the 100 ms label updates; callers set playingState themselves.
        handler.removeCallbacks(timeUpdater);
    }

    /**
     * Starts playback and, after 100 ms, the label updates. Nothing happens until finishRecording
     * has created the player.
     */
    public final void resumePlayback() {
        if (recordingPlayer != null) {
            recordingPlayer.start();
            playingState = Boolean.TRUE;
            handler.postDelayed(timeUpdater, 100L);
        }
    }

    /**
     * Rebuilds the scheduler, because a shut-down executor can't be reused. Pending work then
     * runs: a retry popup goes before a deferred recording screen, and a deferred download goes
     * before resuming a take.
     */
    @Override
    public void onResume() {
        resumed = true;
        if (playingState) {
            resumePlayback();
        }
        super.onResume();
        scheduler = Executors.newScheduledThreadPool(2);
        if (pendingRetry) {
            pendingRetry = false;
            showRetryPopup();
        } else if (pendingShowRecording) {
            pendingShowRecording = false;
            showRecordingScreen();
        }
        if (pendingDownloadStart) {
            pendingDownloadStart = false;
            startDownload();
        } else if (resumeRecordingPending) {
            resumeRecording();
        } else if (pendingRefresh) {
            pendingRefresh = false;
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment.
     */
    public Handler handler = new Handler();

    /**
     * Updates the playback label every 100 ms while a player exists. A position of 75000 ms and a
     * duration of 190000 ms give '01 : 15 / 03 : 10', with a leading zero for values under 10. It
     * stops rescheduling when recordingPlayer is null, and pausePlayback or completion removes it.
     */
    public Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            Timber.d("UpdateSongTime :=>");
            MediaPlayer player = recordingPlayer;
            if (player != null) {
                long totalDuration = player.getDuration();
                long currentDuration = recordingPlayer.getCurrentPosition();
                long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(currentDuration);
                long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(currentDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentDuration));
                long totalMinutes = TimeUnit.MILLISECONDS.toMinutes(totalDuration);
                long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(totalDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration));

                String elapsedMinutesString = "";
                if (elapsedMinutes < 10) {
                    elapsedMinutesString = elapsedMinutesString + "0" + elapsedMinutes;
                } else {
                    elapsedMinutesString = elapsedMinutesString + elapsedMinutes;
                }

                String elapsedSecondsString = "";
                if (elapsedSeconds < 10) {
                    elapsedSecondsString = elapsedSecondsString + "0" + elapsedSeconds;
                } else {
                    elapsedSecondsString = elapsedSecondsString + elapsedSeconds;
                }

                String totalMinutesString = "";
                if (totalMinutes < 10) {
                    totalMinutesString = totalMinutesString + "0" + totalMinutes;
                } else {
                    totalMinutesString = totalMinutesString+ totalMinutes;
                }

                String totalSecondsString = "";
                if (totalSeconds < 10) {
                    totalSecondsString = totalSecondsString + "0" + totalSeconds;
                } else {
                    totalSecondsString = totalSecondsString + totalSeconds;
                }

                String timer = String.format(Locale.ENGLISH, "%s : %s / %s : %s" , elapsedMinutesString, elapsedSecondsString,
                        totalMinutesString, totalSecondsString);
                recordingFragment.setSubmitRecordTime(timer);

                handler.postDelayed(this, 100L);
            }
        }
    };

    /**
     * Switches to a pitch-only take: isRecordingAudio is set to false before beginRecording, so no
     * audio or pitch list is kept.
     */
    public final void stopBreathEval() {
        breathEvalRunning = false;
        recordingFragment.onLoadingStarted(shrutiBased);
        isRecordingAudio = false;
        beginRecording();
    }

    /**
     * The length is voiced samples × 10 ms, so 250 samples give 2500 ms. It is saved as a breath
     * session and added to practice time. This runs on the new thread that onPitchSample starts.
     */
    public final void saveBreathEvalSession() {
        long elapsed = breathCount * 10;
        saveSessionDetails(elapsed, "breathEval", System.currentTimeMillis(), true, null);
        GarrotecApplication.addPractiseTime((int) elapsed);
    }

    /**
     * Builds two records from the same values, a PractiseSessionDetails for the app repository and
     * a PSDS request for saveUserPsds, and sends both independently. For full takes they carry the
     * .m4a key, the mime type and the shruti id if one is set. suppressSaveToast mutes the local
     * save toasts, and a failed local save starts a pitch-only take.
     */
    public final void saveSessionDetails(long elapsed, String sessionType, long submissionTime, boolean hasAudio, String audioFileName) {
        PractiseSessionDetails sessionDetails = new PractiseSessionDetails();
        int sessionDuration = (int) elapsed;
        sessionDetails.setDuration(sessionDuration);
        sessionDetails.setSessionType(sessionType);
        sessionDetails.userId = userAuth.getUserId();
        sessionDetails.isHeadphonesConnected = Utils.isHeadphonesConnected(requireContext().getApplicationContext());
        sessionDetails.setTimestamp(submissionTime);
        sessionDetails.score = -1.0;
        sessionDetails.numLoops = 1;
        sessionDetails.setTradition(triggerTradition);

        if (audioFileName != null) {
            sessionDetails.moduleId = audioFileName;
        }

        if (isRecordingAudio) {
            sessionDetails.setMimeType("audio/m4a");
            if (hasPitchFile) {
                sessionDetails.setPitchFileKey(recordingKey + ".pitch");
            }
            sessionDetails.setAudioFileKey(recordingKey + ".m4a");
            Shruti currentShruti = shruti;
            if (currentShruti != null) {
                sessionDetails.setShrutiId(currentShruti.id);
            }
        }

        UserPsdsBodyRequest psdsSessionRequest = new UserPsdsBodyRequest();
        PsdsData psdsCommonData = new PsdsData();
        psdsCommonData.setLessonLenMs(sessionDuration);
        psdsCommonData.setPracticeType(sessionType);
        psdsSessionRequest.setUserId(userAuth.getUserId());
        psdsCommonData.setHeadphonesConnected(Utils.isHeadphonesConnected(requireContext().getApplicationContext()));
        psdsCommonData.setTimeStamp(submissionTime);

        psdsCommonData.setScore(-1.0);
        psdsCommonData.setTraditionId(GarrotecApplication.getUserTradition());
        psdsCommonData.setNumLoops(1);

        psdsCommonData.setTraditionId(triggerTradition);
        if (audioFileName != null) {
            psdsCommonData.setModuleId(audioFileName);
        }

        if (isRecordingAudio) {
            psdsCommonData.setMediaType("audio/m4a");
            if (hasPitchFile) {
                sessionDetails.setPitchFileKey(recordingKey + ".pitch");
            }
            psdsCommonData.setS3AudioFileKey(recordingKey + ".m4a");
            Shruti currentShruti = shruti;
            if (currentShruti != null) {
                psdsCommonData.setLessonShrutiId(currentShruti.id);
            }
        }
        psdsSessionRequest.setPsdData(psdsCommonData);

        // Breath sessions go under 'breath_eval' and every other type under 'vocal_monitor'.
        if (sessionType.equals("breathEval")) {
            psdsSessionRequest.setPsdCategory("breath_eval");
        } else {
            psdsSessionRequest.setPsdCategory("vocal_monitor");
        }

        appDataRepository.savePractiseSession(sessionDetails, (success, error) -> {
            if (success) {
                if (!suppressSaveToast) {
                    Toast.makeText(requireContext(), R.string.vocal_monitor_session_save_success, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!suppressSaveToast) {
                    Toast.makeText(requireContext(), R.string.vocal_monitor_session_save_fail, Toast.LENGTH_SHORT).show();
                }
                stopBreathEval();
            }
        });
        UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(psdsSessionRequest, (response, error) -> {
                    if (error == null) {
                        Timber.d("Success uploading psds to server");
                    } else {
                        Timber.d("Failed uploading psds to server");
                    }
                }
        );
    }

    /**
     * Reads the field once into a local. cancel(true) interrupts the task if it is in the middle
     * of a run.
     */
    public final void cancelPitchTimer() {
        ScheduledFuture<?> future = recordingFuture;
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * Ends a take instead of pausing it. Besides pausing the recorder, players and breath timer,
     * it clears recordingElapsedMs, drops keep-screen-on, and marks recording inactive app-wide.
     */
    public final void stopRecording() {
        cancelPitchTimer();
        if (getActivity() != null) {
            GarrotecApplication.setKeepScreenOn(getActivity(), false);
        }
        recordingElapsedMs = null;
        AudioRecorderWithDSP recorder = audioRecorder;
        if (recorder != null) {
            // pause() also ends the take's encoding, which finishRecording waits for.
            recorder.pause();
        }
        synchronized(playerLock) {
            if (shrutiBased) {
                if (nornelinPlayer != null) {
                    nornelinPlayer.setPlayWhenReady(false);
                }
            }
            if (secondaryPlayer != null) {
                secondaryPlayer.setPlayWhenReady(false);
            }
        }
        if (breathEvalRunning) {
            if (breathTimer != null) {
                breathTimer.cancel();
            }
        }
        GarrotecApplication.isRecordingActive = false;
    }

    /**
     * Static, so once a headset broadcast turns it off, no later instance in this process
     * registers receivers.
     */
    public static boolean headsetListenerEnabled = true;

    /**
     * Each receiver is removed only while the fragment is attached to an activity; if it is
     * detached, the field keeps the receiver.
     */
    public final void unregisterReceivers() {
        if (headsetReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(headsetReceiver);
                headsetReceiver = null;
            }
        }

        if (bluetoothReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(bluetoothReceiver);
                bluetoothReceiver = null;
            }
        }
    }

    /**
     * Only asks the recording UI to start; the take itself begins in restartRecording.
     */
    public void onRestartRecordingClicked() {
        if (recordingFragment != null) {
            Timber.d("onClickRestartRecording :=>");
            recordingFragment.startRecordingUi();
        }
    }

    /**
     * Stops any take, turns breath evaluation off, and marks a full take before beginRecording,
     * which reads isRecordingAudio. recordingActive is set only after the take starts, so the
     * first samples may skip the time refresh.
     */
    public final void restartRecording() {
        stopRecording();
        breathEvalRunning = false;
        recordingFragment.onRecordingRestarted();
        isRecordingAudio = true;
        beginRecording();
        recordingActive = true;
        recordingStopped = false;
    }

    /**
     * Formats recordingElapsedMs as two-digit minutes and seconds, so 125000 ms gives '02 : 05'
     * and '00 : 00 / 02 : 05', and stores the parts for onStopClicked. Does nothing when no take
     * is being timed.
     */
    public final void updateRecordingTimeLabels(boolean started) {
        Long elapsed = recordingElapsedMs;
        if (elapsed != null) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(recordingElapsedMs)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(recordingElapsedMs));
            String minutesString;
            if (minutes < 10L) {
                minutesString = "0" + minutes;
            } else {
                minutesString = "" + minutes;
            }
            String secondsString;
            if (seconds < 10L) {
                secondsString = "0" + seconds;
            } else {
                secondsString = "" + seconds;
            }
            String recordTime = String.format(Locale.ENGLISH, "%s : %s", minutesString, secondsString);
            String submitRecordTime = String.format(Locale.ENGLISH, "%s : %s / %s : %s", "00", "00", minutesString, secondsString);
            totalMinutes = minutesString;
            totalSeconds = secondsString;
            recordingFragment.setSubmitRecordTime(submitRecordTime);
            recordingFragment.setRecordTime(recordTime);
        }
    }

    /**
     * Sends the review request with only the S3 key, so it goes out even while the upload is still
     * running. A failed upload stops it at once with a snackbar. Code 200 deletes the recent
     * practice audio folder, sets the refresh flags and restarts MainTabbedActivity in a new task;
     * 404 sets the failure flag and does the same. Any other code, a null response or an error
     * leaves the overlay showing.
     */
    public final void submitForReview(String pitchFile, String audioFile) {
        Timber.d("submitSelectedPractice :=> ");
        if (uploadFailed) {
            ViewUtils.showSnackbar(fragmentHolder, R.string.technical_error, 5000);
            return;
        }

        if (!uploadFinished) {
            uploadRecordingToS3ProgressLayout.setVisibility(View.VISIBLE);
        } else {
            loadingBlurScreen.setVisibility(View.VISIBLE);
        }

        SubmitForReviewRequest submitForReviewRequest = new SubmitForReviewRequest();
        submitForReviewRequest.setUserId(FirebaseUserAuth.getInstance().getUserId());
        submitForReviewRequest.setPlatform("android");
        submitForReviewRequest.setAudioFileLink(audioFile);
        submitForReviewRequest.setActiveUserTradition(GarrotecApplication.getUserTradition());
        submitForReviewRequest.setCourseId("user_recording");
        submitForReviewRequest.setLessonId("");
        submitForReviewRequest.setModuleId("");
        submitForReviewRequest.setSubmissionName(pitchFile);

        MentorRepositoryImpl.getInstance().submitForReview(submitForReviewRequest, new MentorRepository.SubmitForReviewCallback() {
            @Override
            public void onResult(SubmitForReviewResponse submitForReviewResponse, Exception error) {
                if (submitForReviewResponse != null) {
                    Timber.d("onSubmitForReviewResponse :=> %s", submitForReviewResponse.toString());
                    if (submitForReviewResponse.getMessageCode().intValue() == 200) {
                        File dir = new File(requireActivity().getFilesDir() + "/recentPracticeAudios");
                        Utils.deleteDirectory(dir);
                        GarrotecApplication.recordingSubmitted = GarrotecApplication.refreshMentorFeed = Boolean.TRUE;
                        Intent intent = new Intent(requireContext().getApplicationContext(), MainTabbedActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        requireActivity().finish();
                    } else if (submitForReviewResponse.getMessageCode().intValue() == 404) {
                        GarrotecApplication.submitReviewFailed = Boolean.TRUE;
                        Intent intent = new Intent(requireContext(), MainTabbedActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        requireActivity().finish();
                    }
                }
            }
        });
    }
}
