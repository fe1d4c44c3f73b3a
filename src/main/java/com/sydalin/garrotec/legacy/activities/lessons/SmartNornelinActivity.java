/*
 * Runs a singing practice screen that listens through a DSP recorder, converts each detected pitch
 * to cents against a base frequency, repairs short pitch glitches, smooths the result and hands it
 * to a fragment for display, while a metronome and, in smart mode, the nornelin player play
 * alongside. Startup is a chain of asynchronous callbacks: time spent, then the tradition, shrutis
 * and user goal, scales, permissions, the selected shruti, a download page, scale info, the
 * recorder and players, and finally the practice fragment. Once the fragment reports its bar
 * timing, a 10 ms pitch task and a 20 ms render task run on a shared scheduler that onResume
 * creates and onPause shuts down. UI steps requested while the activity is inactive are parked in
 * pending flags and replayed on resume. In breath mode the pitch task counts voiced and silent
 * frames to find the end of a breath and upload its length.
 */
package com.sydalin.garrotec.legacy.activities.lessons;

import com.google.android.exoplayer2.MediaItem;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.material.snackbar.Snackbar;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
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
import com.sydalin.garrotec.legacy.fragments.SmartNornelinFragment;
import com.sydalin.garrotec.legacy.internal.AchievementUnlock;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.PitchInstanceElem;
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails;
import com.sydalin.garrotec.legacy.internal.Scale;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.internal.Tradition;
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity;
import com.sydalin.garrotec.legacy.popuswindows.NornelinSettingsPopup;
import com.sydalin.garrotec.legacy.tasks.InternetStatusTask;
import com.sydalin.garrotec.legacy.utils.Constants;
import com.sydalin.garrotec.legacy.utils.FileUtils;
import com.sydalin.garrotec.legacy.utils.PermissionUtils;
import com.sydalin.garrotec.legacy.utils.ReadJsonFile;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity;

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

/**
 * The activity is the fragment's settings-click listener and is also passed to PermissionUtils as
 * both callback objects, so permission outcomes come back through onPermissionsGranted,
 * onPermissionDenied and onRationaleDismissed.
 */
