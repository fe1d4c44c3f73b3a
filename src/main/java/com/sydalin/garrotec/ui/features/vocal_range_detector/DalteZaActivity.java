/*
 * Runs a two-phase vocal range test in which the user sings a low note and then a high note, and
 * the activity maps each to a shruti and then derives a tonic shruti from the pair. After the
 * traditions load and microphone permission is granted, it builds a recorder and a pitch fragment.
 * Once the fragment reports its bar position, a 10 ms scheduled task pulls the recorder's latest
 * pitch, converts it to cents, stores it in a raw circular buffer, and copies a gap-filled,
 * smoothed version into a second buffer that the fragment draws. While collecting, those smoothed
 * cents also fill pitchHistory, and a 2 s timer then scans it for a steady note, retrying until it
 * finds one. Scheduler threads, Timer threads and the main thread share these fields, and
 * recorderLock and playerLock guard the recorder and the players.
 */
package com.sydalin.garrotec.ui.features.vocal_range_detector;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvotor.audioiolib.audio.AudioRecorderWithDSP;
import com.calvotor.audioiolib.internal.AudioFeaturesCircularBuffer;
import com.google.android.material.snackbar.Snackbar;
import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.R;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity;
import com.sydalin.garrotec.legacy.data.DataUtils;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl;
import com.sydalin.garrotec.legacy.utils.PermissionUtils;
import com.sydalin.garrotec.legacy.utils.TryOutCourseData;
import com.sydalin.garrotec.legacy.utils.Utils;
import com.sydalin.garrotec.legacy.utils.ViewUtils;
import com.sydalin.garrotec.legacy.vocalrangepitchview.DalteZaFragment;
import static com.sydalin.ui.rollingcanvas.utils.Constants.INVALID_FREQ_CENTS;
import static com.sydalin.ui.rollingcanvas.utils.Constants.INVALID_FREQ_HZ;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DalteZaActivity extends PitchViewParentActivity implements DalteZaFragment.OnFreeInteractionClickListener,
        PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
        PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
{
    /**
     * Static, so it is shared by every instance of this activity; it guards starting, stopping and
     * releasing the recorder across the main thread and the sampling thread.
     */
    public static final Object recorderLock = new Object();

    public boolean nornelinStarted = false;

    /**
     * Created in setupPitchFragment; the sampling and update tasks call into it, so they must not
     * run before that method has set it.
     */
    public DalteZaFragment pitchFragment;

    /**
     * Raw pitch track filled by the sampling task; it is created once in onBarPositionReady and
     * cleared on each restart.
     */
    public PitchInstanceCircular pitchCircular;

    @BindView(R.id.pitch_view_holder)
    public FrameLayout pitchViewHolder;
    public View snackbarParent;

    @Nullable
    private BroadcastReceiver networkReceiver;

    @Nullable
    private BroadcastReceiver bluetoothReceiver;

    /**
     * Set once the fragment has reported its bar position and both circular buffers exist.
     */
    private boolean pitchReady;

    /**
     * Counts consecutive 2 s listening rounds that found no steady note; when it passes 1000, a
     * snackbar is shown instead of another retry.
     */
    public int timerCount = 0;
    /**
     * When true, the first valid sample seen by computeStableNote shows the hold-steady-low
     * prompt, and the flag then clears so the prompt shows only once per phase.
     */
    private boolean startUiPending = true;
    /**
     * Set by onHighRangeComplete so that the first valid sample of the high phase shows the
     * hold-steady-high prompt once.
     */
    private boolean stopUiPending = false;
    /**
     * Shared list of candidate shrutis; its order matters because detectTonicShruti steps five
     * entries forward from the lowest sung shruti.
     */
    List<Shruti> shrutiList = TryOutCourseData.shrutis;
    /**
     * The sampling task writes one smoothed cents value here every 10 ms while collecting, so the
     * 1000 slots hold about 10 s. A 2 s listening round fills only about 195 of them.
     */
    public final float[] pitchHistory = new float[1000];
    /**
     * Set when the fragment could not be added because the activity was inactive; onResume then
     * adds it.
     */
    private boolean fragmentPending = false;
    /**
     * Starts at +MAX_VALUE and userMaxCents at -MAX_VALUE. If either is still at its sentinel
     * after computeStableNote, no steady note was found.
     */
    public float userMinCents = Float.MAX_VALUE;

    public float userMaxCents = -Float.MAX_VALUE;

    /**
     * Gates writes into pitchHistory; startListening sets it and the timer clears it before
     * analysis.
     */
    public boolean collecting = false;

    /**
     * Replaced on every startListening call, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    private Timer timer = new Timer();

    public ScheduledFuture<?> pitchSamplingTask;
    private ScheduledFuture<?> fragmentUpdateTask;
    /**
     * Next free slot in pitchHistory, which also counts the samples stored in this round.
     */
    public int sampleCount;
    /**
     * Counts the first five collecting ticks, which are skipped. Because of this skip, the sample
     * five behind the newest was already written during this round when the first value is stored.
     */
    public int warmupCount;

    /**
     * These four fields carry updatePitchTrack's state between ticks: the slot and cents before a
     * jump, whether the current stretch is unvoiced, and the last raw cents seen.
     */
    public float previousFrequency = INVALID_FREQ_CENTS;
    public int previousIndex = 0;
    public boolean unvoicedFlag = false;

    public float lastFrequency;

    /**
     * Smoothed, gap-interpolated copy of pitchCircular; it is handed to the fragment for drawing
     * and is the source of pitchHistory.
     */
    public PitchInstanceCircular tonicCircular;

    /**
     * Symmetric seven-tap kernel centred on 1.0, so the smoothing window spans three slots on each
     * side of the target slot.
     */
    private float[] smoothingWeights = {0.7f, 0.8f, 0.9f, 1.0f, 0.9f, 0.8f, 0.7f};

    // For playing user result sound
    private SoundPool soundPool;
    /**
     * Set only by the load listener for a successful load of the matching sample ID.
     */
    private boolean goodSoundLoaded;
    private boolean badSoundLoaded;
    private int goodSoundId;
    private int badSoundId;

    public AudioRecorderWithDSP recorder;

    public String userId;

    /**
     * Read from the launch extras. It controls whether the fragment is created with tradition
     * enabled, which receivers are registered and whether the ExoPlayer starts.
     */
    private boolean onboardingMode;

    @BindView(R.id.close_icon)
    ImageView close;

    @BindView(R.id.loading_data)
    ConstraintLayout loadingData;

    /**
     * Closes the screen; the summary visibility callback decides when this icon is visible.
     */
    @OnClick
    public void onBackImageClicked() {
        finish();
    }

    private void clearPendingHook() {

    }

    final void reserveHook() {
    }

    /**
     * Called on the main thread by initRecorder, because a Toast needs a Looper.
     */
    private void showRecorderInitError() {
        Toast.makeText(getApplicationContext(),
                "Sorry, we could not initialise recorder",
                Toast.LENGTH_LONG)
                .show();
    }

    /**
     * The user's shruti when the screen opened and the tonic this screen detected; the practice
     * screen reloads its lesson when they differ.
     */
    public static String oldShruti;
    public static String newShruti;
    /**
     * Label of the shruti picked from the detected range, shown by the summary.
     */
    public static String selectedShrutiLabel;

    /**
     * Opens the vocal range detection on its own, as a deep link or a tool tile does.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, DalteZaActivity.class);
    }

    private static String userNameCache;
    public static String userEmailCache;

    /**
     * The close icon shows only while the audition summary is visible and hides otherwise.
     */
    @Override
    public void onSummaryVisibilityChanged(boolean auditionSummaryIsVisible) {
        if (auditionSummaryIsVisible) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        GarrotecApplication.setupActivity(this);
        GarrotecApplication.setKeepScreenOn(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocal_range);
        ButterKnife.bind(this);

        // Visible at first so the user can leave while data loads, until the fragment reports
        // summary visibility.
        close.setVisibility(View.VISIBLE);

        userNameCache = GarrotecApplication.getUserName();
        userEmailCache = GarrotecApplication.userEmail;
        // oldShruti and newShruti start equal, so the practice screen sees a change only if
        // detectTonicShruti later overwrites newShruti.
        oldShruti = GarrotecApplication.getUserShruti();
        newShruti = oldShruti;

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Onboarding mode defaults to false when the extra is absent or when there are no
            // extras at all.
            onboardingMode = bundle.getBoolean("TonicDetectionActivity.ARG_IS_ONBOARDING", false);
            bundle.getInt("requestCode", 13);
        }


        // userId can be set before onCreate runs; it falls back to the application's user ID only
        // when it is still null.
        if (userId == null) {
            userId = GarrotecApplication.getUserId();
        }
        clearPendingHook();
        reserveHook();

        this.snackbarParent = this.pitchViewHolder;
        FirebaseUserAuth.getInstance();

        // Then fetchDataAndLoad starts the chain: data load, permission check,
        // onPermissionsGranted, startWithDefaultBase.
        setupPitchRange();

        fetchDataAndLoad();

    }

    /**
     * The popup's action retries the whole data load and dismisses itself, so repeated failures
     * show the popup again.
     */
    private void showNoInternetError(){
        ViewUtils.showErrorPopup(this, getResources().getString(R.string.no_internet), 250,
                new ViewUtils.ErrorCallBack() {
                    @Override
                    public void onPopupAction(PopupWindow popupWindow) {
                        if (popupWindow != null) {
                            fetchDataAndLoad();
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void onPopupShown(PopupWindow popupWindow) {
                        // Showing the popup takes no action; its close icon is the action above.
                    }
                });
    }

    private void setupPitchRange() {
        // Passes a span of -1200 to 3600 cents, which is one octave below to three octaves above
        // the base frequency.
        buildPlaceholderPitches(-1200, 3600);
    }

    @Override
    public void onDestroy() {
        GarrotecApplication.isMusicPlaying = false;
        // Both application flags are set to TRUE on every exit from this screen.
        GarrotecApplication.pendingRefresh = GarrotecApplication.pendingReload = Boolean.TRUE;
        super.onDestroy();
        // Runs after super.onDestroy and releases the player, recorder and SoundPool.
        releaseResources();
        timer.cancel();
        // The receivers exist only if the fragment reached onPrepared, so each is unregistered
        // only when it was created.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // shutdownNow interrupts the sampling and fragment update tasks. Because of this,
        // startPitchSampling and startFragmentUpdates return early until onResume builds a new
        // scheduler.
        scheduler.shutdownNow();
        pauseRecordingAndPlayback();
        saveNornelinVolume();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the outcome to PermissionUtils, which reports back through onPermissionsGranted,
        // onRationaleDismissed or onPermissionDenied on this activity.
        PermissionUtils.handlePermissionsResult(
                requestCode, permissions, grantResults,
                DalteZaActivity.this, DalteZaActivity.this
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new two-thread pool replaces the one shut down in onPause; one thread serves pitch
        // sampling and the other serves view invalidation.
        scheduler = Executors.newScheduledThreadPool(2);
        if (fragmentPending) {
            fragmentPending = false;
            addPitchFragment();
            deferFragmentAdd();
        }
    }

    /**
     * Pauses but does not release anything, so onResume plus a restart can reuse the recorder and
     * player.
     */
    private void pauseRecordingAndPlayback() {
        cancelPolling();
        if (recorder != null) {
            recorder.stopRecording();
        }
        synchronized (playerLock) {
            if (nornelinMediaPlayer != null) {
                nornelinMediaPlayer.pause();
            }
        }
    }

    private void cancelPolling() {
        if (pitchSamplingTask != null) {
            pitchSamplingTask.cancel(true);
        }
    }

    /**
     * Persists nornelinVolumeProgress under a key shared with the free practice screen.
     */
    private void saveNornelinVolume() {
        // save volume settings
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN", nornelinVolumeProgress);
        editor.apply();
    }

    /**
     * Each resource is stopped, released and then nulled under its lock, so later calls and the
     * sampling task's null check see it as gone.
     */
    private void releaseResources() {
        synchronized (playerLock) {
            if (nornelinMediaPlayer != null) {
                nornelinMediaPlayer.stop();
                nornelinMediaPlayer.release();
                nornelinMediaPlayer = null;
            }
        }
        synchronized (recorderLock) {
            if (recorder != null) {
                if (recorder.isRecording()) {
                    recorder.stopRecording();
                }
                recorder.release();
                recorder = null;
            }
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    /**
     * Builds a fresh recorder. On success it sets the threshold and shares pitchInstances with it.
     * On failure it posts the error toast to the main thread, finishes the activity and returns
     * false so that startPitchSession stops.
     */
    private boolean initRecorder() {
        recorder = new AudioRecorderWithDSP(
                2000,
                40,
                10
        );
        if (recorder.isInitialized()) {
            recorder.setThreshold(70f);
            recorder.setPitchInstances(pitchInstances);
            return true;
        } else {
            AppExecutors.getInstance().mainThread().execute(
                    () -> showRecorderInitError()
            );

            finish();
            return false;
        }
    }

    /**
     * The SoundPool and fragment are built only after the recorder initialises, so a failed
     * recorder leaves nothing else to release.
     */
    private void startPitchSession() {
        if (!initRecorder()) {
            return;
        }

        setupSoundPool();
        setupPitchFragment();
    }

    private void setupPitchFragment() {
        // Tradition is enabled in the fragment only outside onboarding mode.
        pitchFragment = DalteZaFragment.newInstanceWithTradition(!onboardingMode);

        pitchFragment.setLifeCycleListener(
                new DalteZaFragment.PractiseFragmentLifeCycleListener() {
                    // Runs when the fragment is ready. It hides the loading screen, lays out the
                    // pitch grid from the inherited range and scale, and registers the headphone
                    // and Bluetooth listeners.
                    @Override
                    public void onPrepared() {

                        // Remove loading screen here
                        loadingData.setVisibility(View.GONE);

                        pitchFragment.setupPitchGrid(
                                minCents,
                                maxCents,
                                pitchInstances,
                            userId,
                                scaleInfo
                        );
                        // The bluetooth receiver is registered only for onboarding.
                        if(onboardingMode){
                            // Sets the starting state: tradition is toggled on when no headphones
                            // are connected.
                            pitchFragment.onTraditionToggled(!Utils.isHeadphoneConnected(getApplicationContext()));
                            networkReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    pitchFragment.onTraditionToggled(!Utils.isHeadphoneConnected(DalteZaActivity.this));
                                }
                            };
                            Utils.registerHeadsetReceiver(DalteZaActivity.this, networkReceiver);
                            // An ACL connect toggles tradition off and a disconnect toggles it
                            // back on; other actions are ignored.
                            bluetoothReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    String action = intent.getAction();
                                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                    Timber.d("The device is: " + device.getType());
                                    if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)){
                                        pitchFragment.onTraditionToggled(false);
                                    }else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
                                        pitchFragment.onTraditionToggled(true);
                                    }
                                }
                            };
                            Utils.registerBluetoothReceiver(DalteZaActivity.this, bluetoothReceiver);
                        } else {
                            networkReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    pitchFragment.onTraditionToggled(!Utils.isHeadphoneConnected(DalteZaActivity.this));
                                }
                            };
                            Utils.registerHeadsetReceiver(DalteZaActivity.this, networkReceiver);
                        }
                    }



                    // The base pitch divided by 10 and rounded sets both buffer capacities; for
                    // example, 1000 gives 100 slots. The buffers are created only on the first
                    // call and reused afterwards, and the fragment draws tonicCircular.
                    @Override
                    public void onBarPositionReady(float basePitch) {
                        if (pitchCircular == null) {
                            pitchCircular = new PitchInstanceCircular(Math.round(basePitch / 10));
                        }
                        if (tonicCircular == null) {
                            tonicCircular = new PitchInstanceCircular(Math.round(basePitch / 10));
                        }
                        pitchFragment.setPitchInstance(tonicCircular);

                        pitchReady = true;

                        resetPitchViewAfterError();
                    }
                }
        );

        addPitchFragment();
        deferFragmentAdd();
    }

    /**
     * From Lollipop the builder allows two simultaneous streams; older versions use the legacy
     * constructor on the music stream. Volume keys control the music stream.
     */
    private void setupSoundPool() {
        // get volume control
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(2)
                    .build();
        } else {
            soundPool = new SoundPool(0, AudioManager.STREAM_MUSIC, 1);
        }
        // A status of 0 means the sample loaded successfully; the sample ID decides which flag is
        // set.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    if (sampleId == goodSoundId) {
                        goodSoundLoaded = true;
                    } else if (sampleId == badSoundId) {
                        badSoundLoaded = true;
                    }
                }
            }
        });
        goodSoundId = soundPool.load(
                this, R.raw.good_score_sound, 1
        );
        badSoundId = soundPool.load(
                this, R.raw.bad_score_sound, 1
        );
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with request code 13 or 14 that returns RESULT_OK passes
        // RESULT_OK on to this screen's caller and closes it.
        switch (requestCode) {
            case 13:
            case 14:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts or restarts the low phase. The UI flags are reset so the hold-steady-low prompt can
     * show again, the retry count returns to zero, and listening starts with the prompt cleared.
     */
    @Override
    public void onDescriptionHidden() {
        startUiPending = true;
        stopUiPending = false;
        timerCount = 0;
        restartPitchView();
        startListening(true);
    }

    public void resetPitchViewAfterError() {
        restartPitchView();
    }

    /**
     * Resets the fragment's selection for the current mode and then restarts recording, playback
     * and sampling.
     */
    private void restartPitchView() {
        pitchFragment.resetSelectionState(onboardingMode);
        startRecordingAndPlayback();
    }

    /**
     * The recorder is reset to a new start time and turned on under recorderLock; in onboarding
     * mode the ExoPlayer is also started under playerLock. Sampling is scheduled last, after both
     * buffers are cleared.
     */
    private void startRecordingAndPlayback() {
        stopRecorderAndPlayer();

        synchronized (recorderLock) {
            if (recorder != null) {
                recorder.setStartTime(SystemClock.uptimeMillis());
                recorder.setRecording(true);
            }
        }

        synchronized (playerLock) {
            if (onboardingMode) {
                if (nornelinExoPlayer != null) {
                    nornelinExoPlayer.setPlayWhenReady(true);
                }
            }
        }
        startPitchSampling();
    }

    /**
     * Requires both circular buffers to exist; they are created in onBarPositionReady, which calls
     * this path.
     */
    private void stopRecorderAndPlayer() {
        pitchCircular.clear();
        tonicCircular.clear();
        if (recorder != null) {
            recorder.reset();
        }
        if (trackWrapper != null) {
            trackWrapper.reset();
        }
    }

    /**
     * Every 10 ms this task reads the recorder's newest features, pushes them into pitchCircular
     * and mirrors a smoothed value into tonicCircular and pitchHistory.
     */
    private void startPitchSampling() {
        if (scheduler.isShutdown()) {
            return;
        }
        pitchSamplingTask = scheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        // The recorder can be released on the main thread while this task runs, so
                        // a null recorder or missing features skip the tick.
                        if (recorder == null) {
                            return;
                        }
                        AudioFeaturesCircularBuffer.AudioFeatures features = recorder.getLatestFeatures();
                        if (features == null) {
                            return;
                        }
                        float pitch = features.getPitch();
                        float barPosition = features.getVolume();
                        long timestamp = features.getTimestamp();

                        float cents = INVALID_FREQ_CENTS;

                        if (pitch > 0) {
                            // This is cents = 1200·log2(pitch/base). For example, with a base of
                            // 130.812 Hz, 261.624 Hz gives 1200 cents and 65.406 Hz gives -1200
                            // cents. A non-positive pitch is recorded as the invalid Hz and cents
                            // pair.
                            cents = (float) (1200. * java.lang.Math.log10(pitch / baseFrequency) / java.lang.Math.log10(2));
                        } else {
                            pitch = INVALID_FREQ_HZ;
                        }

                        pitchFragment.onBarRatioChanged(barPosition);
                        pitchCircular.add(pitch, cents, timestamp);

                        updatePitchTrack(tonicCircular, pitchCircular, false);
                        // n is added to the write index so that the index stays non-negative when
                        // the write index is 0; the arrays are indexed past capacity.
                        int n = tonicCircular.freqHz.capacity;

                        float low = tonicCircular.cents.data[tonicCircular.getWriteIndex() - 1 + n];

                        // Samples are stored only while a listening round is collecting and
                        // pitchHistory still has room; an overflow is only logged.
                        if (collecting &&
                                sampleCount < pitchHistory.length
                        ) {
                            if (warmupCount < 5) {
                                warmupCount += 1;
                            } else {
                                // Reads the slot five behind the newest. Smoothing is centred
                                // three slots behind the newest, so this value has already been
                                // smoothed.
                                float diff = tonicCircular.cents.data[tonicCircular.getWriteIndex() - 6 + n];
                                pitchHistory[sampleCount] = diff;
                                sampleCount += 1;
                            }
                        } else {
                            if (collecting) {
                                Timber.d("@@@"+"Overflowed data ..");
                            }
                        }
                    }
                },
                0,
                10,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Copies the newest raw sample into target. Sudden jumps are bridged by interpolation or
     * marked unvoiced, and then the slot three back is smoothed.
     */
    private void updatePitchTrack(
            @NonNull PitchInstanceCircular target,
            @NonNull PitchInstanceCircular source,
            boolean b
    ) {
        // Indices in the circular buffer

        int bufferCap = target.cents.capacity;
        // Wraps write index minus one into range; for example, with a capacity of 100 and a write
        // index of 0 this gives 99.
        int curIndex = (source.getWriteIndex() - 1 + bufferCap) % bufferCap;

        float curFrequency = source.cents.data[curIndex];
        // A jump of more than 500 cents from the previous tick counts as a discontinuity. For
        // example, 700 jumping to 1300 counts, and 700 to 1100 does not.
        if (Math.abs(curFrequency - lastFrequency) > 500) {
            long timeDiff = (source.times.values[curIndex] - source.times.values[previousIndex]);
            // The gap is bridged only if the new value lands within 150 cents of the value before
            // the jump, that value was valid, and fewer than 250 ms have passed. For example, 1250
            // then 1300 after 120 ms is interpolated.
            if ((Math.abs(curFrequency - previousFrequency) < 150) &&
                    (previousFrequency != INVALID_FREQ_CENTS) &&
                    ((timeDiff < 250))) {
                // Interpolate and clear the flag
                interpolatePitch(
                        target,
                        previousIndex,
                        curIndex + bufferCap,
                        previousFrequency,
                        curFrequency
                );
                unvoicedFlag = false;
                // The stored index is offset by bufferCap, which keeps later differences against
                // curIndex non-negative across the wrap.
                previousIndex = curIndex + bufferCap;
                previousFrequency = curFrequency;
            } else if (!unvoicedFlag) {
                // Just clear the flag to avoid interpolation
                unvoicedFlag = true;
                // The first jump out of a stable stretch remembers the slot and target value just
                // before it, so a return to that pitch can be bridged.
                previousIndex = curIndex - 1 + bufferCap;
                previousFrequency = target.cents.data[previousIndex];
            }
        }

        // A remembered slot older than 50 ms is dropped: the unvoiced state clears and the anchor
        // moves to the current sample.
        if ((source.times.values[curIndex] - source.times.values[previousIndex]) > 50) {
            // If more than 50ms, we just set everything up again
            unvoicedFlag = false;
            previousIndex = curIndex - 1 + bufferCap;
            previousFrequency = curFrequency;
        }

        // We now compute the actual and smooth versions of the pitchtrack for the pixel
        if (unvoicedFlag) {
            target.add(INVALID_FREQ_HZ, INVALID_FREQ_CENTS, source.times.values[curIndex]);
        } else {
            target.add(
                    source.freqHz.data[curIndex],
                    source.cents.data[curIndex],
                    source.times.values[curIndex]

            );
        }
        lastFrequency = curFrequency;

        // Now perform the smoothing
        curIndex = (curIndex - ((smoothingWeights.length - 1) / 2) + bufferCap) % bufferCap;
        smoothPitchHistory(target, curIndex);
    }

    /**
     * Overwrites the slots between the two indices with a straight line in cents. For example,
     * 1000 to 1100 over 10 slots writes 1000, 1010 and so on up to 1090, each also converted back
     * to Hz as base·2^(c/1200).
     */
    private void interpolatePitch(
            PitchInstanceCircular pitchCircular,
            int previousIndex,
            int curIndex,
            float previousFreq,
            float curFreq) {

        // Take care of the indices
        int length = curIndex - previousIndex;
        int bufferCap = pitchCircular.cents.capacity;
        float step = (curFreq - previousFreq) / length;

        // To interpolate in the odd situation we go over the circular buffer more than one round
        for (int index = 0; index < length; index++) {
            float cur = previousFreq + step * index;
            float c_freq = baseFrequency * (float) Math.pow(2, cur / 1200.0);
            pitchCircular.freqHz.data[(previousIndex + index)] = c_freq;
            pitchCircular.cents.data[(previousIndex + index)] = cur;
            pitchCircular.freqHz.data[(previousIndex + index + bufferCap) % bufferCap] = c_freq;
            pitchCircular.cents.data[(previousIndex + index + bufferCap) % bufferCap] = cur;
        }

        // Smooth the interpolation
        for (int j = -((smoothingWeights.length - 1) / 2); j < (length - (smoothingWeights.length - 1) / 2); j++) {
            int index = (previousIndex + j + bufferCap) % bufferCap;
            smoothPitchHistory(pitchCircular, index);
        }
    }

    /**
     * Replaces one slot with a weighted mean of its seven neighbours. Neighbours 200 or more cents
     * away are left out; for example, with a centre of 1000, a neighbour at 1500 is ignored. The
     * centre always counts with weight 1.0, so norm is never zero.
     */
    public void smoothPitchHistory(
            @NonNull PitchInstanceCircular target,
            int newFrequencyIndex
    ) {
        int bufferCap = target.cents.capacity;

        // Only tries to smooth if we do not have an unvoiced value
        if (target.cents.data[newFrequencyIndex] != INVALID_FREQ_CENTS) {
            float smoothFreqCent = 0;
            float norm = 0;
            for (int indexDiff = 0; indexDiff < smoothingWeights.length; indexDiff++) {
                // If the discontinuity is 2 semi-tones or more we ignore it
                float diff = Math.abs(
                        target.cents.data[newFrequencyIndex] - target.cents.data[(newFrequencyIndex - ((smoothingWeights.length - 1) / 2) + indexDiff + bufferCap) % bufferCap]
                );
                if (diff < 200) {
                    smoothFreqCent += target.cents.data[(newFrequencyIndex - ((smoothingWeights.length - 1) / 2) + indexDiff + bufferCap) % bufferCap] * smoothingWeights[indexDiff];
                    norm += smoothingWeights[indexDiff];
                }
            }

            // Now we properly normalize the smooth/martificial pitch
            smoothFreqCent/= norm;
            target.cents.data[newFrequencyIndex] = smoothFreqCent;
            // Copy to the waparound
            target.cents.data[newFrequencyIndex + bufferCap] = target.cents.data[newFrequencyIndex];
        }
    }

    /**
     * Loads the traditions and shrutis the detection needs; requestPermissions runs once both are
     * in.
     */
    public void fetchDataAndLoad() {
        // Show loading screen
        loadingData.setVisibility(View.VISIBLE);

        // The load callback can arrive off the main thread, so its result is posted to the main
        // looper before any UI is touched.
        DataUtils.INSTANCE.loadTraditions(AppDataRepositoryImpl.getInstance(),
                new DalteZaFetchDataCallback() {
                    @Override
                    public void onLoaded(Exception e, boolean hasLoaded, boolean isCancelled) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // On success the flow continues to the permission check. A failure
                                // that was not cancelled shows the retry popup, and a cancelled
                                // load shows an indefinite snackbar with the exception's message.
                                if (hasLoaded) {
                                    // Begin with the starting
                                    requestPermissions();
                                } else {
                                    if (!isCancelled) {
                                        showNoInternetError();
                                    } else {
                                        showOnboardingLoadError(e);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    private void showOnboardingLoadError(Exception e) {
        com.sydalin.garrotec.legacy.utils.ViewUtils.showErrorSnackbar(
                loadingData,
                R.string.try_out_data_load_fail,
                Snackbar.LENGTH_INDEFINITE,
                "Onboarding load data"
                        + e.getMessage(),
                DalteZaActivity.this
        );
    }

    /**
     * Clears any earlier session, fixes the base at 130.812 Hz, and from that point all cents
     * values are relative to this base.
     */
    private void startWithDefaultBase() {
        // Now we release all the old releases
        releaseResources();

        this.baseFrequency = 130.812f;
        startPitchSession();

    }

    /**
     * Starts the high phase. isRecordingActive sends the next result to setFullShrutiRange.
     * stopUiPending is set after listening starts, but still well before the 2 s timer runs
     * computeStableNote.
     */
    @Override
    public void onHighRangeComplete() {
        GarrotecApplication.isRecordingActive = true;
        timerCount = 0;
        restartPitchView();
        startListening(false);
        stopUiPending = true;
    }

    /**
     * Cancels any earlier update task and asks the fragment to redraw every 10 ms on the
     * scheduler.
     */
    private void startFragmentUpdates() {
        if (scheduler.isShutdown()) {
            return;
        }
        if (fragmentUpdateTask != null) {
            fragmentUpdateTask.cancel(true);
        }
        fragmentUpdateTask = scheduler.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        pitchFragment.invalidatePitchView();
                    }
                },
                0,
                10,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Starts one 2 s listening round. It resets the extremes and counters, turns on collection and
     * replaces the timer. When the timer fires, it stops collection, analyses pitchHistory and
     * posts the outcome to the main thread.
     */
    public void startListening(boolean clearPrompt) {
        startFragmentUpdates();
        pitchFragment.showLowGreyLabel(clearPrompt);

        userMinCents = Float.MAX_VALUE ;

        userMaxCents = -Float.MAX_VALUE;

        sampleCount = 0;
        warmupCount = 0;

        collecting = true;
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                clearCollecting();
                computeStableNote();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("Minimum user frequency cents: "+userMinCents);
                        Timber.d("Maximum user frequency cents: "+userMaxCents);
                        // Either extreme still at its sentinel means no window held a note
                        // steadily. The round repeats, and after more than 1000 failed rounds a
                        // snackbar is shown instead.
                        if (Float.compare(userMinCents, Float.MAX_VALUE)==0 ||
                                Float.compare(userMaxCents, -Float.MAX_VALUE)==0){
                            Timber.d("minFreq"+userMinCents);
                            Timber.d("minFreq"+userMaxCents);
                            Timber.d("timerCount"+timerCount);
                            timerCount++;
                            if (timerCount > 1000) {
                                String errMsg = getString(R.string.vocal_range_unable_detect_note);
                                com.sydalin.garrotec.legacy.utils.ViewUtils.showSnackbarMessage(
                                        pitchViewHolder,
                                        errMsg,
                                        Snackbar.LENGTH_LONG
                                );
                            } else {
                                startListening(false);
                                Timber.d("listening again "+timerCount);
                            }
                        }
                        else {
                            Timber.d("minFreq else"+userMinCents);
                            Timber.d("minFreq else"+userMaxCents);
                            // Converts cents back to Hz against the base; for example, -1200 cents
                            // with a base of 130.812 Hz gives 65.406 Hz.
                            float minFreq = baseFrequency * (float) Math.pow(2, userMinCents / 1200.0f);
                            float maxFreq = baseFrequency * (float) Math.pow(2, userMaxCents / 1200.0f);
                            // False during the low phase and true after onHighRangeComplete, so
                            // this picks which phase the result belongs to.
                            if (GarrotecApplication.isRecordingActive) {
                                setFullShrutiRange(minFreq, maxFreq);
                            } else {
                                setLowestShrutiRange(minFreq, maxFreq);
                            }

                        }
                    }
                });

            }
        }, 2000);
    }

    void clearCollecting() {
        collecting = false;
    }

    /**
     * Slides a 100-sample window, about 1 s, over pitchHistory and keeps the semitone that fills
     * at least 96 of its 100 slots. The lowest and highest such semitones become userMinCents and
     * userMaxCents. With 100 samples or fewer there is no window, so both stay at their sentinels and
     * the caller retries.
     */
    private void computeStableNote() {
        long t0 = SystemClock.uptimeMillis();

        float[] medianBuffer = pitchHistory;

        long t1 = SystemClock.uptimeMillis();
        Timber.d("@@@ Time taken by median filter: "+ (t1 - t0));
        t0 = t1;

        // Gives sampleCount - 100 overlapping windows, starting at indices 0 to sampleCount - 101,
        // each with a fresh histogram.
        for (int index = 50; index < sampleCount - 50; index++) {
            int start = index - 50;
            HashMap<Float, Integer> map = new HashMap<>();
            for (int j = start; j < start + 100; j++) {
                // Use rounded to nearest multiple of 100
                if (Float.compare(medianBuffer[j], INVALID_FREQ_CENTS)!=0) {
                    // Start or stop UI on valid pitch value
                    if (startUiPending) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pitchFragment.showHoldSteadyLow();
                            }
                        });
                        startUiPending = false;
                    }
                    if (stopUiPending) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pitchFragment.showHoldSteadyHigh();
                            }
                        });
                        stopUiPending = false;
                    }
                    // Rounds to the nearest semitone; for example, 1149 becomes 1100 and 1151
                    // becomes 1200.
                    float currPitch = Math.round(medianBuffer[j] / 100) * 100;
                    if (map.containsKey(currPitch)) {
                        map.put(currPitch, map.get(currPitch)+1);
                    } else {
                        // The first hit is stored as 0, so each count is one less than the number
                        // of occurrences, and the threshold of 95 below therefore needs 96.
                        map.put(currPitch, Integer.valueOf(0));
                    }
                }
            }

            int maxHistCount = -1;
            float mostPitch = -1.0f;

            for (float key: map.keySet()) {
                if (map.get(key) > maxHistCount) {
                    maxHistCount = map.get(key);
                    mostPitch = key;
                }
            }

            // Now we have the most repeating pitch.
            float gamma = maxHistCount;
            // Only a window that passes the threshold can widen the detected extremes; the others
            // are ignored.
            if (Float.compare(gamma, 95.0f)>=0) {
                if (Float.compare(mostPitch, userMaxCents)>0) userMaxCents = mostPitch;
                if (Float.compare(mostPitch, userMinCents)<0) userMinCents = mostPitch;
            }
        }

        t1 = SystemClock.uptimeMillis();
        Timber.d("@@@ Time computing the stable note: "+ (t1 - t0));

    }

    /**
     * Stores the shruti closest to the phase's highest steady note as the primary shruti. The
     * fragment shows the low range only when a shruti is found.
     */
    private void setLowestShrutiRange(float minFreq, float maxFreq) {
        Shruti shruti = findClosestShruti(maxFreq);
        GarrotecApplication.primaryShruti = shruti;
        if(shruti != null) {
            Timber.d("Found shruti max:"+ findClosestShruti(maxFreq));
            Timber.d("Found shruti min:"+ findClosestShruti(minFreq));
            onLowerRangeReady();
        }
    }

    /**
     * Stores the shruti closest to the high phase's highest steady note as the secondary shruti,
     * then derives the tonic from the primary and secondary shrutis before the fragment shows the
     * full range.
     */
    private void setFullShrutiRange(float minFreq, float maxFreq) {
        GarrotecApplication.isSmartNornelinOn = true;
        Shruti shruti = findClosestShruti(maxFreq);
        GarrotecApplication.secondaryShruti = shruti;
        if(shruti != null) {
            detectTonicShruti();
            Timber.d("Found shruti max:"+ findClosestShruti(maxFreq));
            Timber.d("Found shruti min:"+ findClosestShruti(minFreq));
            onFullRangeReady();
        }

    }

    /**
     * Stops sampling so the buffers freeze while the fragment shows the result.
     */
    private void onLowerRangeReady(){
        cancelPolling();
        pitchFragment.applyLowPitchRange();
    }

    private void onFullRangeReady(){
        cancelPolling();
        pitchFragment.applyHighPitchRange();
    }

    /**
     * A linear scan that keeps the shruti with the smallest value from Utils.getCentDifference;
     * ties keep the earlier shruti, and an empty list returns null.
     */
    private Shruti findClosestShruti(float freq){
        Shruti minShruti=null;
        Shruti currShruti = new Shruti();
        currShruti.setFrequency(freq);

        float minCentDiff = 100*100*100;
        for(Shruti shruti:shrutiList){
            float centdiff = Utils.getCentDifference(shruti,currShruti);
            if(centdiff<minCentDiff){
                minCentDiff = centdiff;
                minShruti = shruti;
            }
        }
        return minShruti;
    }

    /**
     * Picks the tonic from the span between the primary and secondary shrutis. The result is saved
     * to the application and to newShruti and selectedShrutiLabel only when it is non-null.
     */
    private void detectTonicShruti() {
        Shruti detectedShruti = null;
        float thresholdCent = 25;

        Timber.d("Triggering tonic detection ...");

        float realLowestFreq = (float)(GarrotecApplication.primaryShruti.freqHz);
        float realHighestFreq = (float)(GarrotecApplication.secondaryShruti.freqHz);

        Timber.d("The lower one is: "+realLowestFreq);
        Timber.d("The upper one is: "+realHighestFreq);

        // This is high/(2·low): below 1 means less than an octave, and between 1 and 1.5 means one
        // to one and a half octaves.
        float freqDiff = realHighestFreq/(2.0f*realLowestFreq);
        // comparing cent difference
        if (freqDiff<1){
            detectedShruti = findClosestShruti(realLowestFreq);
        } else if (freqDiff < 1.5f) {
            // Goes up a quarter of the sung span in cents. For example, low 130.81 and high 300
            // give 1437 cents; a quarter, rounded, is 359 cents, which gives about 160.9 Hz.
            float detectedFreq = realLowestFreq * (float)(Math.pow(2, Math.round(Math.log(realHighestFreq/realLowestFreq)/Math.log(2)*1200*(thresholdCent/100))/1200.0));
            detectedShruti = findClosestShruti(detectedFreq);
        } else {
            // For a span of more than one and a half octaves, the tonic is the shruti five entries
            // above the lowest sung shruti, provided the list has that many.
            Shruti lowestShruti = findClosestShruti(realLowestFreq);
            Timber.d("The lowest shruti sung is: "+lowestShruti);
            if (lowestShruti != null) {
                int index = shrutiList.indexOf(lowestShruti);
                Timber.d("Shruti at the found index is: "+shrutiList.get(index));
                if(shrutiList.size() > index+5){
                    detectedShruti = shrutiList.get(index + 5);
                    Timber.d("The detected shruti outside 1.5 times range is: "+detectedShruti);
                }
                else {
                    Timber.d("We have overflowed the available list of shrutis");
                }
            }
            else {
                Timber.d("The lowest sung frquency shruti is null");
            }

        }

        if(detectedShruti != null){
            GarrotecApplication.nornelinShruti = detectedShruti;
            newShruti = detectedShruti.id;
            selectedShrutiLabel = detectedShruti.label;
        }
    }

    /**
     * A true result starts the session; a false result shows the retry snackbar.
     */
    @Override
    public void onPermissionsGranted(boolean required) {
        if (required) {
            startWithDefaultBase();
        } else {
            showPermissionSnackbar();
        }
    }

    private void requestPermissions() {
        PermissionUtils.checkPermissions(
                this, DalteZaActivity.this
        );
    }

    @Override
    public void onRationaleDismissed() {
        showPermissionSnackbar();
    }

    @Override
    public void onPermissionDenied() {
        ViewUtils.showSnackbar(
                pitchViewHolder,
                R.string.settings_change_for_permissions,
                5000
        );
    }

    /**
     * The snackbar stays until its retry action is tapped, which dismisses it and runs the
     * permission check again.
     */
    private void showPermissionSnackbar() {
        final Snackbar snackbar = Snackbar.make(
                pitchViewHolder,
                R.string.require_permissions,
                Snackbar.LENGTH_INDEFINITE
        );
        snackbar.setAction(
                R.string.snackbar_retry,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        requestPermissions();
                    }
                }
        );
        snackbar.show();
    }

    @Override
    public void onVolumeSettingsClicked() {

    }

    /**
     * Begins the low phase with a fresh retry count and the prompt cleared.
     */
    @Override
    public void onStartDescriptionDone() {
        timerCount = 0;
        startListening(true);
    }

    /**
     * A fragment transaction is committed only while the activity is active; otherwise the add is
     * deferred to onResume through fragmentPending.
     */
    private void addPitchFragment() {
        if (mIsActivityActive) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(
                            R.id.flPitchViewHolder,
                            pitchFragment
                    )
                    .commit();
        } else {
            fragmentPending = true;
        }
    }

    /**
     * Runs after every add attempt, so an activity that becomes inactive in the meantime still
     * gets the fragment added again on resume.
     */
    private void deferFragmentAdd() {
        // If we fail to reach here in this frame, defer till onResume
        if (!mIsActivityActive) {
            fragmentPending = true;
        }
    }
}
