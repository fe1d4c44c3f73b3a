/*
 * Runs a screen where the user sings with an optional nornelin player and a metronome. It records
 * the microphone to an m4a file while drawing live pitch, then plays the take back, uploads it to
 * S3 and submits it for review. Setup is a chain of asynchronous callbacks: time spent, tradition,
 * shruti map, selected goal and scales, permissions, base frequency and content download. Only
 * after that chain are the recorder, the players and the recording fragment created. While
 * recording, a 10 ms scheduled task turns recorder features into cents, fills a raw user pitch
 * buffer and a glide-filtered, smoothed display buffer, and drives the elapsed-time text and
 * breath counting, while a 20 ms task redraws the pitch view. Pending flags defer fragment changes
 * made while the activity is inactive until onResume, and playerLock and recorderLock serialise
 * player and recorder access across the UI, scheduler and callback threads.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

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
import com.google.android.exoplayer2.MediaItem;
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
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity;
import com.sydalin.garrotec.legacy.aws.S3Utils;
import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.LocalStorageImpl;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;
import com.sydalin.garrotec.legacy.data.UserAuthAPI;
import com.sydalin.garrotec.legacy.data.UserDataRepository;
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository;
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest;
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;
import com.sydalin.garrotec.legacy.fragments.DownloadProgressUIFragment;
import com.sydalin.garrotec.legacy.internal.AchievementUnlock;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.PitchInstanceElem;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.internal.Tradition;
import com.sydalin.garrotec.legacy.mentor.data.MentorRepository;
import com.sydalin.garrotec.legacy.mentor.data.MentorRepositoryImpl;
import com.sydalin.garrotec.legacy.mentor.data.SubmitForReviewRequest;
import com.sydalin.garrotec.legacy.mentor.data.SubmitForReviewResponse;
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
import java.util.Map;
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

@Deprecated
public class RecordingActivity extends PitchViewParentActivity implements RecordingFragment.OnFreeInteractionClickListener, PermissionUtils.PermissionUtilsContract.RequestPermissionCallback, PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted {

    /**
     * Static, so every instance of this activity shares it; it is held while the recorder is
     * configured and started in startRecording and while it is stopped and released in
     * releaseAudioResources, keeping those two apart across threads.
     */
    public static final Object recorderLock = new Object();

    /**
     * Read from remote config; the code divides it by 60 to show and compare whole minutes, so it
     * is treated as seconds. For example 300 shows a limit of 05 : 00.
     */
    public int maximumRecordingLength;
    /**
     * Filled from fetchTimeSpent in onCreate: positive millisecond totals are converted to seconds
     * (90500 becomes 90.5), while zero or negative values are kept as they are.
     */
    public float timeSpentSeconds;

    public RemoteConfigRepository remoteConfig;
    /**
     * Upper bound on upload attempts, compared with uploadRetries in the S3 error callback.
     */
    public int maxUploadRetries;

    public AppDataRepository appDataRepository;

    @BindView(R.id.fragment_holder)
    public FrameLayout fragmentHolder;
    public ViewGroup contentHolder;
    public View popupBackgroundView;
    public LayoutInflater layoutInflaterNornelin;

    @BindView(R.id.popup_bkg)
    public View popupBkg;

    /**
     * Shown from onCreate's time-spent callback in loading-only mode until showDownloadProgress
     * replaces it with the download fragment.
     */
    public DownloadProgressUIFragment loadingFragment;
    public RecordingFragment recordingFragment;

    public AudioRecorderWithDSP audioRecorder;
    /**
     * Absolute path without extension under the recordings directory; the audio file is this base
     * plus .m4a. A new base is made for every take in initRecordingPaths.
     */
    public String recordingFileBase;
    /**
     * Plays back the finished take; it is created after encoding completes in
     * prepareRecordingPlayback and released when a new take starts or the activity is destroyed.
     * Every use checks it for null because MediaPlayer.create returns null on failure.
     */
    public MediaPlayer recordingPlayer;

    @BindView(R.id.loading_blur_screen)
    public ConstraintLayout loadingBlurScreen;

    @BindView(R.id.video_upload_to_S3_progress_layout)
    public ConstraintLayout uploadRecordingToS3ProgressLayout;

    @BindView(R.id.loading_screen_activity)
    public ConstraintLayout loadingScreenActivity;
    @BindView(R.id.video_upload_to_S3_progress)
    public CircularProgressBar audioUploadToS3ProgressView;

    /**
     * Two-digit strings of the last elapsed time shown while recording; onStopRecording uses them
     * as the length of the take in the playback counter.
     */
    public String elapsedMinutes = "";
    public String elapsedSeconds = "";

    @BindView(R.id.loading_wrapper)
    public View loadingView;

    /**
     * Set in initRecordingPaths to email/UUID/file; the audio object key appends .m4a and the
     * pitch key appends .pitch.
     */
    public String remoteFileKey;
    public boolean hasPitchData; //true if a pitch file is available for the session
    public UserAuthAPI userAuth;

    /**
     * The pending flags record UI work requested while mIsActivityActive was false; onResume
     * replays the matching step and clears the flag.
     */
    public boolean pendingError = false;
    public boolean pendingRecordingFragment = false; //true if the recording fragment has to be shown on resume
    public boolean pendingDownload = false;
    public boolean nornelinPopupOpen = false;
    public boolean pendingLoadingFragment = false;

    //stores the pitch of the user (in cents)
    public PitchInstanceCircular userPitchCircular;

    //stores the smoothed pitch shown on screen (in cents)
    public PitchInstanceCircular referencePitchCircular;

    /**
     * True from the end of restartRecordingSession until onStopRecording. The pitch task only
     * updates the elapsed-time text while it is true and paused is false, and resumeRecording only
     * restarts audio when it is true.
     */
    public boolean recordingSession = false;
    public boolean paused = false;
    public boolean recordingActive; //true if we are storing the mic recording into a file
    public boolean pitchActive = false;  //true once the pitch view is ready
    /**
     * Created when a breath reaches 90 voiced ticks; cancelled when the breath ends or when the
     * session pauses or stops.
     */
    public Timer countdownTimer;
    public int breathEndThresholdMs;
    /**
     * Number of 10 ms pitch-task ticks of silence that ends a breath, derived in
     * loadBreathThresholds.
     */
    public int breathEndFrames;
    public int breathCounter;  //used to keep a count on user's consecutive voice activity
    public boolean timerRunning; //true while a breath control evaluation is running
    /**
     * Wall-clock start of the current take, used to name the local recording file.
     */
    public long recordingStartTime;

    //used to store timestamps and frequencies when recording audio
    public List<PitchInstanceElem> pitchRecords;
    public Shruti closestShruti;
    public BroadcastReceiver headsetReceiver;
    public BroadcastReceiver bluetoothReceiver;

    /**
     * Handle of the 10 ms pitch task so the pause paths can cancel it; the 20 ms UI task is not
     * tracked and is stopped by shutting down the scheduler in onPause.
     */
    public ScheduledFuture<?> pitchTask;

    /**
     * Consecutive unvoiced ticks counted after a breath has passed 90 voiced ticks; any voiced
     * tick resets it to zero.
     */
    public int silentFrameCount;
    public long lastVoiceTime; //we use this to check for inactivity in singer.
    public boolean firstUploadProgress = true; //set to false on the first progress event to set the progress bounds
    public boolean uploadComplete = false;  //set to true once the upload call has returned
    /**
     * Incremented once per upload attempt on the upload thread and reset only in onCreate, so the
     * limit covers all uploads made by this activity instance.
     */
    public int uploadRetries = 0;
    /**
     * Stays true across onPause so that onResume restarts playback; cleared when the user pauses,
     * playback completes or the player is released for a new take.
     */
    public Boolean isPlaying = false;
    /**
     * Activities are constructed on the main thread, so this handler posts to the main looper; it
     * drives playbackProgressUpdater.
     */
    public Handler playbackHandler = new Handler();

    public String traditionName;
    public String traditionId;
    public boolean shrutiMode;
    public String shrutiName;

    public DownloadProgressUIFragment downloadFragment;
    public long downloadStartTime;
    /**
     * Id of the scale to load: the remote userSelectedGoal property, a tradition default from
     * setDefaultScaleId, or the choice applied in the settings popup.
     */
    public String userScaleId;
    /**
     * Raw user pitch in cents from the previous tick, compared with the newest sample to detect
     * jumps of more than 500 cents.
     */
    public float lastPitch;
    /**
     * Scale whose id matched userScaleId in onScalesLoaded; while it is null, notifyDownloadReady
     * loads no scale file and the download fragment gets no scale key.
     */
    public Scale selectedScale;

    public int loadingTitleRes;
    /**
     * A random tip, passed to both the loading and the download fragment.
     */
    public String scaleInfoText;

    /**
     * Anchor pitch of the current glide in cents; while it equals INVALID_FREQ_CENTS the jump
     * cannot be bridged by interpolation.
     */
    public float pendingPitch = INVALID_FREQ_CENTS;
    /**
     * After its first assignment it always has the form idx - 1 + bufferSize or idx + bufferSize,
     * so it points into the upper copy of the buffer arrays.
     */
    public int pendingStartIndex = 0; //start index of the pending pitch interval
    /**
     * True while samples after a large jump are stored as silence in the display buffer; it ends
     * on the 50 ms timeout or when interpolation bridges the jump.
     */
    public boolean isGliding = false;

    public int initAction;

    /**
     * Weights for the samples at index - 3 to index + 3 in smoothPitchAt, peaking at 1.0 on the
     * centre sample and falling to 0.7 at both ends.
     */
    public float[] smoothingWeights = {0.7f, 0.8f, 0.9f, 1.0f, 0.9f, 0.8f, 0.7f};

    /**
     * Reposts itself every 100 ms while recordingPlayer exists and writes position and duration as
     * mm : ss / mm : ss. A position of 75000 ms gives 01 minutes and 75 - 60 = 15 seconds, and a
     * duration of 125000 ms gives 02 : 05, so the text is 01 : 15 / 02 : 05. pausePlayback and
     * resetPlayback end the loop by removing the callback.
     */
    public Runnable playbackProgressUpdater = new Runnable() {
        @Override
        public void run() {
            Timber.d("UpdateSongTime :=>");
            if (recordingPlayer != null) {
                long timeAudioTrackMs = recordingPlayer.getDuration();
                int timePlayingMs = recordingPlayer.getCurrentPosition();

                String timePlayingText;

                // Minutes are zero-padded below 10; seconds are total seconds minus the whole
                // minutes in seconds, padded the same way.
                String playingTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(timePlayingMs) < 10 ? "0" + TimeUnit.MILLISECONDS.toMinutes(timePlayingMs) : "" + TimeUnit.MILLISECONDS.toMinutes(timePlayingMs);
                String playingTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(timePlayingMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timePlayingMs)) < 10 ? "0" + (TimeUnit.MILLISECONDS.toSeconds(timePlayingMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timePlayingMs))) : "" + (TimeUnit.MILLISECONDS.toSeconds(timePlayingMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timePlayingMs)));

                String audioTrackMinutes = TimeUnit.MILLISECONDS.toMinutes(timeAudioTrackMs) < 10 ? "0" + TimeUnit.MILLISECONDS.toMinutes(timeAudioTrackMs) : "" + TimeUnit.MILLISECONDS.toMinutes(timeAudioTrackMs);
                String audioTrackSeconds = TimeUnit.MILLISECONDS.toSeconds(timeAudioTrackMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeAudioTrackMs)) < 10 ? "0" + (TimeUnit.MILLISECONDS.toSeconds(timeAudioTrackMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeAudioTrackMs))) : "" + (TimeUnit.MILLISECONDS.toSeconds(timeAudioTrackMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeAudioTrackMs)));

                timePlayingText = playingTimeMinutes + " : " + playingTimeSeconds + " / " + audioTrackMinutes + " : " + audioTrackSeconds;
                Timber.d("UPDATE_SEEK_TIME  " + timePlayingText);
                recordingFragment.setSubmitRecordTime(timePlayingText);
                // The loop continues only through this repost; once the player is null, the next
                // run posts nothing and the loop stops.
                playbackHandler.postDelayed(this, 100);

            }
        }
    };

    /**
     * Starts the setup chain: after reading remote limits and intent extras, fetchTimeSpent's
     * callback shows the loading fragment and calls loadTraditionSettings. That call leads step by
     * step to permissions, the content download and the recording fragment. Nothing audio-related
     * is created here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        GarrotecApplication.setCurrentActivity(this);
        GarrotecApplication.setupActivity(this, true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_recording);
        // Binding has to follow setContentView so the @BindView fields refer to views of this
        // layout; the visibility calls below depend on them.
        ButterKnife.bind(this);

        //initialise remote config
        maximumRecordingLength = (int) RemoteConfigRepoImpl.getInstance().getLong("maximum_recording_length");
        maxUploadRetries = (int) RemoteConfigRepoImpl.getInstance().getLong("num_retry_custom_recording_upload");
        uploadRetries = 0;
        loadingBlurScreen.setVisibility(View.GONE);
        uploadRecordingToS3ProgressLayout.setVisibility(View.GONE);
        scaleInfoText = ReadJsonFile.getRandomTip();

        appDataRepository = AppDataRepositoryImpl.getInstance();
        remoteConfig = RemoteConfigRepoImpl.getInstance();
        userAuth = FirebaseUserAuth.getInstance();

        loadBreathThresholds();

        contentHolder = fragmentHolder; //this holds fragments like DownloadProgressUIFragment
        popupBackgroundView = popupBkg;
        // Defaults to 2; an intent extra may carry it as an int or as a numeric string, and a
        // string that fails to parse falls back to 2.
        initAction = 2;

        if (getIntent().getExtras() != null) {
            initAction = getIntent().getIntExtra("FreePractiseActivity.ARG_INIT_ACTION", -1);
            if (initAction == -1) {
                try {
                    initAction = Integer.valueOf(getIntent().getStringExtra("FreePractiseActivity.ARG_INIT_ACTION"));
                } catch (Exception e) {
                    Timber.d("Exception in parsing integer value .." + e);
                    initAction = 2;
                }
            }
            traditionId = getIntent().getStringExtra("FreePractiseActivity.ARG_TRIGGER_TRADITION");
            loadingTitleRes = getIntent().getIntExtra("FreePracticeActivity.ARG_LOADING_PAGE_TITLE", R.string.create_new_recording_screen_title);
        }

        if (traditionId == null) {
            traditionId = GarrotecApplication.getActiveTradition();//default tradition
        }

        // pitchRecords must exist before the pitch task runs, because that task appends to it
        // whenever recordingActive is true.
        pitchRecords = new ArrayList<>();
        // Restores the nornelin volume, tempo and metronome volume before any player is built, so
        // applyPlayerVolumes and applyPlaybackTempo later use the saved values.
        loadPreferences();
        resetCounters();

        // The callback can arrive after onResume or while the activity is inactive, which is why
        // showLoadingFragment may defer itself through pendingLoadingFragment.
        appDataRepository.fetchTimeSpent(userAuth.getEmail(), 2, new UserDataRepository.TimeSpentCallback() {
            @Override
            public void onTimeSpentLoaded(int timeSpentMillis, UserDataException exp) {
                if (timeSpentMillis > 0) {
                    timeSpentSeconds = timeSpentMillis / 1000.0f;
                } else {
                    timeSpentSeconds = timeSpentMillis;
                }
                showLoadingFragment();
                loadTraditionSettings();
            }
        });

    }


    /**
     * Called through the permission contract when permissions have to be changed in system
     * settings; the hint stays on screen for 5 * 1000 ms.
     */
    @Override
    public void showSettingsPermissionHint() {
        ViewUtils.showSnackbar(fragmentHolder, R.string.settings_change_for_permissions, 5 * 1000);
    }

    /**
     * Converts the remote breath end threshold from milliseconds into 10 ms pitch-task ticks; for
     * example 1500 ms gives 150 silent ticks before a breath counts as finished. It reads
     * remoteConfig, so onCreate calls it only after that field is set.
     */
    public final void loadBreathThresholds() {
        breathEndThresholdMs = (int) remoteConfig.getLong("breath_control_end_threshold");
        breathEndFrames = breathEndThresholdMs / 10;
        Timber.d("The end intertia millisecs are: " + breathEndThresholdMs);
    }

    /**
     * Fetches the tradition by traditionId. On success it records the tradition's name and whether
     * it is shruti based, then continues to loadShrutiMap; on failure it shows a toast and
     * finishes. showError's popup action calls this again to rerun the whole chain.
     */
    public final void loadTraditionSettings() {
        final RecordingActivity activity = this;
        appDataRepository.fetchTradition(traditionId, new CourseDataRepository.LoadTraditionCallback() {
            @Override
            public void onTraditionLoaded(Tradition curTradition, Exception exp) {
                if (exp == null) {
                    traditionName = curTradition.getName();
                    shrutiMode = curTradition.isShrutiBased();
                    Timber.d("MyCheck 1");
                    loadShrutiMap();
                } else {
                    //show error message
                    Toast.makeText(activity, R.string.unable_start_vocal_monitor, Toast.LENGTH_SHORT).show();
                    Timber.d("Exception in getting the tradition: " + exp);
                    finish();
                }
            }
        });
    }

    /**
     * Maps two known tradition ids to their default scale id by appending _Default; for any other
     * tradition userScaleId keeps its current value, which may be null.
     */
    public final void setDefaultScaleId() {
        switch (traditionId) {
            case "eNCeoaGeNs":
                userScaleId = "eNCeoaGeNs_Default";
                break;
            case "EzSnK71ZNL":
                userScaleId = "EzSnK71ZNL_Default";
                break;
            default:
        }
    }

    /**
     * In shruti mode the stored user shruti is kept if the map has it and it is visible; otherwise
     * the closest visible one is chosen and the user is told. Either way the choice is saved to
     * the application, local preferences and the remote tonic property before
     * loadUserSelectedGoal. Non-shruti traditions skip shruti, goal and scale loading and go
     * straight to the pitch range and permissions.
     */
    public final void loadShrutiMap() {
        //load the shruti mapping as well in case of shruti mode
        if (shrutiMode) {
            appDataRepository.fetchShrutiMap(new CourseDataRepository.GetShrutiMapCallback() {
                @Override
                public void onShrutiMapLoaded(Map<String, Shruti> shrutiMap, Exception exp) {
                    Timber.d("MyCheck 2");
                    if (exp == null && shrutiMap != null) {
                        Shruti userShruti;
                        // The assignment inside the condition keeps the looked-up Shruti, so its
                        // visibility is checked without a second map lookup.
                        if (GarrotecApplication.getUserShruti() != null
                                && (userShruti = shrutiMap.get(GarrotecApplication.getUserShruti())) != null
                                && userShruti.isVisible()) {
                            //the chosen shruti is available
                            shrutiName = GarrotecApplication.getUserShruti();
                            GarrotecApplication.setUserShruti(shrutiName);
                            //remember the shruti name locally
                            GarrotecApplication.prefs.edit().putString(getResources().getString(R.string.prefs_user_shruti), shrutiName).apply();
                            appDataRepository.updateUserStringProperty("tonic", shrutiName,
                                    (success, error) -> Timber.d("Success in updating user shruti remotely: " + success));
                        } else {
                            // Only visible shruti are offered as candidates for the closest match.
                            List<Shruti> visibleShruti = new ArrayList<>();
                            for (Shruti curShruti : shrutiMap.values()) {
                                if (curShruti.isVisible()) {
                                    visibleShruti.add(curShruti);
                                }
                            }
                            List<String> availableShrutiNames = new ArrayList<>();
                            for (int curShruti = 0; curShruti < visibleShruti.size(); curShruti++) {
                                availableShrutiNames.add(visibleShruti.get(curShruti).getName());
                            }
                            //choose the closest available shruti
                            closestShruti = com.sydalin.garrotec.ui.Utils.findClosestShrutiFromList(GarrotecApplication.getUserShruti(), availableShrutiNames, shrutiMap, availableShrutiNames, RecordingActivity.this);

                            // The closest candidate's name replaces the stored shruti everywhere
                            // below, and the popup that follows shows its display name so the
                            // change is visible to the user.
                            shrutiName = closestShruti.getName();

                            GarrotecApplication.setUserShruti(shrutiName);
                            GarrotecApplication.prefs.edit().putString(getResources().getString(R.string.prefs_user_shruti), shrutiName).apply();

                            appDataRepository.updateUserStringProperty("tonic", shrutiName,
                                    (success, error) -> Timber.d("Success in updating user shruti remotely: " + success));
                            // show warning to user
                            String message = getString(R.string.eval_screen_alternate_shruti, closestShruti.getDisplayName());
                            ViewUtils.showMessagePopup(RecordingActivity.this, message, 250);
                        }
                        loadUserSelectedGoal();
                    }
                }
            });
        } else {
            setDefaultPitchRange();
            requestPermissionsInBackground();
        }
    }

    /**
     * Posts the permission request to the main thread because it is reached from repository
     * callbacks, such as fetchScales on the network executor, that may run on other threads. The
     * result comes back through onStoragePermissionResult or onRecordPermissionDenied.
     */
    public final void requestPermissionsInBackground() {
        final RecordingActivity activity = this;
        AppExecutors.getInstance().mainThread().execute(() -> {
            PermissionUtils.requestPermissions(activity, activity);
        });
    }

    /**
     * Reads the remote userSelectedGoal property, the id of the scale to load, and hands it to
     * onUserScaleLoaded.
     */
    public final void loadUserSelectedGoal() {
        final RecordingActivity activity = this;
        appDataRepository.fetchUserPropertyString("userSelectedGoal", (userSelectedScale, error) -> {
            activity.onUserScaleLoaded(userSelectedScale, error);
        });
    }

    /**
     * On error it falls back to the tradition's default scale id; a successful read may still give
     * null, and then onScalesLoaded selects no scale.
     */
    private void onUserScaleLoaded(String userSelectedScaleId, UserDataException exp) {
        if (exp != null) {
            setDefaultScaleId(); //update scale id with the default scale for the tradition
        } else {
            userScaleId = userSelectedScaleId;
        }
        Timber.d("The chosen user scale is: " + userScaleId);
        loadTraditionScales();
    }


    /**
     * In shruti mode it fetches the tradition's scales on the network executor and continues in
     * onScalesLoaded; otherwise it sets the non-shruti pitch range and requests permissions.
     * restartRecording also calls this, so a changed shruti or scale reruns the path from here to
     * a new download.
     */
    public final void loadTraditionScales() {
        if (shrutiMode) {
            final RecordingActivity activity = this;
            appDataRepository.fetchScales(traditionId, (e, list) -> activity.onScalesLoaded(list, e), AppExecutors.getInstance().networkIO());

        } else {
            setDefaultPitchRange();
            requestPermissionsInBackground();
        }
    }

    /**
     * Looks for the scale whose id equals userScaleId and, if none matches, retries with the
     * tradition's default id before going on to the pitch range and permissions. S3 client errors
     * first trigger an internet check, so the user sees either a no-internet message or the
     * exception text; other errors are shown on the main thread.
     */
    private void onScalesLoaded(List<Scale> scales, Exception exp) {
        if (exp == null) {
            Timber.d("Got the list of scales ... with chosen scale id as: " + userScaleId);
            if (userScaleId != null) {
                for (Scale curScale : scales) {
                    if (curScale.id.equals(userScaleId)) {
                        selectedScale = curScale;
                        break;
                    }
                }
                if (selectedScale == null) { //fall back to the default scale
                    setDefaultScaleId();
                    for (Scale curScale : scales) {
                        if (curScale.id.equals(userScaleId)) {
                            selectedScale = curScale;
                            break;
                        }
                    }
                }
            }

            setDefaultPitchRange();
            requestPermissionsInBackground();
        } else {
            if (exp instanceof AmazonClientException) {
                final RecordingActivity activity = this;
                InternetStatusTask internetStatusTask = new InternetStatusTask(this);
                internetStatusTask.setStatusListener(status -> {
                    activity.showDownloadError(exp, status);
                    // The status listener is a Kotlin function type, so the lambda has to return
                    // kotlin.Unit.
                    return kotlin.Unit.INSTANCE;
                });
                internetStatusTask.execute();

            } else {
                final RecordingActivity activity = this;
                AppExecutors.getInstance().mainThread().execute(() -> activity.showErrorMessage(exp));
            }
        }
    }

    private void showErrorMessage(Exception exp) {
        showError(exp.getLocalizedMessage());
    }


    /**
     * Any status other than INTERNET_AVAILABLE is reported as no internet; with a connection, the
     * exception's own message is shown.
     */
    private void showDownloadError(Exception exp, Constants.DOWNLOAD_STATUS downloadStatus) {
        if (downloadStatus != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
            showError(getString(R.string.no_internet));
        } else {
            showError(exp.getLocalizedMessage());
        }
    }

    private void showSessionLoadError() {
        showError("Unable to load your session");
    }

    private void showRecorderError() {
        Toast.makeText(getApplicationContext(), "Sorry, we could not initialise recorder", Toast.LENGTH_LONG).show();
    }

    /**
     * Hides both the upload progress and the blur overlay before the toast, so the user can use
     * the screen again.
     */
    private void showSubmitError() {
        uploadRecordingToS3ProgressLayout.setVisibility(View.GONE);
        loadingBlurScreen.setVisibility(View.GONE);
        Toast.makeText(getApplicationContext(), R.string.technical_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Pitch range in cents relative to baseFrequency, 1200 cents per octave. Non-shruti mode spans
     * three octaves below to five above (-3600 to 6000); shruti mode spans one octave below to two
     * above (-1200 to 2400).
     */
    public final void setDefaultPitchRange() {
        int minCentsVal = 0;
        int maxCentsVal = 0;
        if (!shrutiMode) {
            minCentsVal = -3 * 12 * 100;
            maxCentsVal = 5 * 12 * 100;
        } else {
            minCentsVal = -1 * 12 * 100;
            maxCentsVal = 2 * 12 * 100;
        }
        buildPlaceholderPitches(minCentsVal, maxCentsVal);
    }

    /**
     * Reads this activity's private preferences. The defaults are 0 for the nornelin volume, 80
     * bpm, which gives playback speed 1.0 in applyPlaybackTempo, and the seek bar maximum for the
     * metronome volume.
     */
    public final void loadPreferences() {
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

        nornelinVolumeProgress = prefs.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1", 0);
        tempo = prefs.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM", 80);
        metronomeVolumeProgress = prefs.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME", this.getResources()
                .getInteger(R.integer.vol_seek_bar_max_val_metronome));
    }


    /**
     * Builds the audio stack once content is ready. The recorder comes first and this method stops
     * if it fails; then the nornelin player in shruti mode and the metronome are built, the saved
     * volumes are applied, and creation of the recording fragment is posted to the main thread. It
     * can run on the disk IO thread through notifyDownloadReady.
     */
    public final void requestRecordPermission() {
        if (initAudioRecorder()) {
            if (shrutiMode) {
                prepareExoNornelin(GarrotecApplication.getUserShruti());
            }
            initMetronome();
            applyPlayerVolumes();
            final RecordingActivity activity = this;
            AppExecutors.getInstance().mainThread().execute(() -> activity.startRecordingFragment());
        }
    }

    private void startRecordingFragment() {
        initRecordingFragment();
    }

    public final void applyPlayerVolumes() {
        // Player fields can be released or replaced on other threads, so they are read under
        // playerLock; Java monitors are reentrant, so the nested block re-enters the lock without
        // blocking.
        synchronized (playerLock) {
            // The nornelin plays at three quarters of the slider volume. For example, 0.8 becomes
            // 0.6.
            float nornelinVolume = Utils.progressToVolume(nornelinVolumeProgress, 0.0f, getResources().getInteger(R.integer.vol_seek_bar_max_val));
            synchronized (playerLock) {
                if (shrutiMode) {
                    if (nornelinExoPlayer != null) {
                        nornelinExoPlayer.setVolume(nornelinVolume * 0.75f);
                    }
                }
                float metronomeVolume = Utils.progressToVolume(metronomeVolumeProgress, 0.0f, getResources().getInteger(R.integer.vol_seek_bar_max_val));
                if (metronomeExoPlayer != null) {
                    metronomeExoPlayer.setVolume(metronomeVolume);
                }
            }
        }
    }

    /**
     * Creates the recording fragment and wires its lifecycle: onFragmentReady passes the pitch
     * range and registers the headset receivers, and onPitchViewSized builds the pitch buffers and
     * sets pitchActive. The fragment is shown no sooner than two seconds after the download screen
     * appeared.
     */
    public final void initRecordingFragment() {
        recordingFragment = RecordingFragment.newInstance(!shrutiMode, false);
        recordingFragment.setLifeCycleListener(new RecordingFragment.PractiseFragmentLifeCycleListener() {
            @Override
            public void onFragmentReady() {
                recordingFragment.setPitchText("");
                recordingFragment.setPitchRange(maxCents, minCents, pitchInstances, traditionId, scaleInfo);
                // Receivers from an earlier readiness callback are unregistered first, so a
                // repeated call does not register a second copy.
                if (headsetReceiver != null) {
                    unregisterReceiver(headsetReceiver);
                }
                if (bluetoothReceiver != null) {
                    unregisterReceiver(bluetoothReceiver);
                    bluetoothReceiver = null;
                }
                // Only shruti mode listens to Bluetooth ACL events in addition to the headset
                // receiver; the warning is shown while neither a headset nor a Bluetooth device is
                // connected.
                if (shrutiMode) {
                    recordingFragment.toggleHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(getApplicationContext()));
                    headsetReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            recordingFragment.toggleHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(RecordingActivity.this));
                        }
                    };
                    Utils.registerHeadsetReceiver(RecordingActivity.this, headsetReceiver);
                    bluetoothReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            Timber.d("The device is: "
                                    + ((BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")).getType());
                            // A Bluetooth connect hides the warning and a disconnect shows it,
                            // without rechecking any other output.
                            if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                                recordingFragment.toggleHeadphonesWarning(false);
                            } else if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                                recordingFragment.toggleHeadphonesWarning(true);
                            }
                        }
                    };
                    Utils.registerBluetoothReceiver(RecordingActivity.this, bluetoothReceiver);
                } else {
                    headsetReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            recordingFragment.toggleHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(RecordingActivity.this));
                        }
                    };
                    Utils.registerHeadsetReceiver(RecordingActivity.this, headsetReceiver);
                }
            }

            @Override
            public void onPitchViewSized(float viewSize) {
                // Both buffers get one slot per 10 pixels of the pitch view, so 1080 pixels gives
                // 108 slots. They are built only once, so later size callbacks keep the existing
                // buffers and data.
                if (userPitchCircular == null) {
                    userPitchCircular = new PitchInstanceCircular(Math.round(viewSize / 10.0f));
                }
                if (referencePitchCircular == null) {
                    referencePitchCircular = new PitchInstanceCircular(Math.round(viewSize / 10.0f));
                }
                // The fragment draws from the reference buffer, which holds the glide-filtered and
                // smoothed pitch, not from the raw user buffer.
                recordingFragment.setPitchCircular(referencePitchCircular);
                pitchActive = true;
                // With a 300 second limit the text is 00 : 00 / 05 : 00; the format puts a single
                // 0 in front of the minute count.
                String totalMinutes = "" + maximumRecordingLength / 60;
                String totalRecordTimerDuration = String.format(Locale.ENGLISH, "00 : 00 / 0%s : 00", totalMinutes);
                recordingFragment.setRecordTime(totalRecordTimerDuration);
                // The introduction popup opens at most once per activity instance, because
                // nornelinPopupOpen is set when it shows.
                if (GarrotecApplication.smartNornelinIntroduction && !nornelinPopupOpen) {
                    showNornelinSettingsPopup();
                }
            }
        });
        //keep the download screen visible for at least two seconds
        long remainingDelay = 2000L - (new Date().getTime() - downloadStartTime);
        if (remainingDelay > 0L) {
            fragmentHolder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showRecordingFragment();
                }
            }, remainingDelay);
        } else {
            showRecordingFragment();
        }
    }

    /**
     * Creates the DSP recorder and gives it the shared pitchInstances. If it fails to initialise,
     * the error is shown on the main thread, the activity finishes and false is returned, so
     * requestRecordPermission builds nothing else.
     */
    public final boolean initAudioRecorder() {
        audioRecorder = new AudioRecorderWithDSP(5000, 40, 10);
        if (!audioRecorder.isInitialized()) {
            final RecordingActivity activity = this;
            AppExecutors.getInstance().mainThread().execute(() -> activity.showRecorderError());
            finish();
            return false;
        }
        audioRecorder.setEnergyThreshold(70.0f);
        audioRecorder.setPitchInstances(pitchInstances);
        return true;
    }

    /**
     * Builds a metronome ExoPlayer over the bundled 80 bpm clip. The data source is opened and
     * closed once as a check; if that throws, metronomeExoPlayer is left null, which every later
     * use tests for. The factory hands out the same RawResourceDataSource instance each time.
     */
    public final void initMetronome() {
        metronomeExoPlayer = new SimpleExoPlayer.Builder(GarrotecApplication.instance).build();
        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.metronome_80bpm));
        final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(this);
        try {
            rawResourceDataSource.open(dataSpec);
            rawResourceDataSource.close();
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            Timber.d("Exception in opening the raw resource file %s", e.getLocalizedMessage());
            metronomeExoPlayer = null;
            return;
        } catch (Exception e) {
            Timber.d("Exception in opening the raw resource file %s", e.getLocalizedMessage());
            metronomeExoPlayer = null;
            return;
        }
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return rawResourceDataSource;
            }
        };
        ProgressiveMediaSource clipSource = new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(dataSpec.uri));

        LoopingMediaSource audioSource = new LoopingMediaSource(clipSource);
        try {
            // The second prepare call replaces the looping source with the single clip, resetting
            // the position but not the state; looping then comes from REPEAT_MODE_ONE. Nothing
            // plays until setPlayWhenReady(true) in startRecording or resumeRecording.
            metronomeExoPlayer.prepare(audioSource);
            metronomeExoPlayer.setPlayWhenReady(false);
            metronomeExoPlayer.prepare(clipSource, true, false);
            metronomeExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            applyPlaybackTempo();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales playback speed against the clip's 80 bpm and keeps the pitch factor at 1.0; tempo 120
     * gives speed 120 / 80 = 1.5 and tempo 60 gives 0.75.
     */
    public final void applyPlaybackTempo() {
        synchronized (playerLock) {
            if (metronomeExoPlayer != null) {
                final float speed = tempo * 1.0f / 80.0f;
                PlaybackParameters pbParams = new PlaybackParameters(speed, 1.0f);
                metronomeExoPlayer.setPlaybackParameters(pbParams);
            }
        }
    }

    /**
     * Continues the setup chain once storage access is granted. The app folders must exist before
     * loadRecordingSession, because recordings and scale files are written there; a denial shows
     * the retry snackbar.
     */
    @Override
    public void onStoragePermissionResult(boolean authorized) {
        if (authorized) {
            //check for storage here
            if (!FileUtils.createAppFolders(getApplicationContext())) {
                ViewUtils.showEmailUsSnackbar(fragmentHolder, R.string.create_folders_failed, Snackbar.LENGTH_INDEFINITE, "Unable to create folder", this);
                return;
            }
            loadRecordingSession();
        } else {
            showPermissionSnackbar();
        }
    }

    @Override
    public void onRecordPermissionDenied() {
        showPermissionSnackbar();
    }

    /**
     * Entry point after permissions and for every retry popup. It releases any players and the
     * recorder first, because requestRecordPermission builds new ones later on this path, then
     * sets baseFrequency and moves on to showDownloadProgress.
     */
    public final void loadRecordingSession() {
        releaseAudioResources(); //release the player and recorder in case they were initialized previously
        if (!shrutiMode) {
            // Non-shruti mode always uses a fixed base of 130.81 Hz. Shruti mode takes the base
            // from the loaded shruti. If that load fails, an error popup offers a retry.
            baseFrequency = 130.81f;
            showDownloadProgress();
        } else {
            appDataRepository.fetchShruti(GarrotecApplication.getUserShruti(), new CourseDataRepository.LoadShrutiCallback() {
                @Override
                public void onShrutiLoaded(Shruti curShruti, Exception exp) {
                    if (exp == null) {
                        teacherShruti = curShruti;
                        baseFrequency = (float) teacherShruti.getFrequency();
                        showDownloadProgress();
                    } else {
                        Timber.d("Error in getting the ");
                        AppExecutors.getInstance().mainThread().execute(() -> showSessionLoadError());
                    }
                }
            });
        }
    }

    /**
     * Replaces the current fragment with a download fragment for the user's shruti and the
     * selected scale's S3 key, then records downloadStartTime for the two-second minimum in
     * initRecordingFragment. Success continues in notifyDownloadReady on the disk IO executor;
     * other statuses and errors go to handleDownloadStatus on the UI thread.
     */
    public final void showDownloadProgress() {
        // Fragment transactions are only committed while the activity is active; otherwise
        // pendingDownload makes onResume call this again.
        if (!mIsActivityActive) {
            pendingDownload = true;
            return;
        }
        boolean showCelebration = GarrotecApplication.showCelebration;

        // When the application's showCelebration flag is set, the fragment gets ... instead of
        // Please wait as its text, and the flag is cleared so this happens for one download only.
        if (showCelebration) {
            if ("Western".equals(traditionName)) {
                downloadFragment = DownloadProgressUIFragment.newInstance(true, null, GarrotecApplication.getUserShruti(),
                        selectedScale != null ? selectedScale.s3Key : null, shrutiMode, null, -1L, 2, "...", scaleInfoText);
            } else {
                downloadFragment = DownloadProgressUIFragment.newInstance(true, null, GarrotecApplication.getUserShruti(),
                        selectedScale != null ? selectedScale.s3Key : null, shrutiMode, null, -1L, 2, "...", scaleInfoText);
            }
            GarrotecApplication.showCelebration = false;
        } else {
            downloadFragment = DownloadProgressUIFragment.newInstance(true, null, GarrotecApplication.getUserShruti(),
                    selectedScale != null ? selectedScale.s3Key : null, shrutiMode, null, -1L, 2, "Please wait", scaleInfoText);
        }

        downloadFragment.setDownloadListener(new DownloadProgressUIFragment.DownloadListener() {
            @Override
            public void onStatusChanged(final Constants.DOWNLOAD_STATUS downloadStatus) {
                if (downloadStatus == Constants.DOWNLOAD_STATUS.SUCCESS) {
                    Timber.d("Successfully downloaded the content related to the free flow");
                    AppExecutors.getInstance().diskIO().execute(() -> notifyDownloadReady());
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handleDownloadStatus(downloadStatus);
                        }
                    });
                }
            }

            @Override
            public void onDownloadError(Exception exp, final Constants.DOWNLOAD_STATUS downloadStatus) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleDownloadStatus(downloadStatus);
                    }
                });
            }
        });
        // replacing loading fragment with download fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, downloadFragment).commit();

        downloadStartTime = new Date().getTime();
    }

    /**
     * Runs on the disk IO executor. In shruti mode with a selected scale, it reads the downloaded
     * scale file and builds the pitches from it; a file that cannot be loaded is deleted and the
     * session error is shown, which ends this path. Otherwise it continues to
     * requestRecordPermission.
     */
    public final void notifyDownloadReady() {
        if (shrutiMode && userScaleId != null && selectedScale != null) {
            String scaleFilePath = FileUtils.getScalesDir(this) + File.separator + selectedScale.s3Key;
            Timber.d("Loading the scale info from the file: " + scaleFilePath);
            if (!loadScaleInfo(scaleFilePath)) {
                FileUtils.deleteFile(scaleFilePath);
                final RecordingActivity activity = this;
                AppExecutors.getInstance().mainThread().execute(() -> activity.showSessionLoadError());
                return;
            }
            buildPitchFromScale();
        }
        requestRecordPermission();
    }

    /**
     * Shows a loading-only fragment with the intent's title. While inactive it defers through
     * pendingLoadingFragment, which onResume handles only when no download is pending and pitch is
     * not active.
     */
    public final void showLoadingFragment() {
        if (!mIsActivityActive) {
            pendingLoadingFragment = true;
            return;
        }
        loadingFragment = DownloadProgressUIFragment.newInstance(true, null, null, null, false, null, -1L, 2, getString(loadingTitleRes), scaleInfoText);
        loadingFragment.setLoadingOnly(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, loadingFragment).commit();
    }

    /**
     * Logs the failed status as an IllegalStateException and then chooses the message. No internet
     * and other failures show an error popup whose action reruns loadRecordingSession; a media
     * download timeout shows the retry warning, deferred through pendingError while the activity
     * is inactive.
     */
    public final void handleDownloadStatus(Constants.DOWNLOAD_STATUS downloadStatus) {
        final Exception err = new IllegalStateException("The download could not finishDOWNLOAD_STATUS: " + downloadStatus.toString());
        Timber.e(err);

        switch (downloadStatus) {
            case NO_INTERNET:
                ViewUtils.showErrorPopup(this, getResources().getString(R.string.no_internet), 250, new ViewUtils.ErrorCallBack() {
                    @Override
                    public void onPopupAction(PopupWindow mPopupWindow) {
                        // The reload runs only when the popup instance is passed back to this
                        // callback.
                        if (mPopupWindow != null) {
                            loadRecordingSession();
                            mPopupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onPopupShown(PopupWindow mPopupWindow) {
                        // Showing the popup takes no action; its close icon is the action above.
                    }
                });
                break;

            case DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT:
                if (mIsActivityActive) {
                    showRetryWarning();
                } else {
                    pendingError = true;
                }
                break;

            default:
                ViewUtils.showErrorPopup(this, getResources().getString(R.string.technical_error), 250, new ViewUtils.ErrorCallBack() {
                    @Override
                    public void onPopupAction(PopupWindow mPopupWindow) {
                        if (mPopupWindow != null) {
                            loadRecordingSession();
                            mPopupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onPopupShown(PopupWindow mPopupWindow) {
                        // Showing the popup takes no action; its close icon is the action above.
                    }
                });
        }
    }

    /**
     * Commits the recording fragment only while the activity is active; otherwise onResume shows
     * it through pendingRecordingFragment.
     */
    public final void showRecordingFragment() {
        if (mIsActivityActive) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, recordingFragment).commit();
        } else {
            pendingRecordingFragment = true; //for showing on resume
        }
    }

    /**
     * Restarts playback that was running before onPause, then creates a new two-thread scheduler,
     * because onPause shut the previous one down and a shut-down executor rejects new tasks. A
     * pending error takes priority over a pending recording fragment, which then stays flagged
     * until a later resume. After that, a pending download, active pitch tracking and a pending
     * loading fragment are handled, in that order.
     */
    @Override
    public void onResume() {
        if (isPlaying) {
            startPlayback();
        }
        super.onResume();
        //  two threads: one runs startPitchTracking() and the other startUiUpdates()
        scheduler = Executors.newScheduledThreadPool(2);
        if (pendingError) {
            pendingError = false;
            showRetryWarning();
        } else if (pendingRecordingFragment) {
            pendingRecordingFragment = false;
            showRecordingFragment();
        }

        if (pendingDownload) {
            pendingDownload = false;
            showDownloadProgress();
        } else if (pitchActive) {
            resumeRecording();
        } else if (pendingLoadingFragment) {
            pendingLoadingFragment = false;
            showLoadingFragment();
        }
    }

    /**
     * Shows the retry warning with its retry icon; dismissing it reloads the session through
     * loadRecordingSession.
     */
    public final void showRetryWarning() {
        ViewUtils.showWarningPopup(this, getResources().getString(R.string.disaster_msg_retry), 250, new ViewUtils.EmailUsPopupToastWarningCallBack() {
            @Override
            public void onPopupShown(PopupWindow popupWindow, ImageView warningImage) {
                warningImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_retry_warning));
            }

            @Override
            public void onPopupDismissed(PopupWindow popupWindowEmailUs) {
                if (popupWindowEmailUs != null) {
                    popupWindowEmailUs.dismiss();
                }
                loadRecordingSession();
            }
        });
    }

    /**
     * Stops the session rather than pausing it: the pitch task is cancelled, the recorder stopped,
     * both players halted and any breath countdown cancelled, and the application is told that no
     * recording is running. It is used before playback, restarts and scale changes.
     */
    public final void pauseRecordingSession() {
        cancelPitchTask();

        if (audioRecorder != null) {
            audioRecorder.stop();
        }

        synchronized (playerLock) {
            if (shrutiMode) {
                if (nornelinExoPlayer != null) {
                    nornelinExoPlayer.setPlayWhenReady(false);
                }
            }
            if (metronomeExoPlayer != null) {
                metronomeExoPlayer.setPlayWhenReady(false);
            }
        }
        if (timerRunning && countdownTimer != null) {
            countdownTimer.cancel();
        }

        GarrotecApplication.instance.setRecordingInProgress(false);
    }

    /**
     * An indefinite snackbar whose retry action repeats the permission request through the same
     * callbacks.
     */
    public final void showPermissionSnackbar() {
        Snackbar snackbar = Snackbar.make(fragmentHolder, R.string.require_permissions, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.snackbar_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                RecordingActivity activity = RecordingActivity.this;
                PermissionUtils.requestPermissions(activity, activity);
            }
        }).show();
    }

    /**
     * While the submission popup is open, back only closes it; otherwise the application is told
     * that practice has ended and that stats and the home screen need refreshing, and then the
     * activity leaves.
     */
    @Override
    public void onBackPressed() {
        if (GarrotecApplication.submissionPopupShown) {
            if (recordingFragment != null) {
                recordingFragment.setSubmissionPopupShown(false);
            }
        } else {
            GarrotecApplication.setPractiseInProgress(false);
            GarrotecApplication.refreshPractiseStats = GarrotecApplication.refreshHomeScreen = true;
            super.onBackPressed();
        }
    }

    /**
     * A RESULT_OK for request code 88 is passed on to this activity's caller, and the activity
     * finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 88) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Releases the playback player, the players and the recorder, and both receivers. It sets the
     * same application flags as onBackPressed so other screens refresh.
     */
    @Override
    public void onDestroy() {
        GarrotecApplication.setPractiseInProgress(false);
        GarrotecApplication.refreshPractiseStats = GarrotecApplication.refreshHomeScreen = true;
        super.onDestroy();
        if (recordingPlayer != null) {
            recordingPlayer.stop();
            recordingPlayer.release();
            isPlaying = false;
        }
        releaseAudioResources();
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
    }

    /**
     * Order matters: playback pauses without clearing isPlaying so onResume restarts it, and the
     * scheduler is shut down with interrupts so both periodic tasks stop. Then the recorder and
     * players pause and the volume and tempo settings are saved.
     */
    @Override
    public void onPause() {
        pausePlayback();
        super.onPause();
        scheduler.shutdownNow();
        pauseRecording();
        savePreferences();
        GarrotecApplication.instance.setRecordingInProgress(false);
    }

    /**
     * A pause that can be resumed: it sets paused, which stops the elapsed-time updates, and uses
     * the recorder's pause rather than stop. resumeRecording undoes it when a session is active.
     */
    public final void pauseRecording() {
        paused = true;
        cancelPitchTask();
        if (audioRecorder != null) {
            audioRecorder.pause();
        }

        synchronized (playerLock) {
            if (shrutiMode) {
                if (nornelinExoPlayer != null) {
                    nornelinExoPlayer.setPlayWhenReady(false);
                }
            }
            if (metronomeExoPlayer != null) {
                metronomeExoPlayer.setPlayWhenReady(false);
            }
        }

        if (timerRunning && countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Writes the nornelin volume, tempo and metronome volume under the same keys that
     * loadPreferences reads.
     */
    public final void savePreferences() {
        // get shared preferences editor
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1", nornelinVolumeProgress);
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM", tempo);
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME", metronomeVolumeProgress);
        //Asynchronous
        editor.apply();
    }


    /**
     * Clears the breath-control state, so no countdown is marked as running and counting restarts
     * from zero.
     */
    public final void resetCounters() {
        timerRunning = false;
        breathCounter = 0;
        silentFrameCount = 0;
    }

    /**
     * Cancels with interruption. The future is kept, and cancelling an already cancelled or
     * finished task has no effect, so repeated calls are harmless.
     */
    public final void cancelPitchTask() {
        if (pitchTask != null) {
            pitchTask.cancel(true);
        }
    }


    /**
     * Starts the take and begins the 100 ms progress loop; without a player it does nothing and
     * leaves isPlaying unchanged.
     */
    public final void startPlayback() {
        if (recordingPlayer != null) {
            recordingPlayer.start();
            isPlaying = true;
            playbackHandler.postDelayed(playbackProgressUpdater, 100);
        }
    }

    /**
     * Pauses the player and stops the progress loop; isPlaying is left as it is, so each caller
     * decides whether playback should resume later.
     */
    public final void pausePlayback() {
        if (recordingPlayer != null) {
            recordingPlayer.pause();
        }
        playbackHandler.removeCallbacks(playbackProgressUpdater);
    }

    /**
     * Called from onResume once pitch is active. paused is always cleared, but audio, the players
     * and both periodic tasks restart only while a recording session is running.
     */
    public final void resumeRecording() {
        paused = false;
        if (recordingSession) {
            if (audioRecorder != null) {
                audioRecorder.start(false);
            }
            synchronized (playerLock) {
                if (shrutiMode) {
                    if (nornelinExoPlayer != null) {
                        nornelinExoPlayer.setPlayWhenReady(true);
                    }
                }
                if (metronomeExoPlayer != null) {
                    metronomeExoPlayer.setPlayWhenReady(true);
                }
            }
            startPitchTracking();
            startUiUpdates();
        }
    }

    /**
     * Begins a take: it clears the buffers and recorded data, creates new file paths, points the
     * recorder's output at the new m4a path and starts it with the current uptime, starts the
     * players, and schedules the pitch and UI tasks. clearRecordingData needs the pitch buffers,
     * so onPitchViewSized must already have run.
     */
    public final void startRecording() {
        GarrotecApplication.instance.setRecordingInProgress(true);
        clearRecordingData();
        initRecordingPaths();
        synchronized (recorderLock) {
            if (audioRecorder != null) {
                //start audio recorder
                audioRecorder.setRecordingOutput(recordingActive, recordingFileBase + ".m4a");
                audioRecorder.setStartTime(SystemClock.uptimeMillis());
                audioRecorder.start(true);

            }
        }
        synchronized (playerLock) {
            if (shrutiMode) {
                if (nornelinExoPlayer != null) {
                    nornelinExoPlayer.setPlayWhenReady(true);
                }
            }
            if (metronomeExoPlayer != null) {
                metronomeExoPlayer.setPlayWhenReady(true);
            }
        }
        //start the pitch tracking and ui updates
        startPitchTracking();
        startUiUpdates();
    }

    /**
     * Releases each object under its matching lock and nulls the field, so every later use sees
     * null and skips it. The recorder is stopped first only if it is running.
     */
    public final void releaseAudioResources() {
        synchronized (playerLock) {
            if (nornelinExoPlayer != null) {
                nornelinExoPlayer.release();
                nornelinExoPlayer = null;
            }
            if (metronomeExoPlayer != null) {
                metronomeExoPlayer.release();
                metronomeExoPlayer = null;
            }
        }

        synchronized (recorderLock) {
            if (audioRecorder != null) {
                if (audioRecorder.isRunning()) {
                    audioRecorder.stop();
                }
                audioRecorder.release();
                audioRecorder = null;
            }
        }
    }

    /**
     * Redraws the pitch view every 20 ms, 50 times a second, on a scheduler thread. It returns at
     * once if the scheduler has been shut down, since scheduling there would be rejected.
     */
    public final void startUiUpdates() {
        if (scheduler.isShutdown()) {
            return;
        }

        //execute on second "Thread" of the scheduler
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                recordingFragment.refreshPitchView();
            }
        }, 0, 20L, TimeUnit.MILLISECONDS);
    }

    /**
     * Copies the latest user pitch into the displayed pitch, bridging large jumps
     * by interpolation or by marking the samples as silent while gliding.
     */
    public final void trackPitchContinuity(final PitchInstanceCircular refCircular, final PitchInstanceCircular userCircular, boolean pitchTracking) {
        // Reads the newest sample of the user buffer and appends one sample to the display buffer,
        // using the same index in both. This relies on both buffers having the same size and
        // receiving one add per pitch-task tick.
        PitchInstanceCircular currentCircular;
        PitchInstanceCircular otherCircular;
        currentCircular = refCircular;
        otherCircular = userCircular;

        int bufferSize = currentCircular.cents.length;
        // Index of the newest user sample, wrapped into 0 to size - 1; with size 108 and write
        // index 0 it is 107.
        int idx = (otherCircular.getWriteIndex() - 1 + bufferSize) % bufferSize;
        float currentPitch = otherCircular.cents.data[idx];

        /*
          A jump of more than 500 cents starts a glide. If the pitch comes back within 150 cents
          of the pending pitch in less than 250 ms, the interval is filled by interpolation.
         */
        if (Math.abs(currentPitch - lastPitch) > 500) {
            // Bridging needs a valid anchor. The interpolated span runs from the anchor to idx +
            // bufferSize, in the upper copy of the arrays, and afterwards the new pitch becomes
            // the anchor.
            if (Math.abs(currentPitch - pendingPitch) < 150 && pendingPitch != INVALID_FREQ_CENTS
                    && otherCircular.times.values[idx] - otherCircular.times.values[pendingStartIndex] < 250) {
                int i = pendingStartIndex;
                int j = idx + bufferSize;
                interpolatePitch(currentCircular, i, j, pendingPitch, currentPitch);
                isGliding = false;
                pendingStartIndex = j;
                pendingPitch = currentPitch;
            } else if (!isGliding) { //beginning of gliding state, start waiting
                isGliding = true;
                // The anchor is the previous slot of the display buffer, and its displayed cents
                // become the pending pitch; a user jump from 200 to 900 cents anchors on the last
                // displayed value of about 200.
                pendingStartIndex = idx - 1 + bufferSize;
                pendingPitch = currentCircular.cents.data[pendingStartIndex];
            }
        }
        // end the gliding state after 50 ms
        if (otherCircular.times.values[idx] - otherCircular.times.values[pendingStartIndex] > 50) {
            // This test also runs when no glide is active, moving a stale anchor to the previous
            // sample so that later 250 ms checks measure from recent data. With 10 ms ticks and a
            // jump seen at 1000 ms, the anchor is at 990 ms and the glide ends at the 1050 ms
            // sample, the first more than 50 ms after the anchor.
            isGliding = false;
            pendingStartIndex = idx - 1 + bufferSize;
            pendingPitch = currentPitch;
        }

        if (isGliding) { //The pitch is within the gliding state, store a silent value.
            currentCircular.add(INVALID_FREQ_HZ, INVALID_FREQ_CENTS, otherCircular.times.values[idx]);
        } else {
            currentCircular.add(otherCircular.freqHz.data[idx], otherCircular.cents.data[idx], otherCircular.times.values[idx]);
        }

        // lastPitch keeps the raw user value, so the next jump test compares raw samples rather
        // than displayed ones. The sample smoothed next is three slots back, the centre of a
        // seven-slot window whose newest slot was just written.
        lastPitch = currentPitch;

        // apply a weighted moving average to smooth the displayed pitch
        smoothPitchAt(currentCircular, (idx - 3 + bufferSize) % bufferSize);
    }

    /**
     * Fills from to to - 1 with a straight line in cents from startCents towards endCents, leaving
     * out endCents itself, and derives Hz from baseFrequency. From 10 to 14 with 0 and 400, it
     * writes 0, 100, 200 and 300 cents. Each value is written at the given index and at its
     * wrapped copy below N, and then the span shifted three slots back is smoothed.
     */
    public final void interpolatePitch(PitchInstanceCircular circularBuffer, int from, int to, float startCents, float endCents) {
        int range = to - from;
        int N = circularBuffer.cents.length;
        float centsDiff = endCents - startCents;
        float centsDiffPiece = centsDiff / range;
        for (int k = 0; k < range; k++) {
            float currentCents = k * centsDiffPiece + startCents;
            // Hz is baseFrequency times 2 to the power of cents over 1200; 1200 cents over 130.81
            // Hz gives 261.62 Hz.
            float currentFreq = baseFrequency * (float) Math.pow(2.0, currentCents / 1200.0);
            circularBuffer.freqHz.data[from + k] = currentFreq;
            circularBuffer.cents.data[from + k] = currentCents;

            circularBuffer.freqHz.data[(from + k + N) % N] = currentFreq;
            circularBuffer.cents.data[(from + k + N) % N] = currentCents;
        }

        //safe smoothing
        for (int k = -3; k < range - 3; k++) {
            smoothPitchAt(circularBuffer, (from + k + N) % N);
        }
    }

    /**
     * Replaces the cents at index with a weighted mean of the seven samples around it, skipping
     * any neighbour more than 200 cents away. The centre always passes its own test, so weight_sum
     * is at least 1.0. Centre 1000 with neighbours 1000, 1000, 1010, 1000, 1500, 1000 leaves out
     * the 1500 and gives 5009 / 5.0 = 1001.8. The result is copied to index + N so both copies
     * match; Hz values are not touched.
     */
    public final void smoothPitchAt(PitchInstanceCircular circularBuffer, int index) {
        int N = circularBuffer.cents.length;
        if (circularBuffer.cents.data[index] == INVALID_FREQ_CENTS) {
            return; //no pitch at this index
        }
        float wf_sum = 0.0f;
        float weight_sum = 0.0f;
        for (int k = 0; k < smoothingWeights.length; k++) {
            float cents_proposed = circularBuffer.cents.data[(index - 3 + k + N) % N];
            if (Math.abs(circularBuffer.cents.data[index] - cents_proposed) < 200) {
                //cents are close enough
                wf_sum += circularBuffer.cents.data[(index - 3 + k + N) % N] * smoothingWeights[k];
                weight_sum += smoothingWeights[k];
            }
        }
        circularBuffer.cents.data[index] = wf_sum / weight_sum;
        circularBuffer.cents.data[index + N] = circularBuffer.cents.data[index];
    }

    /**
     * Fetches achievements on the disk IO executor and passes only the first one, on the main
     * thread, to onAchievementUnlocked; empty lists and errors are ignored.
     */
    @Override
    public void loadAchievements() {
        AppDataRepositoryImpl.getInstance().fetchAchievements(new CourseDataRepository.LoadAcheivementCallback() {
            @Override
            public void onAchievementsLoaded(List<AchievementUnlock> list, Exception e) {
                if (e == null && list != null && list.size() > 0) {
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        onAchievementUnlocked(list.get(0));
                    });
                }
            }
        }, AppExecutors.getInstance().diskIO());
    }

    /**
     * The unlocked achievement is only deleted from local storage by name; the outcome is logged
     * and nothing is shown.
     */
    @Override
    public void onAchievementUnlocked(AchievementUnlock achievementUnlock) {
        deleteAchievement(achievementUnlock.getName());
    }

    private void deleteAchievement(String achievementName) {
        LocalStorageImpl.getInstance().deleteAchievement(achievementName, new CourseDataRepository.DeleteAcheivementCallback() {
            @Override
            public void onAchievementDeleted(Boolean aBoolean, Exception e) {
                if (e == null) {
                    if (aBoolean) {
                        Timber.d("Deleted Acheivement True");
                    } else {
                        Timber.d("Deleted Acheivement False");
                    }
                } else {
                    e.printStackTrace();
                    Timber.d("Deleted Acheivement" + e.getMessage());
                }
            }
        });
    }

    /**
     * Hides the soft keyboard when the fragment reports that its name popup was clicked.
     */
    @Override
    public void onNamePopupClicked() {
        ViewUtils.hideKeyboard(this);
    }

    /**
     * Empties both pitch buffers, the recorded pitch list and the recorder's features, and resets
     * the fragment's pitch drawing. The buffers must already exist, having been built in
     * onPitchViewSized.
     */
    public final void clearRecordingData() {
        userPitchCircular.clear();
        referencePitchCircular.clear();
        pitchRecords.clear();
        if (audioRecorder != null) {
            audioRecorder.clearFeatures();
        }
        recordingFragment.resetPitchState();
        hasPitchData = false;
    }

    /**
     * Creates a new remote key of the form email/random UUID/file and a local base path named from
     * the start time, so each take gets its own upload key and its own file. Extensions are added
     * where the files are used.
     */
    public final void initRecordingPaths() {
        recordingStartTime = System.currentTimeMillis();
        remoteFileKey = userAuth.getEmail()
                + "/" + UUID.randomUUID() + "/file";

        recordingFileBase = FileUtils.getRecordingsDir(this).getAbsolutePath()
                + File.separator
                + Constants.recordingNameFormat
                .format(Long.valueOf(recordingStartTime));
    }


    /**
     * Schedules the main 10 ms task. Each tick reads the recorder's latest features, updates the
     * elapsed-time text, converts frequency to cents, appends to the user buffer and the recorded
     * list, refreshes the display buffer and drives breath counting. It first resets the time text
     * on the UI thread and returns early if the scheduler is shut down.
     */
    public final void startPitchTracking() {
        if (scheduler.isShutdown()) {
            return;
        }
        //INITIALIZE
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String totalRecordTimerDuration = "00 : 00 / 0" + maximumRecordingLength / 60 + " : 00";
                recordingFragment.setRecordTime(totalRecordTimerDuration);
            }
        });
        //execute on First "Thread" of the scheduler
        pitchTask = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The recorder can be released on another thread, and features may not be ready
                // yet; either case skips this tick.
                if (audioRecorder == null) return;
                final AudioFeaturesCircularBuffer.AudioFeatures audio_features = audioRecorder.getLatestFeatures();

                if (audio_features == null) return;
                float freq = audio_features.getFreq();
                final long timestampMs = audio_features.getTimestamp();
                final float volume = audio_features.getVolume();
                float pitch;

                // The time text is posted to the UI thread on every tick; a timestamp of 65400 ms
                // with a 300 second limit shows 01 : 05 / 05 : 00.
                if (recordingSession && !paused) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // maximumRecordingLength / 60 is the limit in whole minutes, 5 for
                            // 300, padded to 05; the take ends when the elapsed text reaches 05 :
                            // 00 / 05 : 00.
                            long millis = maximumRecordingLength / 60;
                            String playingTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(timestampMs) < 10 ? "0" + TimeUnit.MILLISECONDS.toMinutes(timestampMs) : "" + TimeUnit.MILLISECONDS.toMinutes(timestampMs);
                            String playingTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(timestampMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timestampMs)) < 10 ? "0" + (TimeUnit.MILLISECONDS.toSeconds(timestampMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timestampMs))) : "" + (TimeUnit.MILLISECONDS.toSeconds(timestampMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timestampMs)));
                            String totalRecordingMinutes = millis < 10 ? "0" + millis : "" + millis;

                            String totalRecordTimerDuration = totalRecordingMinutes + " : " + "00" + " / " + totalRecordingMinutes + " : " + "00";
                            String playedRecordingInSeconds = playingTimeMinutes + " : " + playingTimeSeconds + " / " + totalRecordingMinutes + " : " + "00";
                            String timeReplaceSubmitWithplay = "00" + " : " + "00" + " / " + playingTimeMinutes + " : " + playingTimeSeconds;
                            elapsedMinutes = playingTimeMinutes;
                            elapsedSeconds = playingTimeSeconds;

                            recordingFragment.setSubmitRecordTime(timeReplaceSubmitWithplay);
                            recordingFragment.setRecordTime(playedRecordingInSeconds);

                            // Several posted updates can carry the same second. onStopRecording
                            // clears recordingSession, so only the first matching update stops the
                            // take.
                            if (recordingSession && totalRecordTimerDuration.equals(playedRecordingInSeconds)) {
                                recordingFragment.onRecordingFinished();
                                onStopRecording();
                            }
                        }
                    });
                }

                if (freq > 0) {
                    // Cents relative to baseFrequency, that is 1200 times log2 of the ratio:
                    // 261.62 Hz over 130.81 Hz gives 1200 cents, and 65.41 Hz gives -1200.
                    pitch = (float) (Math.log10(freq / baseFrequency) * 1200.0 / Math.log10(2.0));
                } else {
                    // Unvoiced frames are stored with the invalid markers, so the buffers still
                    // get exactly one entry per tick.
                    freq = INVALID_FREQ_HZ;
                    pitch = INVALID_FREQ_CENTS;
                }

                recordingFragment.updateLoudness(volume);

                //Update live User Pitch Circular Array
                userPitchCircular.add(freq, pitch, timestampMs);

                if (recordingActive) { //true if we are recording the audio in a file
                    PitchInstanceElem curRecord = new PitchInstanceElem();
                    curRecord.setMTime(timestampMs);
                    curRecord.setMFreqHz(freq);
                    pitchRecords.add(curRecord);
                }

                //check for discontinuities in pitch
                //if so, replace the missing data by smooth transition
                trackPitchContinuity(referencePitchCircular, userPitchCircular, false);

                //get the latest smoothed pitch value
                int N = referencePitchCircular.freqHz.length;
                // Reads the display sample just appended. Adding N reads the upper copy of the
                // array, which keeps the index non-negative when the write index is 0.
                final float pitchScaleTrack = referencePitchCircular.cents.data[referencePitchCircular.getWriteIndex() - 1 + N];
                if (pitchScaleTrack != INVALID_FREQ_CENTS) {
                    recordingFragment.updateCurrentPitch(pitchScaleTrack);
                }

                //Do for the Breath Control eval action only..
                if (timerRunning) {
                    // A voiced tick counts towards the breath. At exactly 90 voiced ticks, 0.9 s,
                    // a Timer starts that shows the breath length every 100 ms as breathCounter
                    // times 10 ms, so 250 ticks shows 2.5.
                    if (pitchScaleTrack != INVALID_FREQ_CENTS) {
                        int cutOff = Math.round(90f);
                        if (breathCounter == cutOff) {
                            //start the timer task for automatic update
                            countdownTimer = new Timer();
                            countdownTimer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    final String elapsedTime = String.format(Locale.US, "%.1f", (breathCounter * 10 * 1.0f) / 1000.0f);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            recordingFragment.setBreathTime(elapsedTime);
                                        }
                                    });

                                }
                            }, 0, 100L);
                        }
                        // The first voiced tick of a breath sets lastVoiceTime, which the silent
                        // branch uses to drop short breaths.
                        if (breathCounter == 0) {
                            lastVoiceTime = SystemClock.uptimeMillis();
                        }
                        //there's voice activity
                        ++breathCounter;
                        silentFrameCount = 0;

                    } else {
                        //no voice activity
                        if (breathCounter >= 90f) {
                            //user was singing some notes
                            //start waiting
                            ++silentFrameCount;
                        } else {
                            // A breath shorter than 90 ticks is dropped once more than 1000 ms
                            // have passed since its first voiced tick.
                            if (SystemClock.uptimeMillis() - lastVoiceTime > 1000) {
                                //reset counter if we can sense no voice for a second.
                                breathCounter = 0;
                            }
                        }
                        // With 150 end frames, 1.5 s of silence after a long enough breath stops
                        // the countdown and saves the session on a new thread, keeping the save
                        // off the 10 ms task.
                        if (silentFrameCount >= breathEndFrames) {
                            //turn off counter, singer has ended singing
                            countdownTimer.cancel();
                            timerRunning = false;
                            //save the session in a separate thread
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
        }, 0, 10L, TimeUnit.MILLISECONDS);

    }

    /**
     * Builds a practice-session record with score -1 and one loop and sends it with saveUserPsds.
     * breathEval sessions go in category breath_eval and all others in vocal_monitor. Audio and
     * shruti keys are added only while recordingActive, using remoteFileKey plus .m4a; the result
     * is only logged.
     */
    public final void savePractiseSession(long practiseTimeMillis, String activityText, long finishTimSMillis,
                                     boolean paid, String moduleOnSubcurriculumId) {
        UserPsdsBodyRequest psdsBodyRequest = new UserPsdsBodyRequest();
        PsdsData psdsData = new PsdsData();

        PractiseSessionDetails details = new PractiseSessionDetails();
        details.totalPracticeTime = practiseTimeMillis;
        psdsData.setTotalPracticeTimeMs(practiseTimeMillis);

        details.isHeadphonesConnected = (Utils.isBluetoothOrHeadsetConnected(getApplicationContext()));
        psdsData.setHeadphonesConnected(Utils.isBluetoothOrHeadsetConnected(getApplicationContext()));

        details.userId = userAuth.getEmail();
        psdsBodyRequest.setUserId(userAuth.getEmail());

        details.sessionName = activityText;
        psdsData.setSessionName(activityText);
        details.timeStamp = finishTimSMillis;
        psdsData.setTimeStamp(finishTimSMillis);
        details.score = -1.0;
        psdsData.setScore(-1.0);
        details.numLoops = 1;
        psdsData.setNumLoops(1);
        // The tradition id is set twice; the second call, with this screen's traditionId, is the
        // value that is sent.
        psdsData.setTraditionId(GarrotecApplication.getActiveTradition());
        details.traditionId = traditionId;
        psdsData.setTraditionId(traditionId);

        if (moduleOnSubcurriculumId != null) {
            details.moduleId = moduleOnSubcurriculumId;
            psdsData.setModuleId(moduleOnSubcurriculumId);
        }

        if (recordingActive) {
            details.setMimeType("audio/m4a");
            psdsData.setMediaType("audio/m4a");
            if (hasPitchData) {
                details.setPitchFileKey(remoteFileKey + ".pitch");
            }
            details.setAudioFileKey(remoteFileKey + ".m4a");
            psdsData.setS3AudioFileKey(remoteFileKey + ".m4a");
            if (teacherShruti != null) {
                details.setShrutiId(teacherShruti.getName());
                psdsData.setLessonShrutiId(teacherShruti.getName());
            }
        }
        psdsBodyRequest.setPsdData(psdsData);
        if (activityText.equals("breathEval")) {
            psdsBodyRequest.setPsdCategory("breath_eval");
        } else {
            psdsBodyRequest.setPsdCategory("vocal_monitor");
        }
        UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(psdsBodyRequest, new UserPractiseDataRepository.UserSavePsdsCallback() {

            @Override
            public void onPsdsSaved(UserPsdsResposne userPsdsResposne, Exception e) {
                if (e == null) {
                    Timber.d("Success uploading psds to server");
                } else {
                    Timber.d("Success uploading psds to server");
                }
            }
        });
    }

    /**
     * Each voiced tick stands for 10 ms, so 250 ticks records 2500 ms of practice, both in the
     * session and in the application's practice time.
     */
    public final void saveBreathEvalSession() {
        long sessionTimeMillis = breathCounter * 10;
        savePractiseSession(sessionTimeMillis, "breathEval", System.currentTimeMillis(), true, null);
        GarrotecApplication.addPractiseTime((int) sessionTimeMillis);
    }

    /**
     * Discards any previous take's player before restarting the session, so the old file cannot
     * play over the new recording.
     */
    @Override
    public void onStartRecording() {
        //We are starting recording again
        if (recordingPlayer != null) {
            recordingPlayer.reset();
            recordingPlayer.release();
            recordingPlayer = null;
            isPlaying = false;
        }
        restartRecordingSession();
    }

    /**
     * Sets the playback counter to 00 : 00 over the length reached, ends the session so the pitch
     * task stops updating the time, and hands over to playback preparation.
     */
    @Override
    public void onStopRecording() {
        String totalRecordTimerDuration = String.format(Locale.ENGLISH, "%s : %s / %s : %s", "00", "00", elapsedMinutes, elapsedSeconds);
        recordingFragment.setSubmitRecordTime(totalRecordTimerDuration);
        recordingSession = false;
        prepareRecordingPlayback();
    }

    /**
     * Runs only while audio is being written: it shows the blur overlay, builds a
     * WaitForEncodeTask on the recorder's encoder, stops the session, then starts waiting. The
     * encoder is taken before pauseRecordingSession stops the recorder. When encoding finishes, a
     * MediaPlayer is made for the m4a file and rewinds when playback completes.
     */
    public void prepareRecordingPlayback() {
        if (recordingActive) {
            //wait for the encoder to write the audio file, then prepare its playback
            loadingBlurScreen.setVisibility(View.VISIBLE);
            WaitForEncodeTask task = new WaitForEncodeTask(RecordingActivity.this, audioRecorder.getEncoder());
            task.setCompletionListener(new WaitForEncodeTask.OnCompletionListener() {
                @Override
                public void onCompletion(boolean success) {
                    Timber.d("AUDIO FILE GENERATED SUCCESSFULLY: " + success);
                    loadingBlurScreen.setVisibility(View.GONE);
                    final File mAudioFile = new File(recordingFileBase + ".m4a");


                    // MediaPlayer.create returns null when the file cannot be prepared; then no
                    // completion listener is set and the playback handlers find no player.
                    recordingPlayer = MediaPlayer.create(GarrotecApplication.instance, Uri.parse(mAudioFile.getAbsolutePath()));
                    if (recordingPlayer != null) {
                        recordingPlayer
                                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        resetPlayback();

                                    }
                                });
                    }

                    Timber.d("mAudioFile.getAbsolutePath() :=> " + mAudioFile.getAbsolutePath());

                }
            });

            pauseRecordingSession();
            recordingFragment.hideLoading();
            task.startEncoding();

        }
    }

    /**
     * Called when playback completes: it shows the play icon again, rewinds to 0, clears isPlaying
     * and stops the progress loop.
     */
    public final void resetPlayback() {
        if (recordingPlayer != null) {
            //set play icon back to play
            recordingFragment.setPlayingState(false);
            recordingPlayer.seekTo(0);
            isPlaying = false;
        }
        playbackHandler.removeCallbacks(playbackProgressUpdater);
    }

    @Override
    public void onSubmitRecordingRequested() {
        uploadRecordingToS3();
    }

    /**
     * Uploads the take to remoteFileKey plus .m4a on a new thread. Each error retries by calling
     * this method again until uploadRetries reaches maxUploadRetries. With a limit of 3, attempts
     * run with the counter at 1, 2 and 3, and the third failure shows the submit error. A limit of
     * 0 still allows one attempt.
     */
    public void uploadRecordingToS3() {
        Timber.d("uploadRecordingToS3 :=> 1");
        firstUploadProgress = true;//the first progress event sets the bar boundaries
        uploadComplete = false;
        final File audioFile = new File(recordingFileBase + ".m4a");

        S3Utils.UploadCallback callback = new S3Utils.UploadCallback() {
            @Override
            public void onError(int resultId, Exception e) {
                //retry in case of any errors
                if (uploadRetries < maxUploadRetries) {
                    uploadRecordingToS3();
                } else {
                    runOnUiThread(() -> showSubmitError());
                }

            }

            @Override
            public void onProgress(long bytesCurrent, long bytesTotal) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("UPLOAD_PROGRESS :=> " + bytesCurrent + " / " + bytesTotal);
                        // The first progress event fixes the bar's maximum at the total byte
                        // count; later events only move the progress.
                        if (firstUploadProgress) {
                            audioUploadToS3ProgressView.setProgressMax(bytesTotal); //first event, set boundaries
                            firstUploadProgress = false;
                        }
                        audioUploadToS3ProgressView.setProgress(bytesCurrent);
                    }
                });


            }
        };

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadRetries++;

                S3Utils.uploadFile(getString(R.string.aws_psd_bucket), remoteFileKey
                                + ".m4a",
                         audioFile, callback);
                uploadComplete = true;
            }
        });
        thread.start();
    }

    /**
     * Submits under the same key that the upload uses.
     */
    @Override
    public void onSubmitNamed(String audioTitle) {
        submitForReview(audioTitle, remoteFileKey + ".m4a");
    }

    /**
     * Shows the upload progress while the upload call has not returned, otherwise the blur
     * overlay, and then sends the review request with the user, platform, audio key and name. Code
     * 200 clears the recent practice audio folder and marks reviews for refresh. Both 200 and 404
     * set an application flag and restart the main tab screen in a new task, finishing this one. A
     * null response with an error shows the submit error.
     */
    public final void submitForReview(String audioTitle, String fileKey) {
        Timber.d("submitSelectedPractice :=> ");
        if (!uploadComplete) {
            uploadRecordingToS3ProgressLayout.setVisibility(View.VISIBLE);
        } else {
            loadingBlurScreen.setVisibility(View.VISIBLE);
        }

        SubmitForReviewRequest submitForReviewRequest = new SubmitForReviewRequest();
        submitForReviewRequest.setUserId(FirebaseUserAuth.getInstance().getEmail());
        submitForReviewRequest.setPlatform("android");
        submitForReviewRequest.setAudioFileLink(fileKey);
        submitForReviewRequest.setActiveUserTradition(GarrotecApplication.getActiveTradition());
        submitForReviewRequest.setCourseId("user_recording");
        submitForReviewRequest.setModuleId("");
        submitForReviewRequest.setLessonId("");
        submitForReviewRequest.setSubmissionName(audioTitle);
        MentorRepositoryImpl.getInstance().submitForReview(submitForReviewRequest, new MentorRepository.SubmitForReviewCallback() {
            @Override
            public void onResult(SubmitForReviewResponse submitForReviewResponse, Exception e) {
                if (submitForReviewResponse != null) {
                    Timber.d("onSubmitForReviewResponse :=> %s", submitForReviewResponse.toString());
                    if (submitForReviewResponse.getMessageCode() == 200) {
                        Utils.deleteRecursively(new File(getFilesDir() + "/recentPracticeAudios"));
                        GarrotecApplication.reviewSubmitted = GarrotecApplication.refreshMentorReviews = true;
                        Intent mainIntent = new Intent(getApplicationContext(), MainTabbedActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        finish();
                    } else if (submitForReviewResponse.getMessageCode() == 404) {
                        GarrotecApplication.reviewSubmissionFailed = true;
                        Intent mainIntent = new Intent(getApplicationContext(), MainTabbedActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainIntent);
                        finish();
                    }
                } else if (e != null) {
                    e.getMessage();
                    runOnUiThread(() -> showSubmitError());
                }
            }
        });
    }


    @Override
    public void onPlayRecording() {
        //audio recorded, now play the recording
        startPlayback();
    }

    @Override
    public void onPausePlayRecording() {
        //user has paused the audio playback
        isPlaying = false;
        pausePlayback();

    }

    @Override
    public void onNornelinSettingsClicked() {
        showNornelinSettingsPopup();
    }


    /**
     * Stops anything still running, turns breath timing off, resets the fragment and starts a new
     * take. recordingActive is set before startRecording because startRecording passes it to the
     * recorder to choose whether audio goes to the file.
     */
    public final void restartRecordingSession() {
        pauseRecordingSession();
        timerRunning = false;
        recordingFragment.onRecordingRestarted();
        recordingActive = true;
        startRecording();
        recordingSession = true;
        paused = false;
    }

    /**
     * Stops the session and reruns scale loading, which leads through permissions and
     * loadRecordingSession to a new download and a rebuilt audio stack.
     */
    public final void restartRecording() {
        //user has changed the sa (i.e. for shruti mode) or scale, now recording is outdated.
        pauseRecordingSession();
        loadTraditionScales(); //this re-chooses the scale
    }

    /**
     * Opens the settings popup. Shruti mode inflates the full layout; other modes inflate a
     * tempo-only layout and show the loading view behind it until dismissal. Introduction mode is
     * used only when the application flag is set and no popup has opened yet. Exceptions while
     * building or showing the popup are printed and the popup is skipped.
     */
    public final void showNornelinSettingsPopup() {
        // The headphones warning is hidden while the popup is up; onApply restores it when the
        // session continues.
        recordingFragment.toggleHeadphonesWarning(false);
        try {
            if (!isFinishing()) {

                if (layoutInflaterNornelin == null) {
                    layoutInflaterNornelin = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                }
                ViewGroup container = findViewById(R.id.llVolumeAdjusterLayout);
                View layoutLoadingExo = layoutInflaterNornelin.inflate(shrutiMode ? R.layout.nornelin_settings_popup_portrait : R.layout.nornelin_tempo_settings_popup, container, false);
                if (!shrutiMode) {
                    loadingView.setVisibility(View.VISIBLE);
                }

                final NornelinSettingsPopup nornelinSettingsPopup = new NornelinSettingsPopup(this, layoutLoadingExo, shrutiMode, GarrotecApplication.getUserShruti(), userScaleId, traditionId,
                        nornelinVolumeProgress, tempo, metronomeVolumeProgress, GarrotecApplication.smartNornelinIntroduction && !nornelinPopupOpen);
                nornelinSettingsPopup.setSettingsChangedListener(new NornelinSettingsPopup.SettingsChangedListener() {
                    @Override
                    public void onNornelinVolumeChanged(float volume, int progVal) {
                        // Slider changes go straight to the players, and the progress values are
                        // kept for savePreferences.
                        nornelinExoPlayer.setVolume(volume);
                        nornelinVolumeProgress = progVal;
                    }

                    @Override
                    public void onTempoChanged(int bpm) {
                        tempo = bpm;
                        applyPlaybackTempo();
                    }

                    @Override
                    public void onTempoVolumeChanged(float volume, int progVal) {
                        metronomeExoPlayer.setVolume(volume);
                        metronomeVolumeProgress = progVal;
                    }

                    @Override
                    public void onApply(String userShruti, String userScaleId) {
                        // Saves a changed shruti locally and remotely and a changed scale
                        // remotely; either change restarts loading so the session uses the new
                        // content. The introduction flag is cleared and persisted after the first
                        // apply, and shrutiChanged tells other screens.
                        boolean restartRecording = false;
                        if (!GarrotecApplication.getUserShruti().equals(userShruti)) {
                            GarrotecApplication.setUserShruti(userShruti);
                            GarrotecApplication.prefs.edit().putString(getResources().getString(R.string.prefs_user_shruti), GarrotecApplication.getUserShruti()).apply();
                            appDataRepository.updateUserStringProperty("tonic", GarrotecApplication.getUserShruti(),
                                    (success, error) -> saveShrutiResult(success, error));
                            restartRecording = true;
                        }

                        if (userScaleId != null && !userScaleId.equals(RecordingActivity.this.userScaleId)) {
                            RecordingActivity.this.userScaleId = userScaleId;
                            appDataRepository.updateUserStringProperty("userSelectedGoal", RecordingActivity.this.userScaleId,
                                    (success, error) -> saveScaleResult(success, error));
                            restartRecording = true;
                        }

                        if (restartRecording) {
                            restartRecording();
                        }

                        if (GarrotecApplication.smartNornelinIntroduction) {
                            GarrotecApplication.smartNornelinIntroduction = false;
                            GarrotecApplication.prefs.edit().putBoolean("GarrotecApplication.SMART_NORNELIN_INTRODUCTION", false).apply();
                        }
                        GarrotecApplication.shrutiChanged = true;

                        if (!restartRecording) { //we're still recording, check if headphones are in
                            if (!Utils.isBluetoothOrHeadsetConnected(getApplicationContext())) {
                                recordingFragment.toggleHeadphonesWarning(true);
                            } else {
                                recordingFragment.toggleHeadphonesWarning(false);
                            }
                        }
                    }

                    private void saveShrutiResult(boolean success, UserDataException e) {
                        Timber.d("Success in updating user shruti remotely: " + success);
                    }

                    private void saveScaleResult(boolean success, UserDataException e) {
                        Timber.d("Success in updating user selected scale " + RecordingActivity.this.userScaleId);
                    }
                });

                nornelinSettingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        loadingView.setVisibility(View.GONE);

                    }
                });
                //Set the location of the window on the screen
                nornelinSettingsPopup.showAtLocation((View) findViewById(R.id.settings), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                nornelinPopupOpen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an error popup, replacing any message that contains failed to connect with the
     * no-internet text. Its action dismisses the popup and reruns the setup chain from
     * loadTraditionSettings.
     */
    public final void showError(String message) {

        String notetoref;
        if (message != null && message.contains("failed to connect")) {
            notetoref = getResources().getString(R.string.no_internet);
        } else {
            notetoref = message;
        }
        ViewUtils.showErrorPopup(this, notetoref, 250, new ViewUtils.ErrorCallBack() {
            @Override
            public void onPopupShown(PopupWindow mPopupWindow) {

            }

            @Override
            public void onPopupAction(PopupWindow mPopupWindow) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    loadTraditionSettings();
                }
            }
        });
    }


    /**
     * Forwards the results to PermissionUtils, which reports back through this activity's
     * permission callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this, this);
    }
}