public class SmartNornelinActivity extends PitchViewParentActivity
        implements SmartNornelinFragment.OnFreeInteractionClickListener,
        PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
        PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted {

    @BindView(R.id.fragment_holder)
    public FrameLayout fragmentHolder;
    /**
     * Four of these flags record a UI step requested while mIsActivityActive was false; onResume
     * replays that step and clears its flag. pendingSettingsShow is set once the pitch buffers
     * exist and is never cleared, so every later resume reruns runInitAction.
     */
    public boolean pendingSettingsShow = false;
    public boolean pendingLoadingFragment = false;
    public boolean pendingRetryDialog = false;
    public boolean pendingNornelinFragment = false;
    public boolean pendingProgressDialog = false;

    /**
     * A RESULT_OK under this request code is passed on to this activity's caller with setResult,
     * and the activity then finishes.
     */
    private static final int REQUEST_CALIBRATION_SETTINGS = 88;
    public AudioRecorderWithDSP recorder;
    public UserAuthAPI userAuth;
    public LayoutInflater layoutInflater;
    public AppDataRepository appRepository;
    public RemoteConfigRepository remoteConfig;

    /**
     * Gets one element per 10 ms pitch frame, but only while recordAudio is true; resetSession
     * clears it at the start of each recording.
     */
    public List<PitchInstanceElem> pitchHistory;

    /**
     * Stamped when the download page is committed; setupNornelinFragment measures how long the
     * loading page has been on screen from this value.
     */
    public long sessionStartMillis;
    public DownloadProgressUIFragment downloadProgressFragment, loadingFragment;

    // user data
    public String shrutiKey, genreName, selectedScaleId;
    public String traditionId;
    public Shruti selectedShruti;

    // UI components
    public SmartNornelinFragment nornelinFragment;
    /**
     * initAction selects what runInitAction does: 1 begins a breath session, 2 and 3 both restart
     * plain recording, and any other value does nothing. loadingTitleRes is the string resource
     * used as the title of the first loading page.
     */
    public int initAction, loadingTitleRes;

    public boolean settingsShowing = false;

    /**
     * recordingBaseName is a user-scoped key with a fresh UUID per recording, used for the upload
     * keys; recordingPath is the local file path without extension, to which the recorder adds
     * ".m4a".
     */
    public String recordingBaseName, recordingPath;
    public boolean recordAudio;
    public boolean pitchFileRecorded;
    /**
     * Copied from the tradition's isShrutiBased flag. When true the startup chain loads shrutis,
     * scales and the nornelin player; when false it uses a fixed base frequency and a wider pitch
     * range.
     */
    public boolean isSmartMode;

    public String jsonContent;

    @BindView(R.id.loading_screen_activity)
    public ConstraintLayout loadingScreenActivity;
    @BindView(R.id.popup_bkg)
    public View popupBkg;
    @BindView(R.id.includeplaystop)
    public View loadingView;

    public long recordingStartMillis;

    /**
     * Both receivers are created in the fragment's onViewReady; any previous receiver is
     * unregistered before it is replaced, and onDestroy unregisters whatever is still held.
     */
    public BroadcastReceiver headsetReceiver, bluetoothReceiver;
    public boolean isRecording;
    /**
     * breathEndInertiaMillis comes from remote config and breathEndThreshold is the same span in
     * 10 ms frames. breathFrameCount counts voiced frames in the current breath; silentFrameCount
     * counts unvoiced frames only after the breath has reached 90 frames.
     */
    public int breathEndInertiaMillis;
    public Timer pitchTimer;
    public ScheduledFuture<?> pitchTaskFuture;

    /**
     * pitchBuffer holds the raw singer pitch of each frame; referencePitchBuffer holds the
     * corrected and smoothed copy that the fragment tracks. Both are created once in
     * onTimeToLeftOfBar and reused by later sessions.
     */
    public PitchInstanceCircular pitchBuffer;
    public PitchInstanceCircular referencePitchBuffer;
    /**
     * Guards the recorder start in startRecordingAndPlayers against the stop and release in
     * releasePlayers, so a recording is never started on a recorder that is being released; the
     * null check inside the lock covers a recorder already released.
     */
    public static final Object playbackLock = new Object();
    public long breathStartMillis;
    public int breathEndThreshold, breathFrameCount, silentFrameCount;
    /**
     * Both stay -1 until set; applyPitchRange passes them to the fragment, and timeSpentSeconds is
     * filled from the fetchTimeSpent callback in onCreate.
     */
    public float progressSeconds = -1;
    public float timeSpentSeconds = -1;
    public Scale selectedScale;

    // state of the gross pitch error correction and smoothing
    public float lastPitch;
    /**
     * -10000 is the cents value the code uses for "no pitch"; while previousReferencePitch still
     * holds it, updatePitchCircles never bridges a jump. pitchAnchorIndex marks the last trusted
     * frame and pitchJumpPending says frames after it are being withheld from the reference
     * buffer.
     */
    public float previousReferencePitch = -10000;
    public int pitchAnchorIndex = 0;
    public boolean pitchJumpPending = false;
    /**
     * Seven symmetric weights for smoothPitch, peaking at 1.0 in the middle slot, so the window
     * reaches three 10 ms frames on each side of the frame being smoothed.
     */
    public float[] smoothingWeights = {0.7F, 0.8F, 0.9F, 1.0F, 0.9F, 0.8F, 0.7F};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity registers itself as current and keeps the screen on before the layout
        // exists, so both hold for the whole session.
        GarrotecApplication.setCurrentActivity(this);
        GarrotecApplication.setKeepScreenOn(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);

        // single random tip for the loading page
        jsonContent = ReadJsonFile.getRandomTip();

        appRepository = AppDataRepositoryImpl.getInstance();
        remoteConfig = RemoteConfigRepoImpl.getInstance();
        userAuth = FirebaseUserAuth.getInstance();

        // Loaded before any session starts, because the pitch task compares silentFrameCount with
        // breathEndThreshold on every unvoiced frame.
        loadBreathThreshold();

        // Points the parent's rootLayout and popupBackground at this layout's views; initAction 2,
        // plain recording, is the default when the intent carries no extras.
        rootLayout = fragmentHolder;
        popupBackground = popupBkg;
        initAction = 2;

        // check for extras
        if (getIntent().getExtras() != null) {
            initAction = getIntent().getIntExtra("FreePractiseActivity.ARG_INIT_ACTION", -1);
            if (initAction == -1) {
                try {
                    initAction = Integer.valueOf(getIntent().getStringExtra("FreePractiseActivity.ARG_INIT_ACTION"));
                } catch (Exception e) {
                    initAction = 2;
                    Timber.d("Exception in parsing integer value .." + e);
                }
            }
            traditionId = getIntent().getStringExtra("FreePractiseActivity.ARG_TRIGGER_TRADITION");
            loadingTitleRes = getIntent().getIntExtra("FreePracticeActivity.ARG_LOADING_PAGE_TITLE", R.string.courses_vocal_monitor);
        }
        // With no tradition in the intent, the stored user tradition is used; if that is also
        // null, the genre picker is started and handed this activity's intent.
        if (traditionId == null) {
            traditionId = GarrotecApplication.getUserTradition();
        }
        if (traditionId == null) {
            PrimaryMusicGenreActivity.start(this, "smart_nornelin", getIntent());
        }
        pitchHistory = new ArrayList<>();
        GarrotecApplication.setupAudioVolumeControl(this);
        // load user settings
        loadPreferences();
        resetCounters();
        // The rest of startup waits for this callback. The value is converted from milliseconds
        // when positive, for example 90000 becomes 90.0 seconds, while zero or negative values are
        // kept as they are; then the loading page is shown and the tradition is loaded.
        appRepository.fetchTimeSpent(userAuth.getEmail(), 2, new UserDataRepository.TimeSpentCallback() {
            @Override
            public void onTimeSpentLoaded(int totalPsdsInSadak, UserDataException exception) {
                if (totalPsdsInSadak > 0)
                    timeSpentSeconds = (float) totalPsdsInSadak / 1000;
                else
                    timeSpentSeconds = totalPsdsInSadak;

                showLoadingFragment();
                loadTradition();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the practice-in-progress flag and sets both refresh flags; onBackPressed does the
        // same so either way of leaving leaves the flags in this state.
        GarrotecApplication.isPracticeInProgress = false;
        GarrotecApplication.pendingRefresh = GarrotecApplication.pendingReload = Boolean.TRUE;

        super.onDestroy();
        // Players and recorder are released after the parent's onDestroy, then the receivers
        // registered in onViewReady are removed.
        releasePlayers();

        if (headsetReceiver != null)
            unregisterReceiver(headsetReceiver);
        if (bluetoothReceiver != null)
            unregisterReceiver(bluetoothReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Shutting the scheduler stops both the pitch task and the render task. onResume builds a
        // new pool, and because startPitchTask and startRenderLoop return early on a shut-down
        // scheduler, the tasks only come back through a later runInitAction.
        scheduler.shutdownNow();
        pauseSession();
        if (nornelinFragment != null) {
            nornelinFragment.updateUiOnStop();
        }
        // Volume and tempo settings are written on every pause, so changes made in the settings
        // popup persist even when the activity is later killed.
        savePreferences();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A fresh two-thread pool replaces the one onPause shut down; the pitch task and the
        // render task share it.
        scheduler = Executors.newScheduledThreadPool(2);
        // A pending retry dialog takes precedence over a pending practice fragment; in the second
        // group a pending download page takes precedence over the init action, which takes
        // precedence over the loading page.
        if (pendingRetryDialog) {
            pendingRetryDialog = false;
            showRetryDialog();
        }else if (pendingNornelinFragment) {
            pendingNornelinFragment = false;
            showNornelinFragment();
        }
        if (pendingProgressDialog) {
            pendingProgressDialog = false;
            showDownloadProgress();
        }
        else if (pendingSettingsShow)
            runInitAction();
        else if (pendingLoadingFragment) {
            pendingLoadingFragment = false;
            showLoadingFragment();
        }
    }

    @Override
    public void onBackPressed() {
        GarrotecApplication.isPracticeInProgress = false;
        GarrotecApplication.pendingRefresh = GarrotecApplication.pendingReload = Boolean.TRUE;
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CALIBRATION_SETTINGS) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }

        // For request code 101 with RESULT_OK, the tradition is reloaded when the result carries
        // "is_primary_genre_selected" and the activity finishes otherwise; other result codes are
        // ignored.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if(data.hasExtra("is_primary_genre_selected")){
                    loadTradition();
                }else{
                    finish();
                }
            }
        }
    }

    /**
     * Posts to the main executor because it is reached from repository callbacks; it does nothing
     * once the activity is finishing. Permission results return through onPermissionsGranted.
     */
    public final void requestPermissionsAsync() {
        if(isFinishing()) return;
        AppExecutors.getInstance().getMainExecutor().execute(this::requestPermissions);
    }

    private void requestPermissions() {
        // provide permission rationale if required
        PermissionUtils.checkPermissions(this, this);
    }

    /**
     * The tradition supplies genreName and the smart-mode flag that steer every later step; on
     * failure a toast is shown and the activity finishes.
     */
    public final void loadTradition() {
        appRepository.fetchTradition(traditionId, new CourseDataRepository.LoadTraditionCallback() {
            @Override
            public void onTraditionLoaded(Tradition tradition, Exception exception) {
                if (exception == null) {
                    genreName = tradition.getName();
                    isSmartMode = tradition.isShrutiBased();
                    Timber.d("MyCheck 1");
                    loadShrutis();
                }
                else {
                    Toast.makeText(getApplicationContext(), R.string.unable_start_vocal_monitor, Toast.LENGTH_SHORT).show();
                    Timber.d("Exception in getting the tradition: " + exception);
                    finish();
                }
            }
        });
    }

    /**
     * In smart mode the shruti map decides which shruti is used before the user goal and scales
     * are loaded; in non-smart mode the chain skips straight to the pitch range and permissions.
     */
    public final void loadShrutis() {
        if (isSmartMode)
            appRepository.loadAllShrutis(new CourseDataRepository.LoadShrutisCallback() {
                @Override
                public void onShrutisLoaded(Exception exception, List<Shruti> shrutis) {
                    appRepository.fetchShrutiMap(new CourseDataRepository.GetShrutiMapCallback() {
                        @Override
                        public void onShrutiMapLoaded(Map<String, Shruti> shrutiMap, Exception exception) {
                            Timber.d("MyCheck 2");
                            if (exception == null && shrutiMap != null) {
                                Shruti shrutiFromAnswers;
                                shrutiFromAnswers = GarrotecApplication.getUserShruti() != null ? shrutiMap.get(GarrotecApplication.getUserShruti()) : null;
                                // Used when the user has no stored shruti, or it is not in the
                                // map, or it has no nornelin file. The ids of shrutis that do have
                                // the file become the candidates for pickAlternateShruti, and the
                                // chosen one is saved locally and remotely and named in an info
                                // popup.
                                if (shrutiFromAnswers == null || !shrutiFromAnswers.hasNornelinFile) {

                                    List<Shruti> possibleShrutis = new ArrayList<>();
                                    for (Shruti shruti : shrutiMap.values()) {
                                        if (shruti.hasNornelinFile) {
                                            possibleShrutis.add(shruti);
                                        }
                                    }
                                    List<String> alternateShrutiNames = new ArrayList<>();
                                    for (int i = 0; i < possibleShrutis.size(); i++) {
                                        alternateShrutiNames.add((possibleShrutis.get(i)).id);

                                    }
                                    selectedShruti = com.sydalin.garrotec.ui.Utils.pickAlternateShruti(GarrotecApplication.getUserShruti(),
                                            alternateShrutiNames, shrutiMap, alternateShrutiNames, SmartNornelinActivity.this);
                                    // save the corrected shruti key
                                    shrutiKey = selectedShruti.id;
                                    GarrotecApplication.setUserShruti(shrutiKey);
                                    GarrotecApplication.sharedPreferences.edit().putString(getResources().getString(R.string.prefs_user_shruti), shrutiKey).apply();

                                    // also save corrected shruti value to the remote server as well
                                    appRepository.updateUserStringProperty("tonic", shrutiKey, (isSuccess, e) -> {
                                        Timber.d("Success in updating user shruti remotely: " + isSuccess);
                                    });
                                    String warning = getString(R.string.eval_screen_alternate_shruti, selectedShruti.getDisplayName());
                                    ViewUtils.showInfoPopup(SmartNornelinActivity.this, warning , 250);
                                } else {
                                    shrutiKey = GarrotecApplication.getUserShruti();
                                    GarrotecApplication.setUserShruti(shrutiKey);
                                    GarrotecApplication.sharedPreferences.edit().putString(getResources().getString(R.string.prefs_user_shruti), shrutiKey).apply();
                                    // also save shruti value to the remote server as well
                                    appRepository.updateUserStringProperty("tonic", shrutiKey, (isSuccess, e) -> {
                                        Timber.d("Success in updating user shruti remotely: " + isSuccess);
                                    });
                                }
                                // Both branches persist the shruti before the goal is loaded, so
                                // later steps read it from GarrotecApplication.
                                loadUserGoal();
                            }
                        }
                    });
                }
            });
        else {
            setupPitchRange();
            requestPermissionsAsync();
        }

    }

    /**
     * The user's goal is the selected scale id; if it cannot be fetched, the tradition's default
     * scale id is used instead, and either way the scales are loaded next.
     */
    public final void loadUserGoal() {
        appRepository.fetchUserPropertyString("userSelectedGoal",
                (goal, exception) -> {
                    if (exception != null) // couldn't load user selected scale
                        setDefaultScaleId();
                    else selectedScaleId = goal;
                    Timber.d("The chosen user scale is: " + selectedScaleId);

                    loadScales();
                });
    }

    /**
     * Reached from loadUserGoal at startup and from restartSession after a settings change; scales
     * are fetched on the network executor, and non-smart mode skips them.
     */
    public final void loadScales() {
        if (isSmartMode)
            appRepository.fetchScales(traditionId, (e, scales) -> onScalesLoaded(scales, e), AppExecutors.getInstance().getNetworkExecutor());
        else {
            setupPitchRange();
            requestPermissionsAsync();
        }
    }

    /**
     * On success the scale whose id matches selectedScaleId is taken. If none matched and
     * selectedScale is still null, the tradition's default id is tried, for example a stale goal
     * id falls back to that tradition's default scale. If the id is null the search is skipped; a
     * null scale makes loadScaleInfo skip building pitches.
     */
    private void onScalesLoaded(List<Scale> scales, Exception exception) {
        if (exception == null) {
            Timber.d("Got the list of scales ... with chosen scale id as: " + selectedScaleId);
            if (selectedScaleId != null) {
                // find the chosen scale object
                for (Scale scale : scales) {
                    if (scale.id.equals(selectedScaleId)) {
                        selectedScale = scale;
                        break;
                    }
                }

                if (selectedScale == null) {
                    // user selected scale id invalid
                    setDefaultScaleId();
                    for (Scale scale : scales) {
                        if (scale.id.equals(selectedScaleId)) {
                            selectedScale = scale;
                            break;
                        }
                    }
                }
            }
            setupPitchRange();
            requestPermissionsAsync();
        } else {
            // For a client exception an internet check picks the message, so a missing connection
            // shows the no-internet text; other exceptions show their own message on the main
            // executor.
            if (exception instanceof AmazonClientException) {
                InternetStatusTask internetStatusTask = new InternetStatusTask(this);
                internetStatusTask.setListener(status ->
                        showDownloadError(exception, status));
                internetStatusTask.execute();
            } else AppExecutors.getInstance().getMainExecutor().execute(() -> showErrorMessage(exception));
        }

    }
    private void showErrorMessage(Exception e) {
        showErrorPopup(e.getLocalizedMessage());
    }

    /**
     * Shows the no-internet text for any status other than INTERNET_AVAILABLE, and the exception's
     * message only when the connection is up.
     */
    private void showDownloadError(Exception e, Constants.DOWNLOAD_STATUS status) {
        if (status != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE)
            showErrorPopup(getString(R.string.no_internet));
        else showErrorPopup(e.getLocalizedMessage());
    }

    /**
     * The download page is deferred when the activity is inactive. Its title is "Vocal Monitor" or
     * "Smart Nornelin", chosen by whether genreName is "Western", only while
     * showFeatureLoadingTitle is set; the flag is then cleared so later pages say "Please wait". A
     * null selectedScale passes a null scale key.
     */
    public final void showDownloadProgress() {
        if (isFinishing()) return;
        if (!mIsActivityActive) {
            pendingProgressDialog = true;
            return;
        }
        if (GarrotecApplication.showFeatureLoadingTitle) {
            if ("Western".equals(genreName)) {
                downloadProgressFragment = DownloadProgressUIFragment.newInstance(true, null, GarrotecApplication.getUserShruti(),
                        selectedScale != null ? selectedScale.s3Key : null, isSmartMode, null, -1,
                        2, "Vocal Monitor", jsonContent);
            } else
                downloadProgressFragment = DownloadProgressUIFragment.newInstance(true, null, GarrotecApplication.getUserShruti(),
                        selectedScale != null ? selectedScale.s3Key : null, isSmartMode, null, -1,
                        2, "Smart Nornelin", jsonContent);

            GarrotecApplication.showFeatureLoadingTitle = false;
        } else {
            downloadProgressFragment = DownloadProgressUIFragment.newInstance(true, null, GarrotecApplication.getUserShruti(),
                    selectedScale != null ? selectedScale.s3Key : null, isSmartMode, null, -1,
                    2, "Please wait", jsonContent);
        }

        // Callbacks arriving after the activity became inactive or started finishing are dropped.
        // Success continues on the I/O executor into loadScaleInfo and startSession; any other
        // status and any error show showDownloadFailure on the UI thread.
        downloadProgressFragment.setDownloadListener(new DownloadProgressUIFragment.DownloadListener() {
            @Override
            public void onStatusChanged(Constants.DOWNLOAD_STATUS status) {
                if (!mIsActivityActive || isFinishing())
                    return;
                if (status == Constants.DOWNLOAD_STATUS.SUCCESS) {
                    Timber.d("Successfully downloaded the content related to the free flow");
                    AppExecutors.getInstance().getIoExecutor().execute(() -> onDownloadComplete()); // move from UI to background thread
                } else
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDownloadFailure(status);
                        }
                    });
            }

            @Override
            public void onDownloadError(Exception e, Constants.DOWNLOAD_STATUS status) {
                if (!mIsActivityActive || isFinishing())
                    return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadFailure(status);
                    }
                });

            }

        });
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_holder, downloadProgressFragment)
                .commit();
        // Start of the loading period that the 2-second minimum in setupNornelinFragment is
        // measured from.
        sessionStartMillis = new Date().getTime();
    }

    /**
     * Shows a warning with the retry icon; dismissing it, by whatever path reaches
     * onPopupDismissed, restarts from startPractiseSession.
     */
    public final void showRetryDialog() {
        if (isFinishing()) return;

        ViewUtils.showWarningPopup(SmartNornelinActivity.this, getResources().getString(R.string.disaster_msg_retry),
                250, new ViewUtils.EmailUsPopupToastWarningCallBack() {
                    @Override
                    public void onPopupShown(final PopupWindow popup,final ImageView cancel) {
                        cancel.setImageDrawable(getResources().getDrawable(R.drawable.ic_retry_warning));
                    }

                    @Override
                    public void onPopupDismissed(final PopupWindow popup) {
                        if(popup != null){
                            popup.dismiss();
                        }
                        startPractiseSession();
                    }
                });
    }

    /**
     * Any message containing "failed to connect" is replaced by the no-internet text. The popup's
     * action restarts the whole chain from loadTradition, not just the download.
     */
    public final void showErrorPopup(String errorMessage) {
        Timber.d("showRetryErrorMsg");
        if(errorMessage!=null && errorMessage.contains("failed to connect")){
            errorMessage = getResources().getString(R.string.no_internet);
        }
        ViewUtils.showRetryErrorPopup(SmartNornelinActivity.this,
                errorMessage, 250, new ViewUtils.ErrorCallBack() {
                    @Override
                    public void onPopupAction(final PopupWindow popup) {
                        if(popup != null){
                            popup.dismiss();
                            loadTradition();
                        }
                    }

                    @Override
                    public void onPopupShown(final PopupWindow popup) {

                    }
                });
    }

    /**
     * The failure is logged even when the activity is inactive, but no popup is shown then.
     * NO_INTERNET and unknown statuses offer a retry that calls startPractiseSession; a media
     * download timeout shows the retry dialog, or defers it when inactive.
     */
    public final void showDownloadFailure(Constants.DOWNLOAD_STATUS status) {
        Timber.e(new IllegalStateException("The download could not finish" +
                "DOWNLOAD_STATUS: " + status.toString()));

        if (!mIsActivityActive)
            return;

        if (status == Constants.DOWNLOAD_STATUS.NO_INTERNET) {
            ViewUtils.showRetryErrorPopup(SmartNornelinActivity.this,
                    getResources().getString(R.string.no_internet), 250, new ViewUtils.ErrorCallBack() {
                        @Override
                        public void onPopupAction(final PopupWindow popup) {
                            if(popup != null){
                                startPractiseSession();
                                popup.dismiss();
                            }
                        }

                        @Override
                        public void onCancelClick(final PopupWindow popup) {
                            if(popup != null){
                                popup.dismiss();
                            }
                        }
                    });

        } else if (status == Constants.DOWNLOAD_STATUS.DOWNLOAD_FAILED_MEDIA_DOWNLOAD_TIMEOUT) {
            if (mIsActivityActive)
                showRetryDialog();
            else pendingRetryDialog = true;
        } else {
            ViewUtils.showRetryErrorPopup(SmartNornelinActivity.this,
                    getResources().getString(R.string.technical_error), 250, new ViewUtils.ErrorCallBack() {
                        @Override
                        public void onPopupAction(final PopupWindow popup) {
                            if(popup != null){
                                startPractiseSession();
                                popup.dismiss();
                            }
                        }

                        @Override
                        public void onCancelClick(final PopupWindow popup) {
                            if(popup != null){
                                popup.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Players and recorder are released first so each retry starts without the previous ones.
     * Non-smart mode uses a fixed base of 130.81 Hz; smart mode takes the base frequency from the
     * user's shruti before the download page is shown.
     */
    public final void startPractiseSession() {
        releasePlayers();
        if (!isSmartMode) {
            baseFrequency = 130.81F;
            showDownloadProgress();
        } else {
            loadShruti();
        }
    }

    /**
     * The loaded shruti becomes teacherShruti, whose id goes into uploads, and its frequency
     * becomes baseFrequency, the reference for every Hz-to-cents conversion in the pitch task.
     */
    private void loadShruti() {
        appRepository.fetchShruti(GarrotecApplication.getUserShruti(), new CourseDataRepository.LoadShrutiCallback() {
            @Override
            public void onShrutiLoaded(Shruti shruti, Exception exception) {
                if (exception == null) {
                    teacherShruti = shruti;
                    baseFrequency = (float) shruti.getFrequency();
                    showDownloadProgress();
                } else {
                    Timber.d("Error in getting the ");
                    AppExecutors.getInstance().getMainExecutor().execute(() -> showSessionLoadError());
                }
            }
        });
    }

    /**
     * Scale info is read only in smart mode with both a scale id and a scale object, from the
     * scales directory plus the scale's s3Key. A file that fails to load is deleted and an error
     * is shown without starting the session; in every other case startSession runs.
     */
    public final void loadScaleInfo() {
        if (isSmartMode && (selectedScaleId != null) && (selectedScale != null)) {
            // build the path to the local storage
            String scaleFilePath =
                    FileUtils.getScalesDirectory(this) + File.separator + selectedScale.s3Key;

            Timber.d("Loading the scale info from the file: " + scaleFilePath);
            if (!loadScaleInfo(scaleFilePath)) {
                FileUtils.deleteFile(scaleFilePath);
                AppExecutors.getInstance().getMainExecutor().execute(() -> showSessionLoadError());
                return;
            }

            // build pitch from the scale
            buildPitchFromScale();
        }
        startSession();
    }

    /**
     * Non-smart mode uses -3600 to 6000 cents, three octaves below to five above the base; smart
     * mode uses -1200 to 2400, one octave below to two above. With a base of 130.81 Hz the smart
     * range runs from about 65.4 Hz to 523.24 Hz.
     */
    public final void setupPitchRange() {
        int minCents = -3600;
        int maxCents = 6000;
        if (!isSmartMode)
            buildPlaceholderPitches(minCents, maxCents);
        else buildPlaceholderPitches(-1200, 2400);
    }

    /**
     * Only two tradition ids have a default scale id; for any other tradition selectedScaleId
     * keeps its current value.
     */
    public final void setDefaultScaleId() {
        switch (traditionId) {
            case "EzSnK71ZNL":
                selectedScaleId = "EzSnK71ZNL_Default";
                break;
            case "eNCeoaGeNs":
                selectedScaleId = "eNCeoaGeNs_Default";
                break;
            default:
                break;
        }
    }

    private void showSessionLoadError() {
        if (!isFinishing())
            showErrorPopup("Unable to load your session");
    }

    /**
     * Clearing isRecording stops the pitch task's breath counting until beginSession sets it
     * again.
     */
    public final void resetCounters() {
        isRecording = false;
        breathFrameCount = 0;
        silentFrameCount = 0;
    }

    private void setupNornelinFragmentAsync() {
        setupNornelinFragment();
    }

    /**
     * Called when the fragment reports its bar timing and again on resume while
     * pendingSettingsShow is set; it needs nornelinFragment and both pitch buffers to exist.
     */
    public final void runInitAction() {
        if (initAction == 1)
            beginSession();
        else if (initAction == 2) {
            restartRecording();
        } else if (initAction == 3) {
            restartRecording();
        }

    }

    /**
     * Breath mode: counters are cleared and isRecording is set so the pitch task starts counting
     * breath frames, the fragment is switched to breath control and given the progress and time
     * spent, and recordAudio stays false so no audio file or pitch history is written.
     */
    public void beginSession() {
        breathFrameCount = 0;
        silentFrameCount = 0;
        isRecording = true;

        nornelinFragment.updateUiOnBreathControl();
        applyPitchRange();
        recordAudio = false;
        startRecordingAndPlayers();
    }

    /**
     * If the recorder cannot be built the session stops here. The nornelin player is prepared only
     * in smart mode for the user's shruti, and the fragment setup is posted to the main executor
     * because this runs on the I/O executor after a download.
     */
    public final void startSession() {
        // build player and recorder
        if (!initRecorder()) // if there was recording error
            return;

        if (isSmartMode)
            prepareExoNornelin(GarrotecApplication.getUserShruti());
        createMetronomePlayer();
        applyVolumes(); // apply the loaded volumes

        AppExecutors.getInstance().getMainExecutor().execute(() -> setupNornelinFragmentAsync());

    }

    /**
     * Stops the current session and reruns the chain from loadScales, so in smart mode the new
     * scale goes through permissions, the download page and scale info again.
     */
    public final void restartSession() {
        pauseSession();
        loadScales();
    }

    /**
     * The pitch task is cancelled first so no further 10 ms frames are taken while the recorder
     * and players stop; the render task keeps running on the scheduler.
     */
    public final void pauseSession() {
        // stop the pitch task
        cancelPitchTask();

        // pause recorder
        if (recorder != null)
            recorder.stop();

        // stop all players
        synchronized (playerLock) {
            if (isSmartMode && nornelinExoPlayer != null) {
                nornelinExoPlayer.setPlayWhenReady(false);
            }
            if (metronomeExoPlayer != null)
                metronomeExoPlayer.setPlayWhenReady(false);
        }
        // The breath timer exists only after a breath reached 90 frames, and it is cancelled here
        // only while a breath session is recording.
        if (isRecording && (pitchTimer != null))
            pitchTimer.cancel();
    }

    /**
     * Requires both pitch buffers and the fragment to exist, which onTimeToLeftOfBar ensures
     * before runInitAction can reach here.
     */
    public final void resetSession() {
        pitchBuffer.initBuffers();
        referencePitchBuffer.initBuffers();
        pitchHistory.clear();
        if (recorder != null)
            recorder.reset();
        nornelinFragment.resetFragmentState();
        pitchFileRecorded = false;
    }

    /**
     * Plain recording: isRecording false keeps the pitch task from counting breaths, and
     * recordAudio false keeps it from writing audio or pitch history.
     */
    public final void restartRecording() {
        isRecording = false;
        nornelinFragment.updateUiIfAttached(isSmartMode);
        recordAudio = false;
        startRecordingAndPlayers();
    }

    /**
     * The order matters: buffers and history are cleared and the paths chosen before the recorder
     * starts with an uptime start time, then the players start, and only then the pitch and render
     * tasks begin reading.
     */
    public final void startRecordingAndPlayers() {
        resetSession();
        prepareRecordingPaths();

        // start recorder
        synchronized (playbackLock) {
            if (recorder != null) {
                recorder.setRecordingOutput(recordAudio, recordingPath + ".m4a");
                recorder.setStartTime(SystemClock.uptimeMillis());
                recorder.start(true);
            }
        }

        // start all players
        synchronized (playerLock) {
            if (isSmartMode && nornelinExoPlayer != null) {
                nornelinExoPlayer.setPlayWhenReady(true);
            }
            if (metronomeExoPlayer != null)
                metronomeExoPlayer.setPlayWhenReady(true);
        }

        startPitchTask();
        startRenderLoop();
    }

    /**
     * Runs every 20 ms, 50 times a second, on the scheduler thread; cancelPitchTask does not stop
     * it, only shutting down the scheduler does.
     */
    public final void startRenderLoop() {
        if (scheduler.isShutdown())
            return;

        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                nornelinFragment.clearPitchView();
            }
        }, 0L, 20L, TimeUnit.MILLISECONDS);
    }


    /**
     * One timestamp serves as both the recording start and the local file name; the base name for
     * uploads adds a new UUID under the user's email each time.
     */
    public final void prepareRecordingPaths() {
        long currTime = System.currentTimeMillis();
        recordingStartMillis = currTime;
        recordingBaseName = userAuth.getEmail() + "/" + UUID.randomUUID() + "/" + "file";
        String baseName = Constants.recordingNameFormat.format(currTime);
        recordingPath = FileUtils.getRecordingsDirectory(this).getAbsolutePath() + File.separator + baseName;
    }

    /**
     * On failure a toast is posted to the main thread and the activity finishes; returning false
     * makes startSession stop before any player is built. The recorder is handed pitchInstances
     * before use.
     */
    public final boolean initRecorder() {
        // start recorder
        recorder = new AudioRecorderWithDSP(5000, 40, 10);
        if (!recorder.isInitialised()) { // there was an error
            AppExecutors.getInstance().getMainExecutor().execute(() -> showRecorderError());
            finish();
            return false;
        }
        recorder.setSilenceThreshold(70);
        recorder.setPitchInstances(pitchInstances);
        return true;
    }

    public final void updatePitchCircles(PitchInstanceCircular referencePitchBuffer,
                                         PitchInstanceCircular singerPitchBuffer,
                                         boolean blockInterpolation) {
        long timestampInMillis;

        // fill up the reference pitch buffer based on the recorded singer pitches
        int bufLen = referencePitchBuffer.cents.length;
        // The newest singer frame is the slot before length(), wrapped into range: with bufLen
        // 300, length() 0 gives 299 and length() 5 gives 4.
        int latestSingerPitchIndex = (singerPitchBuffer.length() + bufLen - 1) % bufLen;

        // a jump > 500 cents from the last pitch is treated as a possible gross error
        float newPitch = singerPitchBuffer.cents.buf[latestSingerPitchIndex];
        // For example lastPitch 200 cents and newPitch 800 cents is a 600-cent jump, above the 500
        // limit, so it is treated as suspect.
        boolean peculiarJump = Math.abs(newPitch - lastPitch) > 500;
        if (peculiarJump) {
            float steadyPitch = previousReferencePitch;
            // The bridge case: the new pitch is back within 150 cents of the anchor pitch and the
            // anchor is under 250 ms old. With an anchor at 200 cents and t=1000 ms, a glitch
            // frame at 900 and a new pitch of 250 at t=1080, the gap is 50 cents and 80 ms, so the
            // frames in between are replaced by a straight line. The end index gets bufLen added
            // so the span stays positive.
            if (Math.abs(newPitch - steadyPitch) < 150 && steadyPitch != -10000) {
                timestampInMillis = singerPitchBuffer.times.values[latestSingerPitchIndex];
                long pitchSteadyDuration = timestampInMillis - singerPitchBuffer.times.values[pitchAnchorIndex];
                // make sure this is a small enough duration to justify breaking the jump
                if (pitchSteadyDuration < 250) { // the jump was just transient gross error
                    // nip the gross error: with one jump
                    interpolatePitch(referencePitchBuffer, pitchAnchorIndex, latestSingerPitchIndex + bufLen, steadyPitch, newPitch);

                    pitchJumpPending = false;
                    pitchAnchorIndex = (latestSingerPitchIndex + bufLen);
                    previousReferencePitch = newPitch;
                    peculiarJump = false;
                }
            }
            // The first unexplained jump makes the frame before the newest the anchor and takes
            // its reference pitch; a jump that is already pending keeps its original anchor.
            if (peculiarJump) { // a transient jump, remember the last good pitch as anchor
                if (!pitchJumpPending) {
                    pitchJumpPending = true;
                    pitchAnchorIndex = (latestSingerPitchIndex - 1 + bufLen);
                    previousReferencePitch = referencePitchBuffer.cents.buf[pitchAnchorIndex];
                }
            }
        }

        // Any frame more than 50 ms after the anchor ends the pending state and accepts the new
        // pitch, so a real leap to a held note is shown after about six frames instead of being
        // withheld.
        long maxPitchSteadyDuration = 50; // 5 frames
        timestampInMillis = singerPitchBuffer.times.values[latestSingerPitchIndex];
        long pitchSteadyDuration = timestampInMillis - singerPitchBuffer.times.values[pitchAnchorIndex];
        if (pitchSteadyDuration > maxPitchSteadyDuration) {
            // a steady pitch of large duration: set it as the new anchor pitch
            pitchJumpPending = false;
            pitchAnchorIndex = (latestSingerPitchIndex - 1 + bufLen);
            previousReferencePitch = newPitch;
        }

        // While a jump is pending the reference gets -1 Hz and -10000 cents, which the pitch task
        // skips when tracking; otherwise the raw frame is copied unchanged.
        if (pitchJumpPending) {
            referencePitchBuffer.add(-1, -10000, singerPitchBuffer.times.values[latestSingerPitchIndex]);
        } else {
            referencePitchBuffer.add(singerPitchBuffer.freqHz.buf[latestSingerPitchIndex],
                    singerPitchBuffer.cents.buf[latestSingerPitchIndex],
                    singerPitchBuffer.times.values[latestSingerPitchIndex]);
        }

        lastPitch = newPitch;

        // Smoothing is applied three frames behind the newest, the first frame with all seven
        // window slots filled: newest index 10 smooths index 7, and newest index 1 gives -2, which
        // wraps to bufLen - 2.
        int windowCenterIndex = latestSingerPitchIndex - (smoothingWeights.length - 1) / 2;
        smoothPitch(referencePitchBuffer, (windowCenterIndex + bufLen) % bufLen);

    }

    /**
     * Replaces the cents at the given index with a weighted mean of the window slots lying within
     * 200 cents of it; a -10000 centre is left alone and -10000 neighbours always fall outside.
     * The centre always contributes weight 1.0, so the denominator is at least 1. Example: centre
     * 110 with six neighbours at 100 gives (480 + 110) / 5.8, about 101.7.
     */
    public final void smoothPitch(PitchInstanceCircular pitchBuffer, int latestSingerPitchIndex) {
        int bufLen = pitchBuffer.cents.length;
        float cents = pitchBuffer.cents.buf[latestSingerPitchIndex];
        float numerator = 0f, denominator = 0f;
        if (cents != -10000) {
            for (int i = 0; i < smoothingWeights.length; ++i) {
                float neighbor = pitchBuffer.cents.buf[latestSingerPitchIndex];

                int offset = i - (smoothingWeights.length - 1) / 2;
                int pitchIndex = (latestSingerPitchIndex + offset + bufLen) % bufLen;
                float comparableNeighbor = pitchBuffer.cents.buf[pitchIndex];
                float distance = Math.abs(neighbor - comparableNeighbor);
                if (distance < 200) {
                    numerator += comparableNeighbor * smoothingWeights[i];
                    denominator += smoothingWeights[i];
                }
            }
            cents = numerator / denominator;
            // copy first [0..LEN) elements with circular addressing
            pitchBuffer.cents.buf[latestSingerPitchIndex] = cents;
            pitchBuffer.cents.buf[bufLen + latestSingerPitchIndex] = cents;
        }
    }

    /**
     * Fills i2 - i1 samples linearly from v1, stopping before v2, and derives each frequency as
     * base times 2 to the power cents/1200. For v1 100, v2 400 and three samples the values are
     * 100, 200 and 300 cents; 1200 cents at base 130.81 gives 261.62 Hz. Indices past bufLen are
     * written and also mirrored at the wrapped index.
     */
    public final void interpolatePitch(PitchInstanceCircular pitchBuffer, int i1, int i2, float v1, float v2) {
        int intermediateSamples = i2 - i1;
        int bufLen = pitchBuffer.cents.length;

        float slope = (v2 - v1) / intermediateSamples;
        for (int i = 0; i < intermediateSamples; ++i) {
            float cents = v1 + i * slope;
            float freq = baseFrequency * (float) Math.pow(2, (cents / 1200.0));
            pitchBuffer.freqHz.buf[i1 + i] = freq;
            pitchBuffer.cents.buf[i1 + i] = cents;
            // mirror the interpolated values at the wrapped index
            pitchBuffer.freqHz.buf[(bufLen + i1 + i) % bufLen] = freq;
            pitchBuffer.cents.buf[(bufLen + i1 + i) % bufLen] = cents;
        }

        // Smooth pitch around the region of interest
        int smoothingAnchor = -3;
        for (int i = smoothingAnchor; i < intermediateSamples + smoothingAnchor; ++i) {
            smoothPitch(pitchBuffer, (i1 + i + bufLen) % bufLen);
        }
    }

    /**
     * The keys match loadPreferences, which defaults to nornelin volume 0, 80 bpm and the maximum
     * metronome seek bar value when nothing is stored.
     */
    public final void savePreferences() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1", nornelinVolumeProgress);
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM", tempo);
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME", metronomeVolumeProgress);
        editor.apply();
    }

    public final void loadPreferences() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        nornelinVolumeProgress = preferences.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1", 0);
        tempo = preferences.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM", 80);
        metronomeVolumeProgress = preferences.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME",
                getResources().getInteger(R.integer.vol_seek_bar_max_val_metronome));
    }

    /**
     * Players are released under playerLock and nulled so every later null check skips them; the
     * recorder is stopped only if running, then released and nulled under playbackLock.
     */
    public final void releasePlayers() {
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
        synchronized (playbackLock) {
            if (recorder != null) {
                if (recorder.isRunning()) {
                    recorder.stop();
                }
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * The fragment is told whether the screen is in non-smart mode. Its onViewReady sets up the
     * pitch display and headphone watching, and onTimeToLeftOfBar creates the buffers and starts
     * the init action.
     */
    public final void setupNornelinFragment() {
        nornelinFragment = SmartNornelinFragment.newInstance(!isSmartMode);

        nornelinFragment.setLifeCycleListener(new SmartNornelinFragment.PractiseFragmentLifeCycleListener() {
            @Override
            public void onViewReady() {
                // The display gets the pitch range, pitchInstances, tradition and scale info. Old
                // receivers are removed before new ones are made, so repeated view creation never
                // leaves two registered.
                nornelinFragment.onMessage("");
                nornelinFragment.setupPitchDisplay(minCents, maxCents, pitchInstances,
                        traditionId, scaleInfo);
                if (headsetReceiver != null) {
                    unregisterReceiver(headsetReceiver);
                    headsetReceiver = null;
                }
                if (bluetoothReceiver != null) {
                    unregisterReceiver(bluetoothReceiver);
                    bluetoothReceiver = null;
                }
                // Smart mode shows the headphone warning at once when nothing is connected and
                // watches both headset and Bluetooth events; non-smart mode watches only the
                // headset receiver and shows no initial warning.
                if (isSmartMode) {
                    if (nornelinFragment.isAdded())
                        nornelinFragment.showHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(getApplicationContext()));
                    headsetReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (nornelinFragment.isAdded())
                                nornelinFragment.showHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(SmartNornelinActivity.this));
                        }
                    };
                    Utils.registerHeadsetReceiver(SmartNornelinActivity.this, headsetReceiver);
                    bluetoothReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String action = intent.getAction();
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            // Bluetooth connect hides the warning and disconnect shows it, from
                            // the event alone without rechecking other outputs.
                            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                                if (nornelinFragment.isAdded())
                                    nornelinFragment.showHeadphonesWarning(false);
                            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                                if (nornelinFragment.isAdded())
                                    nornelinFragment.showHeadphonesWarning(true);
                            }
                        }
                    };
                    Utils.registerBluetoothReceiver(SmartNornelinActivity.this, bluetoothReceiver);
                } else {
                    headsetReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (nornelinFragment.isAdded())
                                nornelinFragment.showHeadphonesWarning(!Utils.isBluetoothOrHeadsetConnected(SmartNornelinActivity.this));
                        }
                    };
                    Utils.registerHeadsetReceiver(SmartNornelinActivity.this, headsetReceiver);
                }
            } // end of nornelin fragment on viewready

            @Override
            public void onTimeToLeftOfBar(float stepTime) {
                // Buffers are sized at one slot per 10 ms of step time, for example 3000 ms gives
                // 300 slots, and are created only the first time. pendingSettingsShow is set
                // before runInitAction so later resumes restart the session too; the settings
                // popup opens here while the introduction is still pending.
                if (pitchBuffer == null)
                    pitchBuffer = new PitchInstanceCircular(Math.round(stepTime / 10));
                if (referencePitchBuffer == null)
                    referencePitchBuffer = new PitchInstanceCircular(Math.round(stepTime / 10));
                nornelinFragment.setCircularPitchInstance(referencePitchBuffer);
                pendingSettingsShow = true;
                runInitAction();
                // show settings by default when the smart nornelin introduction is pending
                if (GarrotecApplication.showSmartNornelinIntro) {
                    if (!settingsShowing)
                        showNornelinSettings();
                }
            }

        });
        // sessionStartMillis is stamped when the download page is shown. The nornelin fragment is
        // held back until that page has been up for 2 s; for example, after 700 ms it waits 1300
        // ms more.
        long timeDiff = new Date().getTime() - sessionStartMillis;
        // keep the loading page up for at least 2 seconds
        long requiredDiff = 2000 - timeDiff;
        if (requiredDiff > 0)
            fragmentHolder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNornelinFragment();
                }
            }, requiredDiff);
        else showNornelinFragment();

    }

    private void showRecorderError() {
        Toast.makeText(getApplicationContext(), "Sorry, we could not initialise recorder",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Cancels with interruption; the render task is separate and keeps running.
     */
    public final void cancelPitchTask() {
        if ((pitchTaskFuture != null))
            pitchTaskFuture.cancel(true);
    }

    /**
     * Every 10 ms the newest features are read from the recorder; frames without features, or with
     * the recorder gone, are skipped. Each frame goes into pitchBuffer, the history when
     * recording, the correction in updatePitchCircles, the fragment's tracker, and the breath
     * counter.
     */
    public final void startPitchTask() {
        if (scheduler.isShutdown())
            return;

        pitchTaskFuture = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long timestampInMillis;
                float hz, offset, cents;
                AudioFeaturesCircularBuffer.AudioFeatures features;
                if (recorder == null) return;

                features = recorder.getLatestFeatures();
                if (features == null) {
                    return;
                }
                hz = features.getPitchHz();
                offset = features.getVolume();
                timestampInMillis = features.getTimestamp();

                if (hz > 0) {
                    // Cents are 1200 times log2 of the ratio to the base: with base 130.81 Hz,
                    // 261.62 Hz gives 1200 cents and 65.4 Hz gives -1200. An unvoiced frame is
                    // stored as -1 Hz and -10000 cents.
                    cents = (float) ((1200 * Math.log10(hz / baseFrequency)) / Math.log10(2));
                } else {
                    hz = -1;
                    cents = -10000; // some really low value to invalidate this cent value
                }
                nornelinFragment.onOffsetChanged(offset);
                pitchBuffer.add(hz, cents, timestampInMillis);

                // add all pitch instances to history if recording
                if (recordAudio) {
                    PitchInstanceElem pitchInstanceElem = new PitchInstanceElem();
                    pitchInstanceElem.setMTime(timestampInMillis);
                    pitchInstanceElem.setMFreqHz(hz);
                    pitchHistory.add(pitchInstanceElem);
                }
                // fill up the reference pitch buffer based on the recorded singer pitches
                updatePitchCircles(referencePitchBuffer, pitchBuffer,false);

                // The newest reference value is read from the second copy of the backing array, at
                // length() - 1 + bufLen, which avoids wrapping the index at zero.
                int bufLen = referencePitchBuffer.freqHz.length;
                float latestNotePitch = referencePitchBuffer.cents.buf[referencePitchBuffer.length() - 1 + bufLen];
                if (latestNotePitch != -10000f)
                    nornelinFragment.trackPitch(latestNotePitch);

                if (isRecording) {
                    if (latestNotePitch != -10000f) {
                        // At exactly 90 voiced frames, 0.9 s, a timer starts posting the breath
                        // time to the UI every 100 ms; 150 frames shows "1.5".
                        if (breathFrameCount == 90) { // start a timer to show breath recording time
                            pitchTimer = new Timer();
                            pitchTimer.scheduleAtFixedRate(new TimerTask() {
                                @Override public void run() {
                                    String formattedTimeSpent = String.format(Locale.US, "%.1f", breathFrameCount * 10 * 1.0f / 1000);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override public void run() {
                                            nornelinFragment.updateBreathTimer(formattedTimeSpent);
                                        }
                                    });
                                }
                            }, 0, 100);
                        }
                        if (breathFrameCount == 0) {
                            breathStartMillis = SystemClock.uptimeMillis();
                        }
                        breathFrameCount += 1;
                        silentFrameCount = 0;
                    } else {
                        // A voiced frame resets the silence count. Before a breath reaches 90
                        // frames, silence does not count toward its end; instead the breath is
                        // dropped once more than 1 s has passed since it began.
                        if (breathFrameCount >= 90) {
                            silentFrameCount += 1;
                        } else if (SystemClock.uptimeMillis() - breathStartMillis > 1000) { // one second continuous silence in ms, restart
                            breathFrameCount = 0;
                        }
                        // With a threshold of 500 ms, 50 silent frames end the breath. isRecording
                        // false stops further counting, and the upload runs on its own thread
                        // instead of the scheduler thread.
                        if (silentFrameCount >= breathEndThreshold) {
                            pitchTimer.cancel();
                            // breath ended in silence
                            isRecording = false;
                            new Thread(new Runnable() {
                                public void run() {
                                    saveBreathSession();
                                }
                            }).start();
                        }
                    }
                }
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * The length counts voiced frames only, 10 ms each, so 250 frames upload as 2500 ms of breath
     * practice and are added to the user's practice time.
     */
    public final void saveBreathSession() {
        long breathLen = breathFrameCount * 10;
        uploadPractiseSession(breathLen, "breathEval", System.currentTimeMillis(), true, null);
        GarrotecApplication.addPractiseTime((int) breathLen);
    }

    /**
     * For example 500 ms from remote config becomes a threshold of 50 silent frames.
     */
    public final void loadBreathThreshold() {
        breathEndInertiaMillis = (int) remoteConfig.getLong("breath_control_end_threshold");
        breathEndThreshold = breathEndInertiaMillis / 10;
        Timber.d("The end intertia millisecs are: " + breathEndInertiaMillis);
    }

    /**
     * If the raw metronome resource cannot be opened the player is set back to null, so playback,
     * volume and rate code skip the metronome. The source loops with repeat mode one, and the
     * current tempo is applied at the end.
     */
    public final void createMetronomePlayer() {
        metronomeExoPlayer = new SimpleExoPlayer.Builder(GarrotecApplication.appContext).build();
        // Produces DataSource instances through which media data is loaded.
        DataSpec ds = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.metronome_80bpm));
        RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(this);
        try {
            // this would open the file
            rawResourceDataSource.open(ds);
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

        // This is the MediaSource representing the media to be played.
        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(factory)
                .createMediaSource(MediaItem.fromUri(rawResourceDataSource.getUri()));
        LoopingMediaSource loopedAudioSource = new LoopingMediaSource(audioSource);
        try {
            metronomeExoPlayer.prepare(loopedAudioSource);
            metronomeExoPlayer.setPlayWhenReady(false);
            metronomeExoPlayer.prepare(audioSource, true, false);
            metronomeExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            updatePlaybackRate();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a session details object and a request; only the request is passed to saveUserPsds.
     * Audio and pitch keys are added only when recordAudio is set, and the category is
     * "breath_eval" for breathEval and "vocal_monitor" for anything else.
     */
    public final void uploadPractiseSession(long timeSpentMillis, String recordingStatus, long practiseTimestamp, boolean isSuccess, String recordingError) {
        PractiseSessionDetails practiseSessionDetails = new PractiseSessionDetails();
        practiseSessionDetails.setDuration((int) timeSpentMillis);
        practiseSessionDetails.practiceType = recordingStatus;
        practiseSessionDetails.userId = userAuth.getEmail();
        practiseSessionDetails.isHeadphonesConnected = Utils.isBluetoothOrHeadsetConnected(getApplicationContext());
        practiseSessionDetails.setTimestamp(practiseTimestamp);
        practiseSessionDetails.score = -1.0;
        practiseSessionDetails.numLoops = 1;
        practiseSessionDetails.traditionId = traditionId;
        if (recordingError != null)
            practiseSessionDetails.moduleId = recordingError;

        if (recordAudio) {
            practiseSessionDetails.setMimeType("audio/m4a");

            if (pitchFileRecorded)
                practiseSessionDetails.setPitchFileKey(recordingBaseName + ".pitch");
            practiseSessionDetails.setAudioFileKey(recordingBaseName + ".m4a");
            if (teacherShruti != null)
                practiseSessionDetails.setShrutiId(teacherShruti.id);
        }


        UserPsdsBodyRequest userPsdsBodyRequest = new UserPsdsBodyRequest();
        PsdsData psdsData = new PsdsData();
        psdsData.setLessonLenMs((int) timeSpentMillis);
        psdsData.setPracticeType(recordingStatus);
        userPsdsBodyRequest.setUserId(userAuth.getEmail());
        psdsData.setHeadphonesConnected(Utils.isBluetoothOrHeadsetConnected(getApplicationContext()));
        psdsData.setTimeStamp(practiseTimestamp);
        psdsData.setScore(-1.0);
        // setTraditionId is called twice, so the activity's traditionId, set second, is the value
        // sent.
        psdsData.setTraditionId(GarrotecApplication.getUserTradition());
        psdsData.setNumLoops(1);
        psdsData.setTraditionId(traditionId);
        if (recordingError != null)
            psdsData.setModuleId(recordingError);

        if (recordAudio) {
            psdsData.setMediaType("audio/m4a");

            if (pitchFileRecorded)
                practiseSessionDetails.setPitchFileKey(recordingBaseName + ".pitch");
            psdsData.setS3AudioFileKey(recordingBaseName + ".m4a");
            if (teacherShruti != null)
                psdsData.setLessonShrutiId(teacherShruti.id);
        }
        userPsdsBodyRequest.setPsdData(psdsData);

        if (recordingStatus.equals("breathEval"))
            userPsdsBodyRequest.setPsdCategory("breath_eval");
        else {
            userPsdsBodyRequest.setPsdCategory("vocal_monitor");
        }
        UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(userPsdsBodyRequest, new UserPractiseDataRepository.UserSavePsdsCallback() {
            @Override
            public void onPsdsSaved(UserPsdsResposne psds, Exception exception) {
                if (exception == null) {
                    Timber.d("Success uploading psds to server");
                } else {
                    Timber.d("Success uploading psds to server");
                }
            }

        });
    }

    /**
     * Deferred through pendingNornelinFragment when the activity is inactive, so no fragment
     * transaction is committed while the activity is not active.
     */
    public final void showNornelinFragment() {
        if (mIsActivityActive)
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, nornelinFragment).commit();
        else pendingNornelinFragment = true;
    }

    private void onDownloadComplete() {
        loadScaleInfo();
    }

    /**
     * The rate is tempo divided by 80 with pitch unchanged: 120 bpm plays at 1.5 times and 60 bpm
     * at 0.75 times.
     */
    public final void updatePlaybackRate() {
        synchronized (playerLock) {
            if (metronomeExoPlayer == null) return;
            PlaybackParameters playbackParameters =
                    new PlaybackParameters((float) (tempo) * 1.0f / 80.0F, 1f);
            metronomeExoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * The nornelin volume is the linear seek-bar value scaled by 0.75; the metronome gets its own
     * value unscaled. The nested lock is the same monitor, which Java allows to re-enter.
     */
    public final void applyVolumes() { // called after loading preferences
        synchronized (playerLock) {
            // apply nornelin volume
            float volume = Utils.linearProgress(nornelinVolumeProgress, 0.0f, getResources().getInteger(R.integer.vol_seek_bar_max_val));
            synchronized (playerLock) {
                if (isSmartMode && nornelinExoPlayer != null)
                    nornelinExoPlayer.setVolume(volume * 0.75F);
                // apply metronome volume
                volume = Utils.linearProgress(metronomeVolumeProgress, 0.0f, getResources().getInteger(R.integer.vol_seek_bar_max_val));
                if (metronomeExoPlayer != null)
                    metronomeExoPlayer.setVolume(volume);
            }
        }
    }

    /**
     * Passes progressSeconds and timeSpentSeconds to the fragment; both are -1 until set.
     */
    public final void applyPitchRange() {
        nornelinFragment.onCentChanged(progressSeconds);
        nornelinFragment.formatPitchLabel(timeSpentSeconds);
    }

    @Override
    public void onSettingsClick() {
        showNornelinSettings();
    }

    /**
     * Returns when the fragment is not attached or the activity is finishing. Smart and non-smart
     * modes inflate different layouts, and non-smart mode shows the loading view until the popup
     * is dismissed. The popup is shown via a post to the settings view, and any exception is only
     * printed.
     */
    public final void showNornelinSettings() {
        Timber.d("showNornelinSettings");
        try {
            if(!nornelinFragment.isAdded() || isFinishing()) return;
            nornelinFragment.showHeadphonesWarning(false);
            View popupView;
            if (layoutInflater == null)
                layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            if (isSmartMode) {
                popupView = layoutInflater.inflate(R.layout.nornelin_settings_popup,
                        (ViewGroup) findViewById(R.id.llVolumeAdjusterLayout), false);
            } else {
                popupView = layoutInflater.inflate(R.layout.nornelin_tempo_settings_popup,
                        (ViewGroup) findViewById(R.id.llVolumeAdjusterLayout), false);
                loadingView.setVisibility(View.VISIBLE);
            }

            // the introduction screens are shown on top of the first popup
            NornelinSettingsPopup popup = new NornelinSettingsPopup(this, popupView, isSmartMode, GarrotecApplication.getUserShruti(), selectedScaleId, traditionId,
                    nornelinVolumeProgress, tempo, metronomeVolumeProgress, GarrotecApplication.showSmartNornelinIntro && !settingsShowing);
            popup.setSettingsChangedListener(new NornelinSettingsPopup.SettingsChangedListener() {
                @Override
                public void onNornelinVolumeChanged(float volume, int sbarNornelinVolume) {
                    nornelinExoPlayer.setVolume(volume);
                    nornelinVolumeProgress = sbarNornelinVolume;
                }

                @Override
                public void onTempoChanged(int newBpm) {
                    tempo = newBpm;
                    updatePlaybackRate();
                }

                @Override
                public void onTempoVolumeChanged(float volume, int sbarVolume) {
                    metronomeExoPlayer.setVolume(volume);
                    metronomeVolumeProgress = sbarVolume;
                }

                @Override
                public void onApply(String newShruti, String newScaleId) {
                    // A new shruti or a new scale is saved locally and remotely and restarts the
                    // session, which rebuilds the pitch range and reloads scales.
                    boolean majorChangeMade = false; // may require update to pitch range

                    if (!GarrotecApplication.getUserShruti().equals(newShruti)) {
                        GarrotecApplication.setUserShruti(newShruti);
                        GarrotecApplication.sharedPreferences.edit().putString(getResources()
                                .getString(R.string.prefs_user_shruti), GarrotecApplication.getUserShruti()).apply();
                        // update remotely too
                        appRepository.updateUserStringProperty("tonic", GarrotecApplication.getUserShruti(), (isSuccess, e) -> onRemoteShrutiUpdated(isSuccess, e));
                        majorChangeMade = true; // will need to change pitch range
                    }

                    if (newScaleId != null) {
                        if (!newScaleId.equals(selectedScaleId)) { // a new scale was selected
                            selectedScaleId = newScaleId;
                            majorChangeMade = true;
                            appRepository.updateUserStringProperty("userSelectedGoal", selectedScaleId,
                                    (isSuccess, e) -> onRemoteScaleUpdated(isSuccess, e));
                        }
                    }

                    if (majorChangeMade) {
                        restartSession();
                    }

                    // the introduction has been shown
                    if (GarrotecApplication.showSmartNornelinIntro) {
                        GarrotecApplication.showSmartNornelinIntro = false;
                        GarrotecApplication.sharedPreferences.edit().putBoolean("GarrotecApplication.SMART_NORNELIN_INTRODUCTION", false).apply();
                    }

                    GarrotecApplication.nornelinSettingsChanged = true;
                    // Without a restart, the headphone warning hidden when the popup opened is set
                    // again from the current connection state.
                    if(!majorChangeMade && nornelinFragment.isAdded()) {
                        if (!Utils.isBluetoothOrHeadsetConnected(getApplicationContext()))
                            nornelinFragment.showHeadphonesWarning(true);
                        else
                            nornelinFragment.showHeadphonesWarning(false);
                    }
                }

                private void onRemoteScaleUpdated(boolean isSuccess, UserDataException exception) {
                    Timber.d("Success in updating user selected scale " + selectedScaleId);
                }

                private void onRemoteShrutiUpdated(boolean isSuccess, UserDataException exception) {
                    Timber.d("Success in updating user shruti remotely: " + isSuccess);
                }

            });
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    loadingView.setVisibility(View.GONE);
                }
            });
            findViewById(R.id.settings).post(new Runnable() {
                @Override
                public void run() {
                    popup.showAtLocation((View) findViewById(R.id.settings), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
            settingsShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(boolean granted) {
        Timber.d("permissionsGranted");
        // App folders must exist before a session starts; if they cannot be created a snackbar is
        // shown and startup stops here.
        if (granted) {
            if (!FileUtils.createAppFolders(getApplicationContext())) {
                ViewUtils.showActionSnackbar(fragmentHolder, R.string.create_folders_failed, -2, "Unable to create folder", this);
                return;
            }
            startPractiseSession();
        } else {
            showPermissionsRationale();
        }
    }

    @Override
    public void onPermissionDenied() {
        ViewUtils.showSnackbar(fragmentHolder, R.string.settings_change_for_permissions, 5000);
    }

    @Override
    public void onRationaleDismissed() {
        // Dismissing the rationale shows the rationale snackbar again, so the screen keeps
        // offering a retry until permissions are granted.
        showPermissionsRationale();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleRequestPermissionsResult(requestCode, permissions,
                grantResults, this, this);
    }

    @Override
    public void onAchievementUnlocked(AchievementUnlock achievementUnlock) {
        deleteAchievement(achievementUnlock.getId());
    }

    /**
     * Only the first loaded achievement is handled, on the main executor, and
     * onAchievementUnlocked deletes it from local storage.
     */
    @Override
    public void loadAchievements() {
        AppDataRepositoryImpl.getInstance().fetchAchievements(new CourseDataRepository.LoadAcheivementCallback() {
            private void showFirstAchievement(List list) {
                Timber.d("showPopupAchievement");
                SmartNornelinActivity.this.onAchievementUnlocked((AchievementUnlock) list.get(0));
            }

            @Override
            public void onAchievementsLoaded(List<AchievementUnlock> achievements, Exception exception) {
                if (exception == null && achievements != null && achievements.size() > 0) {
                    AppExecutors.getInstance().getMainExecutor().execute(() -> showFirstAchievement(achievements));
                }
            }
        }, AppExecutors.getInstance().getIoExecutor());
    }

    private void deleteAchievement(String achievementId) {
        LocalStorageImpl.getInstance().deleteAchievement(achievementId, new CourseDataRepository.DeleteAcheivementCallback() {
            @Override
            public void onAchievementDeleted(Boolean deleted, Exception exception) {
                if (exception == null) {
                    if (deleted) {
                        Timber.d("Deleted Acheivement True");
                    } else {
                        Timber.d("Deleted Acheivement False");
                    }
                } else {
                    exception.printStackTrace();
                    Timber.d("Deleted Acheivement" + exception.getMessage());
                }
            }
        });
    }

    /**
     * The snackbar stays until its retry action, which dismisses it and checks permissions again
     * through PermissionUtils.
     */
    public final void showPermissionsRationale() {
        Timber.d("showPermissionsRationaleSnackBar");
        Snackbar snackbar = Snackbar
                .make(fragmentHolder, R.string.require_permissions, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.snackbar_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
                PermissionUtils.checkPermissions(SmartNornelinActivity.this, SmartNornelinActivity.this);
            }
        }).show();
    }

    /**
     * A plain loading page titled with loadingTitleRes and the random tip, deferred through
     * pendingLoadingFragment when the activity is inactive; setLoadingOnly marks it as loading
     * only.
     */
    public final void showLoadingFragment() {
        if (isFinishing()) return;
        if (!mIsActivityActive) {
            pendingLoadingFragment = true;
            return;
        }
        loadingFragment = DownloadProgressUIFragment.newInstance(true, null, null,
                null, false, null, -1,
                2,
                getString(loadingTitleRes) , jsonContent);
        loadingFragment.setLoadingOnly(true); // just a loading fragment
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_holder, loadingFragment)
                .commit();
    }

}
